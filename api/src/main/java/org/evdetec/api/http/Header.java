/*
 * Read access to a header's name, raw value and parsed elements; parsing may throw ParseException.
 */
package org.evdetec.api.http;

import org.evdetec.api.exceptions.ParseException;

public interface Header {

    public HeaderElement[] getElements() throws ParseException;

    public String getName();

    public String getValue();

}
