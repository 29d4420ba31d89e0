package org.evdetec.core;

import java.util.Collection;

import org.evdetec.api.Provider;

/**
 * Tells whether a resource method needs an entity provider of one kind, and which of them support
 * the type it reads or returns.
 */
public final class EntityProviderContext<T extends Provider>
{
    private final boolean providerNeeded;

    private final Collection<RuntimeHttpEntityProvider<T>> providers;

    /**
     * @param providers
     *            the providers supporting the type, in order of preference; null when no provider
     *            is needed
     */
    public EntityProviderContext(final boolean providerNeeded,
	    final Collection<RuntimeHttpEntityProvider<T>> providers)
    {
	this.providerNeeded = providerNeeded;
	this.providers = providers;
    }

    public Collection<RuntimeHttpEntityProvider<T>> getProviders()
    {
	return providers;
    }

    public boolean isProviderNeeded()
    {
	return providerNeeded;
    }
}
