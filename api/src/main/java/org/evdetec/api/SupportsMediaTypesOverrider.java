/*
 * Lets an implementation report its supported media types as MediaType objects.
 */
package org.evdetec.api;

import org.evdetec.api.http.MediaType;

public interface SupportsMediaTypesOverrider {

    public MediaType[] getSupportedMediaTypes();

}
