package org.evdetec.core.exceptions;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * An {@link InitializationException} that indicates an invalid parameter
 * in a resource method. 
 */
public class InvalidResourceMethodParameterException
								extends InitializationException {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * The index of the invalid parameter.
	 */
	private int index;
	
	
	/**
	 * The type of a parameter that is invalid. 
	 */
	private final Class<?> parameterType;
	
	
	/**
	 * The annotations for an invalid parameter. 
	 */
	private final Annotation[] parameterAnnotations;

	
	/**
	 * Instantiates an InvalidResourceMethodParameterException with a message
	 * and parameter type. 
	 * 
	 * @param message A message that details the cause of the exception.
	 * @param parameterType A non-null parameter type that is invalid.
	 */
	public InvalidResourceMethodParameterException(String message, 
			Class<?> parameterType) {
		
		super(message);
		// A null type throws IllegalArgumentException before any field is assigned.
		validate(parameterType);
		this.parameterType = parameterType;
		
		// With this constructor getParameterAnnotations returns null and the index keeps its
		// default of 0.
		this.parameterAnnotations = null;
	}

	
	/**
	 * Instantiates an InvalidResourceMethodParameterException with a message,
	 * parameter type and parameter annotations. 
	 * 
	 * @param message A message that details the cause of the exception.
	 * @param parameterType A non-null parameter type that is invalid.
	 * @param parameterAnnotations A non-null array of non-null annotations 
	 * 		 that are invalid. 
	 */
	public InvalidResourceMethodParameterException(String message, 
			Class<?> parameterType, Annotation[] parameterAnnotations) {
		
		super(message);
		
		validate(parameterType, parameterAnnotations);
		
		this.parameterType = parameterType;
		// The array is copied so later changes by the caller cannot alter this exception. The copy
		// is shallow, so the annotation objects themselves are shared.
		this.parameterAnnotations = 
						Arrays.copyOf(parameterAnnotations, 
								parameterAnnotations.length);
	}
	
	
	/**
	 * Instantiates an InvalidResourceMethodParameterException with a message,
	 * index, parameter type, and parameter annotations.
	 *  
	 * @param message A message that details the cause of the exception.
	 * @param index The index of an invalid parameter. 
	 * @param paramType A non-null parameter type that is invalid.
	 * @param parameterAnnotations A non-null array of non-null annotations 
	 * 		 that are invalid.
	 */
	public InvalidResourceMethodParameterException(String message, int index, 
			Class<?> paramType, Annotation[] parameterAnnotations) {

		super(message);
		
		// Rejects a negative index as well as a null type, a null array or any null element.
		validate(index, paramType, parameterAnnotations);
		
		this.index = index;
		this.parameterType = paramType;
		this.parameterAnnotations = 
				Arrays.copyOf(parameterAnnotations, 
							parameterAnnotations.length);
	}

	
	/**
	 * Instantiates an InvalidResourceMethodParameterException with a cause,
	 * index, parameter type, and parameter annotations.
	 *  
	 * @param cause The throwable that caused this exception.
	 * @param index The index of an invalid parameter. 
	 * @param paramType A non-null parameter type that is invalid.
	 * @param parameterAnnotations A non-null array of non-null annotations 
	 * 		 that are invalid.
	 */
	public InvalidResourceMethodParameterException(Throwable cause, int index, 
			Class<?> paramType, Annotation[] parameterAnnotations) {

		super(cause);
		
		validate(index, paramType, parameterAnnotations);
		
		this.index = index;
		this.parameterType = paramType;
		this.parameterAnnotations = 
				Arrays.copyOf(parameterAnnotations, 
							parameterAnnotations.length);
	}
	
	
	/**
	 * Gets the index of an parameter that is invalid. It is 0 if 
	 * no index was given. 
	 * 
	 * @return The index of a parameter that is invalid.
	 */
	public int getIndex() {
		return index;
	}

	
	/**
	 * Gets the annotations for an invalid parameter. It may be null
	 * if the exception is not specific annotations for a parameter. 
	 * This is a defensive method. Modifications will not affect the 
	 * internal copy.
	 * 
	 * @return The non-null array of non-null annotations for an invalid 
	 * 		parameter or null if unspecific to annotations.
	 */
	public Annotation[] getParameterAnnotations() {
		if (parameterAnnotations == null) {
			return null;
		}
		// A fresh copy is made on each call, so callers cannot change the stored array.
		return Arrays.copyOf(parameterAnnotations, 
				parameterAnnotations.length);
	}
	

	/**
	 * Gets the  type of an parameter that is invalid. 
	 * 
	 * @return The non-null parameter type that is invalid.
	 */
	public Class<?> getParameterType() {
		return parameterType;
	}


	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, 
				ToStringStyle.MULTI_LINE_STYLE);
		
		tsb.append("index", index);
		tsb.append("paramType", parameterType.getName());
		// This is null after the two-argument constructor, and the builder then records a null
		// entry.
		tsb.append("paramAnnotations", parameterAnnotations);
		
		tsb.appendSuper(super.toString());
		
		return tsb.toString();
	}
	
	
	/**
	 * Validates the parameter type.
	 * 
	 * @param paramType A non-null parameter type to validate.
	 */
	private void validate(Class<?> paramType) {
		Validate.notNull(paramType);
	}
	
	
	/**
	 * Validates the parameter type with the parameter annotations.
	 * 
	 * @param paramType A non-null parameter type to validate.
	 * @param paramAnnotations A non-null array of non-null annotations 
	 * 		 to validate.
	 */
	private void validate(Class<?> paramType, Annotation[] paramAnnotations) {
		validate(paramType);
		// noNullElements also rejects a null array, so an empty array is the only way to pass no
		// annotations.
		Validate.noNullElements(paramAnnotations);
	}
	
	
	/**
	 * Validates the parameter index, type and annotations.
	 * 
	 * @param index An index greater than or equal to zero.
	 * @param paramType A non-null parameter type to validate.
	 * @param paramAnnotations A non-null array of non-null annotations 
	 * 		 to validate.
	 */
	private void validate(int index, Class<?> paramType, Annotation[] paramAnnotations) {
		// Zero is accepted, so an explicit index of 0 cannot be told apart from the default used
		// when no index is given.
		Validate.isTrue(index >= 0);
		validate(paramType, paramAnnotations);
	}

}
