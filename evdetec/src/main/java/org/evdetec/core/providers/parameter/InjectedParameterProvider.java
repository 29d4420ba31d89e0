package org.evdetec.core.providers.parameter;

import org.evdetec.core.annotations.InjectedParam;
import org.evdetec.api.annotations.SupportsAnnotation;
import org.evdetec.core.ParameterProvider;

/**
 * Provider for parameters annotated with {@link InjectedParam}.
 */
@SupportsAnnotation(InjectedParam.class)
public abstract class InjectedParameterProvider implements ParameterProvider {
    /**
     * No helper instance is generated for this provider.
     */
    @Override
    public Object createProviderHelperInstance(Class<?> declaredInterface) {
        // Always null whatever interface is passed, since the argument is ignored; subclasses keep
        // this unless they override it.
        return null;
    }
}
