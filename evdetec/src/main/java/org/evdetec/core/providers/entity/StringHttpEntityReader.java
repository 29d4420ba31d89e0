package org.evdetec.core.providers.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.log4j.Logger;
import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * Virtual {@link HttpEntityReader} provider for reading HTTP entities as Strings.
 * 
 * <p>
 * This provider is called for types hinted at by an associated resource method parameter.
 * 
 */
@SupportsMediaTypes("text/*")
public final class StringHttpEntityReader implements HttpEntityReader {

    private static final Logger LOG = Logger.getLogger(StringHttpEntityReader.class);

    @Override
    public String readFrom(Class<?> type, MediaType mediaType, Map<String, Header> httpHeaders, InputStream entityStream) throws IOException {
        // The whole body is read into memory and the stream is closed. Bytes are decoded with the
        // platform default charset, and any charset in mediaType is not consulted.
        String rtn = new String(ByteArrayHttpEntityReader.readBytes(entityStream));
        // The guard keeps the body out of the log unless debug is enabled. When it is enabled, the
        // full body is logged whatever its size.
        if (LOG.isDebugEnabled()) {
            LOG.debug("Request entity read (from String):");
            LOG.debug(rtn);
        }
        return rtn;
    }

    @Override
    public boolean supportsType(Class<?> type) {
        return String.class.equals(type);
    }

}
