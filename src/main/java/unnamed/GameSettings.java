/*
 * Keeps the option values in public fields that other code reads and changes directly, with sound
 * levels in a per-category map and key bindings in KeyBinding objects. The constructor builds the
 * hotbar bindings and sets every sound category to full before loadOptions lays the file over
 * them, so any field the file does not name keeps its default. Option screens go through
 * IndexFormatter: float options through get/setOptionFloatValue, toggles and cycles through
 * setOptionValue, and labels through getOptionDisplayString. Each line saveOptions writes uses a
 * name that read handles. KeyBinding's static list collects every binding made, and
 * setKeyBindState scans that list on each input event.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

/**
 * The player's settings, kept in options.txt in the game folder as "name:value" lines: view,
 * chat, sound levels per category, language, resource packs and key bindings.
 */
public class GameSettings {
    private static final Logger logger = LogManager.getLogger();
    /**
     * options.txt in the folder given to the constructor; both loadOptions and saveOptions use
     * this one file.
     */
    private final File optionsFile;
    /**
     * getOptionDisplayString shows exactly 70 with the translated minimum label instead of a
     * number.
     */
    public float fovSetting = 70.0F;
    public float gammaSetting = 0.0F;
    public float mouseSensitivity = 0.5F;
    public boolean invertMouse;
    /**
     * Kept as an int; setOptionFloatValue truncates, so 8.7 becomes 8.
     */
    public int renderDistanceChunks = 8;
    public boolean viewBobbing = true;
    /** Touch screen mode: list controls are shown without hovering. */
    public boolean touchscreen;
    /** Frame rate cap; 260 stands for no cap. */
    public int limitFramerate = 120;
    public boolean enableVsync = true;
    /** 0 is automatic (as large as fits), otherwise the largest GUI scale to use. */
    public int guiScale;
    /**
     * Saved and loaded as a bare int; no range is checked here.
     */
    public int thirdPersonView;
    /** Times the tick and terrain sections for the frame-time graph (Profiler). */
    public boolean profilingEnabled;
    /**
     * Written to the file by its id and read back through ChatVisibility.byId.
     */
    public ChatVisibility chatVisibility = ChatVisibility.FULL;
    public boolean chatColours = true;
    public float chatOpacity = 1.0F;
    public float chatScale = 1.0F;
    public float chatWidth = 1.0F;
    public float chatHeightFocused = 1.0F;
    public float chatHeightUnfocused = 0.44366196F;
    public String language = "en_US";
    /**
     * Holds pack names as Strings. saveOptions joins them with commas and read splits them again,
     * dropping empty pieces, so "a,,b" loads as [a, b].
     */
    public List resourcePacks = new ArrayList();
    /**
     * Every value is a Float. Values arriving through setSoundLevel, including those loaded from
     * the file, are clamped to 0..1.
     */
    private final Map soundLevels = new EnumMap(SoundCategory.class);

    /**
     * Key codes are LWJGL Keyboard codes; negative codes stand for mouse buttons, as KeyBinding
     * describes.
     */
    public final KeyBinding forwardKey = new KeyBinding("key.forward", 17);
    public final KeyBinding leftKey = new KeyBinding("key.left", 30);
    public final KeyBinding backKey = new KeyBinding("key.back", 31);
    public final KeyBinding rightKey = new KeyBinding("key.right", 32);
    public final KeyBinding jumpKey = new KeyBinding("key.jump", 57);
    public final KeyBinding sneakKey = new KeyBinding("key.sneak", 42);
    public final KeyBinding sprintKey = new KeyBinding("key.sprint", 29);
    /** The sprint key under the name the client player reads it by. */
    public final KeyBinding keySprint = sprintKey;
    public final KeyBinding inventoryKey = new KeyBinding("key.inventory", 18);
    public final KeyBinding chatKey = new KeyBinding("key.chat", 20);
    public final KeyBinding commandKey = new KeyBinding("key.command", 53);
    public final KeyBinding playerListKey = new KeyBinding("key.playerlist", 15);
    public final KeyBinding dropKey = new KeyBinding("key.drop", 16);
    /**
     * The mouse codes show up in getKeyName as -98 - code: -99 becomes "Button 1" and -100 becomes
     * "Button 2".
     */
    public final KeyBinding attackKey = new KeyBinding("key.attack", -99);
    public final KeyBinding useItemKey = new KeyBinding("key.use", -100);
    /** The keys 1-9, each choosing its slot of the hotbar. */
    public final KeyBinding[] hotbarKeys = new KeyBinding[9];
    /**
     * The bindings that read and saveOptions handle as key_ lines; this order is the order they
     * are saved in.
     */
    public final KeyBinding[] keyBindings = {forwardKey, leftKey, backKey, rightKey, jumpKey, sneakKey, sprintKey,
        inventoryKey, chatKey, commandKey, playerListKey, dropKey, attackKey, useItemKey};

