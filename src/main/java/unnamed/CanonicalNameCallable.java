/*
 * Defers producing the runtime canonical class name of the held object until call() runs;
 * anonymous or local classes yield null.
 */
package unnamed;

import java.util.concurrent.Callable;

class CanonicalNameCallable implements Callable {
    final Object target;

    CanonicalNameCallable(Object source) {
        this.target = source;
    }

    public String getCanonicalName2() {
        return this.target.getClass().getCanonicalName();
    }

    @Override
    public Object call() {
        return this.getCanonicalName2();
    }
}
