package md.simpals.md999.listener.expandablerecycler;

/**
 * Both callbacks receive the same two positions, for expanding and for collapsing.
 */
public interface ExpandCollapseListener {

  /**
   * Called when a group is expanded
   */
  void onGroupExpanded(int positionStart, int flatPos);

  /**
   * Called when a group is collapsed
   */
  void onGroupCollapsed(int positionStart, int flatPos);
}
