package com.tcs.formsignerpro.log.config.exceptions;

/**
 * class which is used to generate the configuration read write exception.
 */
public class ConfigReadWriteException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Default Constructor for exception class.
	 */
	public ConfigReadWriteException() {
		super();
	}

	/**
	 * Constructor with string parameter to construct the exception class with
	 * exception message.
	 * 
	 * @param message
	 *            java.lang.String for the exception message.
	 */
	public ConfigReadWriteException(String message) {
		// ConfigReader and ConfigWriter pass only a ConfigConstants message, so the underlying
		// exception is not attached.
		super(message);
	}

}
