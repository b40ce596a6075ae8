/*
 * A world entity that holds a list of entries and re-sorts them into descending order on every
 * update. It always renders at full brightness and reports any coordinate as within its bounds,
 * and its NBT read and write methods store nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public class EntryListWidget extends Entity2 {
    private ListEntry2 selectedEntry;
    private boolean sorted = false;

    public ArrayList entries = new ArrayList();

    public EntryListWidget(World par1World) {
        super(par1World);
        this.visible = true;
    }

    @Override
    public void onUpdate() {

        sortEntries();
    }

    @Override
    protected void entityInit() {
    }

    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
    }

    @Override
    protected void writeEntityToNBT(NBTTagCompound tag) {
    }

    @Override
    public boolean isWithinBounds(double x, double y, double z) {
        return true;
    }

    // Full block and sky light, packed
    @Override
    public int getBrightnessForRender(float partialTicks) {
        return 240 << 16 | 240;
    }

    @Override
    public float getBrightness(float partialTicks) {
        return 1F;
    }

    public void addEntry(ListEntry2 entry) {
        entries.add(entry);
    }

    public void removeEntry(ListEntry2 entry) {
        entries.remove(entry);
    }

    /**
     * Uses the reverse of the entries' natural ordering, so every entry must be Comparable, or
     * sorting throws ClassCastException.
     */
    public void sortEntries() {
        Collections.sort(entries, Collections.reverseOrder());
    }
}
