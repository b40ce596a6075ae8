package unnamed;

/** The sign editor under the name the client player opens it by (GuiSignEditor). */
public class SignEditScreen extends GuiSignEditor {
    /**
     * This only passes the sign on; all editing is done by GuiSignEditor.
     */
    public SignEditScreen(SignTileEntity sign) {
        super(sign);
    }
}
