/*
 * Adapts a Collector to a Function, and kind decides how an input array is gathered at a fixed
 * index. Kind 0 collects an Item array into an ItemList, and kind 1 collects an Entry array into
 * an EntryList. Any other kind runs find over a Node array and returns a NodeListHolder.
 * ArrayRangeFilter builds one with kind 2 to reach the node branch.
 */
package app.functions;

import java.util.function.Function;

import collect.Collector;
import entries.Entry;
import entries.EntryDefinition;
import entries.EntryList;
import nodes.Node;
import nodes.NodeDefinition;
import nodes.NodeListHolder;

public final class ArrayCollector implements Function {
    public final int kind;
    public final Collector source;
    public final Integer index;

    @Override
    public final Object apply(Object o) {
        // The source must fit the kind. A mismatched source, or an input array of the wrong
        // element type, fails with ClassCastException.
        switch (this.kind)
        {
            case 0:
                ItemDefinition.ItemType entry = (ItemDefinition.ItemType) this.source;
                return (ItemList) entry.collect((Item[]) o, index);

            case 1:
                EntryDefinition.EntryType entryType = (EntryDefinition.EntryType) this.source;
                Entry[] entries = (Entry[]) o;
                return (EntryList) entryType.collect(entries, index);

            default:
                NodeDefinition.NodeType nodeType = (NodeDefinition.NodeType) this.source;
                Node[] nodes = (Node[]) o;
                return (NodeListHolder) nodeType.find(nodes, index);
        }
    }

    public ArrayCollector(Collector collector, Integer index, int kind) {
        this.kind = kind;
        this.source = collector;
        this.index = index;
    }
}
