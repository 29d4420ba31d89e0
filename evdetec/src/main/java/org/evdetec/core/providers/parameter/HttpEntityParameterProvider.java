/*
 * Supplies the request body for parameters marked with HttpEntity. It hands the servlet input
 * stream, the parameter type, the media type and the headers to the HttpEntityReader held in the
 * request's entity context. Every type is accepted, because the chosen reader decides what it
 * produces.
 */
package org.evdetec.core.providers.parameter;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.annotations.HttpEntity;
import org.evdetec.api.annotations.SupportsAnnotation;
import org.evdetec.core.ParameterProvider;
import org.evdetec.core.RequestContext;
import org.evdetec.core.RuntimeParameter;

/**
 * This {@link ParameterProvider} supplies an appropriate parameter value based on an associated {@link HttpEntity}.
 * 
 */
@SupportsAnnotation(HttpEntity.class)
public final class HttpEntityParameterProvider implements ParameterProvider {

    @Override
    public Object createProviderHelperInstance(Class<?> type) {
    	return null;
    }

    @Override
    public Object obtainInstance(RuntimeParameter parameter, RequestContext requestContext, HttpServletRequest request, HttpServletResponse response) {
    	// The entity context's provider must be an HttpEntityReader, or this cast throws
    	// ClassCastException.
    	HttpEntityReader reader = (HttpEntityReader) requestContext.getEntityContext().getProvider();
    	try {
    		return reader.readFrom(parameter.getType(), requestContext.getEntityContext().getMediaType(), requestContext.getHttpHeaders(), request.getInputStream());
    	} catch (IOException e) {
    		// IOException is checked and obtainInstance declares none, so it is wrapped in an
    		// unchecked RuntimeException.
    		throw new RuntimeException(e);
    	}
    }

    @Override
    public boolean supportsType(Class<?> type) {
        return true;
    }
}