    public GameSettings(File gameDirectory) {
        this.optionsFile = new File(gameDirectory, "options.txt");
        for (int i = 0; i < 9; ++i) {
            // Relies on the LWJGL digit codes running one after another from KEY_1.
            this.hotbarKeys[i] = new KeyBinding("key.hotbar." + (i + 1), Keyboard.KEY_1 + i);
        }
        for (SoundCategory category : SoundCategory.values()) {
            // Each category starts at full volume, the same value getSoundLevel falls back to.
            this.soundLevels.put(category, 1.0F);
        }
        // Runs last, so that the fields and bindings exist before the file overwrites them.
        this.loadOptions();
    }

    public float getSoundLevel(SoundCategory category) {
        Float level = (Float) this.soundLevels.get(category);
        return level == null ? 1.0F : level;
    }

    public void setSoundLevel(SoundCategory category, float level) {
        // Clamps into 0..1: 1.3 is stored as 1.0 and -0.2 as 0.0.
        this.soundLevels.put(category, Math.max(0.0F, Math.min(1.0F, level)));
    }

    public float getOptionFloatValue(IndexFormatter option) {
        switch (option) {
            case FOV: return this.fovSetting;
            case GAMMA: return this.gammaSetting;
            case SENSITIVITY: return this.mouseSensitivity;
            case RENDER_DISTANCE: return this.renderDistanceChunks;
            case FRAMERATE_LIMIT: return this.limitFramerate;
            case CHAT_OPACITY: return this.chatOpacity;
            case CHAT_SCALE: return this.chatScale;
            case CHAT_WIDTH: return this.chatWidth;
            case CHAT_HEIGHT_FOCUSED: return this.chatHeightFocused;
            case CHAT_HEIGHT_UNFOCUSED: return this.chatHeightUnfocused;
            // Options without a float field read as 0.
            default: return 0.0F;
        }
    }

    public void setOptionFloatValue(IndexFormatter option, float value) {
        switch (option) {
            case FOV: this.fovSetting = value; break;
            case GAMMA: this.gammaSetting = value; break;
            case SENSITIVITY: this.mouseSensitivity = value; break;
            // The cast truncates toward zero, so 12.9 stores 12.
            case RENDER_DISTANCE: this.renderDistanceChunks = (int) value; break;
            case FRAMERATE_LIMIT: this.limitFramerate = (int) value; break;
            case CHAT_OPACITY: this.chatOpacity = value; break;
            case CHAT_SCALE: this.chatScale = value; break;
            case CHAT_WIDTH: this.chatWidth = value; break;
            case CHAT_HEIGHT_FOCUSED: this.chatHeightFocused = value; break;
            case CHAT_HEIGHT_UNFOCUSED: this.chatHeightUnfocused = value; break;
            default: break;
        }
    }

