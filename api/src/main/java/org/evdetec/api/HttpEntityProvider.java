package org.evdetec.api;

/**
 * Interface for objects that implement methods needed to represent JAX-RS <code>HttpEntity</code> objects.
 *
 */
public interface HttpEntityProvider {

  /**
   * @param type the class type
   * @return true if this HttpEntityProvider implementation supports the specified type
   */
  public boolean supportsType(Class<?> type);
}
