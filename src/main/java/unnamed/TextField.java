/*
 * Holds one line of editable text with a cursor index and a focus flag. mouseClicked sets the
 * focus, keyTyped edits only while focused, tick advances the blink counter, and drawTextBox
 * paints the box, the text and the blinking cursor from that state. Typed and pasted text goes
 * through writeText, which filters the characters and cuts them to the room left under
 * maxStringLength.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import org.lwjgl.input.Keyboard;

/**
 * A one-line text input of a screen: takes typed characters while focused (up to a maximum
 * length), with a cursor moved by the arrow, Home and End keys, Backspace and Delete, and Ctrl+V.
 */
public class TextField {
    private final FontRenderer font;
    public int xPosition;
    public int yPosition;
    public int width;
    public int height;
    private String text = "";
    /**
     * The limit stays at 32 characters until setMaxStringLength changes it.
     */
    private int maxStringLength = 32;
    /**
     * An index between characters: 0 is before the first character, text.length() after the last.
     */
    private int cursorPosition;
    /**
     * Ticks since focus was gained; drawTextBox derives the blink from it.
     */
    private int cursorCounter;
    private boolean focused;

    public TextField(FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.xPosition = x;
        this.yPosition = y;
        this.width = width;
        this.height = height;
    }

    /** Counts ticks, for the blinking cursor. */
    public void tick() {
        ++this.cursorCounter;
    }

    public String getText() {
        return this.text;
    }

    /** Sets the text, cut to the maximum length, with the cursor at its end. */
    public void setText(String text) {
        // E.g. with the limit of 32, a 40-character string keeps its first 32 characters.
        this.text = text.length() > this.maxStringLength ? text.substring(0, this.maxStringLength) : text;
        this.cursorPosition = this.text.length();
    }

    public void setMaxStringLength(int length) {
        this.maxStringLength = length;
        // Lowering the limit below the current length trims again through setText, which also
        // moves the cursor to the end; raising it changes nothing else.
        if (this.text.length() > length) {
            this.setText(this.text);
        }
    }

    public int getCursorPosition() {
        return this.cursorPosition;
    }

    /** Inserts text at the cursor, as much of it as fits. */
    public void writeText(String typed) {
        String allowed = CharacterFilter.filterAllowedCharacters(typed);
        // E.g. with a limit of 32 and 30 characters present, pasting "hello" leaves room 2, so
        // only "he" is inserted and the cursor moves by 2.
        int room = this.maxStringLength - this.text.length();
        if (allowed.length() > room) {
            // Math.max turns a negative room into 0, so nothing is inserted rather than substring
            // failing.
            allowed = allowed.substring(0, Math.max(0, room));
        }
        this.text = this.text.substring(0, this.cursorPosition) + allowed + this.text.substring(this.cursorPosition);
        this.cursorPosition += allowed.length();
    }

    /** Handles a key while focused; true when the key was used. */
    public boolean keyTyped(char c, int keyCode) {
        if (!this.focused) {
            return false;
        }
        // Character 22 is what Ctrl+V produces; the clipboard text goes through writeText, so it
        // is filtered and cut to fit just like typing.
        if (c == 22) {
            this.writeText(clipboard());
            return true;
        }
        switch (keyCode) {
            case Keyboard.KEY_BACK:
                // At the start there is nothing to remove, but the key is still reported as used.
                if (this.cursorPosition > 0) {
                    this.text = this.text.substring(0, this.cursorPosition - 1) + this.text.substring(this.cursorPosition);
                    --this.cursorPosition;
                }
                return true;
            case Keyboard.KEY_DELETE:
                if (this.cursorPosition < this.text.length()) {
                    // Delete removes the character after the cursor and leaves the cursor where it
                    // is.
                    this.text = this.text.substring(0, this.cursorPosition) + this.text.substring(this.cursorPosition + 1);
                }
                return true;
            case Keyboard.KEY_LEFT:
                this.cursorPosition = Math.max(0, this.cursorPosition - 1);
                return true;
            case Keyboard.KEY_RIGHT:
                this.cursorPosition = Math.min(this.text.length(), this.cursorPosition + 1);
                return true;
            case Keyboard.KEY_HOME:
                this.cursorPosition = 0;
                return true;
            case Keyboard.KEY_END:
                this.cursorPosition = this.text.length();
                return true;
            default:
                // Other keys insert their character only when the filter allows it; false tells
                // the caller the key was not used.
                if (CharacterFilter.isAllowedCharacter(c)) {
                    this.writeText(Character.toString(c));
                    return true;
                }
                return false;
        }
    }

    /** A click inside focuses the field (and moves the cursor there), a click outside unfocuses it. */
    public void mouseClicked(int mouseX, int mouseY, int button) {
        // The bounds are half-open, so the pixel at xPosition + width is already outside.
        boolean inside = mouseX >= this.xPosition && mouseX < this.xPosition + this.width && mouseY >= this.yPosition && mouseY < this.yPosition + this.height;
        // Any button sets or clears the focus; only the left button moves the cursor.
        this.setFocused(inside);
        if (inside && button == 0) {
            // The 4 matches the text inset used in drawTextBox; the cursor lands after the prefix
            // that trimStringToWidth keeps within the clicked width.
            String shown = this.font.trimStringToWidth(this.text, mouseX - this.xPosition - 4);
            this.cursorPosition = shown.length();
        }
    }

    public void drawTextBox() {
        // The outer rectangle, one pixel larger on each side, is drawn first and the inner fill
        // over it, leaving a one-pixel border.
        GuiRect.drawRect(this.xPosition - 1, this.yPosition - 1, this.xPosition + this.width + 1, this.yPosition + this.height + 1, -6250336);
        GuiRect.drawRect(this.xPosition, this.yPosition, this.xPosition + this.width, this.yPosition + this.height, -16777216);
        int textY = this.yPosition + (this.height - 8) / 2;
        this.font.drawStringWithShadow(this.text, this.xPosition + 4, textY, 14737632);
        // Integer division gives 6 ticks shown and 6 hidden: counter values 0 to 5 show the
        // cursor, 6 to 11 hide it.
        if (this.focused && this.cursorCounter / 6 % 2 == 0) {
            // The cursor's x is the drawn width of the text before the cursor.
            int cursorX = this.xPosition + 4 + this.font.getStringWidth(this.text.substring(0, this.cursorPosition));
            GuiRect.drawRect(cursorX, textY - 1, cursorX + 1, textY + 9, -3092272);
        }
    }

    public boolean isFocused() {
        return this.focused;
    }

    public void setFocused(boolean focused) {
        if (focused && !this.focused) {
            // The counter restarts only when focus is newly gained, so the cursor shows at once
            // then, and repeated clicks inside do not restart the blink.
            this.cursorCounter = 0;
        }
        this.focused = focused;
    }

    /**
     * Any failure, or clipboard data that is not a String, yields an empty string, which writeText
     * then inserts as nothing.
     */
    private static String clipboard() {
        try {
            Object data = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            return data instanceof String ? (String) data : "";
        } catch (Exception e) {
            return "";
        }
    }
}
