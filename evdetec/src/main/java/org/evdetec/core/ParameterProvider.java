package org.evdetec.core;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.evdetec.api.Provider;
import org.evdetec.api.annotations.SupportsAnnotation;

/**
 * Supplies the value of a resource method parameter for each request. Mattress registers a
 * provider under the annotation named by its {@link SupportsAnnotation}, and a parameter carrying
 * that annotation is handed to it.
 */
public interface ParameterProvider extends Provider
{

    /**
     * Called once per resource method parameter when the resource method is built. The result is
     * kept by the {@link RuntimeParameter} and may be null.
     */
    public Object createProviderHelperInstance(Class<?> type);

    /**
     * Builds the argument for the parameter from the current request.
     */
    public Object obtainInstance(RuntimeParameter parameter, RequestContext requestContext,
	    HttpServletRequest request, HttpServletResponse response);

}
