/*
 * A HUD element, off by default, that shows the player's food saturation as a whole number centred
 * in an 18 by 18 box at the left-top anchor. The constructor registers renderSaturation for
 * StateHolder2 events. Each event checks shouldRender, scales by the event's state and draws the
 * number, with or without shadow, in the Text Color setting.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class SaturationDisplay extends HudElement {

    private ValueNode textColor, textShadow, extraSetting;

    public SaturationDisplay() {
        super("Saturation");

        this.setAnchor(Anchor.LEFT_TOP);
        this.setPosition(0.0F, 0.0F);
        // The digits are centred in this width, so that they stand inside the screen's edge.
        this.setSize(18.0F, 18.0F);
        this.setEnabled(false);


        // The full int range lets any ARGB colour be stored, including ones like the default
        // opaque white whose top bit is set.
        this.textColor = new ValueNode(this, "Text Color").setValue(0xFFFFFFFF).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.textShadow = new ValueNode(this, "Text Shadow").setValue(false);

        this.setTextAndScale("Saturation", 1.4F);
        this.subscribe(StateHolder2.class, this::renderSaturation);
    }

    /** Only in a world: the menus have no player whose saturation could be shown. */
    @Override
    public boolean shouldRender() {
        return super.shouldRender() && GameContext.getInstance().player != null;
    }

    private void renderSaturation(Object event) {
        if(!this.shouldRender()) {
            return;
        }
        GameContext mc = GameContext.getInstance();
        // The cast drops any fraction, so a saturation of 4.8 shows as 4.
        int saturation = (int)mc.player.getFoodStats().getSaturation();

        // The push is paired with the pop at the end, so the scale applied below does not carry
        // into later HUD drawing.
        GL11.glPushMatrix();

        StateHolder2 renderEvent = (StateHolder2)event;
        this.applyScale(renderEvent.getState());

        String counter = String.valueOf(saturation);
        if ((boolean)this.textShadow.getValue()) {
            // The x position is half the box width minus half the text width. With width 18 and a
            // 12-pixel-wide "10", that is 9 - 6 = 3.
            GameClient.getInstance().fontRenderer.drawStringWithShadow(counter, (int)(this.width / 2F - GameClient.getInstance().fontRenderer.getStringWidth(counter) / 2) , 3F, this.textColor.getColor());
        } else {
            GameClient.getInstance().fontRenderer.drawString(counter, (int)(this.width / 2F - GameClient.getInstance().fontRenderer.getStringWidth(counter) / 2) , 3F, this.textColor.getColor());
        }

        GL11.glPopMatrix();

    }
}
