package org.evdetec.core.providers.parameter;

import org.evdetec.api.annotations.HeaderParam;
import org.evdetec.api.annotations.SupportsAnnotation;
import org.evdetec.core.RequestContext;
import org.evdetec.core.RuntimeParameter;

/**
 * This {@link ParameterProvider} supplies an appropriate parameter value based on an associated {@link HeaderParam}.
 * <p>
 * The parameter value must either be type String or support a String based constructor (as defined by the
 * {@link StringBasedClassWrapper} class).
 * </p>
 * 
 */
@SupportsAnnotation(HeaderParam.class)
public final class HeaderParameterProvider extends VariableBasedParameterProvider {

    @Override
    protected String getVariableValue(RuntimeParameter parameter, RequestContext requestContext) {
        // The cast relies on this provider only being given parameters annotated with HeaderParam.
        // The annotation value is the header name to look up.
        String key = ((HeaderParam) parameter.getAnnotation()).value();
        // Only the value of the single Header returned for that name is used.
        return requestContext.getHttpHeader(key).getValue();
    }
}
