package org.evdetec.examples.simple;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public final class SimpleModel {

    private final Long id;
    private final String something;

    /**
     * Leaves both fields null, so calling equals on such an instance throws.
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

        if (!(object instanceof SimpleModel)) {
            return false;
        }

        final SimpleModel rhs = (SimpleModel) object;

        // Throws NullPointerException when this model's id or something is null.
        return id.equals(rhs.id)
                && something.equals(rhs.something);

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
