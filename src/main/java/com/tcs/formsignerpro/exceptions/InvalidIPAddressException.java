package com.tcs.formsignerpro.exceptions;

/**
 * class which is used to generate the invalid IP address exception.
 */
public class InvalidIPAddressException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor with string parameter to construct the exception class with
	 * exception message.
	 * 
	 * @param message
	 *            java.lang.String for the exception message.
	 */
	public InvalidIPAddressException(String message) {
		super(message);
	}

}
