package org.evdetec.ext.providers.entity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.evdetec.api.Provider;
import org.evdetec.api.annotations.SupportsMediaTypes;

/**
 * Abstract implementation of the {@link Provider} contract (and optionally the
 * {@link HttpEntityProvider} contract) that supports the JSON media types.
 *
 * @see HttpEntityReader
 * @see HttpEntityWriter
 */
@SupportsMediaTypes({
	"application/json",
	"application/jsonrequest"
})
abstract class AbstractJsonHttpEntityProvider implements Provider {
	
	
	/**
	 * Indicates whether this provider supports the pairing of the specified
	 * type and one of its associated MediaType values.
	 * 
	 * @param type the type that this provider may be asked to process.
	 * 
	 * @return true if the pairing of the specified type and one
	 *         of its associated MediaType values is supported by this
	 *         provider, otherwise false.
	 *         
	 * @see HttpEntityReader#readFrom(Class, MediaType, Map, InputStream)
	 * @see HttpEntityWriter#writeTo(Object, MediaType, Map, OutputStream)
	 */
	public boolean supportsType(Class<?> type) {
		return JSONObject.class.equals(type) || JSONArray.class.equals(type);
	}
	
	
}
