package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An entity's values that the server sends to clients (flags, health, sizes, names), by id 0..31;
 * changed values are marked so only they need sending.
 */
public class DataWatcher {
    private final Map<Integer, WatchableObject> watchedObjects = new TreeMap<Integer, WatchableObject>();
    private boolean objectChanged;

    /**
     * Registers a value under the id; its type fixes how it is sent (byte, short, int, float, string).
     */
    public void addObject(int id, Object value) {
        int type = typeOf(value);
        if (id > 31) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 31)");
        }
        if (this.watchedObjects.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        this.watchedObjects.put(id, new WatchableObject(type, id, value));
    }

    private static int typeOf(Object value) {
        if (value instanceof Byte) {
            return 0;
        } else if (value instanceof Short) {
            return 1;
        } else if (value instanceof Integer) {
            return 2;
        } else if (value instanceof Float) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        } else if (value instanceof ItemStack2) {
            return 5;
        }
        throw new IllegalArgumentException("Unknown data type: " + (value == null ? "null" : value.getClass()));
    }

    /**
     * Registers an id whose value (an item stack) is set later.
     */
    public void addObjectByDataType(int id, int type) {
        this.watchedObjects.put(id, new WatchableObject(type, id, null));
    }

    private WatchableObject get(int id) {
        WatchableObject object = this.watchedObjects.get(id);
        if (object == null) {
            throw new IllegalArgumentException("No data value registered under id " + id);
        }
        return object;
    }

    public Object getWatchableObject(int id) {
        return this.get(id).value;
    }

    /** Same as getByte. */
    public byte getWatchableByte(int id) {
        return this.getByte(id);
    }

    /** Same as getByte. */
    public byte getWatchableObjectByte(int id) {
        return this.getByte(id);
    }

    public byte getByte(int id) {
        return ((Number) this.get(id).value).byteValue();
    }

    public short getShort(int id) {
        return ((Number) this.get(id).value).shortValue();
    }

    public int getInt(int id) {
        return ((Number) this.get(id).value).intValue();
    }

    public float getFloat(int id) {
        return ((Number) this.get(id).value).floatValue();
    }

    public String getString(int id) {
        return (String) this.get(id).value;
    }

    public ItemStack2 getItemStack(int id) {
        return (ItemStack2) this.get(id).value;
    }

    /**
     * Sets the value; it is marked for sending only if it differs from the old one.
     */
    public void updateObject(int id, Object value) {
        WatchableObject object = this.get(id);
        if (value == null ? object.value != null : !value.equals(object.value)) {
            object.value = value;
            object.watched = true;
            this.objectChanged = true;
        }
    }

    public void setObjectWatched(int id) {
        this.get(id).watched = true;
        this.objectChanged = true;
    }

    public boolean hasObjectChanged() {
        return this.objectChanged;
    }

    /** Clears the changed mark without handing out the values (the client only asks whether any changed). */
    public void refresh() {
        this.objectChanged = false;
    }

    /**
     * The values changed since the last call, clearing their marks; null when none changed.
     */
    public List<WatchableObject> getChanged() {
        List<WatchableObject> changed = null;
        if (this.objectChanged) {
            for (WatchableObject object : this.watchedObjects.values()) {
                if (object.watched) {
                    object.watched = false;
                    if (changed == null) {
                        changed = new ArrayList<WatchableObject>();
                    }
                    changed.add(object);
                }
            }
        }
        this.objectChanged = false;
        return changed;
    }

    public List<WatchableObject> getAll() {
        return new ArrayList<WatchableObject>(this.watchedObjects.values());
    }

    /**
     * Writes every value: a byte of (type << 5 | id) then the value (item stacks as id, count,
     * damage and tag), ended by 127.
     */
    public void writeEntries(PacketBuffer buffer) {
        for (WatchableObject object : this.watchedObjects.values()) {
            writeObject(buffer, object);
        }
        buffer.writeByte(127);
    }

    /**
     * Writes the given values the way writeEntries does (IntListPacket sends a watcher's changes).
     */
    public static void writeEntries(List<WatchableObject> list, PacketBuffer buffer) {
        if (list != null) {
            for (WatchableObject object : list) {
                writeObject(buffer, object);
            }
        }
        buffer.writeByte(127);
    }

    private static void writeObject(PacketBuffer buffer, WatchableObject object) {
        buffer.writeByte((object.type << 5 | object.id & 31) & 255);
        switch (object.type) {
            case 0:
                buffer.writeByte(((Number) object.value).byteValue());
                break;
            case 1:
                buffer.writeShort(((Number) object.value).shortValue());
                break;
            case 2:
                buffer.writeInt(((Number) object.value).intValue());
                break;
            case 3:
                buffer.writeFloat(((Number) object.value).floatValue());
                break;
            case 4:
                buffer.writeString((String) object.value);
                break;
            default:
                try {
                    buffer.writeItemStack((ItemStack2) object.value);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException("Cannot write the item stack " + object.value, e);
                }
        }
    }

    /**
     * Reads the values written by writeEntries.
     */
    public static List<WatchableObject> readEntries(PacketBuffer buffer) {
        List<WatchableObject> list = new ArrayList<WatchableObject>();
        for (byte header = buffer.readByte(); header != 127; header = buffer.readByte()) {
            int type = (header & 224) >> 5;
            int id = header & 31;
            Object value;
            switch (type) {
                case 0:
                    value = Byte.valueOf(buffer.readByte());
                    break;
                case 1:
                    value = Short.valueOf(buffer.readShort());
                    break;
                case 2:
                    value = Integer.valueOf(buffer.readInt());
                    break;
                case 3:
                    value = Float.valueOf(buffer.readFloat());
                    break;
                case 4:
                    value = buffer.readString(64);
                    break;
                case 5:
                    try {
                        value = buffer.readItemStack();
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException("Cannot read an item stack", e);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unknown data value type " + type);
            }
            list.add(new WatchableObject(type, id, value));
        }
        return list;
    }

    /**
     * Sets the values received from the server.
     */
    public void updateWatchedObjectsFromList(List<WatchableObject> list) {
        for (WatchableObject received : list) {
            WatchableObject object = this.watchedObjects.get(received.id);
            if (object == null) {
                this.watchedObjects.put(received.id, new WatchableObject(received.type, received.id, received.value));
            } else {
                object.value = received.value;
            }
        }
    }

    public static class WatchableObject {
        private final int type;
        private final int id;
        private Object value;
        /** Changed since last sent; a new value goes out with the spawn packet (getAll), not as a change. */
        private boolean watched;

        WatchableObject(int type, int id, Object value) {
            this.type = type;
            this.id = id;
            this.value = value;
        }

        public int getDataValueId() {
            return this.id;
        }

        public Object getObject() {
            return this.value;
        }
    }
}