    /** Toggles a yes/no option, or moves a cycling option on by steps. */
    public void setOptionValue(IndexFormatter option, int steps) {
        switch (option) {
            case INVERT_MOUSE: this.invertMouse = !this.invertMouse; break;
            case VIEW_BOBBING: this.viewBobbing = !this.viewBobbing; break;
            case ENABLE_VSYNC: this.enableVsync = !this.enableVsync; break;
            case CHAT_COLOR: this.chatColours = !this.chatColours; break;
            // The id plus steps goes to ChatVisibility.byId, which decides what ids past either
            // end give.
            case CHAT_VISIBILITY: this.chatVisibility = ChatVisibility.byId(this.chatVisibility.getId() + steps); break;
            // floorMod keeps the value in 0..3 even for negative steps: 0 with -1 gives 3, and 3
            // with +1 gives 0.
            case GUI_SCALE: this.guiScale = Math.floorMod(this.guiScale + steps, 4); break;
            default: break;
        }
    }

    public boolean getOptionOrdinalValue(IndexFormatter option) {
        switch (option) {
            case INVERT_MOUSE: return this.invertMouse;
            case VIEW_BOBBING: return this.viewBobbing;
            case ENABLE_VSYNC: return this.enableVsync;
            case CHAT_COLOR: return this.chatColours;
            // Only these four options have boolean fields; any other option reads false.
            default: return false;
        }
    }

    /** The button label of an option: "Name: value". */
    public String getOptionDisplayString(IndexFormatter option) {
        String prefix = Translations.translate(option.getKey()) + ": ";
        if (option.isFloat()) {
            float value = this.getOptionFloatValue(option);
            // The fraction from IndexFormatter.normalizeValue; the labels below treat 0 and 1 as
            // its ends.
            float fraction = option.normalizeValue(value);
            switch (option) {
                // Any FOV other than exactly 70 shows truncated, so 85.6 reads "85".
                case FOV: return prefix + (value == 70.0F ? Translations.translate("options.fov.min") : (int) value);
                case RENDER_DISTANCE: return prefix + (int) value + " chunks";
                // At or above the option's maximum, the max label replaces a number of fps.
                case FRAMERATE_LIMIT: return prefix + (value >= option.getValueMax() ? Translations.translate("options.framerateLimit.max") : (int) value + " fps");
                // Sensitivity doubles the fraction into a percent, so 0.5 reads 100% and 0.25
                // reads 50%.
                case SENSITIVITY: return prefix + (fraction == 0.0F ? Translations.translate("options.sensitivity.min") : fraction == 1.0F ? Translations.translate("options.sensitivity.max") : (int) (fraction * 200.0F) + "%");
                // Other floats show fraction × 100, truncated, with 0 reading off; a fraction of
                // 0.447 reads "44%".
                default: return prefix + (fraction == 0.0F ? Translations.translate("options.off") : (int) (fraction * 100.0F) + "%");
            }
        }
        if (option.isBoolean()) {
            return prefix + Translations.translate(this.getOptionOrdinalValue(option) ? "options.on" : "options.off");
        }
        if (option == IndexFormatter.CHAT_VISIBILITY) {
            return prefix + Translations.translate(this.chatVisibility.getKey());
        }
        if (option == IndexFormatter.GUI_SCALE) {
            // Scale 0 shows the automatic label, and 1-3 show as the number.
            return prefix + (this.guiScale == 0 ? Translations.translate("options.guiScale.auto") : String.valueOf(this.guiScale));
        }
        // An option of none of these kinds gets only its name.
        return prefix;
    }

