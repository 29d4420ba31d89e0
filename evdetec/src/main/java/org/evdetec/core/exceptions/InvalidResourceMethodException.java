package org.evdetec.core.exceptions;

import java.lang.reflect.Method;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * An {@link InitializationException} that indicates the resource
 * method is invalid.
 */
public class InvalidResourceMethodException extends InitializationException {
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * The bean that owns the invalid resource method. 
	 */
	private final Object bean;
	
	
	/**
	 * The invalid resource method. 
	 */
	private final Method method;

	
	/**
	 * Instantiates an InvalidResourceMethodException with a message, 
	 * the owning bean and the invalid method.
	 * 
	 * @param message An informative message for logging.
	 * @param bean The non-null bean that owns the invalid resource method. 
	 * @param method The non-null resource method that is invalid. 
	 */
	public InvalidResourceMethodException(String message, Object bean, 
			Method method) {
		
		super(message);
		
		// These checks run after the superclass call because Java requires that call first. A null
		// bean or method throws IllegalArgumentException, so the getters never return null.
		Validate.notNull(bean);
		Validate.notNull(method);
		
		this.bean = bean;
		this.method = method;
	}

	
	/**
	 * Gets the bean that owns the invalid resource method.
	 * 
	 * @return The non-null bean that owns the invalid resource method.
	 */
	public Object getBean() {
		return bean;
	}

	
	/**
	 * Gets the invalid resource method.
	 * 
	 * @return The non-null resource method that is invalid.
	 */
	public Method getMethod() {
		return method;
	}
	
	
	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, 
				ToStringStyle.MULTI_LINE_STYLE);
		
		// Only the bean's class is recorded, so the bean's own toString is never called here.
		tsb.append("bean", bean.getClass().toString());
		tsb.append("method", method);
		
		tsb.appendSuper(super.toString());
		
		return tsb.toString();
	}
}
