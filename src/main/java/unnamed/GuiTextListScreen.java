package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Shows a title and message lines with a back button that returns to the parent screen.
 */
public class GuiTextListScreen extends ScreenAdapter
{
    private String udder;
    private TextComponent saddleBag;
    private List OptionEntry;
    private final Screen head;

    public GuiTextListScreen(Screen parentScreen, String title, TextComponent message)
    {
        this.head = parentScreen;
        this.udder = xTile(title);
        this.saddleBag = message;
    }

    /**
     * Adds the buttons (and other controls) to the screen in question.
     */
    @Override
    public void pickup()
    {
        this.clearButtons();
        this.entityInit(this.pickup(0, this.zTile() / 2 - 100, this.getWidth() / 4 + 120 + 12, xTile("gui.back")));
        // Lines are built only here, so drawing skips them while OptionEntry is still null.
        this.OptionEntry = this.pickup(this.saddleBag.getFormattedText(), this.zTile() - 50);
    }

    /**
     * Fired when a key is typed. This is the equivalent of KeyListener.keyTyped(KeyEvent e).
     */
    @Override
    public void pickup(char typedChar, int keyCode)
    {
        // Key code 1 returns to the parent screen; any other key does nothing.
        if (keyCode == 1)
        {
            mc.displayGuiScreen(this.head);
        }
    }

    /**
     * Fired when a control is clicked. This is the equivalent of ActionListener.actionPerformed(ActionEvent e).
     */
    @Override
    public void pickup(ChangeHandler button)
    {
        // Id 0 is the back button added in pickup().
        if (button.entityInit() == 0)
        {
            mc.displayGuiScreen(this.head);
        }
    }

    /**
     * Draws the screen and all the components in it.
     */
    @Override
    public void pickup(int mouseX, int mouseY, float partialTicks)
    {
        this.StructureHelper();
        this.pickup(this.udder, this.zTile() / 2, this.getWidth() / 2 - 50, 11184810);
        int y = this.getWidth() / 2 - 30;
        Object line;

        if (this.OptionEntry != null)
        {
            // Each line is drawn one font height below the previous one.
            for (Iterator iterator = this.OptionEntry.iterator(); iterator.hasNext(); y += this.getFontHeight())
            {
                line = iterator.next();
                this.pickup(((String)line), this.zTile() / 2, y, 16777215);
            }
        }

        super.pickup(mouseX, mouseY, partialTicks);
    }
}
