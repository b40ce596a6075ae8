/*
 * Carries an int index and a list of DataWatcher entries, either all of them or only the changed
 * ones, and passes itself to a PacketHandler3 when handled.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class IntListPacket extends Packet
{
	private int index;
	private List items;

	/**
	 * Empty instance for read to fill.
	 */
	public IntListPacket()
	{
	}

	public IntListPacket(final int index, final DataWatcher source, final boolean primary)
	{
		this.index = index;

		if (primary)
		{
			items = source.getAll();
		}
		else
		{
			items = source.getChanged();
		}
	}

	@Override
	public void read(final PacketBuffer buffer) throws IOException
	{
		index = buffer.readInt();
		items = DataWatcher.readEntries(buffer);
	}

	@Override
	public void write(final PacketBuffer buffer) throws IOException
	{
		buffer.writeInt(index);
		DataWatcher.writeEntries(items, buffer);
	}

	public void dispatchTo(final PacketHandler3 handler)
	{
		handler.handleIntListPacket(this);
	}

	public List getItems()
	{
		return items;
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public void handle(final PacketListener listener)
	{
		// A listener that is not a PacketHandler3 makes this cast throw ClassCastException.
		dispatchTo((PacketHandler3) listener);
	}
}
