/*
 * A HUD element, off by default, at the right-top anchor that shows the current server address, or
 * Singleplayer when the address is null or empty. On each StateHolder2 event it applies the
 * lowercase, hide and bracket settings in that order. It then draws either a background box with
 * the text or the bare text, and resizes itself to fit the drawn text each time.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ServerDisplayMod extends HudElement {

    private final ValueNode showBackground, showBrackets, allLowercase, hideIfSingleplayer;
    private final ValueNode textColor, textShadow, backgroundColor;

    public ServerDisplayMod() {
        super("Server Display");

        this.setAnchor(Anchor.RIGHT_TOP);
        this.setPosition(0.0F, 0.0F);
        this.setEnabled(false);

        this.backgroundColor = new ValueNode(this, "Background Color").setValue(0x6F000000).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.showBackground = new ValueNode(this, "Show Background").setValue(true);
        this.showBrackets = new ValueNode(this, "Show Brackets").setValue(false);
        this.allLowercase = new ValueNode(this, "Show Text as Lowercase").setValue(false);
        this.hideIfSingleplayer = new ValueNode(this, "Hide on SinglePlayer").setValue(false);
        this.textColor = new ValueNode(this, "Text Color").setValue(0xFFFFFFFF).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.textShadow = new ValueNode(this, "Text Shadow").setValue(false);

        this.setTextAndScale("[server.example]", 1.4F);
        this.subscribe(StateHolder2.class, this::renderServer);
    }

    private void renderServer(Object event) {
        if(!this.shouldRender()) {
            return;
        }

        // getServer is read fresh here, so the label follows a change of server without any cache.
        String counter = (boolean)this.allLowercase.getValue() ? getServer().toLowerCase() : getServer();
        // The test compares in lowercase, so it matches whether or not the lowercase setting is
        // on. An address that is literally "singleplayer" is hidden the same way.
        if (counter.toLowerCase().equals("singleplayer")) {
            // Returning before glPushMatrix keeps every push paired with a pop.
            if ((boolean)hideIfSingleplayer.getValue())
                return;
        }

        StateHolder2 renderEvent = (StateHolder2)event;
        GL11.glPushMatrix();

        this.applyScale(renderEvent.getState());

        // Brackets are added after the singleplayer test, so that test sees the text without them.
        if ((boolean)this.showBrackets.getValue()) {
            counter = "[" + counter + "]";
        }
        if ((boolean)this.showBackground.getValue()) {
            float width = FontRendererHolder.fontRenderer.getStringWidth(counter);
            // The width follows the text plus 4 pixels of padding. The height stays 18 though the
            // box drawn is 13 high.
            this.setSize(width + 4F, 18F);
            GuiRect.drawRect(0, 0, width + 4F, 13F, this.backgroundColor.getColor());
            if ((boolean)this.textShadow.getValue()) {
                // The x position centres the text on half of screenWidth.
                FontRendererHolder.fontRenderer.drawStringWithShadow(counter + "", (int)(this.screenWidth / 2F - FontRendererHolder.fontRenderer.getStringWidth(counter) / 2) , 2F, this.textColor.getColor());
            } else {
                FontRendererHolder.fontRenderer.drawString(counter + "", (int)(this.screenWidth / 2F - FontRendererHolder.fontRenderer.getStringWidth(counter) / 2) , 2, this.textColor.getColor());
            }

        } else {
            if ((boolean)this.textShadow.getValue()) {
                // The value returned by the draw call becomes the new width, so the size follows
                // the text as it was last drawn.
                this.setSize(FontRendererHolder.fontRenderer.drawStringWithShadow(counter, this.screenWidth / 2F - FontRendererHolder.fontRenderer.getStringWidth(counter) / 2 -1F, 0F, this.textColor.getColor()), 18F);
            } else {
                this.setSize(FontRendererHolder.fontRenderer.drawString(counter, this.screenWidth / 2F - FontRendererHolder.fontRenderer.getStringWidth(counter) / 2 -1F, 0F, this.textColor.getColor()), 18F);
            }

        }
        GL11.glPopMatrix();
    }

    /**
     * Read from ClientRefs.cb on each call. A null or empty address counts as singleplayer.
     */
    String getServer() {
        String server = ClientRefs.cb.serverAddress;
        if (server != null && !server.isEmpty()) {
            return server;
        }
        return "Singleplayer";

    }

}
