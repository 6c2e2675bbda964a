package app.di;

/**
 * Marker type; DoubleCheck.memoize accepts only providers of this type.
 */
public interface ScopedProvider extends m4.a_2 {
}
