/*
 * Serves, under the "mappings" path, a map from each resource method's full path to that method's
 * string form. Both come from the collection the injected Mattress returns.
 */
package org.evdetec.support;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.evdetec.Mattress;
import org.evdetec.api.annotations.HttpResource;
import org.evdetec.api.annotations.HttpResourceMethod;
import org.evdetec.api.annotations.Path;
import org.evdetec.core.ResourceMethod;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * An {@link HttpResource} that provides access to the mappings between paths
 * and resource methods.
 */
@HttpResource
@Path("mappings")
public final class MappingsResourceBean
{
  private final Mattress mattress;

  @Autowired
  public MappingsResourceBean(Mattress mattress)
  {
    // A null Mattress throws IllegalArgumentException here, so the field below is never null.
    Validate.notNull(mattress);
    this.mattress = mattress;
  }

  @HttpResourceMethod
  public Map<String, String> getPathToResourceMethodMappings()
  {
    Collection<ResourceMethod> resourceMethods = mattress.getResourceMethods();
    Map<String, String> map = new HashMap<String, String>(resourceMethods.size());
    for (ResourceMethod rm : resourceMethods)
    {
      // When two methods share a full path, the later put replaces the earlier one, so the map can
      // hold fewer entries than there are methods.
      map.put(rm.getFullPath(), rm.getMethodAsString());
    }
    return map;
  }
}
