package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Shows a title and message lines with a back button that returns to the parent screen.
 */
public class GuiTextListScreen extends ScreenAdapter
{
    private String title;
    private TextComponent message;
    private List lines;
    private final Screen parentScreen;

    public GuiTextListScreen(Screen parentScreen, String title, TextComponent message)
    {
        this.parentScreen = parentScreen;
        this.title = translate(title);
        this.message = message;
    }

    /**
     * Adds the buttons (and other controls) to the screen in question.
     */
    @Override
    public void initControls()
    {
        this.clearButtons();
        this.addControl(this.newButton(0, this.getScreenWidth() / 2 - 100, this.getScreenHeight() / 4 + 120 + 12, translate("gui.back")));
        // Lines are built only here, so drawing skips them while lines is still null.
        this.lines = this.wrapText(this.message.getFormattedText(), this.getScreenWidth() - 50);
    }

    /**
     * Fired when a key is typed. This is the equivalent of KeyListener.keyTyped(KeyEvent e).
     */
    @Override
    public void onKeyTyped(char typedChar, int keyCode)
    {
        // Key code 1 returns to the parent screen; any other key does nothing.
        if (keyCode == 1)
        {
            mc.displayGuiScreen(this.parentScreen);
        }
    }

    /**
     * Fired when a control is clicked. This is the equivalent of ActionListener.actionPerformed(ActionEvent e).
     */
    @Override
    public void onControlPressed(ChangeHandler button)
    {
        // Id 0 is the back button added in initControls().
        if (button.getId() == 0)
        {
            mc.displayGuiScreen(this.parentScreen);
        }
    }

    /**
     * Draws the screen and all the components in it.
     */
    @Override
    public void drawContents(int mouseX, int mouseY, float partialTicks)
    {
        this.drawBackdrop();
        this.drawCentered(this.title, this.getScreenWidth() / 2, this.getScreenHeight() / 2 - 50, 11184810);
        int y = this.getScreenHeight() / 2 - 30;
        Object line;

        if (this.lines != null)
        {
            // Each line is drawn one font height below the previous one.
            for (Iterator iterator = this.lines.iterator(); iterator.hasNext(); y += this.getFontHeight())
            {
                line = iterator.next();
                this.drawCentered(((String)line), this.getScreenWidth() / 2, y, 16777215);
            }
        }

        super.drawContents(mouseX, mouseY, partialTicks);
    }
}
