/*
 * Renders a collapsible song panel: a header with the selected song and a play control, which
 * grows on hover to show a slider, a filter field, a pin toggle, a scroll bar and the player's
 * songs. draw lays the parts out for the given bounds, putting playing songs first and measuring
 * the filtered list. drawContent paints everything each frame and drives the growth through
 * fadeTimer, calling draw again with a taller height while the timer runs. Child widgets get
 * clicks only once the timer reports the panel expanded, and both drawing and clicking filter the
 * list through matchesFilter, so they see the same entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class AddFriendButton extends BaseScreen {

	private final ResourceLocation logoTexture = new ResourceLocation("client/dash-logo-54.png");
	private final ResourceLocation playIconTexture = new ResourceLocation("client/icons/play-24.png");

	/**
	 * Filled once in the constructor from the player's songs; nothing later adds or removes
	 * entries, only reorders them in draw.
	 */
	private final List entries;
	/**
	 * Its nextFloat value is used as a 0 to 1 expansion factor for the list area below the header.
	 */
	private final EasedRandom fadeTimer = new EasedRandom(300L);

	/**
	 * Zero means not yet set; draw latches the first height it is given.
	 */
	private float headerHeight;
	/**
	 * Keeps the expanded area drawn while the timer is idle but the mouse is still over the panel;
	 * cleared only when the timer is idle and the mouse has left.
	 */
	private boolean clipEnabled;

	private final SliderWidget header = new SliderWidget(GameClient.getSession().getSettings().optionEntry);
	private final ScrollBar scrollBar = new ScrollBar(this);

	private final ChatInputField searchField = new ChatInputField(FriendsGui.friendsTabLabel, "Filter", -11842741, -11842741);
	private final Button pinButton = new Button((Boolean) FriendsGui.getInstance().pinSongPanel.getValue() ? "Unpin" : "Pin");

	public AddFriendButton() {
		entries = new ArrayList<>();

		for(PathContext song : (List<PathContext>) GameClient.getSession().getPlayerData().getSongs()) {
			entries.add(new SongEntry(this, song));
		}
	}

	/**
	 * Re-runs draw with the current bounds, so rows are placed again and the scroll bar's content
	 * height matches the new filter.
	 */
	public void applyFilter() {
		draw(x, y, width, height);
	}

	/**
	 * An empty filter matches every entry; otherwise either the song name or the artist must start
	 * with the text, ignoring case, so "ro" matches the artist "Rosa" but not the name "Heroes".
	 */
	private boolean matchesFilter(SongEntry entry) {
		return searchField.getText().equals("") || entry.getSong().getName().toLowerCase().startsWith(searchField.getText().toLowerCase()) || entry.getSong().getArtist().toLowerCase().startsWith(searchField.getText().toLowerCase());
	}

	@Override
	public void draw(float drawX, float drawY, float drawWidth, float drawHeight) {
		super.draw(drawX, drawY, drawWidth, drawHeight);
		// the first height this is drawn with becomes the collapsed header height
		if(headerHeight == 0.0F) {
			headerHeight = drawHeight;
		}

		// playing songs are listed first
		entries.sort((Comparator<SongEntry>) (first, second) -> {
                    if(first.getSong().isPlaying() && !second.getSong().isPlaying()) {
                        return -1;
                    }

                    if(!first.getSong().isPlaying() && second.getSong().isPlaying()) {
                        return 1;
                    }

                    return 0;
                });

		// Below the header: an 8-high slider, then a 13-high row holding the filter and a 30-wide
		// pin button, then the list from 21 down, with a 99-high scroll bar beside it; 21 plus 99
		// gives the 120 that drawContent adds at full expansion.
		header.draw(drawX, drawY + headerHeight, drawWidth, 8);
		searchField.draw(drawX, drawY + headerHeight + 8, drawWidth - 30, 13);
		pinButton.draw(drawX + drawWidth - 30, drawY + headerHeight + 8, 30, 13);
		scrollBar.draw(drawX + drawWidth - 5, drawY + headerHeight + 21, 5, 99);

		// Only matching entries advance the offset, so with 3 matches the content height becomes
		// 60.
		int offset = 0;
		int rowHeight = 20;

		for(SongEntry entry : (List<SongEntry>) entries) {
			if(!matchesFilter(entry)) {
				continue;
			}

			entry.draw(drawX, drawY + 21 + headerHeight + offset, drawWidth - 5, 20);
			offset += 20;
		}

		scrollBar.setContentHeight(offset);
	}

	/**
	 * Covers only the header strip, with strict bounds, not the expanded list.
	 */
	public boolean isHovered(float mouseX, float mouseY) {
		return mouseX > x && mouseX < x + width && mouseY > y && mouseY < y + headerHeight;
	}

	@Override
	protected void drawContent(float mouseX, float mouseY, boolean active) {
		// Lets the panel follow a drag begun in mouseClicked before anything is painted at the new
		// position.
		mouseDragged(mouseX, mouseY);
		GuiRect.drawRect(x, y, x + width, y + headerHeight, -14540254);
		GuiRect.drawRect(x, y, x + headerHeight, y + headerHeight, -1);

		PathContext song = GameClient.getSession().getPlayerData().getSelected();
		if(song != null) {
			// Creates the song texture lazily, once per song, and only when the title is
			// non-empty; any pending texture is deleted first so it is not left registered in the
			// texture manager.
			if ((song.texture == null) && !song.getTitle().equals("")) {
				if (song.pendingTexture != null) {
					GameContext.getInstance().getTextureManager().deleteTexture(song.pendingTexture);
					song.pendingTexture = null;
				}
				song.texture = new ResourceLocation("client/songs/" + song.getFileName());
				SongTexture songTexture = new SongTexture(null, song.getTitle(), logoTexture, null);
				GameContext.getInstance().getTextureManager().textureMap.put(song.texture, songTexture);
			}

			// Falls back to the logo when no song texture exists.
			RenderUtil.drawTextureQuad(song.texture == null ? logoTexture : song.texture, headerHeight / 2.0F, x, y);

			float textX = x + 50;
			// The play control appears only on the friends screen; elsewhere the title moves left
			// into the space the control would take.
			if(GameContext.getInstance().currentScreen == FriendsGui.getInstance()) {
				// Hover zone is 10 wide, starting 34 in from the left edge, limited to the header;
				// mouseClicked uses the same test.
				boolean playHovered = contains(mouseX, mouseY) && mouseX > x + 34 && mouseX < x + 34 + 10 && mouseY < y + headerHeight;
				if(!AudioPlayer.isClickable()) {
					GL11.glColor4f(1.0F, 1.0F, 1.0F, playHovered ? 1.0F : 0.29885057F * 2.6769233F);
					RenderUtil.drawTextureQuad(playIconTexture, 6, x + 34, y + 6.9339623F * 1.0816326F);
				} else {
					GuiRect.drawRect(x + 34 + 2, y + 6 + 3, x + 34 + 4, y + headerHeight - 11, playHovered ? -1 : -1342177281);
					GuiRect.drawRect(x + 34 + 6, y + 6 + 3, x + 34 + 8, y + headerHeight - 11, playHovered ? -1 : -1342177281);
				}
			} else {
				textX = x + 34;
			}

			String title = song.getFileName();
			// titles too wide for the header use the smaller font
			if (GameClient.getSession().fontRenderer.getStringWidth(title) > width - 52) {
				GameClient.getSession().smallFontRenderer.drawString(title, textX, y + 4, -1);
			} else {
				GameClient.getSession().fontRenderer.drawString(title, textX, y + 4, -1);
			}

			GameClient.getSession().smallFontRenderer.drawString(song.getSubtitle(), textX, y + 14, -1342177281);
		}

		// The timer advances every frame, toward expanded only while the mouse is over the panel
		// and input is active.
		float fadeValue = fadeTimer.nextFloat(contains(mouseX, mouseY) && active);
		if(fadeTimer.isActive()) {
			// At full expansion the panel is headerHeight plus 120 tall; at half it is
			// headerHeight plus 60.
			draw(x, y, width, headerHeight + 120 * fadeValue);
			clipEnabled = true;
		} else if(!fadeTimer.isActive() && !contains(mouseX, mouseY)) {
			clipEnabled = false;
		}

		if(clipEnabled) {
			GL11.glPushMatrix();
			GL11.glEnable(GL11.GL_SCISSOR_TEST);
			FriendsGui menu = FriendsGui.getInstance();
			// Clips to the area below the header, scaled by the fade value and by the screen's
			// scale factor times the menu scale, so the list appears to slide open.
			RenderUtil.applyScaledScissor((int)(x), (int)(y + headerHeight), (int)(x + width), (int)(y + headerHeight + (height - headerHeight) * fadeValue), (float)(int) (menu.getScaledResolution().getScaleFactor() * menu.getScale()), (int) menu.getHeight());
			GuiRect.drawRect(x, y + headerHeight, x + width, y + height, -14540254);
			scrollBar.beginScroll(mouseX, mouseY, active);
			for (SongEntry entry : (List<SongEntry>) entries) {
				if(!matchesFilter(entry)) {
					continue;
				}

				// Entries get the mouse shifted by the scroll offset, and lose input while the
				// scroll bar is hovered or being dragged.
				entry.drawContent(mouseX, mouseY - scrollBar.getScrollOffset(), active && !scrollBar.isClickedInside() && !scrollBar.contains(mouseX, mouseY));
			}

			// Drawn after the list so the controls paint over any row beneath them.
			scrollBar.drawContent(mouseX, mouseY, active);
			header.render(mouseX, mouseY, active);
			searchField.drawContent(mouseX, mouseY, active);
			pinButton.drawContent(mouseX, mouseY, active);
			// Disabled and popped here so that clipping does not affect anything the screen draws
			// afterwards.
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
			GL11.glPopMatrix();
		}
	}

	@Override
	public void update() {
		scrollBar.onUnfocus();
	}

	@Override
	public void onOpen() {
		searchField.onOpen();
		pinButton.onOpen();
	}

	@Override
	public void onClose() {
		searchField.onClose();
		pinButton.onClose();
	}

	@Override
	public void keyTyped(char typedChar, int keyCode) {
		searchField.keyTyped(typedChar, keyCode);
		pinButton.keyTyped(typedChar, keyCode);
		// Every child sees each key; the list is laid out again only while the filter field has
		// focus.
		scrollBar.keyTyped(typedChar, keyCode);
		if(searchField.isFocused()) {
			applyFilter();
		}
	}

	@Override
	public boolean mouseReleased(float mouseX, float mouseY, int button) {
		// Clicking anywhere outside the filter field drops its focus; the release is never
		// reported as consumed.
		if(!searchField.contains(mouseX, mouseY) && searchField.isFocused()) {
			searchField.setFocused(false);
		}

		return false;
	}

	@Override
	public boolean mouseClicked(float mouseX, float mouseY, int button, boolean active) {
		// The filter field sees the click even when inactive or collapsed; with focus and button 1
		// on an empty field, the list is laid out again.
		searchField.mouseClicked(mouseX, mouseY, button, active);
		if(searchField.isFocused() && button == 1 && searchField.getText().equals("")) {
			applyFilter();
		}

		if(!active) {
			return false;
		}

		boolean playHovered = contains(mouseX, mouseY) && mouseX > x + 34 && mouseX < x + 34 + 10 && mouseY < y + headerHeight;
		if(playHovered) {
			// Starts the selected song when the player reports it cannot be clicked; otherwise
			// closes the player.
			if(!AudioPlayer.isClickable()) {
				PathContext selected = GameClient.getSession().getPlayerData().getSelected();
				if(selected != null) {
					selected.onClick();
				}
			} else {
				AudioPlayer.onClose();
			}
		}

		// Advances the same timer as drawContent, so a click counts toward the expansion too.
		float fadeValue2 = fadeTimer.nextFloat(contains(mouseX, mouseY) && active);
		if(fadeTimer.isExpanded()) {
			header.mouseClicked(mouseX, mouseY, button, active);
			scrollBar.mouseClicked(mouseX, mouseY, button, active);
			searchField.mouseClicked(mouseX, mouseY, button, active);
			pinButton.mouseClicked(mouseX, mouseY, button, active);

			// The list area starts 21 below the header, and its height is scaled by the fade
			// value, as in the scissor area.
			boolean listHovered = mouseX > (int)(x) && mouseX < (int)(x + width) && mouseY > (int)(y + headerHeight + 21) && mouseY < (int)(y + headerHeight + 21 + (height - headerHeight - 21) * fadeValue2);
			if(listHovered) {
				for (SongEntry entry : (List<SongEntry>) entries) {
					if (!matchesFilter(entry)) {
						continue;
					}

					// Stops at the first entry that handles the click.
					if(entry.mouseClicked(mouseX, mouseY - scrollBar.getScrollOffset(), button, active)) {
						break;
					}
				}
			}

			if(pinButton.contains(mouseX, mouseY)) {
				// Flips the shared pin setting and relabels the button to match.
				FriendsGui.getInstance().pinSongPanel.setValue(!((Boolean) FriendsGui.getInstance().pinSongPanel.getValue()));
				pinButton.setText((Boolean) FriendsGui.getInstance().pinSongPanel.getValue() ? "Unpin" : "Pin");
			}
		}

		// A press on the header, away from the play zone, slider and scroll bar, starts dragging
		// the panel.
		if(contains(mouseX, mouseY) && mouseY < y + headerHeight && !playHovered && !header.contains(mouseX, mouseY) && !scrollBar.contains(mouseX, mouseY)) {
			mousePressed(mouseX, mouseY);
		}

		return super.mouseClicked(mouseX, mouseY, button, active);
	}

	// How the friends screen reaches the panel's parts above.

	/** Drawing the panel widget draws its header and, while expanded, its list. */
	@Override
	protected void handleInput(float mouseX, float mouseY, boolean active) {
		drawContent(mouseX, mouseY, active);
	}

	/** Bounds changes (the screen's layout, dragging) lay the panel out again. */
	@Override
	public void setBounds(float x, float y, float width, float height) {
		draw(x, y, width, height);
	}

	@Override
	public boolean onMousePressed(float mouseX, float mouseY, int button, boolean active) {
		return mouseClicked(mouseX, mouseY, button, active);
	}

	@Override
	public boolean onMouseReleased(float mouseX, float mouseY, int button, boolean active) {
		// Runs the base class's no-argument release before the panel's own handling.
		mouseReleased();
		return mouseReleased(mouseX, mouseY, button);
	}

	/** The mouse wheel scrolls the list. */
	@Override
	public void onUnfocus() {
		// Passes the event on to the scroll bar through update.
		update();
	}
}
