package org.evdetec.core.providers.entity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.evdetec.api.HttpEntityWriter;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * Virtual {@link HttpEntityWriter} for writing HTTP entities as byte arrays.
 * 
 * <p>
 * This provider is called for types hinted at by an associated resource method return type.
 * 
 */
@SupportsMediaTypes("*/*")
public final class ByteArrayHttpEntityWriter extends AbstractByteArrayHttpEntityProvider implements HttpEntityWriter {

    @Override
    public int getSize(Object entity) {
        // A null entity reports size 0. Otherwise the cast assumes a byte[], and any other type
        // throws ClassCastException.
        return entity == null ? 0 : ((byte[]) entity).length;
    }

    @Override
    public void writeTo(Object entity, MediaType mediaType, Map<String, Header> httpHeaders, OutputStream entityStream) throws IOException {
        // A null entity writes nothing, which matches the size 0 reported by getSize. The stream
        // is neither flushed nor closed here.
        if (entity == null) {
            return;
        }
        entityStream.write((byte[]) entity);
    }

}
