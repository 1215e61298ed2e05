package com.tcs.formsignerpro.log.config;

import com.tcs.formsignerpro.log.LoggerClientSettings;
import com.tcs.formsignerpro.log.config.exceptions.ConfigReadWriteException;

import java.beans.IntrospectionException;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.betwixt.io.BeanWriter;
import org.xml.sax.SAXException;

/**
 * This class writes the configuration.
 */
public class ConfigWriter {

	/**
	 * the mein function of configWriter class.
	 * 
	 * @param args
	 *            java.lang.String[]
	 * @throws Exception
	 *             for if any exception occurs.
	 */
	public static final void main(final String[] args) throws Exception {
		// This sample run writes a configuration holding default LoggerClientSettings.
		ConfigSettings objConfigSettings = new ConfigSettings();
		LoggerClientSettings objLoggerClientSettings = new LoggerClientSettings();

		objConfigSettings.setObjLoggerClientSettings(objLoggerClientSettings);

		// On Windows the config path becomes C:\\LoggerClient_Config.xml, because
		// getConfigFilePath adds another separator.
		LoggerBasePath.setBasePath("C:\\");
		ConfigWriter.writeConfig(objConfigSettings);

	}

	/**
	 * This method writes the object of ConfigSettings on XML file.
	 * 
	 * @param objConfigSettings
	 *            object for ConfigSettings for the Logger system.
	 * @throws com.tcs.formsignerpro.log.config.exceptions.ConfigReadWriteException
	 *             if any exception occurs.
	 */
	public static void writeConfig(final ConfigSettings objConfigSettings)
			throws ConfigReadWriteException {
		FileWriter outputWriter = null;
		try {

			// FileWriter replaces any existing file at this path.
			outputWriter = new FileWriter(LoggerBasePath.getConfigFilePath());
			// The declaration is written by hand before any element the BeanWriter emits.
			outputWriter.write(ConfigConstants.XML_META_DATA);

			BeanWriter beanWriter = new BeanWriter(outputWriter);
			beanWriter.getXMLIntrospector().getConfiguration()
					.setAttributesForPrimitives(false);
			// These settings must stay the same as in ConfigReader so the output can be parsed
			// back.
			beanWriter.getBindingConfiguration().setMapIDs(false);

			beanWriter.enablePrettyPrint();

			beanWriter.write(ConfigConstants.ROOT_TAG, objConfigSettings);

			// Closing flushes the buffered XML to the file.
			outputWriter.close();
		} catch (IOException ex) {
			throw new ConfigReadWriteException(
					ConfigConstants.CONFIG_FILE_WRITE_ERROR);
		} catch (IntrospectionException ex) {
			throw new ConfigReadWriteException(
					ConfigConstants.CONFIG_FILE_WRITE_ERROR);
		} catch (SAXException ex) {
			throw new ConfigReadWriteException(
					ConfigConstants.CONFIG_FILE_WRITE_ERROR);
		} finally {
			// A failed write still releases the file.
			if (outputWriter != null) {
				try {
					outputWriter.close();
				} catch (IOException ex) {
				}
			}
		}
	}

}
