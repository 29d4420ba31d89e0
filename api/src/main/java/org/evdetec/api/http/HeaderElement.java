package org.evdetec.api.http;

/**
 * One element of a header value, carrying its own name, value and parameters.
 */
public interface HeaderElement {

    /**
     * Gets the first header element value.
     *
     * @return the name
     */
    public String getName();

    /**
     * Gets the parameter for the specified index.
     *
     * @param index
     *            index of the parameter to return
     * @return parameter
     */
    public NameValuePair getParameter(int index);

    /**
     * Gets the parameter associated with the specified property name.
     *
     * @param name
     *            property name of the parameter to return
     * @return parameter
     */
    public NameValuePair getParameterByName(String name);

    /**
     * Gets the number of parameters contained in the element.
     *
     * @return parameter count
     */
    public int getParameterCount();

    /**
     * Gets all of the element parameters.
     *
     * @return array of parameters
     */
    public NameValuePair[] getParameters();

    /**
     * Gets the value of this header element. If the value is a quoted string,
     * the quotes will already be removed.
     *
     * @return the header element value. The returned value should NOT be null.
     */
    public String getValue();

}
