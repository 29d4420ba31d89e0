/*
 * Extended by entity readers and writers; each provider reports whether it handles a given class.
 */
package org.evdetec.api;

public interface Provider {

    public boolean supportsType(Class<?> cls);

}
