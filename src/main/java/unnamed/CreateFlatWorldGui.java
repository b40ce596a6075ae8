package unnamed;

import java.util.function.Consumer;

/**
 * "Customize flat world": the layers of a flat world's options, top layer first, where a layer
 * can be removed and a preset chosen (CreativeScreen); Done hands the options string on.
 */
public class CreateFlatWorldGui extends Screen {
    /** Draws the layers' blocks as item icons. */
    static final ItemRenderer itemRenderer = new ItemRenderer();
    /** Depth of the rows' slot boxes. */
    static float backgroundTexture = 0.0F;

    private final Screen parentScreen;
    private final Consumer<String> onDone;
    GeneratorOptions generatorSettings;
    int width;
    int height;
    FontRenderer fontRenderer;
    private FlatLayerList layerList;
    private Button3 removeLayerButton;

    public CreateFlatWorldGui(Screen parentScreen, String options, Consumer<String> onDone) {
        this.parentScreen = parentScreen;
        this.onDone = onDone;
        this.setGeneratorOptions(options);
    }

    public String getGeneratorOptions() {
        return this.generatorSettings.toString();
    }

    public void setGeneratorOptions(String options) {
        this.generatorSettings = GeneratorOptions.parse(options);
    }

    @Override
    public void initGui() {
        this.width = this.width;
        this.height = this.height;
        this.fontRenderer = this.fontRenderer;
        this.buttonList.clear();
        this.layerList = new FlatLayerList(this);
        this.buttonList.add(this.removeLayerButton = new Button3(3, this.width / 2 - 155, this.height - 52, 150, 20, Translations.translate("createWorld.customize.flat.removeLayer")));
        this.buttonList.add(new Button3(2, this.width / 2 + 5, this.height - 52, 150, 20, Translations.translate("createWorld.customize.presets")));
        this.buttonList.add(new Button3(0, this.width / 2 - 155, this.height - 28, 150, 20, Translations.translate("gui.done")));
        this.buttonList.add(new Button3(1, this.width / 2 + 5, this.height - 28, 150, 20, Translations.translate("gui.cancel")));
        this.updateButtons();
    }

    /** The remove button works only while a layer is selected. */
    public void updateButtons() {
        boolean selected = this.layerList.selectedIndex > -1 && this.layerList.selectedIndex < this.generatorSettings.getLayers().size();
        this.removeLayerButton.enabled = selected;
    }

    @Override
    protected void actionPerformed(Button3 button) {
        int layers = this.generatorSettings.getLayers().size();
        if (button.id == 3 && this.layerList.selectedIndex > -1 && this.layerList.selectedIndex < layers) {
            // The list shows the top layer first, the options keep the bottom layer first.
            this.generatorSettings.getLayers().remove(layers - this.layerList.selectedIndex - 1);
            this.layerList.selectedIndex = Math.min(this.layerList.selectedIndex, layers - 2);
        } else if (button.id == 2) {
            this.mc.displayGuiScreen(new CreativeScreen(this));
            return;
        } else if (button.id == 0) {
            if (this.onDone != null) {
                this.onDone.accept(this.getGeneratorOptions());
            }
            this.mc.displayGuiScreen(this.parentScreen);
            return;
        } else if (button.id == 1) {
            this.mc.displayGuiScreen(this.parentScreen);
            return;
        }
        this.updateButtons();
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        this.layerList.mouseClicked(mouseX, mouseY, mouseButton);
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.layerList.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(this.fontRenderer, Translations.translate("createWorld.customize.flat.title"), this.width / 2, 8, 16777215);
        int left = this.width / 2 - 92 - 16;
        this.drawString(this.fontRenderer, Translations.translate("createWorld.customize.flat.tile"), left, 32, 16777215);
        this.drawString(this.fontRenderer, Translations.translate("createWorld.customize.flat.height"), left + 2 + 213 - this.fontRenderer.getStringWidth(Translations.translate("createWorld.customize.flat.height")), 32, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
