package org.evdetec.core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.evdetec.core.ParameterProvider;

/**
 * Annotation to indicate that a parameter should be injected. Use this 
 * annotation to identify the type of parameter provider that will be 
 * executed.<br>
 * <br>
 * The optional {@link #beanName()} identifies the component to be injected 
 * into the method parameter and {@link #providerType()} identifies the 
 * {@link ParameterProvider} that will be used to inject the component.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface InjectedParam {

	/**
	 * A reference to the bean that is used by the parameter provider to inject
	 * the value for the parameter. 
	 * 
	 * @return The String reference name of the bean to be injected in to the 
	 * 	parameter or an empty string if none is given.
	 */
	String beanName() default "";
	
	
	/**
	 * The {@link ParameterProvider} that will be called to provide the
	 * bean referenced by {@link #beanName()}. 
	 * 
	 * @return The {@link ParameterProvider} type used to inject the parameter.
	 */
	Class<? extends ParameterProvider> providerType();

}
