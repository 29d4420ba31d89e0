/*
 * Immutable value pairing a Long id with a String, where equality, hashing and printing all rely
 * on Commons Lang builders. equals and hashCode use the same two fields, so equal instances always
 * hash alike.
 */
package org.evdetec.examples.simple;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public final class SimpleModel {

    private final Long id;
    private final String something;

    /**
     * Leaves both fields null.
     */
    public SimpleModel() {
        this.id = null;
        this.something = null;
    }

    public SimpleModel(final Long id, final String something) {
        this.id = id;
        this.something = something;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        }

        // The class is final, so instanceof admits no subclass and equality stays symmetric; a
        // null argument also returns false here.
        if (!(object instanceof SimpleModel)) {
            return false;
        }

        final SimpleModel rhs = (SimpleModel) object;

        // EqualsBuilder treats two nulls as equal, so two instances built with the no-argument
        // constructor are equal.
        return new EqualsBuilder().append(id, rhs.id)
                .append(something, rhs.something).isEquals();

    }

    @Override
    public int hashCode() {
        // This must append exactly the fields compared in equals, or equal objects could hash
        // differently.
        return new HashCodeBuilder().append(id).append(something).toHashCode();
    }

    public Long getId() {
        return id;
    }

    public String getSomething() {
        return something;
    }

    @Override
    public String toString() {
        // Multi-line style puts each field on its own line, so the log entry in createSimpleModel
        // spans several lines.
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("id", id);
        tsb.append("something", something);
        return tsb.toString();
    }

}
