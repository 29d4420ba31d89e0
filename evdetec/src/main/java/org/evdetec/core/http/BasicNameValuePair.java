package org.evdetec.core.http;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.evdetec.api.http.NameValuePair;

/**
 * A simple implementation of {@link NameValuePair}. This class is immutable.
 */
public class BasicNameValuePair implements NameValuePair {

	/**
	 * The non-empty name.
	 */
	private final String name;
	
	
	/**
	 * The value. It may be null.
	 */
	private final String value;
	
	
	/**
	 * Instantiates a BasicNameValuePair with a <tt>name</tt> and <tt>value</tt>.
	 * 
	 * @param name A non-empty name.
	 * @param value The value. It may be null or empty.
	 */
	public BasicNameValuePair(String name, String value) {
		Validate.notEmpty(name);
		
		this.name = name;
		this.value = value;
	}
	
	
	@Override
	public boolean equals(Object object) {
		if (object == this) return true;	// Cheap
		if (!(object instanceof BasicNameValuePair)) return false;
		
		BasicNameValuePair rhs = (BasicNameValuePair)object;
		EqualsBuilder eb = new EqualsBuilder();
		eb.append(this.name, rhs.name);
		eb.append(this.value, rhs.value);
		return eb.isEquals();
	}
	
	
	@Override
	public String getName() {
		return name;
	}

	
	@Override
	public String getValue() {
		return value;
	}
	
	
	@Override
	public int hashCode() {
		HashCodeBuilder hcb = new HashCodeBuilder(1305193437, -1480543203);
		hcb.append(this.name);
		hcb.append(this.value);
		return hcb.toHashCode();
	}
	
	
	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append(this.name);
		tsb.append(this.value);
		return tsb.toString();
	}
}
