package unnamed;

/**
 * The in-game overlay: its clock counts the game ticks since the start (chat lines are stamped
 * with it so the overlay can fade them out by age), and it keeps and draws the chat overlay.
 */
public class IngameGui {
    private int updateCounter;
    private final ChatOverlay2 chat;

    public IngameGui(GameContext mc) {
        this.chat = new ChatOverlay2(mc);
    }

    /** One game tick passed. */
    public void tick() {
        // Counts ticks, not frames, so chat fading follows game time.
        ++this.updateCounter;
    }

    public int getUpdateCounter() {
        return this.updateCounter;
    }

    /** The chat overlay, where received chat lines are printed. */
    public ChatOverlay2 getChat() {
        return this.chat;
    }

    /** Draws the overlay's parts over the game view (in scaled screen units): the chat above the bottom edge. */
    public void render(ScreenScale scale) {
        org.lwjgl.opengl.GL11.glPushMatrix();
        // Puts the origin 48 scaled units above the bottom edge before the chat draws.
        org.lwjgl.opengl.GL11.glTranslatef(0.0F, (float) (scale.getHeight() - 48), 0.0F);
        this.chat.drawChat(this.updateCounter);
        // Restores the matrix so later drawing is not shifted.
        org.lwjgl.opengl.GL11.glPopMatrix();
    }
}
