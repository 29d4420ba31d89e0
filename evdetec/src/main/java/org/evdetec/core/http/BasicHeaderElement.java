package org.evdetec.core.http;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.evdetec.api.http.HeaderElement;
import org.evdetec.api.http.NameValuePair;

/**
 * A simple implementation of {@link HeaderElement}. This class is immutable. 
 */
public class BasicHeaderElement implements HeaderElement {

	/**
	 * The non-empty header element name.
	 */
	private final String name;
	
	
	/**
	 * The header value.
	 */
	private final String value;
	
	
	/**
	 * The array of non-null name value parameters.
	 */
	private final NameValuePair[] parameters;
	
	
	/**
	 * The map of non-null name value parameters by name. This map
	 * may be empty if there are no parameters.
	 */
	private final Map<String ,NameValuePair> parametersByNameMap;
	
	
	/**
	 * A cached hash code for this object. This object is immutable so the 
	 * hash code may be created once and then reused. 
	 */
	private final int hashCode;
	
	
	/**
	 * A cached string representation of this object. This object is immutable
	 * so the string representation may be created once and then reused.
	 */
	private final String toString;

	
	/**
	 * Instantiates a BasicHeaderElement with a <tt>name</tt> value and
	 * array of non-null parameters.
	 * 
	 * @param name A non-empty header element name.
	 * @param value The header value. It may be null or empty.
	 * @param parameters An array of name and value pairs. It may be
	 * 		null or empty if there are no name and value pairs.
	 */
	public BasicHeaderElement(String name, String value, NameValuePair[] parameters) {
		Validate.notEmpty(name);
		
		this.name = name;
		this.value = value;
		
		// Defensive copy of parameters
		if(parameters != null) {
			// clone is shallow: only the array is private, and the pairs themselves are shared
			// with the caller.
			this.parameters = parameters.clone();
		} else {
			this.parameters = new NameValuePair[0];
		}
		
		// Map parameters by name.
		this.parametersByNameMap = new HashMap<>(this.parameters.length);
		// A null entry in parameters throws NullPointerException here. When names repeat, the map
		// keeps the last pair, while getParameters and getParameter(int) still return every pair.
		for(NameValuePair nvp : this.parameters) {
			parametersByNameMap.put(nvp.getName(), nvp);
		}
		
		// Cache the hash code in the constructor as we are immutable
		HashCodeBuilder hcb = new HashCodeBuilder(-183145783, 403616785);
		hcb.append(this.name);
		hcb.append(this.value);
		// Arrays are hashed and compared element by element, so equal parameters in the same order
		// make equal elements. The map is derived and is left out of both hash and equals.
		hcb.append(this.parameters);
		this.hashCode = hcb.toHashCode();
		
		// Cache the string representation in the constructor as we are immutable
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append(this.name);
		tsb.append(this.value);
		tsb.append(this.parameters);
		this.toString = tsb.toString();
	}
	
	
	@Override
	public boolean equals(Object object) {
		if (object == this) return true;	// Cheap
		if (!(object instanceof BasicHeaderElement)) return false;
		
		BasicHeaderElement rhs = (BasicHeaderElement)object;
		EqualsBuilder eb = new EqualsBuilder();
		eb.append(this.name, rhs.name);
		eb.append(this.value, rhs.value);
		eb.append(this.parameters, rhs.parameters);
		
		return eb.isEquals();
	}
	
	
	@Override
	public String getName() {
		return name;
	}

	
	@Override
	public NameValuePair getParameter(int index) {
		// An index outside 0 to getParameterCount() - 1 throws ArrayIndexOutOfBoundsException.
		return parameters[index];
	}

	
	@Override
	public NameValuePair getParameterByName(String name) {
		Validate.notEmpty(name);
		// Lookup is exact and case-sensitive, and an unknown name returns null.
		return parametersByNameMap.get(name);
	}

	
	@Override
	public int getParameterCount() {
		return parameters.length;
	}

	
	@Override
	public NameValuePair[] getParameters() {
		// Defensive copy
		return parameters.clone();
	}

	
	@Override
	public String getValue() {
		return value;
	}

	
	@Override
	public int hashCode() {
		return hashCode;
	}
	
	
	@Override
	public String toString() {
		return toString;
	}	
}
