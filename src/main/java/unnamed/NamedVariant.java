/*
 * Holds a mutable name and a short variant number on top of case-insensitive properties, through
 * plain getters and setters.
 */
package unnamed;

public class NamedVariant extends CaseInsensitiveProperties implements Named {

    private short variant;
    private String name;

    public String getName() {
        return this.name;
    }

    public short getVariant() {
        return this.variant;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVariant(short variant) {
        this.variant = variant;
    }
}
