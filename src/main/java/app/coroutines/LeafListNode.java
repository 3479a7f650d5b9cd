package app.coroutines;

public final class LeafListNode extends JobSupport {
    public final boolean leaf;

    public LeafListNode(Job job) {
        super(true);
        boolean tmpLeaf = false;
        initParent(job);
        Node node = getParentNode();
        JobListEntry parent = null;
        // Only a ChildEntry parent is followed; any other parent leaves leaf false.
        if (node instanceof ChildEntry) parent = (ChildEntry) node;
        if (parent != null) {
            // Walk up the parents until one of them reports true
            JobSupport list = parent.getList();
            while (true) {
                if (list.isLeaf()) break;
                Node next = list.getParentNode();
                JobListEntry nextParent = null;
                if (next instanceof ChildEntry) nextParent = (ChildEntry) next;
                // The topmost list is reached when its parent is not a ChildEntry.
                if (nextParent == null) break;
                list = nextParent.getList();
            }
            // Takes the flag of the first leaf list found, or else of the topmost list reached.
            tmpLeaf = list.isLeaf();
        }
        leaf = tmpLeaf;
    }

    @Override
    public final boolean isLeaf() {
        return leaf;
    }
}
