package com.tcs.formsignerpro.log.config.exceptions;

/**
 * class which is used to generate the class factory exception.
 */
public class ClassFactoryException extends Exception {

	/**
	 * There are no added fields, so this fixed id keeps the serialized form stable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default Constructor for exception class.
	 */
	public ClassFactoryException() {
		super();
	}

	/**
	 * Constructor with string parameter to construct the exception class with
	 * exception message.
	 * 
	 * @param message
	 *            java.lang.String for the exception message.
	 */
	public ClassFactoryException(String message) {
		// Only a message is kept, because no constructor here accepts a cause.
		super(message);
	}

}
