/*
 * Builds the radar options menu: a two-column grid of toggle buttons, then a mob-selection button
 * and a done button. initGui lays out the toggles in the order of the static option array. It then
 * sets which toggles are enabled: only the show-radar toggle stays enabled when showRadar is off,
 * player sub-options need showPlayers, and mob helmets need hostiles or neutrals shown.
 * actionPerformed cycles a toggle's value and re-applies these same rules.
 */
package unnamed;

public class RadarOptionsScreen extends MapViewer {
	private ModConfig modConfig;
	/**
	 * The array order sets grid placement: the entry at index n goes to column n % 2 and row n /
	 * 2.
	 */
	private static final RadarOption[] radarOptions;
	private final Screen parentScreen;
	private final RadarSettings settings;
	protected String title;

	public RadarOptionsScreen(final Screen chatoverlaygui,
							  final ModConfig modConfig) {
		super();
		this.title = "Radar Options";
		this.parentScreen = chatoverlaygui;
		this.modConfig = modConfig;
		this.settings = modConfig.getRadarSettings();
	}

	@Override
	public void initGui() {
		int index = 0;
		this.title = Translations.translate("options.minimap.radar.title");
		for (int i = 0; i < RadarOptionsScreen.radarOptions.length; i++) {
			final RadarOption option = RadarOptionsScreen.radarOptions[i];
			// Worked placement: index 0 sits at x = width/2 - 155 and y = height/6; index 1 at x =
			// width/2 + 5 on the same row; index 2 moves down 24 pixels to the next row.
			final ToggleOptionButton button = new ToggleOptionButton(
					option.getId(), this.getMapWidth() / 2 - 155 + index % 2
					* 160, this.getMapHeight() / 6 + 24 * (index >> 1),
					option, this.settings.getValueLabel(option));
			this.getButtons().add(button);
			index++;
		}
		// The enabled rules run only after every toggle has been added, so each button is found in
		// the list.
		for (final Object next : this.getButtons()) {
			if (next instanceof ToggleOptionButton) {
				final ToggleOptionButton button2 = (ToggleOptionButton) next;
				if (!button2.getOption().equals(RadarOption.SHOWRADAR)) {
					button2.enabled = this.settings.showRadar;
				}
				if (button2.getOption().equals(RadarOption.SHOWPLAYERHELMETS)
						|| button2.getOption()
						.equals(RadarOption.SHOWPLAYERNAMES)) {
					// This ANDs with the showRadar result above, so player sub-options need both
					// flags on.
					button2.enabled = button2.enabled
							&& this.settings.showPlayers;
				} else {
					if (!button2.getOption().equals(RadarOption.SHOWMOBHELMETS)) {
						continue;
					}
					// the mob helmets button is already disabled if showRadar is false
					button2.enabled = button2.enabled
							&& (this.settings.showHostiles
							|| this.settings.showNeutrals);
				}
			}
		}
		// The mob-selection button sits below the five toggle rows.
		this.getButtons().add(
				new Button3(101, this.getMapWidth() / 2 - 155,
						this.getMapHeight() / 6 + 144 - 6, 150, 20, Translations
						.translate("options.minimap.radar.selectmobs")));
		this.getButtons().add(
				new Button3(200, this.getMapWidth() / 2 - 100,
						this.getMapHeight() / 6 + 168,
						Translations.translate("gui.done")));
	}

	@Override
	protected void actionPerformed(final Button3 button) {
		if (button.enabled) {
			// Ids below 100 belong to the toggles, so cycling one can change which other buttons
			// are enabled, and the loop below re-applies those rules.
			if (button.id < 100 && button instanceof ToggleOptionButton) {
				this.settings.cycle(
						((ToggleOptionButton) button).getOption(), 1);
				button.displayString = this.settings
						.getValueLabel(RadarOption.fromId(button.id));
				for (final Object next : this.getButtons()) {
					if (next instanceof ToggleOptionButton) {
						final ToggleOptionButton toggle = (ToggleOptionButton) next;
						if (!toggle.getOption().equals(RadarOption.SHOWRADAR)) {
							toggle.enabled = this.settings.showRadar;
						}
						if (toggle.getOption() == RadarOption.SHOWPLAYERHELMETS
								|| toggle.getOption() == RadarOption.SHOWPLAYERNAMES) {
							toggle.enabled = toggle.enabled &&
									this.settings.showPlayers;
						} else {
							if (!toggle.getOption().equals(RadarOption.SHOWMOBHELMETS)) {
								continue;
							}
							// the mob helmets button is already disabled if showRadar is false
							toggle.enabled = toggle.enabled
									&& (this.settings.showHostiles
									|| this.settings.showNeutrals);
						}
					} else if (next instanceof Button3) {
						final Button3 otherButton = (Button3) next;
						// Mob selection is only reachable while the radar is shown.
						if (otherButton.id == 101) {
							otherButton.enabled = this.settings.showRadar;
						}
					}
				}
			}
			// Id 101 opens mob selection and passes this screen and the same settings object, so
			// edits made there apply here too.
			if (button.id == 101) {
				this.getMinecraft().displayScreen(
						new MobSelectionScreen(this, this.settings));
			}
			if (button.id == 200) {
				this.getMinecraft().displayScreen(this.parentScreen);
			}
		}
	}

	@Override
	public void drawScreen(final int i, final int j, final float f) {
		super.clearDepth();
		this.drawBackground();
		this.drawCenteredString(this.getMapTexture(), this.title,
				this.getMapWidth() / 2, 20, 16777215);
		super.drawScreen(i, j, f);
	}

	static {
		radarOptions = new RadarOption[] { RadarOption.SHOWRADAR,
				RadarOption.RANDOMOBS, RadarOption.SHOWHOSTILES,
				RadarOption.SHOWNEUTRALS, RadarOption.SHOWPLAYERS,
				RadarOption.SHOWPLAYERNAMES, RadarOption.SHOWPLAYERHELMETS,
				RadarOption.SHOWMOBHELMETS, RadarOption.RADARFILTERING,
				RadarOption.RADAROUTLINES };
	}
}
