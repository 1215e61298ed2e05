package com.tcs.formsignerpro.log;

import java.io.Serializable;

/**
 * Holds a diagnostic object, either an exception or a plain message, together with its log level
 * and component id.
 */
public final class LogMessage implements Serializable {

	private int iLogLevel = 0;

	private Object objExp = null;

	private String strComponentID = null;

	// Class constructor
	public LogMessage(Object pobjExp, int iLevel, String pstrComponentID) {
		iLogLevel = iLevel;
		strComponentID = pstrComponentID;
		objExp = pobjExp;
	}

	// Get the log level supplied for the diagnostic message
	public final int getLogLevel() {
		return iLogLevel;
	}


	/**
	 * Returns the exception text, then one stack frame per line using the platform line separator.
	 * Causes are not included.
	 */
	public static String getStackTrace(Throwable exp) {
		StringBuffer str = new StringBuffer(exp.toString());
		str.append(System.getProperty("line.separator"));
		StackTraceElement[] saElmt = exp.getStackTrace();
		for (int i = 0; i < saElmt.length; i++) {
			str.append(saElmt[i].toString());
			str.append(System.getProperty("line.separator"));
		}

		return str.toString();
	}

	// Get the message for the diagnostic message

	public String getMessage() {

		return objExp.toString();

	}

	// Get the component ID of the current message
	public final String getComponentID() {
		return strComponentID;
	}

	// Get the stack trace of the diagnostic message, or its text if it is no exception
	public String getTrace() {
		String strToReturn = "";

		try {
			strToReturn = getStackTrace((Exception) objExp);
		} catch (Exception exp) {
			return objExp.toString();
		}

		return strToReturn;
	}

}
