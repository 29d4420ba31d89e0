package org.evdetec.core.providers.parameter;

import org.evdetec.api.annotations.PathParam;
import org.evdetec.api.annotations.SupportsAnnotation;
import org.evdetec.core.RequestContext;
import org.evdetec.core.RuntimeParameter;

/**
 * This {@link ParameterProvider} supplies an appropriate parameter value based on an associated {@link PathParam}.
 * <p>
 * The parameter value must either be type String or support a String based constructor (as defined by the
 * {@link StringBasedClassWrapper} class).
 * </p>
 * 
 */
@SupportsAnnotation(PathParam.class)
public final class PathParameterProvider extends VariableBasedParameterProvider {

    @Override
    protected String getVariableValue(RuntimeParameter parameter, RequestContext requestContext) {
        // The cast relies on the parameter carrying a PathParam, whose value names the path
        // variable.
        String key = ((PathParam) parameter.getAnnotation()).value();
        return requestContext.getPathVariable(key);
    }
}
