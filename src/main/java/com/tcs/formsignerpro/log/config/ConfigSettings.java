package com.tcs.formsignerpro.log.config;

import com.tcs.formsignerpro.log.LoggerClientSettings;

/**
 * This class holds the LoggerClientSettings object.
 */
public class ConfigSettings {

	/**
	 * Object of LoggerClientSettings.
	 */
	private LoggerClientSettings objLoggerClientSettings;

	/**
	 * This method gets the LoggerClientSettings.
	 * 
	 * @return objLoggerClientSettings object for the LoggerClientSettings.
	 */
	public LoggerClientSettings getObjLoggerClientSettings() {
		// Betwixt binds this property through its getter and setter pair. Renaming them changes
		// the XML element name and breaks existing files.
		return objLoggerClientSettings;
	}

	/**
	 * This method sets the LoggerClientSettings.
	 * 
	 * @param loggerClientSettings
	 *            object of LoggerClientSettings.
	 */
	public void setObjLoggerClientSettings(
			LoggerClientSettings loggerClientSettings) {
		this.objLoggerClientSettings = loggerClientSettings;
	}
}
