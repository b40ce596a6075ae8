/*
 * Prepares each new Netty channel by trying to set IP type-of-service and disable Nagle's
 * algorithm, then building its pipeline. Inbound bytes pass through timeout, splitter and decoder
 * to the packet handler. Outbound packets run from the tail backward, so they go through encoder
 * and then prepender. Both codecs share PacketHandler2's static codec context.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.handler.timeout.ReadTimeoutHandler;

final class PipelineInitializer extends ChannelInitializer {
   /**
    * The same handler instance is added to every channel this initializer sets up.
    */
   final PacketHandler2 packetHandler;

   PipelineInitializer(PacketHandler2 packetHandler) {
      this.packetHandler = packetHandler;
   }

   @Override
   protected void initChannel(Channel channel) {
      // options the channel does not support are skipped
      try {
         channel.config().setOption(ChannelOption.IP_TOS, 24);
      } catch (ChannelException e) {
      }

      try {
         channel.config().setOption(ChannelOption.TCP_NODELAY, true);
      } catch (ChannelException e) {
      }

      // Stage names let other code find or replace a stage, and ReadTimeoutHandler closes the
      // channel after 20 seconds with no reads.
      channel.pipeline()
              .addLast("timeout", new ReadTimeoutHandler(20))
              .addLast("splitter", new FrameSplitter())
              .addLast("decoder", new PacketDecoder(PacketHandler2.codecContext))
              .addLast("prepender", new FramePrepender())
              .addLast("encoder", new PacketEncoder(PacketHandler2.codecContext))
              .addLast("packet_handler", this.packetHandler);
   }
}
