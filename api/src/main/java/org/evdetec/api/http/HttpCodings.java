/*
 * String constants for content codings and transfer codings, as they are written in HTTP headers.
 */
package org.evdetec.api.http;

public interface HttpCodings {

    public static final String CONTENT_COMPRESS = "compress";
    public static final String CONTENT_DEFLATE = "deflate";
    public static final String CONTENT_GZIP = "gzip";
    public static final String CONTENT_IDENTITY = "identity";
    public static final String CONTENT_PACK200_GZIP = "pack200-gzip";

    /**
     * Transfer codings reuse the content coding strings, adding chunked and leaving out
     * pack200-gzip.
     */
    public static final String TRANSFER_CHUNKED = "chunked";
    public static final String TRANSFER_COMPRESS = "compress";
    public static final String TRANSFER_DEFLATE = "deflate";
    public static final String TRANSFER_GZIP = "gzip";
    public static final String TRANSFER_IDENTITY = "identity";

}
