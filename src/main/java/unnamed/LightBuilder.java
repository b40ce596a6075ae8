package unnamed;

/**
 * What a section rebuild hands its RebuildContext while a render pass is filled: the pass being
 * built (0 opaque, 1 translucent).
 */
public class LightBuilder
{
	/**
	 * The value is 0 for the opaque pass and 1 for translucent; no other value is checked.
	 */
	private int layer;

	public void setLayer(int layer)
	{
		this.layer = layer;
	}

	public int getLayer()
	{
		return this.layer;
	}
}
