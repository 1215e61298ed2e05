package com.tcs.formsignerpro;

import com.tcs.formsignerpro.log.Constants;

import org.apache.log4j.Level;

/**
 * Helper functions shared by the logger client and the XML message handler.
 */
public class Utilities {

	/**
	 * This method maps a log level of the logger client to a log4j Level.
	 * 
	 * @param iLevel
	 *            1 (LOG_LEVEL_ALL) to 6 (LOG_LEVEL_FATAL); any other number is
	 *            read as a log4j level number, e.g. 30000 is WARN.
	 * @return the log4j Level, never null (an unknown number gives DEBUG).
	 */
	public static Level getLevel(int iLevel) {
		switch (iLevel) {
		case Constants.LOG_LEVEL_ALL:
			return Level.ALL;
		case Constants.LOG_LEVEL_DEBUG:
			return Level.DEBUG;
		case Constants.LOG_LEVEL_INFO:
			return Level.INFO;
		case Constants.LOG_LEVEL_WARN:
			return Level.WARN;
		case Constants.LOG_LEVEL_ERROR:
			return Level.ERROR;
		case Constants.LOG_LEVEL_FATAL:
			return Level.FATAL;
		default:
			return Level.toLevel(iLevel);
		}
	}

	/**
	 * This method removes the carriage return and newline characters.
	 * 
	 * @param strText
	 *            java.lang.String the text.
	 * @return java.lang.String the text without '\r' and '\n'.
	 */
	public static String strRemoveNewlines(String strText) {
		StringBuffer strResult = new StringBuffer(strText.length());
		for (int i = 0; i < strText.length(); i++) {
			char c = strText.charAt(i);
			if (c != '\r' && c != '\n') {
				strResult.append(c);
			}
		}
		return strResult.toString();
	}
}