    /** Reads options.txt; unknown or broken lines are skipped, a missing file keeps the defaults. */
    public void loadOptions() {
        // A missing file is not an error: all defaults stay.
        if (!this.optionsFile.isFile()) {
            return;
        }
        List lines;
        try {
            lines = Files.readAllLines(this.optionsFile.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.error("Failed to load options", e);
            return;
        }
        // Lines are gathered into a map first, so a repeated name keeps its last value. Only the
        // first colon splits, so "lang:a:b" gives the value "a:b". Lines with no colon, or with a
        // colon first, are dropped.
        Map values = new HashMap();
        for (Object o : lines) {
            String line = (String) o;
            int colon = line.indexOf(':');
            if (colon > 0) {
                values.put(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        // Each option is tried on its own, so a bad number (NumberFormatException) skips just that
        // line. HashMap order is unspecified, but no case in read depends on another.
        for (Object o : values.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            try {
                this.read((String) e.getKey(), (String) e.getValue());
            } catch (RuntimeException ex) {
                logger.warn("Skipping bad option: " + e.getKey() + ":" + e.getValue());
            }
        }
    }

    private void read(String name, String value) {
        switch (name) {
            case "fov": this.fovSetting = Float.parseFloat(value); return;
            case "gamma": this.gammaSetting = Float.parseFloat(value); return;
            case "mouseSensitivity": this.mouseSensitivity = Float.parseFloat(value); return;
            case "invertYMouse": this.invertMouse = Boolean.parseBoolean(value); return;
            case "renderDistance": this.renderDistanceChunks = Integer.parseInt(value); return;
            case "bobView": this.viewBobbing = Boolean.parseBoolean(value); return;
            case "touchscreen": this.touchscreen = Boolean.parseBoolean(value); return;
            case "maxFps": this.limitFramerate = Integer.parseInt(value); return;
            case "enableVsync": this.enableVsync = Boolean.parseBoolean(value); return;
            case "guiScale": this.guiScale = Integer.parseInt(value); return;
            case "thirdPersonView": this.thirdPersonView = Integer.parseInt(value); return;
            case "chatVisibility": this.chatVisibility = ChatVisibility.byId(Integer.parseInt(value)); return;
            case "chatColors": this.chatColours = Boolean.parseBoolean(value); return;
            case "chatOpacity": this.chatOpacity = Float.parseFloat(value); return;
            case "chatScale": this.chatScale = Float.parseFloat(value); return;
            case "chatWidth": this.chatWidth = Float.parseFloat(value); return;
            case "chatHeightFocused": this.chatHeightFocused = Float.parseFloat(value); return;
            case "chatHeightUnfocused": this.chatHeightUnfocused = Float.parseFloat(value); return;
            case "lang": this.language = value; return;
            case "resourcePacks":
                // The list is replaced rather than appended to; an empty value leaves no packs.
                this.resourcePacks = new ArrayList();
                for (String pack : value.split(",")) {
                    if (!pack.isEmpty()) {
                        this.resourcePacks.add(pack);
                    }
                }
                return;
            default: break;
        }
        // A category name that SoundCategory.fromName does not know is ignored; a known one goes
        // through setSoundLevel and is clamped.
        if (name.startsWith("soundCategory_")) {
            SoundCategory category = SoundCategory.fromName(name.substring("soundCategory_".length()));
            if (category != null) {
                this.setSoundLevel(category, Float.parseFloat(value));
            }
            return;
        }
        // Names matching no binding fall through and change nothing.
        for (KeyBinding binding : this.keyBindings) {
            if (name.equals("key_" + binding.getKeyDescription())) {
                binding.setKeyCode(Integer.parseInt(value));
            }
        }
    }

    /** Writes every option to options.txt. */
    public void saveOptions() {
        List lines = new ArrayList();
        lines.add("fov:" + this.fovSetting);
        lines.add("gamma:" + this.gammaSetting);
        lines.add("mouseSensitivity:" + this.mouseSensitivity);
        lines.add("invertYMouse:" + this.invertMouse);
        lines.add("renderDistance:" + this.renderDistanceChunks);
        lines.add("bobView:" + this.viewBobbing);
        lines.add("touchscreen:" + this.touchscreen);
        lines.add("maxFps:" + this.limitFramerate);
        lines.add("enableVsync:" + this.enableVsync);
        lines.add("guiScale:" + this.guiScale);
        lines.add("thirdPersonView:" + this.thirdPersonView);
        lines.add("chatVisibility:" + this.chatVisibility.getId());
        lines.add("chatColors:" + this.chatColours);
        lines.add("chatOpacity:" + this.chatOpacity);
        lines.add("chatScale:" + this.chatScale);
        lines.add("chatWidth:" + this.chatWidth);
        lines.add("chatHeightFocused:" + this.chatHeightFocused);
        lines.add("chatHeightUnfocused:" + this.chatHeightUnfocused);
        lines.add("lang:" + this.language);
        // String.join needs every element to be a String.
        lines.add("resourcePacks:" + String.join(",", this.resourcePacks));
        for (SoundCategory category : SoundCategory.values()) {
            // The value written is the stored one, already clamped.
            lines.add("soundCategory_" + category.getName() + ":" + this.getSoundLevel(category));
        }
        for (KeyBinding binding : this.keyBindings) {
            lines.add("key_" + binding.getKeyDescription() + ":" + binding.getKeyCode());
        }
        try {
            // Files.write creates or replaces the file. On failure only a log entry is made, and
            // the settings in memory are unchanged.
            Files.write(this.optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.error("Failed to save options", e);
        }
    }

    /**
     * A key (or mouse button, as -99 minus the button) bound to an action: held state for
     * isKeyDown, and presses counted for isPressed. The client's loop reports key events with
     * setKeyBindState.
     */
    public static class KeyBinding {
        /**
         * Every binding ever constructed is added and none is removed, so key events reach the
         * bindings of every GameSettings object made.
         */
        private static final List ALL = new ArrayList();
        private final String keyDescription;
        private int keyCode;
        private boolean pressed;
        /**
         * Presses not yet taken by isPressed.
         */
        private int pressTime;

        public KeyBinding(String description, int keyCode) {
            this.keyDescription = description;
            this.keyCode = keyCode;
            synchronized (ALL) {
                ALL.add(this);
            }
        }

        /** Called by the loop for every key or mouse button event. */
        public static void setKeyBindState(int keyCode, boolean down) {
            // Code 0 is ignored, so no binding is ever driven by it.
            if (keyCode == 0) {
                return;
            }
            synchronized (ALL) {
                for (Object o : ALL) {
                    KeyBinding binding = (KeyBinding) o;
                    // Every binding on the same code is updated, not just the first.
                    if (binding.keyCode == keyCode) {
                        // Only a change from up to down counts, so repeated down events of a held
                        // key count once. Down, down, up, down leaves pressTime at 2.
                        if (down && !binding.pressed) {
                            ++binding.pressTime;
                        }
                        binding.pressed = down;
                    }
                }
            }
        }

        /** Lets go of every key (when a screen opens or the window loses focus). */
        public static void unPressAllKeys() {
            synchronized (ALL) {
                for (Object o : ALL) {
                    ((KeyBinding) o).pressed = false;
                    ((KeyBinding) o).pressTime = 0;
                }
            }
        }

        public boolean isKeyDown() {
            return this.pressed;
        }

        /** True once for every press since the last call. */
        public boolean isPressed() {
            // Takes one press per call: with pressTime 2, calls give true, true, then false.
            if (this.pressTime == 0) {
                return false;
            }
            --this.pressTime;
            return true;
        }

        public String getKeyDescription() {
            return this.keyDescription;
        }

        public int getKeyCode() {
            return this.keyCode;
        }

        public void setKeyCode(int keyCode) {
            this.keyCode = keyCode;
        }

        /** The name of the bound key or mouse button. */
        public String getKeyName() {
            // Negative codes become "Button n" with n = -98 - code; other codes take LWJGL's key
            // name.
            return this.keyCode < 0 ? "Button " + (-98 - this.keyCode) : Keyboard.getKeyName(this.keyCode);
        }
    }
}
