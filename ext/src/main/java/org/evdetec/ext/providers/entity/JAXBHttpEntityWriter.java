package org.evdetec.ext.providers.entity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;
import org.evdetec.api.HttpEntityWriter;
import org.evdetec.api.annotations.SupportsMediaTypes;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;

/**
 * A HttpEntityWriter implementation that supports the <code>text/xml</code>
 * media types and writes entities using a JAXB object passed into the
 * constructor.
 * <br />
 * <br />
 * This implementation supports the type passed into the constructor.
 */
@SupportsMediaTypes("text/xml")
public final class JAXBHttpEntityWriter extends AbstractRuntimeHttpEntityProvider implements HttpEntityWriter {
	
	
	private static final Logger LOG = Logger.getLogger(JAXBHttpEntityWriter.class);
	
	
	private final Marshaller marshaller;
	
	
	/**
	 * Constructor.
	 * 
	 * @param marshaller the JAXB marshaller to use when writing the OutputStream
	 * @param parameterType the type handled by this JAXBHttpEntityWriter
	 */
	protected JAXBHttpEntityWriter(Marshaller marshaller, Class<?> parameterType) {
		super(parameterType);
		
		Validate.notNull(marshaller);
		
		this.marshaller = marshaller;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public int getSize(Object entity) {
		// size in bytes, marshalled in the marshaller's encoding as in writeTo
		ByteArrayOutputStream entityStream = new ByteArrayOutputStream();
		try {
			marshaller.marshal(entity, entityStream);
		}
		catch (JAXBException e) {
			throw new IllegalStateException("Error marshalling entity: " + entity.toString(), e);
		}
		return entityStream.size();
	}
	
	
	/**
	 * Writes/converts an entity from a Java type to an OutputStream using JAXB.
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
		
		try {
			marshaller.marshal(entity, entityStream);
		}
		catch (JAXBException e) {
			throw new IOException("Error marshalling entity to OutputStream with JAXB.");
		}
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("Response entity written (by JAXB):");
			LOG.debug("\n" + this.toXMLString(entity));
		}
	}
	
	
	private String toXMLString(Object entity) {
		StringWriter writer = new StringWriter();
		try {
			marshaller.marshal(entity, writer);
		}
		catch (JAXBException e) {
			LOG.error("Error marshalling entity: " + entity.toString(), e);
			
			return null;
		}
		
		return writer.toString();
	}
	
	
	
	
}
