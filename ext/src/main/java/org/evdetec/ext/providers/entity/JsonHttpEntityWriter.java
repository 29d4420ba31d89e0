/*
 * Writes an entity's toString() text to the response stream as bytes in the platform default
 * charset, and logs that text at debug level.
 */
package org.evdetec.ext.providers.entity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.apache.log4j.Logger;
import org.evdetec.api.HttpEntityWriter;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

public final class JsonHttpEntityWriter extends AbstractJsonHttpEntityProvider implements HttpEntityWriter
{
    private static final Logger LOG = Logger.getLogger(JsonHttpEntityWriter.class);


    @Override
    public int getSize(Object entity)
    {
        // size in bytes, encoded the same way as in writeTo
        return entity.toString().getBytes().length;
    }

    /**
     * mediaType and httpHeaders are ignored; the body is exactly the entity's toString() output.
     */
    @Override
    public void writeTo(Object entity, MediaType mediaType, Map<String, Header> httpHeaders,
                        OutputStream entityStream) throws IOException
    {
        // Kept in a local so the logged text matches the bytes written.
        String str = entity.toString();
        entityStream.write(str.getBytes());

        // The guard avoids building the concatenated message when debug logging is off.
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Response entity written (as JSON):");
            LOG.debug("\n" + str);
        }
    }
}
