/*
 * Swaps the two arguments when inverted, so one subclass ordering can sort both ways. Each invert
 * call toggles the direction.
 */
package jp.talveren.rpgplus.utils;

import java.util.Comparator;

public abstract class InvertableComparator<T> implements Comparator<T> {
    private boolean inverted = false;

    public void invert() {
        inverted = !inverted;
    }

    public boolean isInverted() {
        return inverted;
    }

    @Override
    public int compare(T object, T object2) {
        return inverted ? invertableCompare(object2, object) : invertableCompare(object, object2);
    }

    public abstract int invertableCompare(T object, T object2);
}
