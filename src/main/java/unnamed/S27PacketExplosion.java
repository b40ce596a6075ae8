/*
 * Built on the sending side from double coordinates and a copy of the block list. The centre and
 * size are sent as floats and each block as byte offsets from the centre. The receiving side
 * rebuilds BlockPos values before handle passes the packet to handleExplosion.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An explosion told to a nearby player: centre, size, the blocks it destroyed (as offsets from
 * the centre) and the push it gives that player.
 */
public class S27PacketExplosion extends Packet {
    private double x;
    private double y;
    private double z;
    private float size;
    private List affectedBlocks;
    private float pushX;
    private float pushY;
    private float pushZ;

    public S27PacketExplosion() {
    }

    public S27PacketExplosion(double x, double y, double z, float size, List affectedBlocks, Vec3 push) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
        // The list is copied, so later changes to the caller's list do not alter what is sent.
        this.affectedBlocks = new ArrayList(affectedBlocks);
        // With no push vector, the three push fields stay at 0.
        if (push != null) {
            this.pushX = (float) push.xCoord;
            this.pushY = (float) push.yCoord;
            this.pushZ = (float) push.zCoord;
        }
    }

    public void read(PacketBuffer buf) {
        x = buf.readFloat();
        y = buf.readFloat();
        z = buf.readFloat();
        size = buf.readFloat();
        int count = buf.readInt();
        affectedBlocks = new ArrayList(count);
        // The base is the centre truncated toward zero, computed the same way as in write, and
        // each offset is added back onto it. For x 10.7 the base is 10, so a stored offset of 3
        // gives block x 13.
        int baseX = (int) x;
        int baseY = (int) y;
        int baseZ = (int) z;
        for (int i = 0; i < count; ++i) {
            affectedBlocks.add(new BlockPos(buf.readByte() + baseX, buf.readByte() + baseY, buf.readByte() + baseZ));
        }
        // The push follows the block list, matching the order used in write.
        pushX = buf.readFloat();
        pushY = buf.readFloat();
        pushZ = buf.readFloat();
    }

    public void write(PacketBuffer buf) {
        buf.writeFloat((float) x);
        buf.writeFloat((float) y);
        buf.writeFloat((float) z);
        buf.writeFloat(size);
        buf.writeInt(affectedBlocks.size());
        int baseX = (int) x;
        int baseY = (int) y;
        int baseZ = (int) z;
        for (Iterator iterator = affectedBlocks.iterator(); iterator.hasNext();) {
            BlockPos pos = (BlockPos) iterator.next();
            // Each coordinate goes out as one byte holding the block's offset from the truncated
            // centre; for example, block x 13 against base 10 is written as 3.
            buf.writeByte(pos.x - baseX);
            buf.writeByte(pos.y - baseY);
            buf.writeByte(pos.z - baseZ);
        }
        buf.writeFloat(pushX);
        buf.writeFloat(pushY);
        buf.writeFloat(pushZ);
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleExplosion(this);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getSize() {
        return size;
    }

    public List getAffectedBlocks() {
        return affectedBlocks;
    }

    public float getPushX() {
        return pushX;
    }

    public float getPushY() {
        return pushY;
    }

    public float getPushZ() {
        return pushZ;
    }
}
