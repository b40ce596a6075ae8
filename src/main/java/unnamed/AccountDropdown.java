/*
 * Draws a collapsible account picker: a header frame with icon and label that, while the mouse is
 * held on it, animates open into a clipped, scrollable list of the screen's accounts. handleInput
 * both draws and drives the animation, growing the widget through setBounds, which recomputes menu
 * height and scroll bar geometry from the current account count. onMousePressed repeats the
 * drawing's row layout to map a click to an account, so both row formulas must stay identical.
 */
package unnamed;

import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public class AccountDropdown extends GuiWidget
{
	private ResourceLocation icon;
	private String label;
	private final StateColors backgroundColor;
	private final StateColors borderColor;
	private final StateColors accentColor;
	private final EasedRandom animation;
	/**
	 * Collapsed header height, taken from the first height passed to setBounds while it is still
	 * zero; later heights set during expansion never overwrite it.
	 */
	private float baseY;
	private boolean expanded;
	private final AccountScreen screen;
	private final ScrollBar scrollBar;
	/**
	 * Height of the opened list area, capped at 120 so long account lists scroll instead of
	 * growing.
	 */
	private float menuHeight;

	public AccountDropdown(AccountScreen screen, final String label, final ResourceLocation icon)
	{
		this.screen = screen;
		this.icon = icon;
		this.label = label;
		this.scrollBar = new ScrollBar(this);
		this.backgroundColor = new StateColors(1342177279, -1353670564);
		this.borderColor = new StateColors(444958085, 1063565678);
		this.accentColor = new StateColors(444958085, 1062577506);
		// Duration argument works out to 500 / 5 * 3 = 300.
		this.animation = new EasedRandom(500L / 5 * 3);
	}

	public void render()
	{
		// Re-applies the current bounds so menu height and scroll bar follow changes in the
		// account count.
		this.setBounds(this.posX, this.posY, this.width, this.height);
	}

	@Override
	public void setBounds(final float x, final float y, final float width, final float height)
	{
		super.setBounds(x, y, width, height);
		if(this.baseY == 0.0f) this.baseY = height;
		// Each account takes a 16-unit row plus 12 of padding: 3 accounts give 60, while 8 would
		// give 140 and are capped to 120.
		this.menuHeight = Math.min(this.screen.getAccounts().size() * 16 + 12, 120);
		this.scrollBar.setBounds(x + width - 5.0f, y + this.baseY + 6.0f, 4.0f, this.menuHeight - 7.0f);
		// Content is 16 per row plus 4, so the scroll bar only has range once this exceeds its
		// visible height.
		this.scrollBar.setContentHeight(this.screen.getAccounts().size() * 16 + 4);
	}

	@Override
	public void onUnfocus()
	{
		this.scrollBar.onUnfocus();
	}

	@Override
	protected void handleInput(final float mouseX, final float mouseY, final boolean mouseDown)
	{
		final boolean hovered = mouseDown && this.contains(mouseX, mouseY);
		RenderUtil.drawColoredFrame(this.posX, this.posY, this.posX + this.width, this.posY + this.baseY, this.backgroundColor.get(hovered).getRGB(), this.borderColor.get(hovered).getRGB(), this.accentColor.get(hovered).getRGB());
		final float iconSize = 6;
		GL11.glColor4f(1f, 1f, 1f, 1f);
		RenderUtil.drawTextureQuad(this.icon, iconSize, this.posX + 4.0f, this.posY + this.baseY / 2.0f - iconSize);
		final float labelX = this.posX + 22.0f;
		final float labelY = this.posY + 4.5f;
		ClientRefs.cb.getInstance().fontRenderer.drawString(this.label, labelX, labelY, -1342177281);
		// Progress moves toward open only while the mouse is held inside the widget.
		final float progress = this.animation.ease(this.contains(mouseX, mouseY) && mouseDown);

		if(this.animation.isAnimating())
		{
			// Height grows from the header toward baseY plus menuHeight scaled by progress; baseY
			// is already set, so this call leaves it unchanged.
			this.setBounds(this.posX, this.posY, this.width, this.baseY + this.menuHeight * progress);
			this.expanded = true;
		}else if(!this.animation.isAnimating() && !this.contains(mouseX, mouseY))
		{
			this.expanded = false;
		}

		if(this.expanded)
		{
			final float shadowSize = 0.5f;
			final float shadowTop = this.posY + 5.0f + this.baseY;
			final float shadowBottom = this.posY + this.height + shadowSize;

			// Skips the shadow while the list is still too short to have any height below the
			// header.
			if(shadowBottom > shadowTop)
			{
				GuiRect.drawShadow(this.posX + 1.0f, shadowTop, this.posX + this.width - 1.0f, shadowBottom, shadowSize, 1342177279, 444958085);
			}

			GL11.glPushMatrix();
			GL11.glEnable(3089);
			// Visible area starts at the header's bottom and grows with progress, so rows appear
			// as the list unrolls; the scale factor combines resolution scaling and GUI scale.
			RenderUtil.applyScaledScissor((int) this.posX, (int) (this.posY + this.baseY), (int) (this.posX + this.width), (int) (this.posY + this.baseY + 7.0f + (this.height - this.baseY - 6.0f) * progress), (float) (int) (this.screen.getScaledResolution().getScaleFactor() * this.screen.getGuiScale()), (int) this.screen.getHeight());
			this.scrollBar.beginScroll(mouseX, mouseY, mouseDown);
			int index = 1;

			for(final UserSession account : this.screen.getAccounts())
			{
				final float left = this.posX;
				final float right = this.posX + this.width;
				// Index starts at 1, so the first row's top sits 8 below the header and each later
				// row is 16 further down.
				final float top = this.posY + this.baseY + index * 16 - 8.0f;
				final float bottom = top + 16.0f;
				// Mouse Y is shifted by the scroll offset to match the scrolled rows, and presses
				// on the scroll bar or drags begun in it never count as row hovers.
				final boolean entryHovered = mouseX > left && mouseX < right && mouseY - this.scrollBar.getScrollOffset() > top && mouseY - this.scrollBar.getScrollOffset() < bottom && mouseDown && !this.scrollBar.contains(mouseX, mouseY) && !this.scrollBar.isClickedInside();
				GL11.glColor4f(1f, 1f, 1f, entryHovered ? 1f : 0.7f);

				// the placeholder entry is drawn as a plus icon without a name
				if(account.displayNameValue().equals("LOGIN-BUTTON"))
				{
					RenderUtil.drawTextureQuad(new ResourceLocation("client/icons/plus-64.png"), iconSize, this.posX + 4.0f, top + 8.0f - iconSize);
				}else
				{
					RenderUtil.drawTextureQuad(account.headLocationValue(), iconSize, this.posX + 4.0f, top + 8.0f - iconSize);
					ClientRefs.cb.getInstance().fontRenderer.drawString(account.displayNameValue(), this.posX + 22.0f, top + 4.0f, entryHovered ? -1 : -1342177281);
				}

				index++;
			}

			this.scrollBar.handleInput(mouseX, mouseY, mouseDown);
			GL11.glDisable(3089);
			GL11.glPopMatrix();
		}
	}

	public float getHeightFor(final float extra)
	{
		// Returns extra plus a fixed 32.
		return 22.0f + extra + 10.0f;
	}

	@Override
	public boolean onMousePressed(final float mouseX, final float mouseY, final int button, final boolean mouseDown)
	{
		if(!mouseDown) return false;

		// Clicks are ignored while the list is still animating.
		if(this.animation.isFinished())
		{
			this.scrollBar.onMousePressed(mouseX, mouseY, button, mouseDown);
			int index = 1;

			for(final UserSession account : this.screen.getAccounts())
			{
				final float left = this.posX;
				final float right = this.posX + this.width;
				final float top = this.posY + this.baseY + index * 16 - 8.0f;
				final float bottom = top + 16.0f;
				// Same hit test as the drawing loop; changing one without the other makes clicks
				// land on the wrong account.
				final boolean clicked = mouseX > left && mouseX < right && mouseY - this.scrollBar.getScrollOffset() > top && mouseY - this.scrollBar.getScrollOffset() < bottom && mouseDown && !this.scrollBar.contains(mouseX, mouseY) && !this.scrollBar.isClickedInside();

				if(clicked)
				{
					GameContext.getInstance().getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1f));

					if(account.displayNameValue().equals("LOGIN-BUTTON"))
					{
						GameContext.getInstance().displayGuiScreen(new GuiLogin());
					}else
					{
						this.screen.selectAccount(account.displayNameValue());
					}
				}

				index++;
			}
		}

		// Returns false in every case, including after handling a click.
		return false;
	}

	public void setIcon(final ResourceLocation icon)
	{
		this.icon = icon;
	}

	public void setLabel(final String label)
	{
		this.label = label;
	}
}
