package md.simpals.library.helperClasses;

/**
 * Every accessor locks on this instance, so a read-modify-write through addValue is not lost
 * between threads.
 */
public class SynchronizedInteger {

    private int value;

    synchronized public void setValue(int value) {
        this.value = value;
    }

    synchronized public int getValue() {
        return value;
    }

    synchronized public void addValue(int delta) {
        this.value += delta;
    }
}
