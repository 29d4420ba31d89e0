package org.evdetec.core.http.util;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

import org.evdetec.api.http.HeaderElement;
import org.evdetec.api.http.NameValuePair;

/**
 * A collection of utilities for working with header elements.
 */
public final class HeaderElementUtils {
	
	private HeaderElementUtils() { }
	
	/**
	 * The name of the quality parameter. 
	 */
	public static final String QUALITY_PARAMETER_NAME = "q";
	
	
	/**
	 * The name of the charset parameter. 
	 */
	public static final String CHARSET_PARAMETER_NAME = "charset";
	
	
	/**
	 * Gets the charset parameter if it exists and is supported. 
	 * 
	 * @param headerElement A header element that may have a charset parameter.
	 * 
	 * @return The non-null {@link Charset} if the parameter exists and 
	 * 		is supported or null if not supported or does not exist.
	 */
	public static Charset getCharsetParameter(HeaderElement headerElement) {
		
		NameValuePair nv = headerElement.getParameterByName(
				CHARSET_PARAMETER_NAME);
		
		Charset rtn = null;
		
		if(nv != null && nv.getValue() != null && !nv.getValue().isEmpty()) {
			String charsetName = nv.getValue();
			try {
				// A legal but unknown name gives null, and so does a name with illegal syntax,
				// such as a quoted one.
				if(Charset.isSupported(charsetName)) {
					rtn = Charset.forName(charsetName);
				}
			} catch (IllegalCharsetNameException e) {
				// Ignored and then null is returned.
			}
		}
		
		return rtn;
	}

	
	/**
	 * Gets the parameter representing a quality metric for this header element. 
	 * 
	 * @param headerElement A header element that may have a quality parameter.
	 * 
	 * @return The parsed quality value or 1.0 if the parameter does not 
	 * 		exist, is empty or is not a number.
	 */
	public static float getQualityParameter(HeaderElement headerElement) {
		
		NameValuePair nv = headerElement.getParameterByName(
				QUALITY_PARAMETER_NAME);
		
		float rtn = 1.0f;
		
		if(nv != null && nv.getValue() != null && !nv.getValue().isEmpty()) {
			try {
				// There is no range check: "0.5" gives 0.5 and "2" gives 2.0. Text that is not a
				// number leaves the 1.0 default.
				rtn = Float.parseFloat(nv.getValue());
			} catch (NumberFormatException e) {
				// Ignored and then default is returned.
			}
		}
		
		return rtn;
	}
}
