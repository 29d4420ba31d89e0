package org.evdetec.core;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.evdetec.api.MultiValuedMap;
import org.evdetec.api.Provider;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * What Mattress extracts from one request for the parameter providers: the path variables, the
 * query variables, the headers and, when the resource method reads an entity, the entity context.
 */
public final class RequestContext
{
    /**
     * The entity reader chosen for the request's Content-Type, and that media type.
     */
    public static final class EntityContext
    {
	private final Provider provider;

	private final MediaType mediaType;

	public EntityContext(final Provider provider, final MediaType mediaType)
	{
	    Validate.notNull(provider);
	    Validate.notNull(mediaType);
	    this.provider = provider;
	    this.mediaType = mediaType;
	}

	public MediaType getMediaType()
	{
	    return mediaType;
	}

	public Provider getProvider()
	{
	    return provider;
	}
    }

    private final Map<String, String> pathVariables;

    private final MultiValuedMap<String, String> queryVariables;

    private final Map<String, Header> httpHeaders;

    private final EntityContext entityContext;

    /**
     * @param httpHeaders
     *            the request headers by name; lookups should ignore the case of the name
     * @param entityContext
     *            null when the resource method reads no entity
     */
    public RequestContext(final Map<String, String> pathVariables,
	    final MultiValuedMap<String, String> queryVariables,
	    final Map<String, Header> httpHeaders, final EntityContext entityContext)
    {
	Validate.notNull(pathVariables);
	Validate.notNull(queryVariables);
	Validate.notNull(httpHeaders);
	this.pathVariables = pathVariables;
	this.queryVariables = queryVariables;
	this.httpHeaders = httpHeaders;
	this.entityContext = entityContext;
    }

    public EntityContext getEntityContext()
    {
	return entityContext;
    }

    /**
     * @return the header, or null when the request has none of that name
     */
    public Header getHttpHeader(final String name)
    {
	return httpHeaders.get(name);
    }

    public Map<String, Header> getHttpHeaders()
    {
	return httpHeaders;
    }

    public String getPathVariable(final String key)
    {
	return pathVariables.get(key);
    }

    /**
     * @return the values of the query key in the order given, or null when the query has no such
     *         key
     */
    public List<String> getQueryVariables(final String key)
    {
	return queryVariables.get(key);
    }
}
