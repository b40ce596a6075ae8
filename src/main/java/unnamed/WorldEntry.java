/*
 * Packet with two strings, four ints and two flags. write and read use the same fixed field order:
 * name, world, width, height, depth, level, enabled, visible. The strings go through the
 * PacketBuffer's string methods, and the rest go straight to the underlying buffer. Any change to
 * the order or types must be made in both methods.
 */
package unnamed;

import com.google.common.base.Preconditions;

public class WorldEntry extends Packet2 {
    private String name;
    private String world;
    private int width;
    private int height;
    private int depth;
    private int level;
    private boolean enabled;
    private boolean visible;

    /**
     * Leaves every field unset until read fills them.
     */
    public WorldEntry() {
    }

    public WorldEntry(String name, String world, int width, int height, int depth, int level, boolean enabled, boolean visible) {
        // Null name or world throws NullPointerException with the field name as message.
        this.name = Preconditions.checkNotNull(name, "name");
        this.world = Preconditions.checkNotNull(world, "world");
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.level = level;
        this.enabled = enabled;
        this.visible = visible;
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeString(this.name);
        buffer.writeString(this.world);
        // Each int takes four bytes and each boolean one, so 18 fixed bytes follow the two
        // strings.
        buffer.getBuf().writeInt(this.width);
        buffer.getBuf().writeInt(this.height);
        buffer.getBuf().writeInt(this.depth);
        buffer.getBuf().writeInt(this.level);
        buffer.getBuf().writeBoolean(this.enabled);
        buffer.getBuf().writeBoolean(this.visible);
    }

    @Override
    public void read(PacketBuffer buffer) {
        // Must mirror the write order exactly; a swap would put values into the wrong fields.
        this.name = buffer.readString();
        this.world = buffer.readString();
        this.width = buffer.getBuf().readInt();
        this.height = buffer.getBuf().readInt();
        this.depth = buffer.getBuf().readInt();
        this.level = buffer.getBuf().readInt();
        this.enabled = buffer.getBuf().readBoolean();
        this.visible = buffer.getBuf().readBoolean();
    }

    @Override
    public void handle(ClientPacketHandler listener) {
        // Hands this packet to the listener's accept method.
        listener.accept(this);
    }

    public String getName() {
        return this.name;
    }

    public String getWorld() {
        return this.world;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getDepth() {
        return this.depth;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

}
