package unnamed;

/**
 * An entity of the weather (lightning): it belongs to the whole world rather than to a chunk and
 * is seen from any distance.
 */
public abstract class WeatherEffect extends Entity2 {
    public WeatherEffect(World world) {
        super(world);
    }
}
