package org.evdetec.ext.providers.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;
import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * A HttpEntityReader implementation that supports the <code>text/xml</code>
 * media types and reads entities using a JAXB object passed into the
 * constructor.
 * <br />
 * <br />
 * This implementation supports the type passed into the constructor.
 */
@SupportsMediaTypes("text/xml")
public final class JAXBHttpEntityReader extends AbstractRuntimeHttpEntityProvider implements HttpEntityReader {
	
	
	private static final Logger LOG = Logger.getLogger(JAXBHttpEntityReader.class);
	
	
	private final Unmarshaller unmarshaller;
	
	
	/**
	 * Constructor.
	 * 
	 * @param unmarshaller the JAXB Unmarshaller to use when reading the InputStream
	 * @param parameterType the type handled by this JAXBHttpEntityReader
	 */
	public JAXBHttpEntityReader(Unmarshaller unmarshaller, Class<?> parameterType) {
		super(parameterType);
		
		Validate.notNull(unmarshaller);
		
		this.unmarshaller = unmarshaller;
	}
	
	
	/**
	 * Reads/converts an entity from an InputStream to a Java type using JAXB.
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
		
		Object rtn = null;
		try {
			// external entities are not resolved, so the request body cannot read local resources
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			rtn = unmarshaller.unmarshal(inputFactory.createXMLStreamReader(entityStream));
		}
		catch (JAXBException e) {
			throw new IOException("Error unmarshalling entity from InputStream with JAXB.");
		}
		catch (XMLStreamException e) {
			throw new IOException("Error unmarshalling entity from InputStream with JAXB.");
		}
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("Request entity read (by JAXB):");
			LOG.debug(rtn == null ? "null" : rtn.toString());
		}
		
		return rtn;
	}
	
	
}
