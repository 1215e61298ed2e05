package com.tcs.formsignerpro.log.config;

import com.tcs.formsignerpro.log.LoggerClientSettings;
import com.tcs.formsignerpro.log.config.exceptions.ConfigReadWriteException;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;

import org.apache.commons.betwixt.io.BeanReader;
import org.xml.sax.SAXException;

/**
 * This class reads the configuration.
 */
public class ConfigReader {

	/**
	 * Object of LoggerClientSettings.
	 */
	private static LoggerClientSettings objLoggerClientSettings;

	/**
	 * Boolean flag for is config read status.
	 */
	public static boolean isConfigRead = false;

	/**
	 * This method reads the configuration.
	 * 
	 * @param strConfigFileLocation
	 *            configuration file path.
	 * @throws com.tcs.formsignerpro.log.config.exceptions.ConfigReadWriteException
	 *             if any exception occurs.
	 */

	@SuppressWarnings("unchecked")
	public static void readConfig(String strConfigFileLocation)
			throws ConfigReadWriteException {
		File objFile = new File(strConfigFileLocation);
		ConfigSettings objConfigSettings;
		// A missing path or a directory fails here with the not-found message, before Betwixt
		// tries to parse it.
		if (!objFile.isFile()) {
			throw new ConfigReadWriteException(
					ConfigConstants.CONFIG_FILE_NOT_FOUND);
		} // if
		try {

			// Parse the XML file in the above path using Apache Betwixt
			BeanReader beanReader = new BeanReader();

			// Configure the bean reader
			beanReader.getXMLIntrospector().getConfiguration()
					.setAttributesForPrimitives(false);
			// These two settings match ConfigWriter. If one side changes alone, files written by
			// ConfigWriter may no longer read back.
			beanReader.getBindingConfiguration().setMapIDs(false);

			// Register the ConfigSettings class
			// The root element must be named ConfigSettings, the tag ConfigWriter writes, or
			// nothing is bound to this class.
			beanReader.registerBeanClass(ConfigConstants.ROOT_TAG,
					ConfigSettings.class);

			objConfigSettings = (ConfigSettings) beanReader
					.parse(strConfigFileLocation);

			// Get the LoggerClientSettings from the ConfigSettings object
			objLoggerClientSettings = objConfigSettings
					.getObjLoggerClientSettings();

		} catch (IntrospectionException ex) {
			throw new ConfigReadWriteException(
					ConfigConstants.CONFIG_FILE_PARSE_ERROR);
		} catch (SAXException ex) {
			throw new ConfigReadWriteException(
					ConfigConstants.CONFIG_FILE_PARSE_ERROR);
		} catch (IOException ex) {
			throw new ConfigReadWriteException(
					ConfigConstants.CONFIG_FILE_READ_ERROR);
		} catch (Exception ex) {
			// Any other failure, such as a cast failure on the parsed root, is reported as a read
			// error with only the constant message.
			throw new ConfigReadWriteException(
					ConfigConstants.CONFIG_FILE_READ_ERROR);
		}

	}

	/**
	 * This method gets the LoggerClientSettings.
	 * 
	 * @return loggerClientSettings object for LoggerClientSettings.
	 * @throws com.tcs.formsignerpro.log.config.exceptions.ConfigReadWriteException
	 *             if any exception occurs.
	 */

	public static LoggerClientSettings getLoggerClientSettings()
			throws ConfigReadWriteException {
		readConfigFile();
		// Returns null if the parsed file contained no LoggerClientSettings element.
		return objLoggerClientSettings;
	}

	/**
	 * This method reads the configuration file which sets into
	 * LoggerClientSettings.
	 * 
	 * @throws com.tcs.formsignerpro.log.config.exceptions.ConfigReadWriteException
	 *             if any exception occurs.
	 */

	private static void readConfigFile() throws ConfigReadWriteException {
		if (!isConfigRead) {
			readConfig(LoggerBasePath.getConfigFilePath());
			// The flag is set only after a successful read, so a failed read is tried again on the
			// next call.
			isConfigRead = true;
		}
	}
}
