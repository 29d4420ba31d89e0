/*
 * Maps /simpleModel/{id} requests to a lookup: the path segment is parsed as a long and passed,
 * with a fixed profile id, to the injected SimpleManager.
 */
package org.evdetec.examples.simple;

import org.evdetec.api.annotations.HttpResource;
import org.evdetec.api.annotations.HttpResourceMethod;
import org.evdetec.api.annotations.Path;
import org.evdetec.api.annotations.PathParam;
import org.springframework.beans.factory.annotation.Autowired;

@HttpResource
@Path("/simpleModel")
public class SimpleResourceBean {

    @Autowired
    private SimpleManager manager;

    /**
     * A non-numeric id makes Long.parseLong throw NumberFormatException before the manager is
     * called.
     */
    @HttpResourceMethod
    @Path("{id}")
    public SimpleModel getSimpleModel(@PathParam("id") String id) {
        // the profile id is fixed in this example
        return manager.getSimpleModelForProfileId(1234L, Long.parseLong(id));
    }
}
