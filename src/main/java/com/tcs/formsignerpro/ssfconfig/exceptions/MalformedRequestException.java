package com.tcs.formsignerpro.ssfconfig.exceptions;

/**
 * class which is used to generate the malformed request exception.
 */
public class MalformedRequestException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor with string parameter to construct the exception class with
	 * exception message.
	 * 
	 * @param message
	 *            java.lang.String for the exception message.
	 */
	public MalformedRequestException(String message) {
		super(message);
	}

}
