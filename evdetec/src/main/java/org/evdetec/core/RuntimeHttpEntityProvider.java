package org.evdetec.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.evdetec.api.Provider;
import org.evdetec.api.SupportsMediaTypesOverrider;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.MediaType;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * Pairs an entity provider with the media types it supports, computed once at construction.
 */
public final class RuntimeHttpEntityProvider<T extends Provider>
{
    private final T provider;

    private final List<MediaType> supportedMediaTypes;

    public RuntimeHttpEntityProvider(final T provider)
    {
	Validate.notNull(provider);
	this.provider = provider;
	this.supportedMediaTypes = findOrderedMediaTypes();
    }

    public T getProvider()
    {
	return provider;
    }

    /**
     * Gets an unmodifiable list of supported media types.
     */
    public List<MediaType> getSupportedMediaTypes()
    {
	// The backing list is not changed after construction, so callers get a fixed, read-only view.
	return Collections.unmodifiableList(this.supportedMediaTypes);
    }

    /***
     * Finds and orders the media types for a provider. The provider's supported media types can be overriden with
     * {@link SupportsMediaTypesOverrider} interface or {@link SupportsMediaTypes} annotation. If the media types are
     * not overriden or no media types were provided, then {@link MediaType#WILDCARD} will be used.
     * 
     * @return a list of media types sorted in their natural order
     */
    private List<MediaType> findOrderedMediaTypes()
    {
	final List<MediaType> supportedMediaTypes = new ArrayList<MediaType>();

	if (provider instanceof SupportsMediaTypesOverrider)
	{
	    final SupportsMediaTypesOverrider o = (SupportsMediaTypesOverrider) provider;
	    final MediaType[] overriden = o.getSupportedMediaTypes();
	    if (overriden != null)
	    {
		if (overriden.length > 0)
		{
		    supportedMediaTypes.addAll(Arrays.asList(overriden));
		}
	    }
	}

	// Also reached when the overrider returned null or an empty array, so the annotation then
	// applies.
	if (supportedMediaTypes.isEmpty())
	{
	    final SupportsMediaTypes annot = AnnotationUtils.findAnnotation(provider
		    .getClass(), SupportsMediaTypes.class);
	    if (annot != null)
	    {
		if ((annot.value() != null) && (annot.value().length > 0))
		{
		    for (final String str : annot.value())
		    {
			try
			{
			    supportedMediaTypes.add(MediaType.valueOf(str));
			}
			catch (IllegalArgumentException e)
			{
			    // invalid media types are skipped
			}
		    }
		}
	    }
	}

	// WILDCARD is the fallback even when annotation strings were present but none parsed.
	if (supportedMediaTypes.isEmpty())
	{
	    supportedMediaTypes.add(MediaType.WILDCARD);
	}
	else
	{
	    // Relies on MediaType's natural ordering; callers see the types in this order.
	    Collections.sort(supportedMediaTypes);
	}

	return supportedMediaTypes;
    }
}
