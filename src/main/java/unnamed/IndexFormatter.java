package unnamed;

/**
 * The options the options screens show: sliders (float, with a range and step) and buttons that
 * toggle or cycle. Each has an id used as its button id.
 */
public enum IndexFormatter {
    /**
     * Ids are ordinals: inserting or reordering constants changes every later button id.
     */
    FOV("options.fov", true, false, 30.0F, 110.0F, 1.0F),
    GAMMA("options.gamma", true, false),
    SENSITIVITY("options.sensitivity", true, false),
    RENDER_DISTANCE("options.renderDistance", true, false, 2.0F, 16.0F, 1.0F),
    FRAMERATE_LIMIT("options.framerateLimit", true, false, 0.0F, 260.0F, 5.0F),
    CHAT_OPACITY("options.chat.opacity", true, false),
    CHAT_SCALE("options.chat.scale", true, false),
    CHAT_WIDTH("options.chat.width", true, false),
    CHAT_HEIGHT_FOCUSED("options.chat.height.focused", true, false),
    CHAT_HEIGHT_UNFOCUSED("options.chat.height.unfocused", true, false),
    INVERT_MOUSE("options.invertMouse", false, true),
    VIEW_BOBBING("options.viewBobbing", false, true),
    ENABLE_VSYNC("options.vsync", false, true),
    CHAT_COLOR("options.chat.color", false, true),
    CHAT_VISIBILITY("options.chat.visibility", false, false),
    GUI_SCALE("options.guiScale", false, false);

    private final String key;
    private final boolean isFloat;
    private final boolean isBoolean;
    private final float valueMin;
    private final float valueMax;
    private final float valueStep;

    IndexFormatter(String key, boolean isFloat, boolean isBoolean) {
        // The default range is 0..1 with no step, so the slider fraction is the value itself.
        this(key, isFloat, isBoolean, 0.0F, 1.0F, 0.0F);
    }

    IndexFormatter(String key, boolean isFloat, boolean isBoolean, float min, float max, float step) {
        this.key = key;
        this.isFloat = isFloat;
        this.isBoolean = isBoolean;
        this.valueMin = min;
        this.valueMax = max;
        this.valueStep = step;
    }

    /** The option whose button id this is, or null. */
    public static IndexFormatter byId(int id) {
        for (IndexFormatter option : values()) {
            if (option.getId() == id) {
                return option;
            }
        }
        return null;
    }

    public int getId() {
        return this.ordinal();
    }

    public String getKey() {
        return this.key;
    }

    public boolean isFloat() {
        return this.isFloat;
    }

    public boolean isBoolean() {
        return this.isBoolean;
    }

    public float getValueMax() {
        return this.valueMax;
    }

    /** The slider fraction 0..1 of a value in the option's range. */
    public float normalizeValue(float value) {
        // Snaps first, then maps into 0..1; FOV 70 gives (70 - 30) / 80 = 0.5.
        return clamp((this.snapToStep(value) - this.valueMin) / (this.valueMax - this.valueMin), 0.0F, 1.0F);
    }

    /** The value in the option's range at a slider fraction 0..1, on a whole step. */
    public float denormalizeValue(float fraction) {
        // FRAMERATE_LIMIT at 0.51 gives 260 * 0.51 = 132.6, snapped to 135.
        return this.snapToStep(this.valueMin + (this.valueMax - this.valueMin) * clamp(fraction, 0.0F, 1.0F));
    }

    public float snapToStep(float value) {
        // A step of 0 skips snapping; the value is only clamped.
        if (this.valueStep > 0.0F) {
            value = this.valueStep * Math.round(value / this.valueStep);
        }
        // Clamped after snapping, since a rounded step can land past either end.
        return clamp(value, this.valueMin, this.valueMax);
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }
}
