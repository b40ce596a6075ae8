/*
 * Keeps per-layer counters and values in a concurrent map keyed by LayerSettings, creating a
 * Counter on first write. Counts also rank nodes in a tree: a node counts as first when it has no
 * parent or its parent has a nonzero count. addCount only applies to layers that are hidden or
 * first.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Управляет счетчиками.
 */
public class SessionParams {

    protected final Map counters = Maps.newConcurrentMap();

    public boolean hasCount(Node node) {
        return this.getCount((LayerSettings) node) > 0;
    }

    public boolean isFirst(Node node) {
        return node.parent == null || this.hasCount(node.parent);
    }

    /**
     * Returns 0 when the node itself has a count, otherwise the steps from its parent to the
     * nearest counted ancestor; e.g. an uncounted parent with a counted grandparent gives 1, and
     * no counted ancestor gives the number of ancestors.
     */
    public int depthOf(Node node) {
        if (this.hasCount(node)) {
            return 0;
        } else {
            int i = 0;
            Node node1 = node.parent;

            while (node1 != null) {
                if (this.hasCount(node1)) {
                    return i;
                }

                node1 = node1.parent;
                ++i;
            }

            return i;
        }
    }

    public void addCount(PlayerMP player, LayerSettings layer, int amount) {
        if (!layer.isVisible() || this.isFirst((Node) layer)) {
            this.putCount(player, layer, this.getCount(layer) + amount);
        }
    }

    /**
     * Overwrites the count; addCount adds by reading the current count first.
     */
    public void putCount(PlayerMP player, LayerSettings layer, int count) {
        Counter counter = (Counter) this.counters.get(layer);

        if (counter == null) {
            counter = new Counter();
            this.counters.put(layer, counter);
        }
        counter.setCount(count);

    }

    /**
     * An absent layer reads as 0, which hasCount treats as having no count.
     */
    public int getCount(LayerSettings layer) {
        Counter counter = (Counter) this.counters.get(layer);
        return counter == null ? 0 : counter.getCount();
    }

    /**
     * The count of a statistic; a statistic object that is not the registered one (a plain
     * StatList.Stat) is looked up by its id.
     */
    public int readStat(StatList.Stat stat) {
        if (stat == null) {
            return 0;
        }
        if (!(stat instanceof LayerSettings)) {
            stat = (StatList.Stat) LayerSettings.BY_ID.get(stat.statId);
        }
        return stat == null ? 0 : this.getCount((LayerSettings) stat);
    }

    public Value getValue(LayerSettings layer) {
        Counter counter = (Counter) this.counters.get(layer);
        return counter != null ? counter.getValue() : null;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public Value setValue(LayerSettings layer, Value value) {
        Counter counter = (Counter) this.counters.get(layer);

        if (counter == null) {
            counter = new Counter();
            this.counters.put(layer, counter);
        }
        counter.setValue(value);
        return value;
    }

}
