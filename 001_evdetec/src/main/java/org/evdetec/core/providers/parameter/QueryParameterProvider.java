package org.evdetec.core.providers.parameter;

import org.evdetec.api.annotations.QueryParam;
import org.evdetec.api.annotations.SupportsAnnotation;
import org.evdetec.core.RequestContext;
import org.evdetec.core.RuntimeParameter;

/**
 * This {@link ParameterProvider} supplies an appropriate parameter value based on an associated {@link QueryParam}.
 * <p>
 * The parameter value must either be type String or support a String based constructor (as defined by the
 * {@link StringBasedClassWrapper} class).
 * </p>
 * 
 */
@SupportsAnnotation(QueryParam.class)
public final class QueryParameterProvider extends VariableBasedParameterProvider {

    @Override
    protected String getVariableValue(RuntimeParameter parameter, RequestContext requestContext) {
        // The cast relies on the parameter carrying a QueryParam, whose value names the query key.
        String key = ((QueryParam) parameter.getAnnotation()).value();
        // A query key may carry several values. Only the first is used and the rest are ignored.
        return requestContext.getQueryVariables(key).get(0);
    }
}
