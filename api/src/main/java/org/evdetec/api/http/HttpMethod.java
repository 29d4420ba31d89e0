package org.evdetec.api.http;

/**
 * Enum class that represents each of the HTTP/1.1 methods.
 *
 */
public enum HttpMethod {

    /**
     * The OPTIONS method represents a request for information about the communication options
     * available on the request/response chain identified by the Request-URI. This method allows the
     * client to determine the options and/or requirements associated with a resource, or the
     * capabilities of a server, without implying a resource
     */
    OPTIONS,

    /**
     * The GET method means retrieve whatever information (in the form of an entity) is identified
     * by the Request-URI. If the Request-URI refers to a data-producing process, it is the produced
     * data which shall be returned as the entity in the response and not the source text of the
     * process, unless that text happens to be the output of the process.
     */
    GET,

    /**
     * The HEAD method is identical to GET except that the server MUST NOT return a message-body in
     * the response.
     */
    HEAD,

    /**
     * The POST method is used to request that the origin server accept the entity enclosed in the
     * request as a new subordinate of the resource identified by the Request-URI in the
     * Request-Line.
     */
    POST,

    /**
     * The PUT method requests that the enclosed entity be stored under the supplied Request-URI.
     * The recipient of the entity MUST NOT ignore any Content-* (e.g. Content-Range) headers that
     * it does not understand or implement and MUST return a 501 (Not Implemented) response in such
     * cases.
     */
    PUT,

    /**
     * The DELETE method requests that the origin server delete the resource identified by the
     * Request-URI. This method MAY be overridden by human intervention (or other means) on the
     * origin server. The client cannot be guaranteed that the operation has been carried out, even
     * if the status code returned from the origin server indicates that the action has been
     * completed successfully.
     */
    DELETE,

    /**
     * The TRACE method is used to invoke a remote, application-layer loop- back of the request
     * message.
     */
    TRACE,

    /**
     * This specification reserves the method name CONNECT for use with a proxy that can dynamically
     * switch to being a tunnel (e.g. SSL tunneling).
     */
    CONNECT;

    /**
     * Determines whether or not the HTTP method supports a request entity.
     *
     * @return True if the HTTP entity supports a request entity.
     */
    public boolean hasEntity() {
        // Only POST and PUT report a request entity; every other method, including DELETE and
        // OPTIONS, returns false.
        return (this.equals(POST) || (this.equals(PUT)));

    }

}
