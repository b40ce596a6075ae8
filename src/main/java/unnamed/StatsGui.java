/*
 * Shows the statistics screen: init asks the server for stats, and while loading, the screen draws
 * a downloading message. initPanels builds the four category lists once, picks the general list,
 * and adds the buttons; isLoaded then reports true. After that, drawing and clicks go to whichever
 * list is active. The icon and backdrop helpers draw 18x18 textured cells from the inventory
 * texture.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class StatsGui extends Screen implements Loadable {

	private static ItemRenderer itemRenderer = new ItemRenderer();

	protected Screen parentScreen;

	protected String title = "Select world";

	private GeneralStatsList generalStatsList;

	private CraftingResultPanel itemStatsList;

	private BlockStatsList blockStatsList;

	private MobStatsList mobStatsList;

	SessionParams minecraft;

	/**
	 * Null until initPanels runs; before then, drawScreen only takes the loading branch.
	 */
	private StatsList activeList;

	private boolean statsLoading = true;

	public StatsGui(Screen parentScreen, SessionParams minecraft) {
		this.parentScreen = parentScreen;
		this.minecraft = minecraft;
	}

	/**
	 * Sets the title and requests the statistics from the server.
	 */
	@Override
	public void init() {
		title = Translations.translate("gui.stats");
		// Skipped when there is no network handler, so the screen can open without a connection.
		if (head.getNetHandler() != null) head.getNetHandler().sendPacket(new ClientStatusPacket(ClientStatusState.REQUEST_STATS));
	}

	public void initButtons() {
		// Ids 0 to 4 are the ones actionPerformed checks; buttons with other ids go to the active
		// list.
		buttonList.add(new Button3(0, width / 2 + 4, this.height - 28, 150, 20, Translations.translate("gui.done")));
		buttonList.add(new Button3(1, width / 2 - 160, this.height - 52, 80, 20, Translations.translate("stat.generalButton")));
		Button3 guibutton = new Button3(2, width / 2 - 80, this.height - 52, 80, 20, Translations.translate("stat.blocksButton"));
		buttonList.add(guibutton);
		Button3 guibutton1 = new Button3(3, width / 2, this.height - 52, 80, 20, Translations.translate("stat.itemsButton"));
		buttonList.add(guibutton1);
		Button3 guibutton2 = new Button3(4, width / 2 + 80, this.height - 52, 80, 20, Translations.translate("stat.mobsButton"));
		buttonList.add(guibutton2);

		// A category with no entries gets a disabled button, which actionPerformed then ignores.
		if (blockStatsList.size() == 0) {
			guibutton.enabled = false;
		}

		if (itemStatsList.size() == 0) {
			guibutton1.enabled = false;
		}

		if (mobStatsList.size() == 0) {
			guibutton2.enabled = false;
		}
	}

	/**
	 * Handles a click on one of the screen's buttons.
	 */
	@Override
	protected void actionPerformed(Button3 guibutton) {
		if (!guibutton.enabled) {
			return;
		}

		if (guibutton.id == 0) {
			head.displayGuiScreen(parentScreen);
		}
		else if (guibutton.id == 1) {
			activeList = generalStatsList;
		}
		else if (guibutton.id == 3) {
			activeList = itemStatsList;
		}
		else if (guibutton.id == 2) {
			activeList = blockStatsList;
		}
		else if (guibutton.id == 4) {
			activeList = mobStatsList;
		}
		else {
			// Clicks that are not done or category switches are handed to the active list.
			activeList.actionPerformed(guibutton);
		}
	}

	/**
	 * Draws the screen and all the components in it. Args : mouseX, mouseY,
	 * renderPartialTicks
	 */
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		if (statsLoading) {
			renderBackground();
			drawCenteredString(fontRenderer, Translations.translate("multiplayer.downloadingStats"), width / 2, height / 2, 0xffffff);
			// The hint text changes every 150 time units, cycling through the array by taking the
			// count modulo its length.
			drawCenteredString(fontRenderer, pickup[(int) (GameContext.getTime() / 150L % pickup.length)], width / 2, height / 2 + fontRenderer.pickup * 2, 0xffffff);
		} else {
			activeList.drawScreen(mouseX, mouseY, partialTicks);
			drawCenteredString(fontRenderer, title, width / 2, 20, 0xffffff);
			super.drawScreen(mouseX, mouseY, partialTicks);
		}
	}

	@Override
	public void initPanels() {
		if (statsLoading) {
			// Creating the lists here, before initButtons, matters because initButtons reads their
			// sizes.
			generalStatsList = new GeneralStatsList(this);
			generalStatsList.setSize(1, 1);
			itemStatsList = new CraftingResultPanel(this);
			itemStatsList.setSize(1, 1);
			blockStatsList = new BlockStatsList(this);
			blockStatsList.setSize(1, 1);
			mobStatsList = new MobStatsList(this);
			mobStatsList.setSize(1, 1);
			activeList = generalStatsList;
			initButtons();
			// Clearing the flag makes later calls do nothing, so the lists and buttons are built
			// only once.
			statsLoading = false;
		}
	}

	@Override
	public boolean isLoaded() {
		return !statsLoading;
	}

	/**
	 * Draws an item icon on its backdrop at the specified position.
	 */
	private void drawStatIcon(int x, int y, Item item) {
		drawBackgroundAt(x + 1, y + 1);
		GL11.glEnable(32826);
		// Lighting is switched on only while the item renders and is switched off again before
		// returning.
		LightingHelper.enable();
		itemRenderer.renderItemIntoGui(fontRenderer, head.getTextureManager(), new ItemStack2(item, 1, 0), x + 2, y + 2);
		LightingHelper.disable();
		GL11.glDisable(32826);
	}

	/**
	 * Draws the backdrop at the given position using the top-left texture cell.
	 */
	private void drawBackgroundAt(int x, int y) {
		drawBackground(x, y, 0, 0);
	}

	/**
	 * Draws a standard backdrop for the stat elements
	 */
	final void drawBackground(int x, int y, int u, int v) {
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		head.getTextureManager().bindTexture(GuiRect.inventoryTexture);
		// Scales texel offsets to texture coordinates on a 128-pixel texture: cell u=18 maps to 18
		// * 0.0078125 = 0.140625.
		float f = 0.0078125F;
		float f1 = 0.0078125F;
		int i = 18;
		int j = 18;
		Tessellator tessellator = Tessellator.instance;
		tessellator.begin();
		// The four corners go bottom-left, bottom-right, top-right, top-left, covering an 18x18
		// quad at (x, y).
		tessellator.drawTexture(x + 0, y + j, zLevel, (u + 0) * f, (v + j) * f1);
		tessellator.drawTexture(x + i, y + j, zLevel, (u + i) * f, (v + j) * f1);
		tessellator.drawTexture(x + i, y + 0, zLevel, (u + i) * f, (v + 0) * f1);
		tessellator.drawTexture(x + 0, y + 0, zLevel, (u + 0) * f, (v + 0) * f1);
		tessellator.end();
	}

	/** Draws an item's icon on its backdrop (for the item and block lists). */
	static void access$3700(StatsGui screen, int x, int y, Item item) {
		// Gives code outside this class a way to reach the private icon drawer.
		screen.drawStatIcon(x, y, item);
	}
}
