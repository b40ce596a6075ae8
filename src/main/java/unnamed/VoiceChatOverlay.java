/*
 * Draws a voice chat speaker list near the top-right of the screen and drives push-to-talk. The
 * constructor subscribes render and tickEvent to the client event bus. drawSpeakerUuid records a
 * speaker with an expiry 250 ms ahead. tickEvent drops expired speakers and toggles talking from
 * the push-to-talk key. render stacks one row per current speaker under the local player's row.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class VoiceChatOverlay {

    VoiceChatManager voiceChatState = ClientRefs.cb.getVoiceChatManager();
    private final ResourceLocation micIcon = new ResourceLocation("client/icons/microphone-64.png");
    private Map<UuidNamePair, Long> recentSpeakers = new HashMap<>();
    private boolean isTalking;
    public boolean checkMicVolume;
    public VoiceChatOverlay() {
        ClientRefs.cb.getEventBus().subscribe(StateHolder2.class, this::render);
        ClientRefs.cb.getEventBus().subscribe(DefaultHandler.class, this::tickEvent);
    }

    public void drawSpeakerUuid(UUID uuid){
        UuidNamePair uuidNamePair = ClientRefs.cb.getVoiceChatManager().getPlayerByUuid(uuid);
        if(uuidNamePair != null){
            // A repeated call overwrites the expiry, so the speaker stays listed until 250 ms
            // after the latest call; UUIDs with no known player are ignored.
            recentSpeakers.put(uuidNamePair, System.currentTimeMillis() + (long)250);
        }
    }


    public void render(Object obj){
        StateHolder2 e = ((StateHolder2)obj);
        if(ClientRefs.cb.getVoiceChatManager().isEnabled() && ClientRefs.cb.getVoiceChatManager().getConnection() != null){
            // Nothing is drawn when there are no recent speakers and the local player is not
            // talking.
            if(recentSpeakers.isEmpty() && !isTalking){
                return;
            }

            float offsetYPer = 20;
            // Rows start 120 units left of the scaled right edge and are 110 units wide.
            float xOffset = (float) e.getState().getScaledWidth() - 120;
            // The offset is held in a one-element array so the forEach lambda can advance it; rows
            // are 20 apart, e.g. y = 10, 30, 50.
            float[] offsetY = {10};

            if(isTalking){
                drawSpeaker(voiceChatState.getSelf().getName(), voiceChatState.getSelf().getUuid().toString(), xOffset, offsetY[0], true);
                offsetY[0] += offsetYPer;
            }



            recentSpeakers.forEach((uuidNamePair, aLong) -> {
                drawSpeaker(uuidNamePair.getName(), uuidNamePair.getUuid().toString(), xOffset, offsetY[0], false);

                offsetY[0] += offsetYPer;

            });
        }
    }

    private void drawSpeaker(String name, String uuid, float x, float y, boolean isSelf) {
        if(isSelf){
            // The local player's row gets its own frame colours, and other speakers share a
            // different set.
            RenderUtil.drawGradientFrame(x, y, x+110, y+18, 0xff50a05c,0xff64b96e,0xff55a562);
        }else{
            RenderUtil.drawGradientFrame(x, y, x+110, y+18, 0xaf262626,0xaf323232,0xaf2a2a2a);
        }
        // Resets the GL colour so the face icon draws untinted.
        GL11.glColor4f(1,1,1,1);

        ResourceLocation icon = ClientRefs.cb.getFaceIcon(name, uuid);

        RenderUtil.drawTextureQuad(icon, 7, x+2, y+2);
        ClientRefs.cb.fontRenderer.drawString(name, x + 22, y + 4, 0xffffffff);
    }

    public void tickEvent(Object obj){
        DefaultHandler e = (DefaultHandler)obj;
        if(!recentSpeakers.isEmpty()) {
            ArrayList<UuidNamePair> toRemove = new ArrayList<>();
            for(Map.Entry<UuidNamePair, Long> entry : recentSpeakers.entrySet()){
                // Entries whose expiry is still in the future are kept; removals are collected
                // first so the map is not changed while it is being iterated.
                if(System.currentTimeMillis() - entry.getValue() < 0){
                    continue;
                }
                toRemove.add(entry.getKey());
            }
            toRemove.forEach(uuidNamePair -> {
                recentSpeakers.remove(uuidNamePair);
            });
        }
        // Expiry cleanup above still runs when voice chat is disabled or disconnected, but the
        // talking logic below does not.
        if(!ClientRefs.cb.getVoiceChatManager().isEnabled() || ClientRefs.cb.getVoiceChatManager().getConnection() == null){
            return;
        }
        //talking handler
        if(isTalking && !voiceChatState.pushToTalk){
            isTalking = false;
            if(ClientRefs.cb.getVoiceChatManager() == null) return;
            ClientRefs.cb.getVoiceChatManager().setTalking(false);
            ClientRefs.cb.playSound("voice_up");

        }
        // A key press starts talking and a release stops it; isTalking gates both branches, so
        // each change fires once.
        if(!isTalking && voiceChatState.pushToTalk && isKeyOrButtonDown(voiceChatState.pushToTalkKey)){
            isTalking = true;
            if(ClientRefs.cb.getVoiceChatManager() == null) return;
            ClientRefs.cb.getVoiceChatManager().setTalking(true);
            ClientRefs.cb.playSound("voice_down");
        }else if(isTalking && voiceChatState.pushToTalk && !isKeyOrButtonDown(voiceChatState.pushToTalkKey)) {
            isTalking = false;
            if(ClientRefs.cb.getVoiceChatManager() == null) return;
            ClientRefs.cb.getVoiceChatManager().setTalking(false);
            ClientRefs.cb.playSound("voice_up");
        }
    }

    // Negative codes are mouse buttons offset by -100
    private boolean isKeyOrButtonDown(int keyCode) {
        if (keyCode == 0) {
            return false;
        } else if (keyCode < 0) {
            // e.g. code -100 maps to mouse button 0, and -99 to button 1.
            return Mouse.isButtonDown(keyCode + 100);
        } else {
            return Keyboard.isKeyDown(keyCode);
        }
    }
}
