/*
 * Servlet requests are routed to annotated bean methods. Every context refresh rebuilds an
 * unmodifiable collection of resource methods and publishes it through a volatile field that
 * handleRequest reads. Each request passes through a fixed sequence: match by path and HTTP
 * method, pick a reader by Content-Type, pick a writer by Accept and ResponseMediaType, build the
 * arguments, invoke, then write status, headers and entity. Any stage that fails stops with its
 * own error status (404, 405, 415, 406, 400 or 500). findEntityContext and selectMediaType serve
 * both the reader and the writer choice.
 */
package org.evdetec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.HttpEntityWriter;
import org.evdetec.api.MultiValuedMap;
import org.evdetec.api.Provider;
import org.evdetec.api.annotations.HttpResource;
import org.evdetec.api.annotations.HttpResourceMethod;
import org.evdetec.api.annotations.ResponseMediaType;
import org.evdetec.api.annotations.SupportsAnnotation;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.HeaderElement;
import org.evdetec.api.http.HttpStatus;
import org.evdetec.api.http.MediaType;
import org.evdetec.api.http.Response;
import org.evdetec.core.EntityProvidersContext;
import org.evdetec.core.ParameterProvider;
import org.evdetec.core.RequestContext;
import org.evdetec.core.ResourceMethod;
import org.evdetec.core.ResourceMethodFactory;
import org.evdetec.core.RuntimeHttpEntityProvider;
import org.evdetec.core.RuntimeParameter;
import org.evdetec.core.http.BasicHeader;
import org.evdetec.core.http.util.QualityBasedHeaderElementComparator;
import org.evdetec.core.providers.entity.ByteArrayHttpEntityReader;
import org.evdetec.core.providers.entity.ByteArrayHttpEntityWriter;
import org.evdetec.core.providers.entity.InputStreamHttpEntityReader;
import org.evdetec.core.providers.entity.MultiValuedMapHttpEntityReader;
import org.evdetec.core.providers.entity.StringHttpEntityReader;
import org.evdetec.core.providers.parameter.HeaderParameterProvider;
import org.evdetec.core.providers.parameter.HttpContextParameterProvider;
import org.evdetec.core.providers.parameter.HttpEntityParameterProvider;
import org.evdetec.core.providers.parameter.PathParameterProvider;
import org.evdetec.core.providers.parameter.QueryParameterProvider;
import org.evdetec.util.AnnotationReflectionUtils;
import org.evdetec.util.LoggerUtils;
import org.evdetec.util.PathUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.HttpRequestHandler;
import org.springframework.web.util.UrlPathHelper;

/**
 * The dispatcher. Once the Spring context is up it builds a {@link ResourceMethod} for every
 * {@link HttpResourceMethod} of the context's {@link HttpResource} beans, with the core's parameter
 * and entity providers and those of the context. It then serves each request with the resource
 * method that matches its path and HTTP method, behind Spring's HttpRequestHandlerServlet.
 */
