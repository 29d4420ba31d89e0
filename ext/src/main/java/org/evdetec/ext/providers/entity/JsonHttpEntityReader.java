package org.evdetec.ext.providers.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.evdetec.api.HttpEntityReader;
import org.evdetec.api.http.Header;
import org.evdetec.api.http.MediaType;
import org.evdetec.core.providers.entity.ByteArrayHttpEntityReader;

/**
 * A HttpEntityReader that supports JSONObject and JSONArrays.
 * <br />
 * <br />
 * A JSONObject represents a single instance of something
 * (either in the real world or an abstract entity).  For example,
 * a single animal or a single car is represented by a
 * JSON object.
 * <br />
 * <br />
 * A JSONArray represents a collection of JSONObjects.
 */
public final class JsonHttpEntityReader extends AbstractJsonHttpEntityProvider implements HttpEntityReader {
	
	
	private static final Logger LOG = Logger.getLogger(JsonHttpEntityReader.class);
	
	
	public Object readFrom(Class<?> type, MediaType mediaType, Map<String, Header> httpHeaders, InputStream entityStream)
			throws IOException {
		
		//TODO: account for JSON character encoding; the platform default charset is used here.
		
		String source = new String(ByteArrayHttpEntityReader.readBytes(entityStream));
		
		Object rtn = null;
		try {
			if (JSONObject.class.equals(type)) {
				rtn = new JSONObject(source);
			}
			else {
				rtn = new JSONArray(source);
			}
		}
		catch (JSONException e) {
			String message = "Failed to parse JSON string: " + source;
			LOG.error(message);
			
			throw new IOException(message);
		}
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("Request entity read (from JSON):");
			LOG.debug(source);
		}
		
		return rtn;
	}
	
	
}
