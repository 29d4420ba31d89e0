/*
 * Contract for a provider that builds an object of the requested class from a request body stream,
 * using its media type and headers.
 */
package org.evdetec.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

public interface HttpEntityReader extends Provider {

    public Object readFrom(Class<?> entityClass, MediaType contentMediaType,
            Map<String, Header> requestHeaders, InputStream entityStream) throws IOException;

}
