/*
 * Supplies values for parameters marked with HttpContext, and Response is the one type it accepts:
 * supportsType admits only Response, and obtainInstance builds a new Response on each call.
 */
package org.evdetec.core.providers.parameter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.evdetec.api.annotations.HttpContext;
import org.evdetec.api.annotations.SupportsAnnotation;
import org.evdetec.api.http.Response;
import org.evdetec.core.ParameterProvider;
import org.evdetec.core.RequestContext;
import org.evdetec.core.RuntimeParameter;

/**
 * This {@link ParameterProvider} supplies an appropriate parameter value based on an associated {@link HttpContext}.
 * 
 */
@SupportsAnnotation(HttpContext.class)
public class HttpContextParameterProvider implements ParameterProvider {

    @Override
    public Object createProviderHelperInstance(Class<?> type) {
    	// No helper is needed, because obtainInstance does not look up anything per type.
    	return null;
    }

    @Override
    public Object obtainInstance(RuntimeParameter parameter, RequestContext requestContext, HttpServletRequest request, HttpServletResponse response) {
        if (Response.class.equals(parameter.getType())) {
            return new Response();
        }
        // Any type other than Response fails here, the same single type that supportsType accepts.
        throw new IllegalArgumentException("Unsupported parameter type.");
    }

    @Override
    public boolean supportsType(Class<?> type) {
        return Response.class.equals(type);
    }
}
