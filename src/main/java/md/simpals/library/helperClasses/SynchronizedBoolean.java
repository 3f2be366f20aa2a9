/*
 * Guards one boolean with the instance lock so every thread sees the latest write.
 */
package md.simpals.library.helperClasses;

public class SynchronizedBoolean {

    private boolean value;

    synchronized public void setValue(boolean isFull) {
        this.value = isFull;
    }

    synchronized public boolean getValue() {
        return value;
    }
}
