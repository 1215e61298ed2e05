package com.tcs.formsignerpro.log.config;

import java.io.File;

/**
 * This class represents base path of Logger module and also corresponding
 * getter and setter methods.
 */

public class LoggerBasePath {

	/**
	 * base path for the Logger Module.
	 */
	private static String strBasePath;

	/**
	 * This method gets the base path for the Logger Module.
	 * 
	 * @return strBasePath java.lang.String for the base path.
	 */
	public static String getBasePath() {
		return strBasePath;
	}

	/**
	 * This method sets the base path for the Logger Module.
	 * 
	 * @param basePath
	 *            java.lang.String for the base path.
	 */
	public static void setBasePath(final String basePath) {
		// This is one shared static value used by both reader and writer, so set it before the
		// first config read.
		LoggerBasePath.strBasePath = basePath;
	}

	/**
	 * This method gets the file path for the LoggerClient_Config.xml file.
	 * 
	 * @return java.lang.String file path for the LoggerClient_Config.xml.
	 */
	public static String getConfigFilePath() {
		// For example, "/opt/app" gives "/opt/app/LoggerClient_Config.xml". An unset base gives
		// "null/LoggerClient_Config.xml".
		return new StringBuffer().append(getBasePath()).append(File.separator)
				.append(ConfigConstants.CONFIG_FILE).toString();
	}

}
