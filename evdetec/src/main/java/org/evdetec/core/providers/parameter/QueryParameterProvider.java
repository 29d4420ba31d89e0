package org.evdetec.core.providers.parameter;

import java.util.List;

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
        QueryParam queryParam = (QueryParam) parameter.getAnnotation();
        List<String> values = requestContext.getQueryVariables(queryParam.value());
        // A key absent from the query gives null to an optional parameter, and fails otherwise.
        if (values == null && queryParam.optional()) {
            return null;
        }
        // A query key may carry several values. Only the first is used and the rest are ignored.
        return values.get(0);
    }
}
