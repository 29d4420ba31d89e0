package org.evdetec.api.http;

public interface NameValuePair {

    /**
     * Returns the name.
     *
     * @return String name of the NameValuePair.
     */
    public String getName();

    /**
     * Returns the value.
     *
     * @return String value of the NameValuePair.
     */
    public String getValue();

}
