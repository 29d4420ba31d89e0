/*
 * Mutable holder for a status code and headers, each of which may be set only once; a status of -1
 * marks it unset, and a second setter call throws IllegalStateException.
 */
package org.evdetec.api.http;

import org.apache.commons.lang.Validate;

public final class Response {

    private int status = -1;

    private Header[] headers = null;

    public Response() {}

    public Response(int status) {
        this.setStatus(status);
        // With no arguments the varargs call stores an empty array, so a response built this way
        // can never receive headers later.
        this.setHeaders();
    }

    public Response(int status, Header... headers) {
        this.setStatus(status);
        this.setHeaders(headers);
    }

    /**
     * @return the headers
     */
    public Header[] getHeaders() {
        return headers;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    public boolean isStatusSet() {
        return status != -1;
    }

    /**
     * @param headers
     *            the headers to set
     */
    public void setHeaders(Header... headers) {
        Validate.noNullElements(headers);
        if (this.headers != null) {
            throw new IllegalStateException("Headers have already been set.");
        }
        this.headers = headers;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status) {
        // Negative codes fail with IllegalArgumentException before the already-set check runs.
        Validate.isTrue(status >= 0);
        if (isStatusSet()) {
            throw new IllegalStateException("Status has already been set.");
        }
        this.status = status;
    }

}
