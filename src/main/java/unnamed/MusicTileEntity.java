/*
 * Saves the pitch under the key "note" and clamps the loaded value into range.
 */
package unnamed;

/** A note block's pitch (0..24); each use steps it up one. */
public class MusicTileEntity extends TileEntity {
    public byte note;

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        this.note = (byte) Math.max(0, Math.min(24, nbt.getByte("note")));
    }

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        nbt.setByte("note", this.note);
    }

    public void changePitch() {
        // 24 + 1 = 25 and 25 % 25 = 0, so the top pitch wraps to the lowest.
        this.note = (byte) ((this.note + 1) % 25);
    }
}
