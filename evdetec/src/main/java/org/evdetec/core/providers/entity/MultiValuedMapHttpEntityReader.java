package org.evdetec.core.providers.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.MultiValuedMap;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;
import org.evdetec.util.PathUtils;

/**
 * A {@link HttpEntityReader} provider for 'application/x-www-form-urlencoded' request payloads.
 * 
 * <p>
 * This provider is called for types hinted at by an associated resource method parameter.
 * 
 */
@SupportsMediaTypes("application/x-www-form-urlencoded")
public final class MultiValuedMapHttpEntityReader implements HttpEntityReader {

    @Override
    public MultiValuedMap<String, String> readFrom(Class<?> type, MediaType mediaType, Map<String, Header> httpHeaders, InputStream entityStream) throws IOException {
        // The whole body is read into memory and the stream is closed. Bytes are decoded with the
        // platform default charset, and mediaType is not consulted.
        String body = new String(ByteArrayHttpEntityReader.readBytes(entityStream));
        return PathUtils.extractKeyValuePairs(body);
    }

    @Override
    public boolean supportsType(Class<?> type) {
        // This is an exact interface match, so a parameter declared as a concrete MultiValuedMap
        // implementation is not supported.
        return MultiValuedMap.class.equals(type);
    }

}
