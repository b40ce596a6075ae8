package unnamed;

/**
 * The vertices of a finished translucent pass, kept (sorted back to front from a viewpoint) so the
 * pass can be sorted again when the camera moves.
 */
public class RenderBuffer
{
	private final int[] rawBuffer;
	private final int rawBufferIndex;
	private final int vertexCount;

	/**
	 * Keeps the caller's array itself, so later writes to it show here.
	 */
	public RenderBuffer(int[] rawBuffer, int rawBufferIndex, int vertexCount)
	{
		this.rawBuffer = rawBuffer;
		this.rawBufferIndex = rawBufferIndex;
		this.vertexCount = vertexCount;
	}

}
