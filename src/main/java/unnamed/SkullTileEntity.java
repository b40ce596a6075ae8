package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * A skull standing on a block: its type (0 skeleton, 1 wither skeleton, 2 zombie, 3 player, 4
 * creeper), its rotation in sixteenths of a turn, and for a player head the player's profile.
 */
public class SkullTileEntity extends TileEntity {
    private int skullType;
    private int skullRotation;
    private GameProfile owner;

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        // Only the low byte is stored, and getByte is signed, so a value of 128 or more reads back
        // negative.
        nbt.setByte("SkullType", (byte) (this.skullType & 255));
        nbt.setByte("Rot", (byte) (this.skullRotation & 255));
        if (this.owner != null) {
            NBTTagCompound ownerTag = new NBTTagCompound();
            NBTUtil.writeGameProfile(ownerTag, this.owner);
            nbt.setTag("Owner", ownerTag);
        }
    }

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        this.skullType = nbt.getByte("SkullType");
        this.skullRotation = nbt.getByte("Rot");
        // An owner is read only for type 3, and only when Owner is a compound (tag id 10).
        if (this.skullType == 3 && nbt.hasKey("Owner", 10)) {
            this.owner = NBTUtil.readGameProfile(nbt.getCompoundTag("Owner"));
        }
    }

    @Override
    public Packet getDescriptionPacket() {
        NBTTagCompound nbt = new NBTTagCompound();
        this.writeToNbt(nbt);
        // All of the saved NBT goes into the packet, the owner included.
        return new SlotUpdatePacket(this.posX, this.posY, this.posZ, 4, nbt);
    }

    public void setSkullType(int type) {
        this.skullType = type;
        // Setting the type drops any owner, so setOwner must be called after it, not before.
        this.owner = null;
    }

    public void setOwner(GameProfile owner) {
        // Setting an owner also makes the skull a player head.
        this.skullType = 3;
        this.owner = owner;
    }

    public int getSkullType() {
        return this.skullType;
    }

    public GameProfile getOwner() {
        return this.owner;
    }

    /** The player whose head this is (skull type 3), or null. */
    public GameProfile getPlayerProfile() {
        return this.owner;
    }

    /** The block's metadata: which way the skull is fixed (1 on the floor, 2 to 5 on a wall). */
    public int getMetadata() {
        return this.getBlockData();
    }

    public int getSkullRotation() {
        return this.skullRotation;
    }

    public void setSkullRotation(int rotation) {
        this.skullRotation = rotation;
    }
}
