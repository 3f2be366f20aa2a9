package md.simpals.md999.listener.expandablerecycler;

/**
 * The listener returns a boolean, so the caller can act on the result.
 */
public interface OnGroupClickListener {
  /**
   * Called when a group is clicked
   * @param flatPos the flat position of the view that was clicked
   */
  boolean onGroupClick(int flatPos);
}
