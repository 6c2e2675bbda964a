/*
 * A single no-argument get() that supplies an object; DoubleCheck and InstanceProvider implement
 * it.
 */
package app.di;

public interface ScopedProvider {
    Object get();
}
