package org.evdetec.ext.providers.entity;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.log4j.Logger;
import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * A HttpEntityReader implementation that supports the media types listed in the
 * {@link SupportsMediaTypes} annotation and reads Java objects from the
 * InputStream using the XStream instance passed into the constructor.
 * <br />
 * <br />
 * This implementation supports all types.
 */
public final class XStreamHttpEntityReader extends AbstractXStreamHttpEntityProvider implements HttpEntityReader {
	
	
	private static final Logger LOG = Logger.getLogger(XStreamHttpEntityReader.class);
	
	
	/**
	 * Constructor.
	 * 
	 * @param xstream the XStream instance used by this AbstractXStreamHttpEntityProvider
	 *                to read/write entities from/to the InputStream/OutputStream
	 */
	public XStreamHttpEntityReader(XStream xstream) {
		super(xstream);
	}
	
	
	/**
	 * Reads/converts an entity from an InputStream to a Java type using an XStream instance
	 * that is supplied to the constructor of this XStreamHttpEntityReader.
	 * 
	 * @param type the type being read from the InputStream.
	 * @param httpHeaders the HTTP headers associated with the HTTP Request
	 *                    or Response.
	 * @param entityStream an InputStream from which to read the object.
	 *                     
	 * @see HttpEntityReader#readFrom(Class, MediaType, Map, InputStream)
	 */
	public Object readFrom(
		Class<?> type,
		MediaType mediaType,
		Map<String, Header> httpHeaders,
		InputStream entityStream)
			throws IOException {
		
		Object rtn = this.getXStream().fromXML(entityStream);
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("Request entity read (by XStream):");
			LOG.debug(rtn == null ? "null" : rtn.toString());
		}
		
		return rtn;
	}
	
	
}
