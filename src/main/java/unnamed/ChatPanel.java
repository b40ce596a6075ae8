package unnamed;

import java.util.Collections;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * The chat with one friend in the friends screen: a panel that can be dragged by its title bar,
 * with the lines exchanged with the friend (the chat manager's history, newest at the bottom), an
 * input row and a close button. Enter or SEND records the typed line as said to the friend and
 * sends it to the friend through the backend.
 */
public class ChatPanel extends BaseScreen {
    /**
     * The title bar is both the drag handle and the upper limit of the history.
     */
    private static final float TITLE_HEIGHT = 12;
    private final ChatInputField inputField = new ChatInputField(null, "Message", 0x30FFFFFF, 0x6FFFFFFF);
    private final Button sendButton = new Button("SEND");
    private final Button closeButton = new Button("X");
    private Friend friend;

    public ChatPanel(Friend friend) {
        this.friend = friend;
        // This replaces the field's default limit of 100 characters.
        this.inputField.setMaxStringLength(256);
    }

    /** Shows the chat with another friend; lines waiting for that friend join the history. */
    public void setFriend(Friend friend) {
        this.friend = friend;
        // Pulls in lines held back for the new friend before the next draw.
        GameClient.getInstance().getChatManager().flush(friend.getName());
    }

    public Friend getFriend() {
        return this.friend;
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        // The input row is 13 high and sits 2 pixels above the bottom. The width − 40 leaves room
        // for the 35-wide SEND button; X is a 10x10 box in the title bar's right corner.
        this.inputField.setBounds(x + 2, y + height - 15, width - 40, 13);
        this.sendButton.setBounds(x + width - 37, y + height - 15, 35, 13);
        this.closeButton.setBounds(x + width - 12, y + 2, 10, 10);
    }

    @Override
    protected void handleInput(float mouseX, float mouseY, boolean hovered) {
        // Drag is applied before drawing, so the panel is drawn at its new place in the same
        // frame.
        this.mouseDragged(mouseX, mouseY);
        GameClient client = GameClient.getInstance();
        GuiRect.drawRect(this.posX, this.posY, this.posX + this.width, this.posY + this.height, 0xF0141414);
        GuiRect.drawRect(this.posX, this.posY, this.posX + this.width, this.posY + TITLE_HEIGHT, 0xFF1B1B1B);
        client.fontRenderer.drawString(this.friend.getDisplayName(), this.posX + 4, this.posY + 2, Friend.getStatusColor(this.friend.getStatus()));
        ChatManager chat = client.getChatManager();
        // Flushing every frame brings lines that just arrived into the history before it is read.
        chat.flush(this.friend.getName());
        // A friend with no history draws no lines.
        List<String> lines = chat.getHistory().getOrDefault(this.friend.getName(), Collections.emptyList());
        FontRenderer font = client.smallFontRenderer;
        // History ends 19 pixels above the panel's bottom, clear of the input row.
        float bottom = this.posY + this.height - 19;
        float top = this.posY + TITLE_HEIGHT + 2;
        // The newest lines stand at the bottom; older ones go up until the title bar.
        for (int i = lines.size() - 1; i >= 0 && bottom - font.fontHeight >= top; i--) {
            List<String> wrapped = font.listFormattedStringToWidth(lines.get(i), (int) (this.width - 8));
            // Wrapped parts are drawn last first, so each message still reads top to bottom.
            for (int j = wrapped.size() - 1; j >= 0 && bottom - font.fontHeight >= top; j--) {
                // Each line takes fontHeight + 1 pixels.
                bottom -= font.fontHeight + 1;
                font.drawString(wrapped.get(j), this.posX + 4, bottom, -1);
            }
        }
        // Resets the colour to white before the widgets are drawn.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.inputField.render(mouseX, mouseY, hovered);
        this.sendButton.render(mouseX, mouseY, hovered);
        this.closeButton.render(mouseX, mouseY, hovered);
    }

    @Override
    public boolean onMousePressed(float mouseX, float mouseY, int button, boolean hovered) {
        // The field sees every press, even ones off the panel, so a click elsewhere unfocuses it.
        this.inputField.onMousePressed(mouseX, mouseY, button, hovered);
        if (!hovered) {
            return false;
        }
        if (this.closeButton.contains(mouseX, mouseY)) {
            GameContext.getInstance().getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
            // Hands the panel to FriendsGui.onResize.
            FriendsGui.getInstance().onResize(this);
            return true;
        }
        if (this.sendButton.contains(mouseX, mouseY)) {
            this.send();
            return true;
        }
        // A press in the title bar starts a drag. It still returns false, so the press is not
        // taken.
        if (this.contains(mouseX, mouseY) && mouseY < this.posY + TITLE_HEIGHT) {
            this.mousePressed(mouseX, mouseY);
        }
        return false;
    }

    @Override
    public boolean onMouseReleased(float mouseX, float mouseY, int button, boolean hovered) {
        // Any release ends a drag.
        this.mouseReleased();
        return false;
    }

    @Override
    public void keyTyped(char c, int keyCode) {
        // 28 = Enter
        if (keyCode == 28 && this.inputField.isFocused()) {
            this.send();
            return;
        }
        this.inputField.keyTyped(c, keyCode);
    }

    @Override
    public void tick() {
        this.inputField.tick();
    }

    /** Records the typed line as said to the friend and empties the field; an empty field sends nothing. */
    private void send() {
        // The text is trimmed, so a line of only spaces sends nothing.
        String message = this.inputField.getText().trim();
        if (message.isEmpty()) {
            return;
        }
        // The line is logged before any sending. It shows in the history even if no id matches
        // below.
        GameClient.getInstance().getChatManager().logMessage(this.friend.getName(), message);
        // The backend passes the line on to the friend (SignUpdatePacket: the friend's id, the line).
        GameClient.getInstance().getFriends().forEach((id, friend) -> {
            if (friend == this.friend) {
                GameClient.getInstance().getConnection().sendPacket(new SignUpdatePacket(id, message));
            }
        });
        // The field is emptied only after sending.
        this.inputField.setText("");
        GameContext.getInstance().getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
    }
}
