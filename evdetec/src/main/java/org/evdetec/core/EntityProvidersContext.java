/*
 * Pairs one resource method's reader context with its writer context. Both are required, so
 * handleRequest can call isProviderNeeded on each without null checks.
 */
package org.evdetec.core;

import org.apache.commons.lang.Validate;
import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.HttpEntityWriter;

/**
 * The entity readers and the entity writers of a resource method.
 */
public final class EntityProvidersContext
{
    private final EntityProviderContext<HttpEntityReader> readerContext;

    private final EntityProviderContext<HttpEntityWriter> writerContext;

    public EntityProvidersContext(
	    final EntityProviderContext<HttpEntityReader> readerContext,
	    final EntityProviderContext<HttpEntityWriter> writerContext)
    {
	// Validate.notNull throws IllegalArgumentException here, when the resource method is built
	// rather than when a request arrives.
	Validate.notNull(readerContext);
	Validate.notNull(writerContext);
	this.readerContext = readerContext;
	this.writerContext = writerContext;
    }

    public EntityProviderContext<HttpEntityReader> getReaderContext()
    {
	return readerContext;
    }

    public EntityProviderContext<HttpEntityWriter> getWriterContext()
    {
	return writerContext;
    }
}
