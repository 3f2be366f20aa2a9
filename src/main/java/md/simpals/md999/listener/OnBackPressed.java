/*
 * A single callback, onBackPressed, with no arguments and no return value.
 */
package md.simpals.md999.listener;

public interface OnBackPressed {
    void onBackPressed();
}
