package org.evdetec.ext.providers.entity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.evdetec.api.HttpEntityWriter;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.HeaderElement;
import org.evdetec.api.http.MediaType;
import org.evdetec.core.http.util.HeaderElementUtils;

/**
 * A HttpEntityWriter implementation that supports the <code>text/xml</code>
 * media type and writes Java objects to the OutputStream using an IMarshallingContext.
 * <br />
 * <br />
 * This implementation supports the types passed into the constructor, or all
 * types if none are given.
 */
@SupportsMediaTypes("text/xml")
public final class JiBXHttpEntityWriter extends AbstractRuntimeHttpEntityProvider implements HttpEntityWriter {
	
	
	private static final Logger LOG = Logger.getLogger(JiBXHttpEntityWriter.class);
	private static final String UTF_8 = "UTF-8";
	
	
	private final IMarshallingContext marshallingContext;
	
	
	/**
	 * Constructor.
	 * 
	 * @param marshallingContext the JiBX IMarshallingContext used to write
	 *                           entities to the OutputStream
	 * @param parameterTypes the type(s) handled by this JiBXHttpEntityWriter
	 */
	public JiBXHttpEntityWriter(IMarshallingContext marshallingContext, Class<?>... parameterTypes) {
		super(parameterTypes);
		
		Validate.notNull(marshallingContext);
		
		this.marshallingContext = marshallingContext;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public int getSize(Object entity) {
		// size in bytes of the UTF-8 form, which writeTo writes when the Content-Type names no charset
		String xml = this.toXMLString(entity);
		if (xml == null) {
			throw new IllegalStateException("Error marshalling entity: " + entity.toString());
		}
		return xml.getBytes(StandardCharsets.UTF_8).length;
	}
	
	
	/**
	 * Writes/converts an entity from a Java type to an OutputStream using JiBX.
	 * 
	 * @param entity an object to be written.
	 * @param mediaType the media type of the data that will be written to
	 *                  the output stream. This is expected to be the same as
	 *                  one of this provider's supported media types.
	 * @param httpHeaders the HTTP headers that will be written along with
	 *                    the entity.
	 * @param entityStream an OutputStream to which the object is written.
	 *                     
	 * @see HttpEntityWriter#writeTo(Object, MediaType, Map, OutputStream)
	 */
	public void writeTo(Object entity, MediaType mediaType, Map<String, Header> httpHeaders, OutputStream entityStream)
			throws IOException {
		
		Header contentTypeHeader = httpHeaders.get("Content-Type");
		HeaderElement he = contentTypeHeader.getElements()[0];
		Charset charset = HeaderElementUtils.getCharsetParameter(he);
		
		try {
			this.marshallingContext.marshalDocument(entity, charset != null ? charset.displayName() : UTF_8, null, entityStream);
		}
		catch (JiBXException e) {
			throw new IOException("Error marshalling entity to OutputStream with JiBX.");
		}
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("Response entity written (by JiBX):");
			LOG.debug("\n" + this.toXMLString(entity));
		}
	}
	
	
	private String toXMLString(Object entity) {
		StringWriter writer = new StringWriter();
		try {
			this.marshallingContext.marshalDocument(entity, UTF_8, null, writer);
		}
		catch (JiBXException e) {
			LOG.error("Error marshalling entity: " + entity.toString(), e);
			
			return null;
		}
		
		return writer.toString();
	}
	
	
}
