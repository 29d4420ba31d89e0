/*
 * Binds one resource-method parameter to its declared type, the annotation that selected its
 * provider, and the ParameterProvider that supplies its value on each request. The constructor
 * asks the provider once for a helper object tied to the type. Because every field is final, the
 * hash code and text form are computed once. obtainInstance passes this object back to the
 * provider, so the provider can read the type, annotation and helper.
 */
package org.evdetec.core;

import java.lang.annotation.Annotation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public final class RuntimeParameter
{
    private final Class<?> type;

    private final Annotation annotation;

    private final int hashCode;

    private final String toString;

    private final ParameterProvider provider;

    private final Object providerHelper;

    public RuntimeParameter(final Class<?> type, final Annotation annotation,
	    final ParameterProvider provider)
    {
	Validate.notNull(type);
	Validate.notNull(annotation);
	Validate.notNull(provider);

	this.type = type;
	this.annotation = annotation;
	this.provider = provider;
	// The helper is created here, once per parameter rather than per request, and is not
	// null-checked. The commons-lang builders used below accept null values.
	this.providerHelper = provider.createProviderHelperInstance(type);

	// The hash is built from the same four fields that equals compares, so equal parameters always
	// hash alike.
	HashCodeBuilder hcb = new HashCodeBuilder(-1221089481, -859791069);
	hcb.append(this.type);
	hcb.append(this.annotation);
	hcb.append(this.provider);
	hcb.append(this.providerHelper);
	this.hashCode = hcb.toHashCode();

	// The text is built once in multi-line style, so toString output spans several lines.
	ToStringBuilder tsb = new ToStringBuilder(this,
		ToStringStyle.MULTI_LINE_STYLE);
	tsb.append("type", this.type);
	tsb.append("annotation", this.annotation);
	tsb.append("provider", this.provider);
	tsb.append("providerHelper", this.providerHelper);
	this.toString = tsb.toString();
    }

    @Override
    public boolean equals(final Object object)
    {
	if (object == this)
	{
	    return true;
	}

	if (!(object instanceof RuntimeParameter))
	{
	    return false;
	}

	RuntimeParameter rhs = (RuntimeParameter) object;
	EqualsBuilder eb = new EqualsBuilder();
	eb.append(this.type, rhs.type);
	eb.append(this.annotation, rhs.annotation);
	eb.append(this.provider, rhs.provider);
	// Equality depends on the helper's own equals method, as the helper is compared like the other
	// fields.
	eb.append(this.providerHelper, rhs.providerHelper);
	return eb.isEquals();
    }

    public Annotation getAnnotation()
    {
        return annotation;
    }

    public Object getProviderHelper()
    {
        return providerHelper;
    }

    public Class<?> getType()
    {
        return type;
    }

    @Override
    public int hashCode()
    {
	return hashCode;
    }

    /**
     * The provider receives this parameter along with the request context, request and response,
     * and what it returns is the argument value.
     */
    public Object obtainInstance(final RequestContext requestContext, final HttpServletRequest request,
	    final HttpServletResponse response)
    {
	return provider.obtainInstance(this, requestContext, request, response);
    }

    @Override
    public String toString()
    {
	return toString;
    }
}
