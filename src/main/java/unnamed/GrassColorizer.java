package unnamed;

/**
 * Grass colour by climate: looked up in the 256x256 grass colour map (set by the resource loader
 * from the grass colour texture) at temperature and humidity (both 0..1); a plain green until a
 * map is set.
 */
public final class GrassColorizer {
    private static int[] colorMap = new int[0];

    private GrassColorizer() {
    }

    public static void setColorMap(int[] pixels) {
        colorMap = pixels;
    }

    public static int getColor(double temperature, double humidity) {
        temperature = Math.max(0.0D, Math.min(1.0D, temperature));
        // Scaling humidity by temperature keeps lookups in one triangle of the map. Clamping keeps
        // the index within 0..65535.
        humidity = Math.max(0.0D, Math.min(1.0D, humidity)) * temperature;
        int x = (int) ((1.0D - temperature) * 255.0D);
        int y = (int) ((1.0D - humidity) * 255.0D);
        int index = y << 8 | x;
        // The index is y * 256 + x. While the map is shorter than that, e.g. still empty, the
        // fixed green is returned.
        return index < colorMap.length ? colorMap[index] : 0x48B518;
    }
}
