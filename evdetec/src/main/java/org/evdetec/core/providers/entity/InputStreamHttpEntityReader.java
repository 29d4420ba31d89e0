package org.evdetec.core.providers.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * Virtual {@link HttpEntityReader} provider for returning the InputStream.
 * 
 * <p>
 * This provider is called for types hinted at by an associated resource method parameter.
 * 
 */
@SupportsMediaTypes("*/*")
public final class InputStreamHttpEntityReader implements HttpEntityReader {

    @Override
    public InputStream readFrom(Class<?> type, MediaType mediaType, Map<String, Header> httpHeaders, InputStream entityStream) throws IOException {
    	// This returns the request stream itself, unread and unclosed. Reading and closing it is
    	// left to the resource method.
    	return entityStream;
    }

    @Override
    public boolean supportsType(Class<?> type) {
        // This is an exact match, so subtypes such as ByteArrayInputStream are not supported.
        return InputStream.class.equals(type);
    }

}
