/*
 * Small replacement for androidx.core.util.Pair, which cannot be had here: two values held together.
 */
package androidx.core.util;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
