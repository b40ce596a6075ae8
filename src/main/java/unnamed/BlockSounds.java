/*
 * Each constant is one shared SoundType created when the class loads, and blocks point at it
 * through setStepSound (see Blocks2). Three sets override getBreakSound in an anonymous subclass:
 * glass breaks as dig.glass, the ladder as dig.wood and the anvil as dig.stone.
 */
package unnamed;

/** The sounds blocks make when stepped on, broken and placed, one set per kind of surface. */
public final class BlockSounds {
    public static final SoundType stone = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType wood = new WoodSoundType("wood", 1.0F, 1.0F);
    public static final SoundType gravel = new SoundType("gravel", 1.0F, 1.0F);
    public static final SoundType grass = new SoundType("grass", 1.0F, 1.0F);
    /**
     * Metal reuses the stone name and differs from stone only in its last value, 1.5F instead of
     * 1.0F.
     */
    public static final SoundType metal = new SoundType("stone", 1.0F, 1.5F);
    public static final SoundType glass = new SoundType("stone", 1.0F, 1.0F) {
        @Override
        public String getBreakSound() {
            return "dig.glass";
        }
    };
    public static final SoundType cloth = new SoundType("cloth", 1.0F, 1.0F);
    public static final SoundType sand = new SoundType("sand", 1.0F, 1.0F);
    public static final SoundType snow = new SoundType("snow", 1.0F, 1.0F);
    public static final SoundType ladder = new SoundType("ladder", 1.0F, 1.0F) {
        @Override
        public String getBreakSound() {
            return "dig.wood";
        }
    };
    /**
     * The anvil's second value is 0.3F, while every other set here uses 1.0F.
     */
    public static final SoundType anvil = new SoundType("anvil", 0.3F, 1.0F) {
        @Override
        public String getBreakSound() {
            return "dig.stone";
        }
    };

    /**
     * Private, because the class only holds constants.
     */
    private BlockSounds() {
    }
}
