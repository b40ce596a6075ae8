/*
 * Builds the add-on's modules in a fixed order, keeping each in the list and in a public field.
 * save writes their enabled states and settings as one JSON object keyed by module name. load
 * parses that same shape and converts each value to the Java type its setting already holds.
 * Loading therefore works only on modules the constructor has already built.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates every module and HUD element of the add-on once, when the add-on client starts; each
 * one subscribes to the events it draws or updates on as it is built.
 */
public class ModuleManager {
    /**
     * Construction order, which is also the order save writes the modules and load applies them.
     */
    private final List<Module> modules = new ArrayList<>();
    public final ToggleSprintModule toggleSprintModule;
    public final ServerDisplayMod serverDisplay;
    public final FpsCounterHud fpsCounter;
    public final SaturationDisplay saturationDisplay;
    public final Module enchantGlint;
    public final Module hideFire;
    public final CrosshairSettings crosshair;
    public final NameTagRenderer nameTags;
    public final MotionBlurModule motionBlur;
    public final OpacityModule opacity;
    public final KeystrokesHud keystrokes;

    public ModuleManager() {
        this.toggleSprintModule = this.add(new ToggleSprintModule());
        this.serverDisplay = this.add(new ServerDisplayMod());
        this.fpsCounter = this.add(new FpsCounterHud());
        this.saturationDisplay = this.add(new SaturationDisplay());
        this.enchantGlint = this.add(new Module("Enchant Glint"));
        // Enchant Glint starts enabled; a later load can still switch it off.
        this.enchantGlint.setEnabled(true);
        this.hideFire = this.add(new Module("Hide Fire Overlay"));
        this.crosshair = this.add(new CrosshairSettings());
        this.nameTags = this.add(new NameTagRenderer("Name Tags"));
        this.motionBlur = this.add(new MotionBlurModule());
        this.opacity = this.add(new OpacityModule("XRay"));
        this.keystrokes = this.add(new KeystrokesHud());
    }

    /**
     * Returns the module with its own type so it can go straight into the typed field.
     */
    private <T extends Module> T add(T module) {
        this.modules.add(module);
        return module;
    }

    public List<Module> getModules() {
        return this.modules;
    }

    /**
     * Writes every module's enabled state and settings to the file, as
     * {"Module": {"enabled": true, "settings": {"Setting": value}}}.
     */
    public void save(File file) throws IOException {
        JsonObject root = new JsonObject();
        // The plain Gson only turns each value into a JSON tree; the pretty-printing instance
        // makes the final text.
        Gson gson = new Gson();
        for (Module module : this.modules) {
            JsonObject entry = new JsonObject();
            entry.addProperty("enabled", module.isEnabled());
            JsonObject values = new JsonObject();
            for (ValueNode node : module.getSettings()) {
                // Two settings with the same name in one module share a key, and the last one
                // wins; the same holds for module names at the top level.
                values.add(node.getName(), gson.toJsonTree(node.<Object>getValue()));
            }
            entry.add("settings", values);
            root.add(module.getName(), entry);
        }
        // The file must have a parent path, since getParentFile is called on it unchecked.
        file.getParentFile().mkdirs();
        // The whole file is rewritten as UTF-8 in a single write.
        Files.write(file.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads back what save wrote; each value keeps the kind its setting already has. A missing
     * file leaves the defaults.
     */
    public void load(File file) throws IOException {
        // A missing file, or a path that is a folder, leaves every module as it is.
        if (!file.isFile()) {
            return;
        }
        // The top level must be a JSON object, or getAsJsonObject throws.
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Module module : this.modules) {
            // Modules absent from the file keep their current state and settings.
            if (!root.has(module.getName())) {
                continue;
            }
            JsonObject entry = root.getAsJsonObject(module.getName());
            if (entry.has("enabled")) {
                // setEnabled runs onEnable or onDisable only if the stored state differs from the
                // current one.
                module.setEnabled(entry.get("enabled").getAsBoolean());
            }
            // A missing settings object is treated as empty, so only the enabled flag is applied.
            JsonObject values = entry.has("settings") ? entry.getAsJsonObject("settings") : new JsonObject();
            for (ValueNode node : module.getSettings()) {
                JsonElement value = values.get(node.getName());
                // Missing or JSON null values leave the setting unchanged.
                if (value == null || value.isJsonNull()) {
                    continue;
                }
                // The current value's type picks the conversion: a setting holding 0.5F reads a
                // stored 0.75 as a float, and any type not listed gets the value's string form.
                Object current = node.getValue();
                if (current instanceof Boolean) {
                    node.setValue(value.getAsBoolean());
                } else if (current instanceof Integer) {
                    node.setValue(value.getAsInt());
                } else if (current instanceof Float) {
                    node.setValue(value.getAsFloat());
                } else if (current instanceof Double) {
                    node.setValue(value.getAsDouble());
                } else {
                    node.setValue(value.getAsString());
                }
            }
        }
    }

    /** The crosshair's settings. */
    public CrosshairSettings getCrosshair() {
        return this.crosshair;
    }
}
