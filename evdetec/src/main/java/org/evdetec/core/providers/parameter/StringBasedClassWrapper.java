package org.evdetec.core.providers.parameter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.evdetec.core.exceptions.InvalidResourceMethodParameterException;

/**
 * {@link StringBasedClassWrapper}s inspect {@link Class} instances looking for an appropriate constructor or "valueOf" method.
 * 
 */
final class StringBasedClassWrapper {

    /**
     * This factory method is looked up by name. It must be static, take one String and return
     * exactly the inspected type.
     */
    private static final String VALUE_OF_METHOD_NAME = "valueOf";

    /**
     * At least one of these is non-null once construction succeeds. The constructor wins when both
     * exist.
     */
    private final Constructor<?> constructor;
    private final Method valueOfMethod;

    /**
     * Predicate for determining whether or not a {@link Class} is supported by a {@link StringBasedClassWrapper}.
     * 
     * @param type a {@link Class}.
     * @return true if and only if the specified {@link Class} provides a constructor or appropriate static method supporting a single String argument.
     */
    public static boolean supportsType(Class<?> type) {
        // This applies the same rule as the constructor, but reports false instead of throwing.
        return getSupportedConstructor(type) != null || getSupportedValueOfMethod(type) != null;
    }

    private static Constructor<?> getSupportedConstructor(Class<?> type) {
        try {
            // getConstructor finds only public constructors.
            return type.getConstructor(String.class);
        } catch (NoSuchMethodException nsme) {
            return null;
        }
    }

    private static Method getSupportedValueOfMethod(Class<?> type) {
        try {
            // getMethod finds only public methods, including inherited ones.
            Method valueOfMethod = type.getMethod(VALUE_OF_METHOD_NAME, String.class);
            int modifiers = valueOfMethod.getModifiers();
            if (!Modifier.isStatic(modifiers)) {
                return null;
            }
            // The return type must equal the type exactly. For example, Integer.valueOf(String)
            // qualifies, but a valueOf returning a supertype is rejected.
            if (valueOfMethod.getReturnType() == type) {
                return valueOfMethod;
            }
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    StringBasedClassWrapper(Class<?> type) {
        Validate.notNull(type);
        constructor = getSupportedConstructor(type);
        valueOfMethod = getSupportedValueOfMethod(type);
        // Failing here means instantiate can rely on one of the two being present.
        if (constructor == null && valueOfMethod == null) {
            throw new InvalidResourceMethodParameterException("A suitable constructor or \"valueOf\" method (static and returning the correct type)" + "could not be found with a single String argument.", type);
        }
    }

    @Override
    public String toString() {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("constructor", constructor);
        tsb.append("valueOfMethod", valueOfMethod);
        return tsb.toString();
    }

    /**
     * Finds the supported constructor or static method and attempts to instantiate an instance with the value provided.
     * 
     * @param value a {@link String} containing the value for instantiation.
     * @return an appropriate instance.
     * @throws InvocationTargetException if the underlying constructor or method throws an exception.
     * @throws IllegalAccessException ignore
     * @throws InstantiationException ignore
     */
    Object instantiate(String value) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        // The constructor is preferred, and valueOf is used only when no public String constructor
        // exists.
        if (constructor != null) {
            return constructor.newInstance(value);
        }
        // The target is null because the method was checked to be static.
        return valueOfMethod.invoke(null, value);
    }
}
