/*
 * Immutable value type for a media type such as text/html, holding only primary type and subtype;
 * valueOf drops any parameters after ";". The constructor lower-cases both parts and computes the
 * hash code and string form once, so equals, hashCode and compareTo all rest on the lower-cased
 * pair. compareTo orders concrete parts before wildcards, and isCompatible lets "*" on either side
 * match.
 */
package org.evdetec.api.http;

import java.util.Locale;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public final class MediaType implements Comparable<MediaType> {

    public static final String WILDCARD_CHARACTER = "*";

    public static final String TYPE_SEPARATOR = "/";

    public static final String PARAMETER_SEPARATOR = ";";

    public static final String WILDCARD_STRING = WILDCARD_CHARACTER
            + TYPE_SEPARATOR
            + WILDCARD_CHARACTER;

    // Must be initialised before WILDCARD, whose constructor uses it
    private static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    public static final MediaType WILDCARD = new MediaType(
            WILDCARD_CHARACTER,
            WILDCARD_CHARACTER);

    public static MediaType valueOf(String mediaType) throws IllegalArgumentException {

        if ((mediaType == null) || (mediaType.length() == 0)) {
            return null;
        }

        // Check for the wildcard media type
        if (mediaType.equals(WILDCARD_STRING)) {
            return WILDCARD;
        }

        // Split the media type on the type separator
        String[] mediaTypeSplit = mediaType.split(TYPE_SEPARATOR);
        if ((mediaTypeSplit == null) || (mediaTypeSplit.length != 2)) {
            throw new IllegalArgumentException(
                    "Media type ("
                            + mediaType
                            + ") does not conform to the specification.");
        }

        // Determine if the sub-type has any parameters and remove them.
        int paramStart = mediaTypeSplit[1].indexOf(PARAMETER_SEPARATOR);
        // Example: "text/html ; charset=utf-8" gives the sub-type "html " cut at ";", and the loop
        // trims the trailing spaces to "html". A sub-type that ends up empty, as in "text/;x",
        // fails in the constructor.
        if (paramStart != -1) {
            mediaTypeSplit[1] = mediaTypeSplit[1].substring(0, paramStart);
            while (mediaTypeSplit[1].endsWith(" ")) {
                mediaTypeSplit[1] = mediaTypeSplit[1].substring(0, mediaTypeSplit[1].length() - 1);
            }
        }

        // Return a new media type
        return new MediaType(mediaTypeSplit[0], mediaTypeSplit[1]);

    }

    /**
     * Compares two type strings, ordering wildcards after concrete values.
     */
    private static int compareTypeParts(String typePart1, String typePart2) {

        if (typePart1.equals(typePart2)) {
            return 0;
        }

        if (typePart1.equals(WILDCARD_CHARACTER)) {
            return 1;
        }
        else if (typePart2.equals(WILDCARD_CHARACTER)) {
            return -1;
        }

        return typePart1.compareTo(typePart2);

    }

    private final String primaryType;

    private final String subType;

    private final int hashCode;

    private final String toString;

    /**
     * Null or empty parts are rejected with IllegalArgumentException. Lower-casing with a fixed
     * English locale keeps results independent of the default locale, and hashing the lower-cased
     * parts makes "TEXT/HTML" and "text/html" hash alike; toString keeps the arguments as passed.
     */
    public MediaType(String type, String subType) {
        Validate.notEmpty(type);
        Validate.notEmpty(subType);
        this.primaryType = type.toLowerCase(MediaType.DEFAULT_LOCALE);
        this.subType = subType.toLowerCase(MediaType.DEFAULT_LOCALE);
        HashCodeBuilder hcb = new HashCodeBuilder(-1864865949, -145519639);
        hcb.append(this.primaryType);
        hcb.append(this.subType);
        this.hashCode = hcb.toHashCode();
        StringBuilder sb = new StringBuilder();
        sb.append(type);
        sb.append(TYPE_SEPARATOR);
        sb.append(subType);
        toString = sb.toString();
    }

    @Override
    public int compareTo(MediaType other) {

        if (equals(other)) {
            return 0;
        }

        int rtn = MediaType.compareTypeParts(this.primaryType, other.primaryType);
        if (rtn != 0) {
            return rtn;
        }

        rtn = MediaType.compareTypeParts(this.subType, other.subType);
        return rtn;

    }

    @Override
    public boolean equals(Object object) {

        if (object == this) {
            return true;
        }

        if (!(object instanceof MediaType)) {
            return false;
        }

        MediaType rhs = (MediaType) object;
        EqualsBuilder eb = new EqualsBuilder();
        eb.append(this.primaryType, rhs.primaryType);
        eb.append(this.subType, rhs.subType);
        return eb.isEquals();

    }

    /**
     * @return the primaryType
     */
    public String getPrimaryType() {
        return primaryType;
    }

    /**
     * @return the subType
     */
    public String getSubType() {
        return subType;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    public boolean isCompatible(MediaType other) {

        if (other == null) {
            return false;
        }

        // Check for wildcard media types
        if (primaryType.equals(WILDCARD_CHARACTER)
                || other.primaryType.equals(WILDCARD_CHARACTER)) {
            return true;
        }

        if (primaryType.equals(other.primaryType)
                && (subType.equals(WILDCARD_CHARACTER)
                || other.subType.equals(WILDCARD_CHARACTER))) {
            return true;
        }

        return equals(other);

    }

    public boolean isWildcardPrimaryType() {
        return getPrimaryType().equals(WILDCARD_CHARACTER);
    }

    public boolean isWildcardSubType() {
        return getSubType().equals(WILDCARD_CHARACTER);
    }

    @Override
    public String toString() {
        return toString;
    }

}