public final class Mattress implements HttpRequestHandler,
	ApplicationListener<ContextRefreshedEvent>
{
    private static final Logger LOG = Logger.getLogger(Mattress.class);

    /**
     * Looked up in the case-insensitive header map, so any capitalisation in the request matches.
     */
    private static final String ACCEPT = "Accept";

    /**
     * Key under which the chosen media type is put into the header map handed to the writer.
     */
    private static final String CONTENT_TYPE = "Content-Type";

    private static final String INDENTATION = "  ";

    /**
     * Assumed for a request entity without Content-Type, and answered when neither the request nor
     * the writer names a concrete media type.
     */
    private static final MediaType OCTET_STREAM = new MediaType("application",
	    "octet-stream");

    /**
     * Yields the lookup path Spring derives from the request, which is what the resource patterns
     * are matched against.
     */
    private static final UrlPathHelper URL_PATH_HELPER = new UrlPathHelper();

    /**
     * The first provider of the list that supports a media type compatible with all of the given
     * ones, and that concrete media type; null when none does.
     */
    private static <T extends Provider> RequestContext.EntityContext findEntityContext(
	    final Collection<RuntimeHttpEntityProvider<T>> providers,
	    final MediaType... mediaTypes)
    {
	// Providers are tried in collection order and each provider's supported types in their order,
	// so the first fitting pair wins.
	for (final RuntimeHttpEntityProvider<T> provider : providers)
	{
	    for (final MediaType supported : provider.getSupportedMediaTypes())
	    {
		final MediaType mediaType = selectMediaType((MediaType[]) ArrayUtils
			.add(mediaTypes, supported));
		if (mediaType != null)
		{
		    return new RequestContext.EntityContext(provider.getProvider(),
			    mediaType);
		}
	    }
	}
	// No provider offers a type compatible with all the given ones.
	return null;
    }

    /**
     * The first of the media types, or else application/octet-stream, that is concrete and
     * compatible with all of them; null when there is none.
     */
    private static MediaType selectMediaType(final MediaType[] mediaTypes)
    {
	for (final MediaType candidate : (MediaType[]) ArrayUtils.add(mediaTypes,
		OCTET_STREAM))
	{
	    // Only a concrete type can be answered, because a wildcard cannot name an actual entity.
	    boolean selected = !candidate.isWildcardPrimaryType()
		    && !candidate.isWildcardSubType();
	    for (final MediaType mediaType : mediaTypes)
	    {
		selected = selected && candidate.isCompatible(mediaType);
	    }
	    if (selected)
	    {
		return candidate;
	    }
	}
	return null;
    }

    private static <T extends Provider> Collection<RuntimeHttpEntityProvider<T>> wrapEntityProviders(
	    final List<T> coreProviders, final ApplicationContext context,
	    final Class<T> type)
    {
	// The core list is copied because Arrays.asList lists are fixed-size; core providers come
	// first, then the context's beans.
	final List<T> providers = new ArrayList<T>(coreProviders);
	providers.addAll(context.getBeansOfType(type).values());
	final Collection<RuntimeHttpEntityProvider<T>> rtn = new ArrayList<RuntimeHttpEntityProvider<T>>(
		providers.size());
	for (final T provider : providers)
	{
	    // The same wrapper collection is passed to the factory for every resource method built in
	    // this refresh.
	    rtn.add(new RuntimeHttpEntityProvider<T>(provider));
	}
	return rtn;
    }

    /**
     * Starts empty, so requests before the first refresh find no match and get 404. The volatile
     * field lets request threads see a newly published collection without locking.
     */
    private volatile Collection<ResourceMethod> resourceMethods = Collections
	    .emptyList();

    public Collection<ResourceMethod> getResourceMethods()
    {
	return resourceMethods;
    }

    @Override
    public void handleRequest(final HttpServletRequest request,
	    final HttpServletResponse response) throws ServletException, IOException
    {
	final String path = URL_PATH_HELPER.getLookupPathForRequest(request);
	// Keys compare case-insensitively, so "accept" and "Accept" find the same entry. Repeated
	// headers are joined with ", " into one value.
	final Map<String, Header> headers = new TreeMap<String, Header>(
		String.CASE_INSENSITIVE_ORDER);
	for (final String name : Collections.list(request.getHeaderNames()))
	{
	    headers.put(name, new BasicHeader(name, StringUtils.join(
		    Collections.list(request.getHeaders(name)), ", ")));
	}
	// The guard avoids building the header array when debug logging is off.
	if (LOG.isDebugEnabled())
	{
	    LOG.debug("Request: " + request.getMethod() + " " + path);
	    LoggerUtils.logHttpHeadersToDebug(LOG, "Request headers:", INDENTATION,
		    headers.values().toArray(new Header[headers.size()]));
	}

	// The first method in collection order whose pattern matches and whose HTTP method equals the
	// request's wins. pathMatched records that some pattern matched, so PUT /echo/search answers
	// 405 rather than 404.
	ResourceMethod resourceMethod = null;
	boolean pathMatched = false;
	for (final ResourceMethod rm : resourceMethods)
	{
	    if (PathUtils.getMatcherIfMatches(rm.getPattern(), path) != null)
	    {
		pathMatched = true;
		// The enum name is compared exactly with the servlet's method string.
		if (rm.getHttpMethod().name().equals(request.getMethod()))
		{
		    resourceMethod = rm;
		    break;
		}
	    }
	}
	if (resourceMethod == null)
	{
	    sendError(response, pathMatched ? HttpStatus.CLIENT_METHOD_NOT_ALLOWED
		    : HttpStatus.CLIENT_NOT_FOUND);
	    return;
	}
	LOG.debug("Resource method: " + resourceMethod.getMethodAsString());

	final EntityProvidersContext entityProviders = resourceMethod
		.getEntityProvidersContext();
	RequestContext.EntityContext readerContext = null;
	// Only a method that reads an entity needs a reader; a request without Content-Type is read as
	// application/octet-stream.
	if (entityProviders.getReaderContext().isProviderNeeded())
	{
	    try
	    {
		readerContext = findEntityContext(entityProviders.getReaderContext()
			.getProviders(), MediaType.valueOf(StringUtils.defaultIfEmpty(
			request.getContentType(), OCTET_STREAM.toString())));
	    }
	    catch (final IllegalArgumentException e)
	    {
		// a malformed Content-Type is taken by no reader
	    }
	    // Reached both when no reader fits and when Content-Type cannot be parsed.
	    if (readerContext == null)
	    {
		sendError(response, HttpStatus.CLIENT_UNSUPPORTED_MEDIA_TYPE);
		return;
	    }
	}

	RequestContext.EntityContext writerContext = null;
	// A writer is chosen before invocation, so an unacceptable request never runs the method.
	if (entityProviders.getWriterContext().isProviderNeeded())
	{
	    writerContext = findWriterContext(entityProviders.getWriterContext()
		    .getProviders(), headers.get(ACCEPT), resourceMethod.getMethod()
		    .getAnnotation(ResponseMediaType.class));
	    if (writerContext == null)
	    {
		sendError(response, HttpStatus.CLIENT_NOT_ACCEPTABLE);
		return;
	    }
	}

	final RuntimeParameter[] parameters = resourceMethod.getRuntimeParameters();
	final Object[] args = new Object[parameters.length];
	try
	{
	    // Path variables are read from the pattern under the resource method's keys. Repeated
	    // query keys keep all their values in order.
	    final Map<String, String> pathVariables = PathUtils.extractPathVariables(
		    resourceMethod.getVariableKeys(), resourceMethod.getPattern(), path);
	    final MultiValuedMap<String, String> queryVariables = PathUtils
		    .extractKeyValuePairs(request.getQueryString());
	    if (LOG.isDebugEnabled())
	    {
		LoggerUtils.logMapToDebug(LOG, "Path variables:", pathVariables);
		LoggerUtils.logMultiValuedMapToDebug(LOG, "Query variables:",
			queryVariables);
	    }
	    final RequestContext requestContext = new RequestContext(pathVariables,
		    queryVariables, headers, readerContext);
	    // Arguments are built in parameter order. Any RuntimeException, such as "abc" for a Long
	    // path variable or a missing required query value, answers 400 without invoking the
	    // method.
	    for (int i = 0; i < parameters.length; i++)
	    {
		args[i] = parameters[i].obtainInstance(requestContext, request, response);
	    }
	}
	catch (final RuntimeException e)
	{
	    LOG.debug("An argument could not be built from the request.", e);
	    sendError(response, HttpStatus.CLIENT_BAD_REQUEST);
	    return;
	}

	final Object entity;
	try
	{
	    // An exception thrown by the method arrives wrapped in InvocationTargetException and is
	    // answered with 500.
	    entity = resourceMethod.getMethod().invoke(resourceMethod.getBean(), args);
	}
	catch (final InvocationTargetException | IllegalAccessException e)
	{
	    LOG.error("The resource method failed: "
		    + resourceMethod.getMethodAsString(), e);
	    sendError(response, HttpStatus.SERVER_INTERNAL_SERVER_ERROR);
	    return;
	}

	// -1 means no Response argument set a status.
	int status = -1;
	final Map<String, Header> responseHeaders = new TreeMap<String, Header>(
		String.CASE_INSENSITIVE_ORDER);
	// Response arguments carry what the method set through them. Their headers go straight to the
	// servlet response and are also kept for the writer and the log; a later Response's status
	// replaces an earlier one.
	for (final Object arg : args)
	{
	    if (arg instanceof Response)
	    {
		final Response httpContext = (Response) arg;
		if (httpContext.isStatusSet())
		{
		    status = httpContext.getStatus();
		}
		if (httpContext.getHeaders() != null)
		{
		    for (final Header header : httpContext.getHeaders())
		    {
			responseHeaders.put(header.getName(), header);
			response.addHeader(header.getName(), header.getValue());
		    }
		}
	    }
	}

	// a void method, or one that returned null, answers without an entity
	if (entity != null)
	{
	    // Content-Type is set before the status and body, and is also passed to the writer in
	    // responseHeaders.
	    response.setContentType(writerContext.getMediaType().toString());
	    responseHeaders.put(CONTENT_TYPE, new BasicHeader(CONTENT_TYPE,
		    writerContext.getMediaType().toString()));
	}
	// An explicit status wins; otherwise no entity gives 204 and an entity gives 200. For example,
	// created() sets 201 with no entity and gets 201.
	response.setStatus(status != -1 ? status
		: entity == null ? HttpStatus.SUCCESS_NO_CONTENT : HttpStatus.SUCCESS_OK);
	if (LOG.isDebugEnabled())
	{
	    LOG.debug("Response: " + response.getStatus());
	    LoggerUtils.logHttpHeadersToDebug(LOG, "Response headers:", INDENTATION,
		    responseHeaders.values().toArray(new Header[responseHeaders.size()]));
	}
	// The body comes last because writing to the output stream can commit the response, fixing the
	// status and headers.
	if (entity != null)
	{
	    ((HttpEntityWriter) writerContext.getProvider()).writeTo(entity,
		    writerContext.getMediaType(), responseHeaders, response.getOutputStream());
	}
    }

    @Override
    public void onApplicationEvent(final ContextRefreshedEvent event)
    {
	final ApplicationContext context = event.getApplicationContext();

	// Core parameter providers come first and the context's ParameterProvider beans after them.
	final List<ParameterProvider> allParameterProviders = new ArrayList<ParameterProvider>(
		Arrays.asList(new PathParameterProvider(), new QueryParameterProvider(),
			new HeaderParameterProvider(), new HttpEntityParameterProvider(),
			new HttpContextParameterProvider()));
	allParameterProviders.addAll(context.getBeansOfType(ParameterProvider.class)
		.values());
	final Map<Class<? extends Annotation>, ParameterProvider> parameterProviders = new HashMap<Class<? extends Annotation>, ParameterProvider>();
	// Providers are keyed by their SupportsAnnotation value in a HashMap, so a later provider for
	// the same annotation replaces an earlier one; a context bean thus overrides a core provider.
	for (final ParameterProvider provider : allParameterProviders)
	{
	    parameterProviders.put(AnnotationUtils.findAnnotation(provider.getClass(),
		    SupportsAnnotation.class).value(), provider);
	}

	// Four core readers plus the context's HttpEntityReader beans; below, one core writer plus the
	// HttpEntityWriter beans.
	final Collection<RuntimeHttpEntityProvider<HttpEntityReader>> readers = wrapEntityProviders(
		Arrays.<HttpEntityReader> asList(new ByteArrayHttpEntityReader(),
			new InputStreamHttpEntityReader(), new StringHttpEntityReader(),
			new MultiValuedMapHttpEntityReader()), context, HttpEntityReader.class);
	final Collection<RuntimeHttpEntityProvider<HttpEntityWriter>> writers = wrapEntityProviders(
		Arrays.<HttpEntityWriter> asList(new ByteArrayHttpEntityWriter()), context,
		HttpEntityWriter.class);

	final Collection<ResourceMethod> rtn = new ArrayList<ResourceMethod>();
	// An exception from the factory propagates out of the refresh, as the post-without-entity case
	// in MattressTest shows.
	for (final Object bean : context.getBeansWithAnnotation(HttpResource.class)
		.values())
	{
	    for (final Method method : AnnotationReflectionUtils
		    .getMethodsWithAnnotation(bean.getClass(), HttpResourceMethod.class))
	    {
		final ResourceMethod rm = ResourceMethodFactory.newInstance(bean, method,
			parameterProviders, readers, writers);
		LOG.info("Mapped " + rm.getHttpMethod() + " " + rm.getFullPath() + " to "
			+ rm.getMethodAsString());
		rtn.add(rm);
	    }
	}
	// The whole collection is swapped in one write, replacing any earlier refresh's mapping.
	this.resourceMethods = Collections.unmodifiableCollection(rtn);
    }

    /**
     * Chooses the writer and the concrete media type of the answer: by the Accept elements in
     * order of quality (any media type when the request has no Accept), within the resource
     * method's {@link ResponseMediaType}; null when no writer meets them.
     */
    private static RequestContext.EntityContext findWriterContext(
	    final Collection<RuntimeHttpEntityProvider<HttpEntityWriter>> writers,
	    final Header accept, final ResponseMediaType responseMediaType)
    {
	final MediaType restriction = responseMediaType == null ? MediaType.WILDCARD
		: MediaType.valueOf(responseMediaType.value());
	final HeaderElement[] elements = (accept == null ? new BasicHeader(ACCEPT,
		MediaType.WILDCARD_STRING) : accept).getElements().clone();
	// Orders by quality with the highest first: for "text/plain;q=0.5, application/json",
	// application/json is tried first.
	Arrays.sort(elements, QualityBasedHeaderElementComparator.getInstance());
	for (final HeaderElement element : elements)
	{
	    try
	    {
		// Each element must fit the restriction and a writer's supported type. For search, Accept
		// application/json clashes with text/plain, so the result is null and the request gets
		// 406.
		final RequestContext.EntityContext writerContext = findEntityContext(
			writers, restriction, MediaType.valueOf(element.getName()));
		if (writerContext != null)
		{
		    return writerContext;
		}
	    }
	    catch (final IllegalArgumentException e)
	    {
		// an element that is no media type is passed over
	    }
	}
	return null;
    }

    private static void sendError(final HttpServletResponse response, final int status)
	    throws IOException
    {
	LOG.debug("Response: " + status);
	// sendError sets the status and commits the response, so the callers return right after it.
	response.sendError(status);
    }
}
