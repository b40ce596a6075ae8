package unnamed;

public class EdgeLayer extends Layer {

	public EdgeLayer(long seed, Layer parent) {
		super(seed);
		this.parent = parent;
	}

	@Override
	public int[] getInts(int x, int z, int width, int height) {
		int pwidth = width + 2;
		int pheight = height + 2;
		// The parent area is one cell wider on every side, so each output cell has all four
		// neighbours.
		int[] parentData = this.parent.getInts(x - 1, z - 1, pwidth, pheight);
		int[] outData = IntArrays.allocate((width * height));
		for (int iz = 0; iz < height; iz++) {
			for (int ix = 0; ix < width; ix++) {
				// Parent index is (ix + 1, iz + 1) shifted by one step, e.g. left is column ix.
				int left = remap(parentData[ix + 0 + (iz + 1) * pwidth]);
				int right = remap(parentData[ix + 2 + (iz + 1) * pwidth]);
				int up = remap(parentData[ix + 1 + (iz + 0) * pwidth]);
				int down = remap(parentData[ix + 1 + (iz + 2) * pwidth]);
				int center = remap(parentData[ix + 1 + (iz + 1) * pwidth]);
				// A cell whose four neighbours all match it is interior; otherwise it lies on an edge
				if (center == left && center == up && center == right && center == down) {
					outData[ix + iz * width] = -1;
				} else {
					outData[ix + iz * width] = Biome.river.biomeId;
				}
			}
		}
		return outData;
	}

	// Values of 2 and above collapse to 2 or 3 by parity
	private int remap(int input) {
		// Example: 5 gives 3, 6 gives 2, while 0 and 1 are kept unchanged.
		return (input >= 2) ? 2 + (input & 1) : input;
	}

}
