package unnamed;

/** The signal strength a comparator puts out. */
public class ComparatorTileEntity extends TileEntity {
    private int outputSignal;

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        this.outputSignal = nbt.getInteger("OutputSignal");
    }

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        nbt.setInteger("OutputSignal", this.outputSignal);
    }

    public int getOutputSignal() {
        return this.outputSignal;
    }

    public void setOutputSignal(int signal) {
        this.outputSignal = signal;
    }
}
