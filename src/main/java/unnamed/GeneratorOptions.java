/*
 * Parses a semicolon-separated options string into a layer list, a biome id and a raw features
 * string, and writes them back out through toString. parse tries the given text and falls back to
 * DEFAULT when the text is null or empty or when read rejects it. hasFeature and getFeatureOptions
 * scan the comma-separated features part each time they are called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layers and biome of a flat world, read from its options string
 * "version;layers;biome;features", the layers bottom up as "[count x]blockId[:meta]" separated by
 * commas, e.g. "2;7,2x3,2;1;village". A missing or unreadable string gives bedrock, two dirt and
 * grass in the plains.
 */
public class GeneratorOptions {
    public static final String DEFAULT = "2;7,2x3,2;1;";
    private final List layers = new ArrayList();
    private int biomeId = 1;
    private String features = "";

    /** The layers (FlatLayerInfo), from the bottom. */
    public List getLayers() {
        return this.layers;
    }

    /** The options string again: "2;layers;biome;features". */
    @Override
    public String toString() {
        // The version written is always 2, whatever version was read. Each layer is written
        // through its own toString.
        StringBuilder text = new StringBuilder("2;");
        for (int i = 0; i < this.layers.size(); ++i) {
            if (i > 0) {
                text.append(',');
            }
            text.append(this.layers.get(i));
        }
        return text.append(';').append(this.biomeId).append(';').append(this.features).toString();
    }

    public int getBiomeId() {
        return this.biomeId;
    }

    public boolean hasFeature(String name) {
        // This is a prefix match, so the name "village" also matches "village(size=1)". An empty
        // features string splits to one empty part, which matches only an empty name.
        for (String feature : this.features.split(",")) {
            if (feature.trim().startsWith(name)) {
                return true;
            }
        }
        return false;
    }

    /** The settings of a feature written "name(key=value key=value)", e.g. village(size=1 distance=20); empty when none. */
    public Map getFeatureOptions(String name) {
        Map map = new HashMap();
        for (String feature : this.features.split(",")) {
            feature = feature.trim();
            if (feature.startsWith(name + "(") && feature.endsWith(")")) {
                // The text between the parentheses is split on spaces. Pairs with no '=', or with
                // '=' first, are skipped, and a repeated key keeps its last value.
                for (String pair : feature.substring(name.length() + 1, feature.length() - 1).split(" ")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        map.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        }
        return map;
    }

    public static GeneratorOptions parse(String text) {
        GeneratorOptions options = new GeneratorOptions();
        // A fresh object is used for the fallback because a failed read may already have added
        // some layers.
        if (text == null || text.isEmpty() || !options.read(text)) {
            options = new GeneratorOptions();
            options.read(DEFAULT);
        }
        return options;
    }

    private boolean read(String text) {
        // The limit of -1 keeps trailing empty parts, so "2;7;;" gives four parts.
        String[] parts = text.split(";", -1);
        if (parts.length < 2) {
            return false;
        }
        try {
            int version = Integer.parseInt(parts[0].trim());
            if (version < 0 || version > 3) {
                return false;
            }
            // For "2x3", count becomes 2 and block becomes "3". For "35:14", meta becomes 14 and
            // id becomes 35.
            for (String layer : parts[1].split(",")) {
                int count = 1;
                String block = layer.trim();
                int times = block.indexOf('x');
                // The test is times > 0, so a leading 'x' is not taken as a count. "x3" then
                // reaches parseInt whole, which throws, and read returns false.
                if (times > 0) {
                    count = Integer.parseInt(block.substring(0, times));
                    block = block.substring(times + 1);
                }
                int meta = 0;
                int colon = block.indexOf(':');
                if (colon > 0) {
                    meta = Integer.parseInt(block.substring(colon + 1));
                    block = block.substring(0, colon);
                }
                int id = Integer.parseInt(block);
                // A count below 1, an id outside 0..4095 or a meta outside 0..15 rejects the whole
                // string, not just that layer.
                if (count < 1 || id < 0 || id > 4095 || meta < 0 || meta > 15) {
                    return false;
                }
                this.layers.add(new FlatLayerInfo(count, Block.getBlockById(id), meta));
            }
            // When the biome part is blank, biomeId keeps its default of 1.
            if (parts.length > 2 && !parts[2].trim().isEmpty()) {
                this.biomeId = Integer.parseInt(parts[2].trim());
            }
            if (parts.length > 3) {
                this.features = parts[3];
            }
            return !this.layers.isEmpty();
        } catch (NumberFormatException e) {
            // Any unparsable number in the version, count, meta, id or biome lands here and
            // rejects the string.
            return false;
        }
    }
}
