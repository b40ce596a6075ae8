package unnamed;

/**
 * The rectangle drawing of GuiRect under the name the add-on's settings previews use.
 */
public class DrawUtil extends GuiRect {
}
