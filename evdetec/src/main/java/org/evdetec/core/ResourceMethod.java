/*
 * Holds everything handleRequest needs for one mapped method: pattern and httpMethod for matching,
 * variableKeys and runtimeParameters for the arguments, and bean and method for invocation. The
 * constructor checks these once, so the getters never return null for them.
 */
package org.evdetec.core;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.apache.commons.lang.Validate;
import org.evdetec.api.http.HttpMethod;

/**
 * A resource method as {@link ResourceMethodFactory} builds it: the bean and the method to invoke,
 * the HTTP method and the path it answers, and how its arguments and entities are obtained.
 */
public final class ResourceMethod
{
    private final Object bean;

    private final Method method;

    private final HttpMethod httpMethod;

    private final String fullPath;

    /**
     * Matched against the lookup path; extractPathVariables reads it again under variableKeys.
     */
    private final Pattern pattern;

    private final String[] variableKeys;

    /**
     * One entry per parameter of method, in order, because handleRequest passes the built array
     * straight to invoke.
     */
    private final RuntimeParameter[] runtimeParameters;

    private final EntityProvidersContext entityProvidersContext;

    public ResourceMethod(final Object bean, final Method method,
	    final HttpMethod httpMethod, final String fullPath,
	    final Pattern pattern, final String[] variableKeys,
	    final RuntimeParameter[] runtimeParameters,
	    final EntityProvidersContext entityProvidersContext)
    {
	Validate.notNull(bean);
	Validate.notNull(method);
	Validate.notNull(httpMethod);
	Validate.notEmpty(fullPath);
	Validate.notNull(pattern);
	// noNullElements also rejects a null array but accepts an empty one, for a method without
	// variables or parameters.
	Validate.noNullElements(variableKeys);
	Validate.noNullElements(runtimeParameters);
	Validate.notNull(entityProvidersContext);

	this.bean = bean;
	this.method = method;
	this.httpMethod = httpMethod;
	this.fullPath = fullPath;
	this.pattern = pattern;
	this.variableKeys = variableKeys;
	// The arrays are stored and later returned without copying, so callers share them.
	this.runtimeParameters = runtimeParameters;
	this.entityProvidersContext = entityProvidersContext;
    }

    public Object getBean()
    {
	return bean;
    }

    public EntityProvidersContext getEntityProvidersContext()
    {
	return entityProvidersContext;
    }

    public String getFullPath()
    {
	return fullPath;
    }

    public HttpMethod getHttpMethod()
    {
	return httpMethod;
    }

    public Method getMethod()
    {
	return method;
    }

    /**
     * The method's signature with its declaring class, such as
     * "public java.lang.String com.example.Bean.get(java.lang.String)".
     */
    public String getMethodAsString()
    {
	// Method.toString gives the modifiers, return type, declaring class, name and parameter types.
	return method.toString();
    }

    public Pattern getPattern()
    {
	return pattern;
    }

    public RuntimeParameter[] getRuntimeParameters()
    {
	return runtimeParameters;
    }

    public String[] getVariableKeys()
    {
	return variableKeys;
    }
}
