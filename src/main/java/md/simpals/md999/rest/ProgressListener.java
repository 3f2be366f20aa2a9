/*
 * Reports transfer progress as an amount done against a total.
 */
package md.simpals.md999.rest;

public interface ProgressListener {
    void transferred(long num, long total);
}
