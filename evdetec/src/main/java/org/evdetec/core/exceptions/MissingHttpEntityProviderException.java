package org.evdetec.core.exceptions;

import java.lang.reflect.Method;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * An {@link InvalidResourceMethodException} that indicates no suitable 
 * HTTP entity provider exists for a type used by a resource method.
 */
public class MissingHttpEntityProviderException
										extends InvalidResourceMethodException {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The type of provider that is missing. 
	 */
	private final Class<?> providerType;
	
	
	/**
	 * The Java class that represents the enclosed entity in the HTTP message 
	 * body. 
	 */
	private final Class<?> type;
	
	
	/**
	 * Instantiates an MissingHttpEntityProviderException method 
	 * with associated bean and method.
	 * 
	 * @param message A message for logging detailing the problem.
	 * @param bean The non-null bean that owns the invalid resource method. 
	 * @param method The non-null resource method that is invalid. 
	 * @param providerType The non-null type of provider that is missing.
	 * @param type The non-null Java class that represents the enclosed type 
	 * 		in the HTTP message body.
	 */
	public MissingHttpEntityProviderException(String message, Object bean, 
			Method method, Class<?> providerType, Class<?> type) {
		
		// The superclass checks bean and method first, so a null bean fails before providerType or
		// type are examined. Every failure here is an IllegalArgumentException.
		super(message, bean, method);
		
		Validate.notNull(providerType);
		Validate.notNull(type);
		
		this.providerType = providerType;
		this.type = type;
	}

	
	/**
	 * Gets the type of provider that is missing.
	 * 
	 * @return The non-null type of provider that is missing.
	 */
	public Class<?> getProviderType() {
		return providerType;
	}

	
	/**
	 * Gets the Java class that represents the enclosed entity in the HTTP 
	 * message body that cannot be converted.
	 * 
	 * @return The non-null Java class that represents the enclosed entity 
	 * 		in the HTTP message body that cannot be converted.
	 */
	public Class<?> getType() {
		return type;
	}
	
	
	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, 
				ToStringStyle.MULTI_LINE_STYLE);
		
		// This class's fields come first. appendSuper then adds the bean, the method and the base
		// text as a nested multi-line block.
		tsb.append("providerType", providerType.getName());
		tsb.append("type", type.getName());
		
		tsb.appendSuper(super.toString());
		
		return tsb.toString();
	}
}
