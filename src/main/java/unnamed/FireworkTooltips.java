package unnamed;

import java.util.List;

/** The tooltip lines describing one firework explosion: its shape, colors, fade colors and extras. */
public class FireworkTooltips {
    /** Adds the lines for the explosion tag to lines; the first line (the shape) heads the rest. */
    public static void addInfo(NBTTagCompound explosion, List lines) {
        byte type = explosion.getByte("Type");

        // Shapes 0 to 4 each have their own name. Any other byte gets the generic name.
        if (type >= 0 && type <= 4) {
            lines.add(Translations.translate("item.fireworksCharge.type." + type).trim());
        } else {
            lines.add(Translations.translate("item.fireworksCharge.type").trim());
        }

        int[] colors = explosion.getIntArray("Colors");

        // An empty Colors array adds no line.
        if (colors.length > 0) {
            lines.add(describeColors("", colors));
        }

        int[] fadeColors = explosion.getIntArray("FadeColors");

        if (fadeColors.length > 0) {
            // The fade line starts with the translated fade word and a space.
            lines.add(describeColors(Translations.translate("item.fireworksCharge.fadeTo") + " ", fadeColors));
        }

        if (explosion.getBoolean("Trail")) {
            lines.add(Translations.translate("item.fireworksCharge.trail"));
        }

        if (explosion.getBoolean("Flicker")) {
            lines.add(Translations.translate("item.fireworksCharge.flicker"));
        }
    }

    /** The colors by dye name, comma separated; a color no dye makes reads as a custom color. */
    private static String describeColors(String prefix, int[] colors) {
        StringBuilder text = new StringBuilder(prefix);

        for (int i = 0; i < colors.length; ++i) {
            if (i > 0) {
                text.append(", ");
            }

            String name = null;

            // The first exact RGB match wins. colorRgb and colorNames must line up index for
            // index.
            for (int dye = 0; dye < ColoredBlock.colorRgb.length; ++dye) {
                if (colors[i] == ColoredBlock.colorRgb[dye]) {
                    name = "item.fireworksCharge." + ColoredBlock.colorNames[dye];
                    break;
                }
            }

            // Each colour name is translated on its own.
            text.append(Translations.translate(name != null ? name : "item.fireworksCharge.customColor"));
        }

        return text.toString();
    }
}
