package org.evdetec.core.providers.parameter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.evdetec.core.ParameterProvider;
import org.evdetec.core.RequestContext;
import org.evdetec.core.RuntimeParameter;

/**
 * An abstract super-class for all {@link ParameterProvider} implementations extracting parameter values from associated variables (such as path, query and header values).
 * 
 */
public abstract class VariableBasedParameterProvider implements ParameterProvider {

    /**
     * Every variable based {@link ParameterProvider} uses a {@link StringBasedClassWrapper} to reflectivly populate method parameters.
     * 
     * @return a new {@link StringBasedClassWrapper} instance.
     */
    @Override
    public Object createProviderHelperInstance(Class<?> type) {
    	// The wrapper does the reflective lookup up front, so obtainInstance only has to invoke
    	// it. Types with neither a String constructor nor a static valueOf make this throw
    	// InvalidResourceMethodParameterException.
    	return new StringBasedClassWrapper(type);
    }

    @Override
    public Object obtainInstance(RuntimeParameter runtimeParameter, RequestContext requestContext, HttpServletRequest request, HttpServletResponse response) {
        // The cast expects the helper built by createProviderHelperInstance for this parameter.
        StringBasedClassWrapper wrapper = (StringBasedClassWrapper) runtimeParameter.getProviderHelper();
        // The raw String is passed unchanged to the constructor or valueOf. No trimming or
        // decoding happens here.
        String value = getVariableValue(runtimeParameter, requestContext);
        Object rtn = null;
        try {
            // An exception thrown inside the target arrives as InvocationTargetException. For
            // example, Integer.valueOf("abc") yields a wrapped NumberFormatException.
            // A null value, left by an absent optional variable, is handed on as null.
            rtn = value == null ? null : wrapper.instantiate(value);
        } catch (Exception e) {
            // All exceptions are wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
        return rtn;
    }

    @Override
    public boolean supportsType(Class<?> type) {
        // This is the non-throwing counterpart of createProviderHelperInstance. Both apply the
        // same constructor-or-valueOf rule.
        return StringBasedClassWrapper.supportsType(type);
    }

    /**
     * Locates the relevant variable value. Sub-classes must implement this method differently depending on the targeted variable type.
     * 
     * @param parameter a {@link RuntimeParameter} for which an instance is being sought.
     * @param requestContext the current {@link RequestContext}.
     * @return a String containing the value of the relevant variable.
     */
    protected abstract String getVariableValue(RuntimeParameter parameter, RequestContext requestContext);
}
