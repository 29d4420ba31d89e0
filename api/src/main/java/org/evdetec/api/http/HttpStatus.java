/*
 * Integer constants for HTTP status codes, grouped by class with a prefix per class: INFO for 1xx,
 * SUCCESS for 2xx, REDIRECT for 3xx, CLIENT for 4xx and SERVER for 5xx.
 */
package org.evdetec.api.http;

public interface HttpStatus {

    /**
     * Only 100 and 101 are defined for the 1xx class.
     */
    public static final int INFO_CONTINUE = 100;
    public static final int INFO_SWITCHING_PROTOCOLS = 101;

    /**
     * Listed by name rather than by code, so check the whole group before adding one; every code
     * from 400 to 417 is present.
     */
    public static final int CLIENT_BAD_REQUEST = 400;
    public static final int CLIENT_CONFLICT = 409;
    public static final int CLIENT_EXPECTATION_FAILED = 417;
    public static final int CLIENT_FORBIDDEN = 403;
    public static final int CLIENT_GONE = 410;
    public static final int CLIENT_LENGTH_REQUIRED = 411;
    public static final int CLIENT_METHOD_NOT_ALLOWED = 405;
    public static final int CLIENT_NOT_ACCEPTABLE = 406;
    public static final int CLIENT_NOT_FOUND = 404;
    public static final int CLIENT_PAYMENT_REQUIRED = 402;
    public static final int CLIENT_PRECONDITION_FAILED = 412;
    public static final int CLIENT_PROXY_AUTHENTICATION_REQUIRED = 407;
    public static final int CLIENT_REQUEST_ENTITY_TOO_LARGE = 413;
    public static final int CLIENT_REQUEST_TIMEOUT = 408;
    public static final int CLIENT_REQUEST_URI_TOO_LARGE = 414;
    public static final int CLIENT_REQUESTED_RANGE_NOT_SATISFIABLE = 416;
    public static final int CLIENT_UNAUTHORIZED = 401;
    public static final int CLIENT_UNSUPPORTED_MEDIA_TYPE = 415;

    /**
     * Covers 300 through 305 and 307; 306 has no constant here.
     */
    public static final int REDIRECT_FOUND = 302;
    public static final int REDIRECT_MOVED_PERMANENTLY = 301;
    public static final int REDIRECT_MULTIPLE_CHOICES = 300;
    public static final int REDIRECT_NOT_MODIFIED = 304;
    public static final int REDIRECT_SEE_OTHER = 303;
    public static final int REDIRECT_TEMPORARY_REDIRECT = 307;
    public static final int REDIRECT_USE_PROXY = 305;

    /**
     * Covers 500 through 505, each defined once and listed by name.
     */
    public static final int SERVER_BAD_GATEWAY = 502;
    public static final int SERVER_GATEWAY_TIMEOUT = 504;
    public static final int SERVER_HTTP_VERSION_NOT_SUPPORTED = 505;
    public static final int SERVER_INTERNAL_SERVER_ERROR = 500;
    public static final int SERVER_NOT_IMPLEMENTED = 501;
    public static final int SERVER_SERVICE_UNAVAILABLE = 503;

    /**
     * Covers 200 through 206, listed by name; SUCCESS_OK is 200.
     */
    public static final int SUCCESS_ACCEPTED = 202;
    public static final int SUCCESS_CREATED = 201;
    public static final int SUCCESS_NO_CONTENT = 204;
    public static final int SUCCESS_NON_AUTHORITATIVE_INFORMATION = 203;
    public static final int SUCCESS_OK = 200;
    public static final int SUCCESS_PARTIAL_CONTENT = 206;
    public static final int SUCCESS_RESET_CONTENT = 205;

}
