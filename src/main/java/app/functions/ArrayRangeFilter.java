/*
 * Predicate over traversal contexts that checks whether the elements of the current list holder
 * satisfy a start-to-end range at a fixed index. Kind 0 reads the holder as an ItemListHolder and
 * maps with an ArrayMapper. Any other kind reads a NodeListHolder and maps with an ArrayCollector.
 * Both branches pass the context, mapper, collector, elements, bounds and index to
 * ListOps.matchesRange.
 */
package app.functions;

import java.util.function.Predicate;

import collect.Collector;
import collect.ListOps;
import nodes.Node;
import nodes.NodeDefinition;
import nodes.NodeListHolder;
import traversal.Traversal;

public final class ArrayRangeFilter implements Predicate {
    public final int kind;
    public final Collector source;
    public final Integer index;
    public final int start;
    public final int end;

    @Override
    public final boolean test(Object o) {
        switch(this.kind)
        {
            case 0:
                ItemDefinition.ItemType entry = (ItemDefinition.ItemType) this.source;
                Traversal.Context entry2 = (Traversal.Context) o;
                return ListOps.matchesRange(entry2, new ArrayMapper(entry, index), entry, (Item[]) ((ItemListHolder) entry2.current()).getList().elements, start, end, index);

            default:
                NodeDefinition.NodeType nodeType = (NodeDefinition.NodeType) this.source;
                Traversal.Context entry3 = (Traversal.Context) o;
                // Kind 2 sends the ArrayCollector to its default branch, so each mapping calls
                // nodeType.find.
                return ListOps.matchesRange(entry3, new ArrayCollector(nodeType, index, 2), nodeType, (Node[]) ((NodeListHolder) entry3.current()).list.elements, start, end, index);
        }
    }

    public ArrayRangeFilter(Collector collector, Integer index, int start, int end, int kind) {
        this.kind = kind;
        this.source = collector;
        this.index = index;
        this.start = start;
        this.end = end;
    }
}
