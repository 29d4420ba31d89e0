package org.evdetec.core.providers.entity;

import org.evdetec.api.Provider;

/**
 * Base class for the byte array {@link HttpEntityReader} and {@link HttpEntityWriter} provider.
 */
public abstract class AbstractByteArrayHttpEntityProvider implements Provider {
    
    /**
     * The runtime class of byte[]. The match is exact, so Byte[] and other array types are never
     * supported.
     */
    public static final Class<?> SUPPORTED_TYPE = byte[].class;

    public boolean supportsType(Class<?> type) {
        return SUPPORTED_TYPE.equals(type);
    }
}
