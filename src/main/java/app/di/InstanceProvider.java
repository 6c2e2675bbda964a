/*
 * Returns the object given at construction on every get() call, including null.
 */
package app.di;

public final class InstanceProvider implements ScopedProvider {
    public final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
