package org.evdetec.api.exceptions;

import org.apache.commons.lang.Validate;

public class ParseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the one-argument constructor is used.
     */
    private String string = null;


    public ParseException(String InMessage) {
        super(InMessage);
    }

    public ParseException(String InMessage, String InString) {
        super(InMessage);
        // Null or empty text throws IllegalArgumentException, so a stored string is never empty.
        Validate.notEmpty(InString);
        this.string = InString;
    }

    public String getString() {
        return string;
    }

}
