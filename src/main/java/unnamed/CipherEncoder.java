/*
 * Netty outbound encoder that passes each outgoing ByteBuf through a Cipher via a CipherHandler,
 * writing the result into the output buffer.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public class CipherEncoder extends MessageToByteEncoder {
   private final CipherHandler cipherStream;

   public CipherEncoder(Cipher cipher) {
      this.cipherStream = new CipherHandler(cipher);
   }

   protected void encodeBuffers(ChannelHandlerContext context, ByteBuf in, ByteBuf out) throws ShortBufferException {
      this.cipherStream.processInto(in, out);
   }

   @Override
   protected void encode(ChannelHandlerContext context, Object message, ByteBuf out) throws ShortBufferException {
      // A message that is not a ByteBuf fails here with ClassCastException.
      this.encodeBuffers(context, (ByteBuf)message, out);
   }
}
