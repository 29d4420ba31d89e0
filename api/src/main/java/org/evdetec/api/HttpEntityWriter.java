package org.evdetec.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;

import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * Provider that writes an entity into the response body.
 */
public interface HttpEntityWriter extends Provider {

    /**
     * Deprecated together with the byte-stream writeTo below.
     */
    @Deprecated
    public int getSize(Object entity);

    @Deprecated
    public void writeTo(Object entity, MediaType mediaType, Map<String, Header> responseHeaders,
            OutputStream entityStream) throws IOException;

    /**
     * Character-based form of writeTo; the deprecated overload above takes a raw OutputStream
     * instead. Unless a writer overrides it, the entity goes through the byte form and its bytes
     * are decoded with the encoding of out.
     */
    public default void writeTo(Object entity, MediaType mediaType, Map<String, Header> responseHeaders,
            OutputStreamWriter out) throws IOException {
        ByteArrayOutputStream entityStream = new ByteArrayOutputStream();
        writeTo(entity, mediaType, responseHeaders, entityStream);
        out.write(new String(entityStream.toByteArray(), out.getEncoding()));
    }

}
