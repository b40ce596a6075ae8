package unnamed;

/**
 * The four lines of text of a sign (at most 15 characters each). While a player edits it, it is
 * not editable by anyone else; selectedLine is the line with the cursor (-1 when none is drawn).
 */
public class SignTileEntity extends TileEntity {
    public final String[] lines = {"", "", "", ""};
    public int selectedLine = -1;
    private boolean editable = true;

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        for (int i = 0; i < 4; ++i) {
            // The keys are Text1 to Text4, one per line.
            nbt.setString("Text" + (i + 1), this.lines[i]);
        }
    }

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        // A sign read from NBT is locked for editing until setEditable(true) is called.
        this.editable = false;
        super.readFromNbt(nbt);
        for (int i = 0; i < 4; ++i) {
            String line = nbt.getString("Text" + (i + 1));
            // A stored line longer than 15 characters is cut to 15, the most a line holds.
            this.lines[i] = line.length() > 15 ? line.substring(0, 15) : line;
        }
    }

    /** The sign's lines for the players that see it. */
    @Override
    public Packet getDescriptionPacket() {
        // The array is cloned, so later edits of lines do not change a packet already made.
        return new SignData(this.posX, this.posY, this.posZ, this.lines.clone());
    }

    public boolean isEditable() {
        return this.editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** The facing: sixteenths of a turn on a standing sign, the wall side (2-5) on a wall sign. */
    public int getRotation() {
        return this.getBlockData();
    }

    /** Editing is over: the new text is kept. */
    public void finishEditing() {
        this.markDirty();
    }
}
