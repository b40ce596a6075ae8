package unnamed;

/**
 * A one-line text input of the add-on's panels (the friends filter, the song filter, the console
 * and chat input): a flat box in its own colours with a grey hint while empty. Editing (typing,
 * backspace, cursor keys, paste) is the game's TextField's; the field takes keys only while
 * focused, and a press focuses it when it lands inside and unfocuses it otherwise.
 */
public class ChatInputField extends GuiWidget {
    private final FontRenderer font;
    private final String hint;
    private final int color;
    private final int focusedColor;
    private final TextField editor;

    /**
     * @param font the font of the text; null draws with the add-on client's font
     * @param hint shown in grey while the field is empty
     * @param color the box colour (ARGB)
     * @param focusedColor the box colour while the field has focus
     */
    public ChatInputField(FontRenderer font, String hint, int color, int focusedColor) {
        this.font = font;
        this.hint = hint;
        this.color = color;
        this.focusedColor = focusedColor;
        // The editor has no size; it only handles editing, and this class draws the field.
        this.editor = new TextField(font, 0, 0, 0, 0);
        // The default limit is 100 characters; setMaxStringLength changes it.
        this.editor.setMaxStringLength(100);
    }

    private FontRenderer font() {
        return this.font != null ? this.font : GameClient.getInstance().fontRenderer;
    }

    @Override
    protected void handleInput(float mouseX, float mouseY, boolean focus) {
        GuiRect.drawRect(this.posX, this.posY, this.posX + this.width, this.posY + this.height, this.editor.isFocused() ? this.focusedColor : this.color);
        // Centres the text line vertically in the box.
        float textY = this.posY + (this.height - font().fontHeight) / 2.0F;
        String text = this.getText();
        // The hint shows only when the field is both empty and unfocused. A focused empty field
        // shows the cursor instead.
        if (text.isEmpty() && !this.editor.isFocused()) {
            font().drawString(this.hint, this.posX + 3, textY, 0xFF808080);
            return;
        }
        // The end of a text wider than the box stays in view.
        String shown = font().trimStringToWidth(text, (int) (this.width - 6), true);
        font().drawString(shown, this.posX + 3, textY, 0xFFFFFFFF);
        // The cursor blinks: it is on for 500 ms and off for 500 ms.
        if (this.editor.isFocused() && System.currentTimeMillis() / 500L % 2L == 0L) {
            // The cursor is always drawn after the end of the shown text, not at the editing
            // position.
            float cursorX = this.posX + 3 + font().getStringWidth(shown);
            GuiRect.drawRect(cursorX, textY, cursorX + 1, textY + font().fontHeight, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean onMousePressed(float mouseX, float mouseY, int button, boolean focus) {
        // A press outside the field, or one while focus is false, takes the focus away.
        this.setFocused(focus && this.contains(mouseX, mouseY));
        // A right click on the field empties it.
        if (this.isFocused() && button == 1) {
            this.setText("");
        }
        // True only when the press landed in the field.
        return this.isFocused();
    }

    @Override
    public void keyTyped(char c, int key) {
        // Keys are forwarded even when unfocused. The editor ignores them unless it is focused.
        this.editor.keyTyped(c, key);
    }

    @Override
    public void tick() {
        this.editor.tick();
    }

    public String getText() {
        return this.editor.getText();
    }

    public void setText(String text) {
        this.editor.setText(text);
    }

    public void setMaxStringLength(int length) {
        this.editor.setMaxStringLength(length);
    }

    public boolean isFocused() {
        return this.editor.isFocused();
    }

    public void setFocused(boolean focused) {
        this.editor.setFocused(focused);
    }

    /** Closing the panel drops the focus, so keys go elsewhere. */
    @Override
    public void close() {
        this.setFocused(false);
    }

    @Override
    public void onClose() {
        this.setFocused(false);
    }
}
