/*
 * Pair of callbacks that receive the ExpandableGroup that was just expanded or collapsed.
 */
package md.simpals.md999.listener.expandablerecycler;

import md.simpals.md999.model.expandablerecycler.ExpandableGroup;

public interface GroupExpandCollapseListener {

  void onGroupExpanded(ExpandableGroup group);
  void onGroupCollapsed(ExpandableGroup group);
}
