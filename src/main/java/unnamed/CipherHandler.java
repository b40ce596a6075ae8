/*
 * Feeds the readable bytes of Netty buffers through a javax.crypto Cipher's update, either into a
 * fresh heap buffer or appended to a given output buffer. Both methods share the heldItemHud input
 * array, and processInto also reuses selectionTimer for output. Each array grows to the largest
 * size seen and never shrinks, so every call overwrites earlier contents.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public class CipherHandler {
   private final Cipher cipher;
   private byte[] heldItemHud = new byte[0];
   private byte[] selectionTimer = new byte[0];

   protected CipherHandler(Cipher cipher) {
      this.cipher = cipher;
   }

   // Copies the readable bytes into a reused buffer that only grows.
   private byte[] readInput(ByteBuf buf) {
      int readableBytes = buf.readableBytes();
      if(this.heldItemHud.length < readableBytes) {
         this.heldItemHud = new byte[readableBytes];
      }

      buf.readBytes(this.heldItemHud, 0, readableBytes);
      return this.heldItemHud;
   }

   protected ByteBuf process(ChannelHandlerContext context, ByteBuf buf) throws ShortBufferException {
      // Captured before readInput, which advances the reader index to the end.
      int readableBytes = buf.readableBytes();
      byte[] bs = this.readInput(buf);
      ByteBuf buf1 = context.alloc().heapBuffer(this.cipher.getOutputSize(readableBytes));
      // A heap buffer exposes a backing array that receives update's output directly; writerIndex
      // becomes the count update returns, which can be below getOutputSize.
      buf1.writerIndex(this.cipher.update(bs, 0, readableBytes, buf1.array(), buf1.arrayOffset()));
      return buf1;
   }

   protected void processInto(ByteBuf buf, ByteBuf buf1) throws ShortBufferException {
      int readableBytes = buf.readableBytes();
      byte[] bs = this.readInput(buf);
      int outputSize = this.cipher.getOutputSize(readableBytes);
      if(this.selectionTimer.length < outputSize) {
         this.selectionTimer = new byte[outputSize];
      }

      // Only the count update reports is written to buf1, not the whole scratch array.
      buf1.writeBytes(this.selectionTimer, 0, this.cipher.update(bs, 0, readableBytes, this.selectionTimer));
   }
}
