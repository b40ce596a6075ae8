package unnamed;

/**
 * Holds the ScreenScale given at construction; nothing here reassigns it.
 */
public class StateHolder2 extends BaseHandler {
    private ScreenScale state;

    public StateHolder2(ScreenScale state) {
        this.state = state;
    }

    public ScreenScale getState() {
        return this.state;
    }

    /** The screen's scale (getState), under the name the name tags use. */
    public ScreenScale getScaledResolution() {
        return this.state;
    }
}
