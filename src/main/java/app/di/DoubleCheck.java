/*
 * Wraps a ScopedProvider so its get() runs at most once and every later call returns the cached
 * result; memoize never wraps a DoubleCheck twice, and the delegate reference is dropped once a
 * value exists.
 */
package app.di;

public final class DoubleCheck implements ScopedProvider {
    /**
     * Sentinel for no value yet; a delegate returning null still counts as computed, because null
     * differs from this object.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedProvider delegate;
    public volatile Object instance;

    public DoubleCheck(ScopedProvider provider) {
        this.instance = UNINITIALIZED;
        this.delegate = provider;
    }

    public static ScopedProvider memoize(ScopedProvider provider) {
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        return new DoubleCheck(provider);
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        // Double-checked initialization: the delegate runs at most once.
        if (result == uninitialized) {
            synchronized (this) {
                result = this.instance;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    // Java monitors are reentrant, so a nested get() from inside the delegate may
                    // already have stored a value; an identical result is accepted and a different
                    // one throws.
                    Object current = this.instance;
                    if (current != uninitialized && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
