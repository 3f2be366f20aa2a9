/*
 * Callback that receives a single int through transferredProcent.
 */
package md.simpals.md999.listener;

public interface ProcentListener {
    void transferredProcent(int transferredProcent);
}
