/*
 * Contract for creating a SimpleModel and fetching one by profile id and model id.
 */
package org.evdetec.examples.simple;

public interface SimpleManager {

    public void createSimpleModel(SimpleModel simpleModel);

    public SimpleModel getSimpleModelForProfileId(Long profileId, Long id);

}
