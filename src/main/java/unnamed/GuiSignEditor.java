/*
 * Screen for editing the four text lines of a sign. initGui calls setEditable(false) on the sign,
 * and keyTyped changes the selected entry of sign.lines. drawScreen renders the sign with a
 * blinking line marker. onGuiClosed sends the lines over the current connection, if there is one,
 * and then calls setEditable(true). The done button (id 0) or key code 1 ends editing and clears
 * the screen.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class GuiSignEditor extends Screen {

	private SignTileEntity sign;
	/**
	 * Ticks counted by updateScreen; drawScreen uses them to time the blinking of the marker.
	 */
	private int updateCounter;

	/**
	 * Index of the line being edited, kept in 0 to 3 by masking with 3.
	 */
	private int editLine;
	private Button3 doneButton;

	public GuiSignEditor(SignTileEntity sign) {
		this.sign = sign;
	}

	@Override
	public void initGui() {
		buttonList.clear();
		Keyboard.enableRepeatEvents(true);
		buttonList.add(this.doneButton = new Button3(0, width / 2 - 100, height / 4 + 120, Translations.translate("gui.done")));
		sign.setEditable(false);
	}

	@Override
	public void onGuiClosed() {
		Keyboard.enableRepeatEvents(false);
		NetworkConnection connection = TextureManager.getConnection();

		if (connection != null) {
			connection.send(new SignData(sign.posX, sign.posY, sign.posZ, sign.lines));
		}

		sign.setEditable(true);
	}

	@Override
	public void updateScreen() {
		++updateCounter;
	}

	@Override
	protected void actionPerformed(Button3 button) {
		if (button.enabled && button.id == 0) {
			sign.finishEditing();
			TextureManager.setScreen((Screen) null);
		}
	}

	@Override
	protected void keyTyped(char keyChar, int keyCode) {
		if (keyCode == 200) {
			this.editLine = this.editLine - 1 & 3;
		}

		if (keyCode == 208 || keyCode == 28 || keyCode == 156) {
			this.editLine = this.editLine + 1 & 3;
		}

		// Key code 14 drops the last character, and an empty line is left as it is.
		if (keyCode == 14 && sign.lines[editLine].length() > 0) {
			sign.lines[editLine] = sign.lines[editLine].substring(0, sign.lines[editLine].length() - 1);
		}

		// A key that passes CharacterFilter is appended only while the line is shorter than 15
		// characters.
		if (CharacterFilter.isAllowedCharacter(keyChar) && sign.lines[editLine].length() < 15) {
			sign.lines[editLine] = sign.lines[editLine] + keyChar;
		}

		if (keyCode == 1) {
			actionPerformed(doneButton);
		}
	}

	@Override
	public void drawScreen(int x, int y, float deltaTime) {
		drawBackground();
		drawCenteredString(fontRenderer, Translations.translate("sign.edit"), width / 2, 40, 16777215);
		GL11.glPushMatrix();
		GL11.glTranslatef(width / 2, 0.0F, 50.0F);
		// The scale works out to about 93.75, and the negative values on all three axes flip the
		// model.
		float scale = 21.941488F * 4.2727275F;
		GL11.glScalef(-scale, -scale, -scale);
		GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);

		if (sign.getBlock() == Blocks2.STANDING_SIGN) {
			// Sixteen rotation steps of 22.5 degrees each: rotation 4 gives 90 degrees. The shift
			// below is about -1.0625.
			float yaw = (float) (sign.getRotation() * 360) / 16.0F;
			GL11.glRotatef(yaw, 0.0F, 1.0F, 0.0F);
			GL11.glTranslatef(0.0F, -1.0805085F * 0.98333335F, 0.0F);
		} else {
			int rotation = sign.getRotation();
			float yaw = 0.0F;

			// Wall sign: rotation 2, 4 and 5 give 180, 90 and -90 degrees, and any other value
			// keeps yaw at 0.
			if (rotation == 2) {
				yaw = 180.0F;
			}

			if (rotation == 4) {
				yaw = 90.0F;
			}

			if (rotation == 5) {
				yaw = -90.0F;
			}

			GL11.glRotatef(yaw, 0.0F, 1.0F, 0.0F);
			GL11.glTranslatef(0.0F, 0.59090906F * -1.798077F, 0.0F);
		}

		// The marker shows while updateCounter / 6 is even, so it is on for 6 ticks and off for 6.
		// selectedLine is reset to -1 right after this render.
		if (updateCounter / 6 % 2 == 0) {
			sign.selectedLine = editLine;
		}

		// The offsets work out to about -0.5, -0.75 and -0.5.
		RenderSystem.tileEntityRenderer.renderTileEntityAt(sign, 0.12195122241973877 * -4.099999902248385, 1.04347825050354 * -0.7187500071401398, 1.0547945499420166 * -0.47402596081624204, 0.0F);
		sign.selectedLine = -1;
		GL11.glPopMatrix();
		super.drawScreen(x, y, deltaTime);
	}
}
