package com.tcs.formsignerpro.ssfconfig.exceptions;

/**
 * class which is used to generate the XML message type not supported exception.
 */
public class XMLMessageTypeNotSupportedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor with string parameter to construct the exception class with
	 * exception message.
	 * 
	 * @param message
	 *            java.lang.String for the exception message.
	 */
	public XMLMessageTypeNotSupportedException(String message) {
		super(message);
	}

	/**
	 * Constructor with the exception message and the exception that caused it.
	 * 
	 * @param message
	 *            java.lang.String for the exception message.
	 * @param cause
	 *            java.lang.Throwable the cause.
	 */
	public XMLMessageTypeNotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}

}
