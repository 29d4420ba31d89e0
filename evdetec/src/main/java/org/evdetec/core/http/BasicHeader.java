package org.evdetec.core.http;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.http.message.BasicHeaderValueParser;
import org.evdetec.api.exceptions.ParseException;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.HeaderElement;
import org.evdetec.api.http.NameValuePair;

/**
 * An implementation of {@link Header}.
 */
public class BasicHeader implements Header {
	
	/**
	 * Parses a header value with Apache's parser and converts the resulting
	 * {@link org.apache.http.HeaderElement} instances to their Mattress 
	 * equivalents.
	 * 
	 * @param headerValue The header value to parse.
	 *  
	 * @return A parsed array of {@link HeaderElement} objects or an empty 
	 * 		array if no headers were parsed.
	 * 
	 * @throws org.apache.http.ParseException When the value cannot be parsed.
	 */
	private static HeaderElement[] convertApacheHeaderElements(String headerValue) {
		// A null parser argument selects the library's default value parser. Elements keep their
		// order in the header value. For example, "text/html;q=0.8, text/plain" gives two
		// elements, the first with the single parameter q=0.8.
		org.apache.http.HeaderElement[] apacheHeaderElements = BasicHeaderValueParser.parseElements(headerValue, null);
		HeaderElement[] headerElements = new HeaderElement[apacheHeaderElements.length];
		
		for (int i = 0; i < apacheHeaderElements.length; ++i) {
			
			// Convert the header elements to name-value pairs as well
			org.apache.http.HeaderElement apacheHeaderElement = apacheHeaderElements[i];
			NameValuePair[] nvps = convertApacheNameValuePairs(apacheHeaderElement);
			
			headerElements[i] = new BasicHeaderElement(apacheHeaderElement.getName(), 
					apacheHeaderElement.getValue(), nvps); 
		}
		
		return headerElements;
	}


	/**
	 * Converts name-value pair collection.
	 * 
	 * @param apacheHeaderElement A non-null {@link org.apache.http.HeaderElement}.
	 * 
	 * @return A non-null array of non-null name-value pairs. It may be empty 
	 * 		if there are no parameters.
	 */
	private static NameValuePair[] convertApacheNameValuePairs(
			org.apache.http.HeaderElement apacheHeaderElement) {
		
		// Parameter order is kept so that index-based access matches the header text.
		org.apache.http.NameValuePair[] apacheNvps =
				apacheHeaderElement.getParameters();
		NameValuePair[] nvps = new NameValuePair[apacheNvps.length];
		
		for (int j = 0; j < apacheNvps.length; ++j) {
			org.apache.http.NameValuePair apacheNvp = apacheNvps[j];
			nvps[j] = new BasicNameValuePair(apacheNvp.getName(), apacheNvp.getValue());
		}
		
		return nvps;
	}

	
	/**
	 * The non-empty header name.
	 */
	private final String name;
	
	
	/**
	 * The header value.
	 */
	private final String value;
	
	
	/**
	 * The lazily created array of parsed header elements.
	 */
	private HeaderElement[] headerElements;
	
	
	/**
	 * A cached hash code for this object. This object is immutable so the 
	 * hash code may be created once and then reused. 
	 */
	private final int hashCode;
	
	
	/**
	 * A cached string representation of the object. This object is immutable
	 * so the string representation may be created once and then reused.
	 */
	private final String toString;
	
	
	/**
	 * Instantiates a BasicHeader with a <tt>name</tt> and <tt>value</tt>.
	 * 
	 * @param name A non-empty header name.
	 * @param value The header value. It may be null or empty.
	 */
	public BasicHeader(String name, String value) {
		Validate.notEmpty(name);
		
		this.name = name;
		this.value = value;
		
		// Cache the hash code in the constructor as we are immutable
		HashCodeBuilder hcb = new HashCodeBuilder(-1617594867, 273430021);
		// Only name and value feed the hash, matching equals. The lazily parsed elements derive
		// from value and are left out.
		hcb.append(this.name);
		hcb.append(this.value);
		this.hashCode = hcb.toHashCode();
		
		// Cache the string representation in the constructor as we are immutable
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append(this.name);
		tsb.append(this.value);
		this.toString = tsb.toString();
	}
	
	
	@Override
	public boolean equals(Object object) {
		if (object == this) return true;	// Cheap
		if (!(object instanceof BasicHeader)) return false;
		
		BasicHeader rhs = (BasicHeader)object;
		EqualsBuilder eb = new EqualsBuilder();
		eb.append(this.name, rhs.name);
		eb.append(this.value, rhs.value);
		return eb.isEquals();
	}
	
	
	@Override
	public HeaderElement[] getElements() throws ParseException{
		// Parsing happens on the first call, and the same array instance is returned on every
		// later call. A parse failure leaves the cache unset, so the next call parses again and
		// throws again.
		if(headerElements == null) {
			// A null or empty value skips the parser and yields an empty array.
			if(value != null && !value.isEmpty()) {
				try {
					headerElements = convertApacheHeaderElements(value);
				} catch (org.apache.http.ParseException e) {
					// The Apache exception is translated so callers only see the Mattress
					// ParseException, which carries the offending value.
					throw new ParseException(e.getMessage(), value);
				}
			} else {
				headerElements = new HeaderElement[0];
			}
		}
		return headerElements;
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
		return hashCode;
	}
	
	
	@Override
	public String toString() {
		return toString;
	}
}
