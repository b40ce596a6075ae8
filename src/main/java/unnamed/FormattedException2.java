/*
 * Unchecked exception that carries a message plus the argument array passed with it, which getArgs
 * returns unchanged.
 */
package unnamed;

public class FormattedException2 extends RuntimeException {
    private Object[] args;

    public FormattedException2(String message, Object ... args) {
        super(message);
        this.args = args;
    }

    public Object[] getArgs() {
        return this.args;
    }
}
