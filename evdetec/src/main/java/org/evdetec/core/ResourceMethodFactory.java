/*
 * Checks a reflected bean method and, if every check passes, builds the ResourceMethod that
 * describes it. newInstance reads the HTTP method from the method's annotation and joins the class
 * and method paths. It compiles that path into a pattern with its variable keys and binds each
 * parameter to exactly one ParameterProvider. It then finds the single entity parameter and checks
 * that its presence matches the HTTP method. Last, it picks the entity readers and writers that
 * support the entity type and the return type. Every failed check throws, so no partial
 * ResourceMethod is ever returned, and the class keeps no state between calls.
 */
package org.evdetec.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.HttpEntityWriter;
import org.evdetec.api.Provider;
import org.evdetec.api.annotations.HttpEntity;
import org.evdetec.api.annotations.HttpResourceMethod;
import org.evdetec.api.annotations.Path;
import org.evdetec.api.http.HttpMethod;
import org.evdetec.core.exceptions.InvalidResourceMethodException;
import org.evdetec.core.exceptions.InvalidResourceMethodParameterException;
import org.evdetec.core.exceptions.MissingHttpEntityProviderException;
import org.evdetec.util.PathUtils;
import org.springframework.core.annotation.AnnotationUtils;

public final class ResourceMethodFactory
{

    /**
     * 
     * @param allParameterProviders
     *            all parameters providers that exist on the system
     * @param allEntityReaders
     *            all entity readers that exists on the system
     * @param allEntityWriters
     *            all entity writers that exists on the system
     */
    public static ResourceMethod newInstance(
	    Object bean,
	    Method method,
	    Map<Class<? extends Annotation>, ParameterProvider> allParameterProviders,
	    Collection<RuntimeHttpEntityProvider<HttpEntityReader>> allEntityReaders,
	    Collection<RuntimeHttpEntityProvider<HttpEntityWriter>> allEntityWriters)
    {
	final HttpMethod httpMethod = getHttpMethod(bean, method);
	final String fullPath = buildFullPathFromMethod(method);
	final Pattern pattern = PathUtils.compilePathToPattern(fullPath);
	final String[] variableKeys = PathUtils
		.extractPathVariableKeys(pattern, fullPath);
	// Parameters must be bound before the entity type is looked up, because the entity parameter
	// is found through the annotation chosen during binding.
	final RuntimeParameter[] runtimeParameters = getRuntimeParameters(
		allParameterProviders, bean, method);
	final Class<?> entityType = getHttpEntityParameterType(bean, method,
		runtimeParameters);

	// Together with the next check, this ties the entity parameter to HttpMethod.hasEntity(): an
	// HTTP method that has an entity needs an HttpEntity parameter, and one that has none must not
	// have it. Because this runs before the provider lookup, a null entityType there reliably
	// means no reader is needed.
	if (httpMethod.hasEntity() && (entityType == null))
	{
	    throw new InvalidResourceMethodException(
		    "HttpMethod mismatch. Method is annoted with an HttpMethod that should have an entity, but there is no parameter annotated with HttpEntity.",
		    bean, method);
	}

	if (!httpMethod.hasEntity() && (entityType != null))
	{
	    throw new InvalidResourceMethodException(
		    "HttpMethod mismatch. Method is annoted with an HttpMethod that will not have an entity, but there is a parameter annotated with HttpEntity.",
		    bean, method);
	}

	final EntityProvidersContext entityProvidersContext = getEntityProvidersContext(
		bean, method, runtimeParameters, entityType, allEntityReaders,
		allEntityWriters);

	return new ResourceMethod(bean, method, httpMethod, fullPath, pattern,
		variableKeys, runtimeParameters, entityProvidersContext);
    }

    /**
     * The class Path is found with findAnnotation, which also searches supertypes, while the
     * method Path comes from getAnnotation on the method only. Either may be null, and both go to
     * PathUtils in class-then-method order.
     */
    private static String buildFullPathFromMethod(final Method method)
    {
	final Class<?> declaringClass = method.getDeclaringClass();
	final Path classPath = AnnotationUtils.findAnnotation(
		declaringClass, Path.class);
	final Path methodPath = AnnotationUtils.getAnnotation(method,
		Path.class);
	final Path[] paths =
	{ classPath, methodPath };
	return PathUtils.buildFullPathFromAnnotations(paths);
    }

    /**
     * Returns a new list that keeps the input order and holds only providers whose supportsType
     * accepts the type. The list may be empty, and the callers treat empty as an error.
     */
    private static <T extends Provider> Collection<RuntimeHttpEntityProvider<T>> filterSupportedEntityProviders(
	    final Object bean, final Method method,
	    final Collection<RuntimeHttpEntityProvider<T>> allEntityProviders,
	    final Class<?> type) throws InvalidResourceMethodException
    {
	final Collection<RuntimeHttpEntityProvider<T>> entityProviders = new ArrayList<RuntimeHttpEntityProvider<T>>(
		allEntityProviders.size());
	for (final RuntimeHttpEntityProvider<T> runtimeProvider : allEntityProviders)
	{
	    if (runtimeProvider.getProvider().supportsType(type))
	    {
		entityProviders.add(runtimeProvider);
	    }
	}

	return entityProviders;
    }

