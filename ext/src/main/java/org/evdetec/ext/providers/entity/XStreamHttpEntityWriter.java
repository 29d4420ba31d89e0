package org.evdetec.ext.providers.entity;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.apache.log4j.Logger;
import org.evdetec.api.HttpEntityWriter;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * A HttpEntityWriter implementation that supports the media types listed in the
 * {@link SupportsMediaTypes} annotation and writes Java objects to the
 * OutputStream using the XStream instance passed into the constructor.
 * <br />
 * <br />
 * This implementation supports all types.
 */
public final class XStreamHttpEntityWriter extends AbstractXStreamHttpEntityProvider implements HttpEntityWriter {
	
	
	private static final Logger LOG = Logger.getLogger(XStreamHttpEntityWriter.class);
	
	
	/**
	 * Constructor.
	 * 
	 * @param xstream the XStream instance used by this AbstractXStreamHttpEntityProvider
	 *                to read/write entities from/to the InputStream/OutputStream
	 */
	public XStreamHttpEntityWriter(XStream xstream) {
		super(xstream);
	}
	
	
	public int getSize(Object entity) {
		// size in bytes, encoded with the platform default charset as in writeTo
		return this.toXMLString(entity).getBytes().length;
	}
	
	
	/**
	 * Writes/converts an entity from a Java type to an OutputStream using an XStream instance
	 * that is supplied to the constructor of this XStreamHttpEntityWriter.
	 * 
	 * @param entity an object to be written.
	 * @param mediaType the media type of the data that will be written to
	 *                  the output stream. This is expected to be the same as
	 *                  one of this provider's supported media types.
	 * @param httpHeaders the HTTP headers associated with the HTTP Request
	 *                    or Response.
	 * @param entityStream an OutputStream to which the object is written.
	 *                     
	 * @see HttpEntityWriter#writeTo(Object, MediaType, Map, OutputStream)
	 */
	public void writeTo(Object entity, MediaType mediaType, Map<String, Header> httpHeaders, OutputStream entityStream)
			throws IOException {
		
		this.getXStream().toXML(entity, entityStream);
		if (LOG.isDebugEnabled()) {
			LOG.debug("Response entity written (by XStream):");
			LOG.debug("\n" + this.toXMLString(entity));
		}
	}
	
	
	private String toXMLString(Object entity) {
		return this.getXStream().toXML(entity);
	}
	
	
}
