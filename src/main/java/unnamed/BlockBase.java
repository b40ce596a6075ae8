package unnamed;

/** A block facing one of four horizontal directions, kept in the low two metadata bits. */
public abstract class BlockBase extends Block {
    protected BlockBase(Material material) {
        super(material);
    }

    public static int getDirection(int meta) {
        return meta & 3;
    }
}
