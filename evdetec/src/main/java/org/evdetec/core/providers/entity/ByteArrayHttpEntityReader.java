package org.evdetec.core.providers.entity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * Virtual {@link HttpEntityReader} provider for reading HTTP entities as byte arrays.
 * 
 * <p>
 * This provider is called for types hinted at by an associated resource method parameter.
 * 
 */
@SupportsMediaTypes("*/*")
public final class ByteArrayHttpEntityReader extends AbstractByteArrayHttpEntityProvider implements HttpEntityReader {

    /**
     * This is only the chunk size for each read. The result grows with the stream, not with this
     * value.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * Helper method for reading the contents of an InputStream into a byte[].
     * 
     * <p>
     * This method <em>closes</em> the InputStream.
     * 
     * @param entityStream an InputStream to read.
     * @return All of an InputStream's bytes in a byte[].
     * @throws IOException if there's an error reading the InputStream.
     */
    public static byte[] readBytes(InputStream entityStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = 0;
        try {
            // The loop stops on the first read that returns zero or fewer bytes. Only bytesRead bytes
            // of each chunk are copied, so leftover buffer contents never reach the result.
            while ((bytesRead = entityStream.read(buffer)) > 0) {
                baos.write(buffer, 0, bytesRead);
            }
        } finally {
            // The caller's stream is closed here, also when a read fails, so it cannot be read
            // again after this returns.
            entityStream.close();
        }
        return baos.toByteArray();
    }

    /**
     * The type, media type and headers are ignored. A byte[] parameter always receives the whole
     * body.
     */
    @Override
    public byte[] readFrom(Class<?> type, MediaType mediaType, Map<String,Header> httpHeaders, InputStream entityStream) throws IOException {
        return readBytes(entityStream);
    }


}
