/*
 * Unchecked parse failure with an optional source string: the one-argument constructor leaves it
 * null, and the two-argument one rejects a null or empty string with IllegalArgumentException.
 */
package org.evdetec.api.exceptions;

import org.apache.commons.lang.Validate;

public class ParseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String string = null;


    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, String string) {
        super(message);
        Validate.notEmpty(string);
        this.string = string;
    }

    public String getString() {
        return string;
    }

}
