package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * The keystrokes HUD element: the movement keys, both mouse buttons and the jump key as
 * KeyBindIndicators (W over A S D, then the two buttons, then the jump bar), each lit while its
 * key is held. It starts disabled, like the other HUD elements.
 */
public class KeystrokesHud extends HudElement {
    private final ValueNode textColor;
    private final ValueNode pressedTextColor;
    private final ValueNode backgroundColor;
    private final ValueNode pressedColor;
    private final KeyBindIndicator[] keys;
    /** Top-left corner of each key, in the element's own units. */
    private static final float[][] PLACES = { { 20, 0 }, { 0, 20 }, { 20, 20 }, { 40, 20 }, { 0, 40 }, { 30, 40 }, { 0, 60 } };

    public KeystrokesHud() {
        super("Keystrokes");
        this.setAnchor(Anchor.LEFT_TOP);
        this.setEnabled(false);
        // The full int range lets ARGB colours whose alpha is 0x80 or more, which are negative
        // ints, be stored.
        this.textColor = new ValueNode(this, "Text Color").setValue(0xFFFFFFFF).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.pressedTextColor = new ValueNode(this, "Pressed Text Color").setValue(0xFF000000).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.backgroundColor = new ValueNode(this, "Background Color").setValue(0x6F000000).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.pressedColor = new ValueNode(this, "Pressed Color").setValue(0x6FFFFFFF).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        GameSettings keys = GameContext.getInstance().gameSettings;
        // The order matches PLACES index by index: W, A, S, D, LMB, RMB, jump bar. Key codes are
        // taken once, when the element is made.
        this.keys = new KeyBindIndicator[] {
            new KeyBindIndicator("W", keys.forwardKey.getKeyCode(), 18, 18), new KeyBindIndicator("A", keys.leftKey.getKeyCode(), 18, 18),
            new KeyBindIndicator("S", keys.backKey.getKeyCode(), 18, 18), new KeyBindIndicator("D", keys.rightKey.getKeyCode(), 18, 18),
            new KeyBindIndicator("LMB", keys.attackKey.getKeyCode(), 28, 18), new KeyBindIndicator("RMB", keys.useItemKey.getKeyCode(), 28, 18),
            new KeyBindIndicator("", keys.jumpKey.getKeyCode(), 58, 8) };
        // 58 wide and 68 high: the jump bar is 58 wide and starts at 60 with height 8, so 60 + 8 =
        // 68.
        this.setSize(58.0F, 68.0F);
        this.setTextAndScale("Keystrokes", 1.0F);
        this.subscribe(StateHolder2.class, this::render);
    }

    private void render(StateHolder2 event) {
        if (!this.shouldRender()) {
            return;
        }
        // Push and pop keep the scale set by applyScale from reaching later drawing.
        GL11.glPushMatrix();
        this.applyScale(event.getState());
        for (int i = 0; i < this.keys.length; ++i) {
            this.keys[i].draw(PLACES[i][0], PLACES[i][1], this.textColor.getColor(), this.pressedTextColor.getColor(), this.backgroundColor.getColor(), this.pressedColor.getColor());
        }
        GL11.glPopMatrix();
    }
}
