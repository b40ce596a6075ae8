/*
 * Carries one chat text of at most 100 characters. The constructor truncates longer text, and
 * reads are limited to 100 characters. The handle method casts the listener to a PacketHandler and
 * dispatches this packet to it.
 */
package unnamed;

public class TextMessage
   extends Packet
{
private String message;

public TextMessage()
{
}

public TextMessage(String message)
{
   if (message.length() > 100) message = message.substring(0, 100);
   this.message = message;
}

@Override
public void read(PacketBuffer buf)
{
   this.message = buf.readString(100);
}

@Override
public void write(PacketBuffer buf)
{
   buf.writeString(this.message);
}

public void accept(PacketHandler handler)
{
   handler.handle(this);
}

@Override
public String toString()
{
   return String.format("message='%s'", message);
}

public String getMessage()
{
   return this.message;
}

@Override
public void handle(PacketListener listener) {
	accept((PacketHandler)listener);
}
}
