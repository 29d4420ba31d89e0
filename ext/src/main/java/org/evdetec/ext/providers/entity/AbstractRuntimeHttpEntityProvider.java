package org.evdetec.ext.providers.entity;

import org.apache.commons.lang.Validate;
import org.evdetec.api.Provider;

/**
 * Abstract base class for HTTP Entity Providers that support a specific set of
 * parameterTypes that can only be specified at runtime.
 */
public abstract class AbstractRuntimeHttpEntityProvider implements Provider {
	
	protected final Class<?>[] parameterTypes;
	
	
	/**
	 * Creates an HTTP Entity Provider without any parameterTypes, so that it
	 * supports all types.
	 * 
	 * @see #supportsType(Class)
	 */
	protected AbstractRuntimeHttpEntityProvider() {
		this.parameterTypes = null;
	}
	
	
	/**
	 * Creates an HTTP Entity Provider that supports a set of parameterTypes
	 * that can only be specified at runtime.
	 * 
	 * @param parameterTypes the type(s) handled by this AbstractHttpEntityProvider.
	 * 
	 * @see #supportsType(Class)
	 */
	protected AbstractRuntimeHttpEntityProvider(Class<?>...parameterTypes) {
		Validate.notNull(parameterTypes);
		this.parameterTypes = parameterTypes;
	}
	
	
	/**
	 * Indicates whether this provider supports the pairing of the specified
	 * type and one of its associated MediaType values.
	 * 
	 * @param type the type that this provider may be asked to process.
	 * 
	 * @return true if the pairing of the specified type and one
	 *         of its associated MediaType values is supported by this
	 *         provider, otherwise false.
	 *         
	 * @see HttpEntityReader#readFrom(Class, MediaType, Map, InputStream)
	 * @see HttpEntityWriter#writeTo(Object, MediaType, Map, OutputStream)
	 */
	public final boolean supportsType(Class<?> type) {
		if ((this.parameterTypes != null) && (this.parameterTypes.length != 0) && ((this.parameterTypes.length != 1) || (this.parameterTypes[0] != null))) {
			for (Class<?> parameterType : this.parameterTypes) {
				if ((parameterType != null) && parameterType.equals(type)) {
					return true;
				}
			}
			
			return false;
		}
		else {
			return true;
		}
	}
	
}
