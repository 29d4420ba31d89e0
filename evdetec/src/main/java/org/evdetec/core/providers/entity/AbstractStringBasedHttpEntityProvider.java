package org.evdetec.core.providers.entity;

import org.evdetec.api.Provider;

/**
 * Base class for String based {@link Provider} instances.
 */
public abstract class AbstractStringBasedHttpEntityProvider implements Provider {

    /**
     * This is an exact class match: only String itself is supported, not CharSequence or other
     * text types.
     */
    public boolean supportsType(Class<?> type) {
        return String.class.equals(type);
    }
}
