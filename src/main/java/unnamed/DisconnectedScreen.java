package unnamed;

/**
 * Tells why a connection failed or ended, with a button back to the screen before it: the
 * first commit's message screen GuiTextListScreen (title, reason broken into lines, back button).
 */
public class DisconnectedScreen extends GuiTextListScreen
{
    public DisconnectedScreen(Screen parentScreen, String titleKey, Component reason)
    {
        super(parentScreen, titleKey, new TextComponent(reason.getFormattedText()));
    }
}
