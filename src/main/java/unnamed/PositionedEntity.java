/*
 * Holds bounds, scale and spread for a widget and moves them to and from a PacketBuffer, passing
 * the rest to WidgetState. Both constructors leave the state enabled and locked.
 */
package unnamed;

public class PositionedEntity extends WidgetState
{
	public PositionedEntity()
	{
		this.enabled = true;
		this.locked = true;
	}

	public PositionedEntity(double minX, double minY, double maxY, double maxX, float scale, float spread, boolean visible)
	{
		this.minX = minX;
		this.minY = minY;
		this.maxY = maxY;
		this.maxX = maxX;
		this.scale = scale;
		this.spread = spread;
		this.visible = visible;
		this.locked = true;
		this.enabled = true;
	}

	@Override
	public void read(PacketBuffer buffer)
	{
		// Fields are read in the same order write emits them, including maxY before maxX; changing
		// either order alone corrupts every following value.
		this.minX = buffer.readDouble();
		this.minY = buffer.readDouble();
		this.maxY = buffer.readDouble();
		this.maxX = buffer.readDouble();
		this.scale = buffer.readFloat();
		this.spread = buffer.readFloat();
		super.read(buffer);
	}

	@Override
	public void write(PacketBuffer buffer)
	{
		buffer.writeDouble(this.minX);
		buffer.writeDouble(this.minY);
		buffer.writeDouble(this.maxY);
		buffer.writeDouble(this.maxX);
		buffer.writeFloat(this.scale);
		buffer.writeFloat(this.spread);
		super.write(buffer);
	}

	@Override
	public void handle(PacketListener listener)
	{
		// The listener is cast to PacketHandler, so any other listener type throws
		// ClassCastException.
		super.accept((PacketHandler)listener);
	}
}
