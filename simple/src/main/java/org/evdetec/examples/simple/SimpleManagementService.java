/*
 * Receives POSTed SimpleModel entities at /simpleModel and only logs them; lookups build a fresh
 * SimpleModel from the ids without storing anything.
 */
package org.evdetec.examples.simple;

import org.apache.log4j.Logger;
import org.evdetec.api.annotations.HttpEntity;
import org.evdetec.api.annotations.HttpResource;
import org.evdetec.api.annotations.HttpResourceMethod;
import org.evdetec.api.annotations.Path;
import org.evdetec.api.http.HttpMethod;

@HttpResource
@Path("/simpleModel")
public final class SimpleManagementService implements SimpleManager {

    private static final Logger LOG = Logger.getLogger(SimpleManagementService.class);

    @HttpResourceMethod(HttpMethod.POST)
    public void createSimpleModel(@HttpEntity SimpleModel simpleModel) {
        LOG.warn("createSimpleModel: " + simpleModel.toString());
    }

    public SimpleModel getSimpleModelForProfileId(Long profileId, Long id) {
        // A null profileId throws NullPointerException; profileId 1234 with id 7 gives a model
        // with id 7 and text profileId=1234.
        return new SimpleModel(id, "profileId=" + profileId.toString());
    }
}
