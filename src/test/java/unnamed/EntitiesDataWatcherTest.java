/*
 * Checks the DataWatcher entry table: a server watcher writes its entries to a packet buffer, a
 * client watcher with the same ids reads them back, changes are tracked per id, and ids are
 * limited. The client registers the same ids with placeholder values of the same types before
 * applying the list it reads.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.Unpooled;
import java.util.List;
import org.junit.jupiter.api.Test;

class EntitiesDataWatcherTest {
    @Test
    void valuesSentByTheServerReachTheClientWatcher() {
        DataWatcher server = new DataWatcher();
        server.addObject(0, Byte.valueOf((byte) 5));
        server.addObject(6, Float.valueOf(12.5F));
        server.addObject(17, "Rex");
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        server.writeEntries(buffer);

        DataWatcher client = new DataWatcher();
        client.addObject(0, Byte.valueOf((byte) 0));
        client.addObject(6, Float.valueOf(1.0F));
        client.addObject(17, "");
        client.updateWatchedObjectsFromList(DataWatcher.readEntries(buffer));

        assertEquals(5, client.getByte(0));
        assertEquals(12.5F, client.getFloat(6));
        assertEquals("Rex", client.getString(17));
    }

    @Test
    void onlyChangedValuesAreReportedOnce() {
        DataWatcher watcher = new DataWatcher();
        watcher.addObject(0, Byte.valueOf((byte) 0));
        watcher.addObject(1, Short.valueOf((short) 300));
        // Drained once first, so the later assertions see only the changes made by the updates
        // below.
        watcher.getChanged();

        // Writing an equal Short leaves the change flag false; 300 to 299 does mark id 1.
        watcher.updateObject(1, Short.valueOf((short) 300));
        assertFalse(watcher.hasObjectChanged());
        watcher.updateObject(1, Short.valueOf((short) 299));
        List<DataWatcher.WatchableObject> changed = watcher.getChanged();

        assertEquals(1, changed.size());
        assertEquals(1, changed.get(0).getDataValueId());
        // With nothing changed since the last drain, getChanged gives null rather than an empty
        // list.
        assertNull(watcher.getChanged());
    }

    @Test
    void idsMayBeRegisteredOnceAndUpTo31() {
        DataWatcher watcher = new DataWatcher();
        watcher.addObject(3, Integer.valueOf(1));
        assertThrows(IllegalArgumentException.class, () -> watcher.addObject(3, Integer.valueOf(2)));
        assertThrows(IllegalArgumentException.class, () -> watcher.addObject(32, Integer.valueOf(2)));
    }
}
