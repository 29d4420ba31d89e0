/*
 * String constants for Cache-Control directives, split into those a request may carry and those a
 * response may carry.
 */
package org.evdetec.api.http;

public interface HttpCacheControlDirectives {

    /**
     * Request Cache-Control directives.
     */
    public static final String REQUEST_NO_CACHE = "no-cache";
    public static final String REQUEST_NO_STORE = "no-store";
    public static final String REQUEST_MAX_AGE = "max-age";
    public static final String REQUEST_MAX_STALE = "max-stale";
    public static final String REQUEST_MIN_FRESH = "min-fresh";
    public static final String REQUEST_NO_TRANSFORM = "no-transform";
    public static final String REQUEST_ONLY_IF_CACHED = "only-if-cached";

    /**
     * Response Cache-Control directives.
     */
    public static final String RESPONSE_PUBLIC = "public";
    public static final String RESPONSE_PRIVATE = "private";
    /**
     * Same strings as REQUEST_NO_CACHE, REQUEST_NO_STORE and REQUEST_NO_TRANSFORM, so a header
     * value alone cannot tell which side of the exchange a directive belongs to.
     */
    public static final String RESPONSE_NO_CACHE = "no-cache";
    public static final String RESPONSE_NO_STORE = "no-store";
    public static final String RESPONSE_NO_TRANSFORM = "no-transform";
    public static final String RESPONSE_MUST_REVALIDATE = "must-revalidate";
    public static final String RESPONSE_PROXY_REVALIDATE = "proxy-revalidate";

}
