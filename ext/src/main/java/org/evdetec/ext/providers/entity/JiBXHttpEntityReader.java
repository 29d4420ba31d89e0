package org.evdetec.ext.providers.entity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.HeaderElement;
import org.evdetec.api.http.MediaType;
import org.evdetec.core.http.util.HeaderElementUtils;

/**
 * A HttpEntityReader implementation that supports the <code>text/xml</code>
 * media type and reads Java objects from the InputStream using an IUnmarshallingContext.
 * <br />
 * <br />
 * This implementation supports the types passed into the constructor, or all
 * types if none are given.
 */
@SupportsMediaTypes("text/xml")
public final class JiBXHttpEntityReader extends AbstractRuntimeHttpEntityProvider implements HttpEntityReader {
	
	
	private static final Logger LOG = Logger.getLogger(JiBXHttpEntityReader.class);
	
	
	private final IUnmarshallingContext unmarshallingContext;
	
	
	/**
	 * Constructor.
	 * 
	 * @param unmarshallingContext the JiBX IUnmarshallingContext used to read
	 *                             entities from the InputStream
	 * @param parameterTypes the type(s) handled by this JiBXHttpEntityReader
	 */
	public JiBXHttpEntityReader(IUnmarshallingContext unmarshallingContext, Class<?>... parameterTypes) {
		super(parameterTypes);
		
		Validate.notNull(unmarshallingContext);
		
		this.unmarshallingContext = unmarshallingContext;
	}
	
	
	/**
	 * Reads/converts an entity from an InputStream to a Java type using JiBX.
	 * 
	 * @param type the type being read from the InputStream.
	 * @param httpHeaders the HTTP headers associated with the HTTP Request
	 *                    or Response.
	 * @param entityStream an InputStream from which to read the object.
	 *                     
	 * @see HttpEntityReader#readFrom(Class, MediaType, Map, InputStream)
	 */
	public Object readFrom(Class<?> type, MediaType mediaType, Map<String, Header> httpHeaders, InputStream entityStream)
			throws IOException {
		
		Header contentTypeHeader = httpHeaders.get("Content-Type");
		HeaderElement he = contentTypeHeader.getElements()[0];
		Charset charset = HeaderElementUtils.getCharsetParameter(he);
		
		Object rtn = null;
		try {
			// without a charset parameter the encoding is left to the document itself
			rtn = this.unmarshallingContext.unmarshalDocument(entityStream, charset != null ? charset.displayName() : null);
		}
		catch (JiBXException e) {
			throw new IOException("Error unmarshalling entity from InputStream with JiBX.");
		}
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("Request entity read (by JiBX):");
			LOG.debug(rtn == null ? "null" : rtn.toString());
		}
		
		return rtn;
	}
	
	
}
