package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

/**
 * Inbound counterpart of CipherEncoder: passes each received ByteBuf through the cipher.
 */
public class CipherDecoder extends MessageToMessageDecoder<ByteBuf>
{
    private final CipherHandler cipherHandler;

    public CipherDecoder(Cipher cipher)
    {
        this.cipherHandler = new CipherHandler(cipher);
    }

    @Override
    protected void decode(ChannelHandlerContext context, ByteBuf in, List out) throws ShortBufferException
    {
        out.add(this.cipherHandler.process(context, in));
    }
}