    private static EntityProvidersContext getEntityProvidersContext(
	    Object bean,
	    Method method,
	    RuntimeParameter[] runtimeParameters,
	    Class<?> entityType,
	    Collection<RuntimeHttpEntityProvider<HttpEntityReader>> allEntityReaders,
	    Collection<RuntimeHttpEntityProvider<HttpEntityWriter>> allEntityWriters)
	    throws InvalidResourceMethodException
    {
	// When there is no entity parameter, the reader collection stays null and is passed with a
	// false flag to EntityProviderContext. The writer collection below works the same way.
	Collection<RuntimeHttpEntityProvider<HttpEntityReader>> entityReaders = null;
	boolean needsEntityReader = entityType != null;
	if (needsEntityReader)
	{
	    entityReaders = filterSupportedEntityProviders(bean, method,
		    allEntityReaders, entityType);
	    if (entityReaders.isEmpty())
	    {
		throw new MissingHttpEntityProviderException(
			"No HttpEntityReaders were found but one was required.",
			bean, method, HttpEntityReader.class, entityType);
	    }
	}

	Collection<RuntimeHttpEntityProvider<HttpEntityWriter>> entityWriters = null;
	Class<?> returnType = method.getReturnType();
	// Only a void return skips the writer lookup. Any other return type, for example String, needs
	// at least one writer whose supportsType(String.class) is true, or the build fails.
	boolean needsEntityWriter = !returnType.equals(void.class);
	if (needsEntityWriter)
	{
	    entityWriters = filterSupportedEntityProviders(bean, method,
		    allEntityWriters, returnType);
	    if (entityWriters.isEmpty())
	    {
		throw new MissingHttpEntityProviderException(
			"No HttpEntityWriters were found but one was required.",
			bean, method, HttpEntityWriter.class, returnType);
	    }
	}

	return new EntityProvidersContext(new EntityProviderContext<HttpEntityReader>(
		needsEntityReader, entityReaders), new EntityProviderContext<HttpEntityWriter>(
		needsEntityWriter, entityWriters));
    }

    /**
     * A parameter counts as the entity only if the annotation kept for it during binding is
     * HttpEntity. Binding keeps only annotations that have a registered ParameterProvider, so
     * HttpEntity must be a key in that map. A second such parameter throws, and if none is found
     * the method returns null.
     */
    private static Class<?> getHttpEntityParameterType(Object bean, Method method,
	    RuntimeParameter[] runtimeParameters) throws InvalidResourceMethodException
    {
	Class<?> paramType = null;
	for (final RuntimeParameter runtimeParameter : runtimeParameters)
	{
	    if (runtimeParameter.getAnnotation() instanceof HttpEntity)
	    {
		if (paramType != null)
		{
		    throw new InvalidResourceMethodException(
			    "Multiple HttpEntity annotations found. Only one parameter can be annotated with HttpEntity.",
			    bean, method);
		}

		paramType = runtimeParameter.getType();
	    }
	}

	return paramType;
    }

    /**
     * Uses getAnnotation on the method, so the HTTP method annotation on the declaring class is
     * not consulted.
     */
    private static HttpMethod getHttpMethod(Object bean, final Method method)
    {
	HttpResourceMethod httpMethodAnnot = AnnotationUtils.getAnnotation(method,
		HttpResourceMethod.class);
	if (httpMethodAnnot == null)
	{
	    throw new InvalidResourceMethodException(
		    "The method was not annotated with HttpMethod.", bean, method);
	}

	return httpMethodAnnot.value();
    }

    /**
     * For each parameter, exactly one of its annotations must be a key in the provider map, and
     * annotations that are not keys are ignored. The method throws if a second key is found, if
     * none is found, or if the chosen provider rejects the parameter's declared type.
     */
    private static RuntimeParameter[] getRuntimeParameters(
	    Map<Class<? extends Annotation>, ParameterProvider> parameterProviders,
	    Object bean, final Method method)
    {
	final Class<?>[] paramTypes = method.getParameterTypes();
	final Annotation[][] paramAnnots = method.getParameterAnnotations();
	// The result has the same length and order as the declared parameters, so index i matches
	// argument position i.
	final RuntimeParameter[] params = new RuntimeParameter[paramTypes.length];
	for (int i = 0; i < paramTypes.length; i++)
	{
	    final Annotation[] annots = paramAnnots[i];
	    Annotation annot = null;
	    ParameterProvider provider = null;
	    for (int j = 0; j < annots.length; j++)
	    {
		final Annotation tmpAnnot = annots[j];
		final ParameterProvider tmpProvider = parameterProviders.get(tmpAnnot
			.annotationType());
		// This check comes before the assignment below, so the first matching annotation is
		// accepted. Any later match throws, for example a parameter carrying two registered
		// annotations.
		if ((tmpProvider != null) && (provider != null))
		{
		    throw new InvalidResourceMethodParameterException(
			    "Multiple supported annotations were found on a resource method parameter and only one is allowed.",
			    paramTypes[i], paramAnnots[i]);
		}

		if (tmpProvider != null)
		{
		    annot = tmpAnnot;
		    provider = tmpProvider;
		}
	    }

	    if (provider == null)
	    {
		throw new InvalidResourceMethodParameterException(
			"Could not find a parameter provider supporting the parameter's annotation.",
			paramTypes[i], paramAnnots[i]);
	    }

	    if (!provider.supportsType(paramTypes[i]))
	    {
		throw new InvalidResourceMethodParameterException(
			"The parameter provider supporting the parameter's annotation does not support the parameter type.",
			paramTypes[i], paramAnnots[i]);
	    }

	    params[i] = new RuntimeParameter(paramTypes[i], annot, provider);
	}

	return params;
    }

    /**
     * The constructor is private because the class only offers static factory methods.
     */
    private ResourceMethodFactory()
    {
	super();
    }
}
