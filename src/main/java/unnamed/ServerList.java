/*
 * Keeps an in-memory server list that mirrors servers.dat in the game directory. load rebuilds the
 * list from the server manager's pinned entries followed by the NBT records. save writes back only
 * the unpinned entries. The constructor already loads, so the load call in update reads the file a
 * second time. The index taken by get, remove and swap is a position in this combined list, while
 * set first subtracts the pinned count.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerList {
    private static final Logger LOGGER = LogManager.getLogger();
    private final GameContext context;
    /**
     * After load, pinned entries take the first positions and file entries follow in file order.
     */
    private final List servers = new ArrayList();

    public ServerList(GameContext minecraft) {
        this.context = minecraft;
        this.load();
    }

    public void load() {
        try {
            // Cleared first so that reloading never duplicates entries; a missing file (null root)
            // leaves the list empty.
            this.servers.clear();
            NBTTagCompound root = NbtIo.read(new File(this.context.gameDirectory, "servers.dat"));
            if (root == null) {
                return;
            }

            // Tag type 10 restricts the list to compound entries, one per saved server.
            NbtList serverTags = root.getTagList("servers", 10);
            Iterator pinnedIterator = ClientRefs.cb.getServerManager().getPinnedServers().iterator();

            // Pinned servers are always placed at the start of the list
            while(pinnedIterator.hasNext()) {
                // Each pinned entry is an array whose first two elements go to ServerData after
                // the pinned flag true.
                String[] pinned = (String[])pinnedIterator.next();
                this.servers.add(new ServerData(true, pinned[0], pinned[1]));
            }

            for(int i = 0; i < serverTags.tagCount(); ++i) {
                this.servers.add(ServerData.fromNbt(serverTags.getCompoundTagAt(i)));
            }
        } catch (Exception e) {
            LOGGER.error("Couldn't load server list", e);
        }

    }

    public void save() {
        try {
            NbtList serverTags = new NbtList();
            Iterator iterator = this.servers.iterator();

            while(iterator.hasNext()) {
                ServerData server = (ServerData)iterator.next();
                // Pinned servers are not written to disk
                if (!server.pinned) {
                    serverTags.appendTag(server.toNbt());
                }
            }

            NBTTagCompound root = new NBTTagCompound();
            root.setTag("servers", serverTags);
            // Pinned entries are absent from the file, so they come back only from the server
            // manager on the next load.
            NbtIo.write(root, new File(this.context.gameDirectory, "servers.dat"));
        } catch (Exception e) {
            LOGGER.error("Couldn't save server list", e);
        }

    }

    public ServerData get(int number) {
        return (ServerData)this.servers.get(number);
    }

    public void remove(int index) {
        try {
            // An out-of-range index throws; the exception is caught and printed, and the list is
            // left unchanged.
            this.servers.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void add(ServerData server) {
        this.servers.add(server);
    }

    public int size() {
        return this.servers.size();
    }

    public void swap(int index1, int index2) {
        // For example, swap(0, 3) with both entries unpinned puts old element 3 at 0 and old
        // element 0 at 3, then saves; if either one is pinned, nothing moves and nothing is saved.
        ServerData first = this.get(index2);
        ServerData second = this.get(index1);
        if (!first.pinned && !second.pinned) {
            this.servers.set(index1, first);
            this.servers.set(index2, second);
            this.save();
        }
    }

    public void set(int set, ServerData server) {
        // The index is shifted back by the number of pinned servers
        set -= ClientRefs.cb.getServerManager().getPinnedServers().size();
        // For example, with 2 pinned servers, set(5, s) replaces element 3.
        this.servers.set(set, server);
    }

    public static void update(ServerData server) {
        // Reads from disk instead of using an existing list, so changes not yet saved in other
        // instances are not included.
        ServerList newlist = new ServerList(GameContext.getInstance());
        newlist.load();

        for(int i = 0; i < newlist.size(); ++i) {
            ServerData list = newlist.get(i);
            // Matches on both serverName and serverIp and replaces only the first match; with no
            // match, the file is rewritten with the same unpinned entries.
            if (list.serverName.equals(server.serverName) && list.serverIp.equals(server.serverIp)) {
                newlist.servers.set(i, server);
                break;
            }
        }

        newlist.save();
    }
}
