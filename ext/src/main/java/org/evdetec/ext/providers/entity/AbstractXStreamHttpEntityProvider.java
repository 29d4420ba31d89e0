package org.evdetec.ext.providers.entity;

import com.thoughtworks.xstream.XStream;

import org.apache.commons.lang.Validate;
import org.evdetec.api.Provider;
import org.evdetec.api.SupportsMediaTypesOverrider;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.MediaType;

/**
 * Abstract implementation of the {@link Provider} contract (and optionally the
 * {@link HttpEntityProvider} contract) that supports the following contracts:
 * <br />
 * <br />
 * 1. {@link SupportsMediaTypes} - this subclass provides a default set of
 * supported media types which can be overridden by the {@link SupportsMediaTypesOverrider}
 * contract.
 * <br />
 * <br />
 * 2. {@link SupportsMediaTypesOverrider} - provides Mattress with information
 * on which media types it supports, overriding the {@link AbstractXStreamHttpEntityProvider}'s
 * default media types as defined by the {@link SupportsMediaTypes} annotation.
 * <br />
 * <br />
 * 3. {@link SupportsTypes} - this class supports all types, so it does not
 * implement this contract. Instead, the {@link #supportsType(Class)} method
 * simply returns true for all calls to that method.
 *
 * @see HttpEntityReader
 * @see HttpEntityWriter
 */
@SupportsMediaTypes( {
	"application/xml",
	"text/xml"
} )
abstract class AbstractXStreamHttpEntityProvider implements Provider, SupportsMediaTypesOverrider {
	
	
	private final XStream xstream;
	
	private MediaType[] supportedMediaTypes;
	
	
	/**
	 * Constructor.
	 * 
	 * @param xstream the XStream instance used by this AbstractXStreamHttpEntityProvider
	 *                to read/write entities from/to the InputStream/OutputStream
	 */
	public AbstractXStreamHttpEntityProvider(XStream xstream) {
		Validate.notNull(xstream);
		
		this.xstream = xstream;
		this.supportedMediaTypes = null;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public MediaType[] getSupportedMediaTypes() {
		return this.supportedMediaTypes;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public void setSupportedMediaTypes(MediaType[] supportedMediaTypes) {
		Validate.notEmpty(supportedMediaTypes);
		Validate.noNullElements(supportedMediaTypes);
		Validate.isTrue(supportedMediaTypes.length > 0);
		
		this.supportedMediaTypes = supportedMediaTypes;
	}
	
	
	/**
	 * This implementation of {@link HttpEntityReader} and {@link HttpEntityWriter}
	 * uses XStream to process any type from/to an HTTP entity, so this implementation
	 * always returns true.
	 * 
	 * @return true always.
	 */
	public boolean supportsType(Class<?> type) {
		return true;
	}
	
	
	protected XStream getXStream() {
		return this.xstream;
	}
	
	
}
