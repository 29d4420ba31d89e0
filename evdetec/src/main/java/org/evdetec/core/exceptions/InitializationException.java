package org.evdetec.core.exceptions;

/**
 * An unchecked exception that indicates Mattress could not be initialized,
 * such as when a resource method is misconfigured.
 */
public class InitializationException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Instantiates an InitializationException with a message.
	 * 
	 * @param message A message that details the cause of the exception.
	 */
	public InitializationException(String message) {
		super(message);
	}
	
	
	/**
	 * Instantiates an InitializationException with a cause.
	 * 
	 * @param cause The throwable that caused this exception.
	 */
	public InitializationException(Throwable cause) {
		super(cause);
	}
}
