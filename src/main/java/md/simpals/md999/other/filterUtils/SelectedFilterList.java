/*
 * A single process-wide list of selected filters. It enforces that a selected filter never sits
 * alongside a selected ancestor or descendant: selecting one removes its nearest selected ancestor
 * and all of its selected descendants. setParentSelectionIfAllChildrenSelected merges a fully
 * selected child set into the parent. doAncestorsSubselection does the reverse, breaking a
 * selected ancestor into the siblings along a path. Matching uses Filter.sameAs, except where an
 * entry taken from the list is removed directly.
 */
package md.simpals.md999.other.filterUtils;

import java.util.ArrayList;

public class SelectedFilterList extends ArrayList<Filter> {
    private static final String TAG = "SelectedFilterList";
    private static SelectedFilterList instance;

    private SelectedFilterList(){}

    private void removeInsertedParentsFor(Filter filter){
        Filter closestAncestor = getClosestAncestor(filter);
        if(closestAncestor != null) {
            closestAncestor.isSelected = false;
            // closestAncestor is an element taken from this list, so remove(Object) finds that
            // exact entry.
            remove(closestAncestor);
        }
    }

    private void removeInsertedChildsFor(Filter filter){
        for(int i=0; i<size(); i++){
            Filter selectedFilter = get(i);
            Filter filterPivot = selectedFilter;
            while(filterPivot.parent != null){
                if(filterPivot.parent.sameAs(filter)){
                    selectedFilter.isSelected = false;
                    // Stepping i back keeps the element that shifts into slot i from being
                    // skipped.
                    remove(i);
                    i--;
                    break;
                }
                filterPivot = filterPivot.parent;
            }
        }
    }

    public static SelectedFilterList getInstance(){
        if(instance == null)
            instance = new SelectedFilterList();

        return instance;
    }

    public void makeFilterSelected(Filter filter){
        removeInsertedParentsFor(filter);
        removeInsertedChildsFor(filter);

        // An existing match is replaced at its index so the list order is kept.
        int currentIndex = getIndexOfSelectedFilter(filter);
        if(currentIndex == -1)
            add(filter);
        else {
            remove(currentIndex);
            add(currentIndex, filter);
        }
        filter.isSelected = true;
    }
    /**
     * The scan restarts after every change because makeFilterSelected alters the list during the
     * for-each. Repeating lets the merge move up several levels. For example, with children a and
     * b of P both selected, P is added and a and b are removed. A parent with an empty child list
     * never qualifies.
     */
    public void setParentSelectionIfAllChildrenSelected(){
        boolean shouldRepeat = false;
        do{
            shouldRepeat = false;
            for(Filter filter : this){
                Filter currentFilterParent = filter.parent;
                if(currentFilterParent == null)
                    continue;

                boolean allChildrenSelected = currentFilterParent.children.size() == 0 ? false : true;
                for(Filter filterChild : currentFilterParent.children){
                    if(!filterChild.isSelected){
                        allChildrenSelected = false;
                        break;
                    }
                }

                if(allChildrenSelected) {
                    shouldRepeat = true;
                    makeFilterSelected(currentFilterParent);
                    break;
                }
            }
        }while(shouldRepeat);
    }

    public void unselectFilterAndRemoveFromList(Filter filter){
        filter.isSelected = false;
        int currentIndex = getIndexOfSelectedFilter(filter);
        if(currentIndex != -1)
            remove(currentIndex);
    }

    public int getIndexOfSelectedFilter(Filter filter){
        int index = -1;
        for(int i=0; i<size(); i++){
            if(filter.sameAs(this.get(i))){ index = i; break; }
        }
        return index;
    }

    /**
     * Checks the nearest parent first and moves upward, so the first selected match found is the
     * closest one.
     */
    public Filter getClosestAncestor(Filter filter){
        if(filter.parent == null)
            return null;

        Filter ancestor = null;
        Filter ancestorPivot = filter.parent;

        while(ancestorPivot != null){
            for(Filter selectedFilter : this){
                if(selectedFilter.sameAs(ancestorPivot)){
                    ancestor = selectedFilter;
                    break;
                }
            }

            if(ancestor != null)
                break;

            ancestorPivot = ancestorPivot.parent;
        }

        return ancestor;
    }

    /**
     * Returns the selected entries at any depth below the filter, or an empty list when the filter
     * has no child list.
     */
    public ArrayList<Filter> getDecestors(Filter filter){
        ArrayList<Filter> decestors = new ArrayList<>();
        if(filter.children == null)
            return decestors;

        for(Filter selectedFilter : this){
            Filter filterPivot = selectedFilter.parent;
            while(filterPivot != null){
                if(filterPivot.sameAs(filter)){
                    decestors.add(selectedFilter);
                    break;
                }
                filterPivot = filterPivot.parent;
            }
        }

        return decestors;
    }

    /**
     * At each level, every sibling of the current node is selected, climbing until the parent
     * matches the closest selected ancestor, which the first selection removes. For example, if A
     * is selected and A has children B and C while B has b1 and b2, calling this on b1 selects b2
     * and then C, leaving b2 and C. The filter must have a selected ancestor, or the climb runs
     * past the root.
     */
    public void doAncestorsSubselection(Filter filter){
        Filter filterPivot = filter;

        Filter ancestor = getClosestAncestor(filter);

        do {
            Filter parent = filterPivot.parent;

            for (Filter sibling : parent.children) {
                if(!sibling.sameAs(filterPivot))
                    makeFilterSelected(sibling);
            }

            if(parent.sameAs(ancestor))
                break;

            filterPivot = parent;
        }while (true);
    }
}
