/*
 * Draws a movable console panel with a title bar, a scrolling text history, an input field, a send
 * button and a close button, and passes keyboard and mouse events on to those widgets. setBounds
 * lays out every widget from the panel's bounds and copies those bounds into fields that drawing
 * and hit-testing read. Each frame, while chat is open, the game's chat history is drawn
 * newest-first, stacked upward from the input row, and its total wrapped height is handed to the
 * scroll bar. Submitted text is echoed into the history and sent as a text-message packet, except
 * for the clear commands.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

public class ConsoleScreen extends BaseScreen {
   private final ChatInputField inputField;
   private final Button sendButton;
   private final ScrollBar scrollBar;
   private final Button closeButton;
   private final int barHeight = 12;
   /** The console's bounds, kept by setBounds. */
   private float screenX;
   private float screenY;
   private float screenWidth;
   private float screenHeight;

   public ConsoleScreen() {
      this.inputField = new ChatInputField(GameClient.getGame().fontRenderer, "", 805306367, 1879048191);
      this.inputField.setMaxStringLength(256);
      this.sendButton = new Button("SEND");
      this.scrollBar = new ScrollBar(this);
      this.closeButton = new Button("X");
   }

   @Override
   public void setBounds(float x, float y, float width, float height) {
      super.setBounds(x, y, width, height);
      this.screenX = x; this.screenY = y; this.screenWidth = width; this.screenHeight = height;
      // Example: at x=0, y=0, width 200, height 150, the input field spans 2..162 at y=135, the
      // send button 163..198, the close button 188..198 at y=2, and the scroll bar sits at x=194
      // from y=15 with height 118.
      this.inputField.setBounds(x + 2.0F, y + height - 15, width - 40, 13);
      this.sendButton.setBounds(x + width - 37, y + height - 15, 35, 13);
      this.scrollBar.setBounds(x + width - 6, y + 12 + 3, 4, height - 32);
      this.closeButton.setBounds(x + width - 12, y + 2.0F, 10, 10);
   }

   @Override
   public void drawScreen(float mouseX, float mouseY, boolean hovered) {
      // Drag handling runs before anything is drawn, so the frame and widgets below use the bounds
      // as they are after any move.
      drawScreen(mouseX, mouseY);
      GuiRect.drawBorderedFrame(this.screenX, this.screenY, this.screenX + this.screenWidth, this.screenY + this.screenHeight, 0.2972973F * 1.6818181F, -16777216, -15395563);
      // This push is matched by the pop after the scroll bar's second draw pass; the inner push
      // and pop are used only while chat is open.
      GL11.glPushMatrix();
      GuiRect.drawRect(this.screenX, this.screenY - 2.0f * 0.25f, this.screenX + this.screenWidth, this.screenY, -1357572843);
      GuiRect.drawRect(this.screenX, this.screenY + this.screenHeight, this.screenX + this.screenWidth, this.screenY + this.screenHeight + 0.557971f * 0.8961039f, -1357572843);
      String title = "Console";
      GameClient.getGame().fontRenderer.drawString(title, this.screenX + 4, this.screenY + 3, -1);
      GL11.glColor4f(1.0F, 1.0f, 1.0f, 1.0f);
      GuiRect.drawRect(this.screenX + 2.0f, this.screenY + 12.0f + 3.0f, this.screenX + this.screenWidth - 2.0f, this.screenY + this.screenHeight - 17.0f, -1356783327);
      this.scrollBar.drawScreen(mouseX, mouseY, hovered);

      try {
         if (GameClient.getGame().isChatOpen()) {
            GL11.glPushMatrix();
            // 3089 = GL_SCISSOR_TEST, clips the history to the text area
            GL11.glEnable(3089);
            FriendsGui gui = FriendsGui.getInstance();
            // The scissor box is given as the corners of the history rectangle filled just above,
            // so text drawn outside that area is cut off.
            RenderUtil.applyScissor((int)(this.screenX + 2.0f), (int)(this.screenY + 12.0f + 3.0f), (int)(this.screenX + this.screenWidth - 2.0f), (int)(this.screenY + this.screenHeight - 17.0f), (float)((int)(gui.getResolution().getScaleFactor() * gui.getScale())), (int)gui.getMaxHeight());
            List chatHistory = GameClient.getGame().getChatHistory();
            int lineIndex = 0;

            // newest entries are drawn at the bottom, older ones stacked above
            for(int i = chatHistory.size() - 1; i >= 0; --i) {
               String msg = (String)chatHistory.get(i);
               // Messages wrap to 10 pixels less than the panel width, which leaves room for the
               // 6-pixel left indent and the scroll bar.
               String[] lines = GameClient.getGame().fontRenderer.wrap(msg, (int) (this.screenWidth - 10)).split("\n");
               // lineIndex is the height of all messages drawn so far, including this one, at 10
               // pixels per line. For example, with height 150 and y=0, a newest message of two
               // lines draws at y=111 and 121, and a one-line older message then draws at 101.
               lineIndex += lines.length * 10;
               int extraLineIndex = 0;

               for(String line : lines) {
                  GameClient.getGame().fontRenderer.drawString(line, this.screenX + 6, this.screenY + this.screenHeight - 19 - lineIndex + extraLineIndex * 10, -1);
                  ++extraLineIndex;
               }
            }

            // The content height is the total wrapped height plus 4 pixels of padding, and it is
            // updated only in frames where chat is open.
            this.scrollBar.setContentHeight(lineIndex + 4);
            GL11.glDisable(3089);
            GL11.glPopMatrix();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.scrollBar.drawScreen2(mouseX, mouseY, hovered);
      GL11.glPopMatrix();
      this.inputField.drawScreen(mouseX, mouseY, hovered);
      this.sendButton.drawScreen(mouseX, mouseY, hovered);
      this.closeButton.drawScreen(mouseX, mouseY, hovered);
   }

   @Override
   public void init() {
      this.inputField.init();
      this.sendButton.init();
      this.scrollBar.init();
      this.closeButton.init();
   }

   @Override
   public void close() {
      this.inputField.close();
      this.sendButton.close();
      this.scrollBar.close();
      this.closeButton.close();
   }

   @Override
   public void keyTyped(char c, int keyCode) {
      // 28 = Enter
      if (this.inputField.isFocused() && !this.inputField.getText().equals("") && keyCode == 28) {
         this.sendInput();
      }

      // Enter is checked before the field sees the key, so sendInput has already emptied the field
      // when the field receives the same Enter.
      this.inputField.keyTyped(c, keyCode);
      this.sendButton.keyTyped(c, keyCode);
      this.scrollBar.keyTyped(c, keyCode);
      this.closeButton.keyTyped(c, keyCode);
   }

   @Override
   public boolean mouseClicked(float mouseX, float mouseY, int button) {
      // A press anywhere outside the input field takes focus away from it; this method always
      // reports the event as not consumed.
      if (!this.inputField.contains(mouseX, mouseY) && this.inputField.isFocused()) {
         this.inputField.setFocused(false);
      }

      return false;
   }

   @Override
   public boolean handleMouse(float mouseX, float mouseY, int button, boolean state) {
      // The input field and scroll bar receive every event, releases included; the other widgets
      // are reached only on presses.
      this.inputField.handleMouse(mouseX, mouseY, button, state);
      this.scrollBar.handleMouse(mouseX, mouseY, button, state);
      if (!state) {
         return false;
      } else {
         // Sending is checked before the send button handles the press, and an empty field sends
         // nothing.
         if (!this.inputField.getText().equals("") && this.sendButton.contains(mouseX, mouseY)) {
            this.sendInput();
         }

         this.sendButton.handleMouse(mouseX, mouseY, button, state);
         // Only the top 12 pixels of the panel act as the title bar that starts a drag.
         if (this.contains(mouseX, mouseY) && mouseY < this.screenY + 12.0f) {
            this.handleClick(mouseX, mouseY);
         }

         // The close button is the only case that returns true; it plays the press sound and
         // passes this console to the friends screen's onResize.
         if (this.closeButton.contains(mouseX, mouseY)) {
            GameContext.getInstance().getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
            FriendsGui.getInstance().onResize(new BaseScreen[]{this});
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public void onResize() {
      this.scrollBar.onResize();
   }

   private void sendInput() {
      String input = this.inputField.getText();
      // Only the exact words "clear" or "cls" empty the history; they are neither echoed nor sent
      // to the server.
      if (!input.equals("clear") && !input.equals("cls")) {
         GameClient.getGame().getChatHistory().add(UuidHelper.GRAY + "> " + input);
         GameClient.getGame().getNetHandler().sendPacket((Packet) new TextMessage(input));
      } else {
         GameClient.getGame().getChatHistory().clear();
      }

      // The field is emptied and the press sound plays for both sent text and clear commands.
      this.inputField.setText("");
      GameContext.getInstance().getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
   }

   @Override
   public boolean mouseReleased(float mouseX, float mouseY, int button, boolean state) {
      // Releases with state false stop here; otherwise every widget is notified and the event is
      // still reported as not consumed.
      if (!state) {
         return false;
      } else {
         this.inputField.mouseReleased(mouseX, mouseY, button, state);
         this.sendButton.mouseReleased(mouseX, mouseY, button, state);
         this.scrollBar.mouseReleased(mouseX, mouseY, button, state);
         this.closeButton.mouseReleased(mouseX, mouseY, button, state);
         return false;
      }
   }

   public ChatInputField getInputField() {
      return this.inputField;
   }

   // How the friends screen reaches the console's parts above.

   /** Drawing the console widget draws the console. */
   @Override
   protected void handleInput(float mouseX, float mouseY, boolean hovered) {
      this.drawScreen(mouseX, mouseY, hovered);
   }

   /** Moves the console while its title bar is dragged. */
   @Override
   public void drawScreen(float mouseX, float mouseY) {
      this.mouseDragged(mouseX, mouseY);
   }

   /** A press on the title bar starts dragging the console. */
   private void handleClick(float mouseX, float mouseY) {
      this.mousePressed(mouseX, mouseY);
   }

   @Override
   public boolean onMousePressed(float mouseX, float mouseY, int button, boolean hovered) {
      // Focus is settled first, and the result of handleMouse is returned, so a click on the close
      // button yields true.
      this.mouseClicked(mouseX, mouseY, button);
      return this.handleMouse(mouseX, mouseY, button, hovered);
   }

   @Override
   public boolean onMouseReleased(float mouseX, float mouseY, int button, boolean hovered) {
      // The base release handler runs first and ends any title-bar drag, and then the widgets
      // receive the release.
      this.mouseReleased();
      return this.mouseReleased(mouseX, mouseY, button, hovered);
   }

   /** The mouse wheel scrolls the history. */
   @Override
   public void onUnfocus() {
      this.onResize();
   }
}
