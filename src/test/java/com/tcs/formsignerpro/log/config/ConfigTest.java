/*
 * Writes LoggerClientSettings to the config file with ConfigWriter and reads them back with
 * ConfigReader from the folder set in LoggerBasePath. It also checks the error for a missing file
 * and how the backup index setter treats text that is not a number.
 */
package com.tcs.formsignerpro.log.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tcs.formsignerpro.log.LoggerClientSettings;
import com.tcs.formsignerpro.log.config.exceptions.ConfigReadWriteException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigTest {

	@Test
	public void writtenSettingsReadBack() throws Exception {
		File objDir = Files.createTempDirectory("cfg").toFile();
		LoggerClientSettings objSettings = new LoggerClientSettings();
		objSettings.setStrBasePath(objDir.getPath());
		objSettings.setStrLogLevel("4");
		objSettings.setStrSMTPHost("127.0.0.1");
		objSettings.setStrMaxBackupIndex("7");
		ConfigSettings objConfigSettings = new ConfigSettings();
		objConfigSettings.setObjLoggerClientSettings(objSettings);
		// The writer and getLoggerClientSettings both use this folder, so it is set before
		// writing.
		LoggerBasePath.setBasePath(objDir.getPath());
		ConfigWriter.writeConfig(objConfigSettings);

		LoggerClientSettings objRead = ConfigReader.getLoggerClientSettings();
		assertEquals(objDir.getPath(), objRead.getStrBasePath());
		assertEquals("4", objRead.getStrLogLevel());
		assertEquals("127.0.0.1", objRead.getStrSMTPHost());
		assertEquals("7", objRead.getStrMaxBackupIndex());
		// The conversion pattern is never set here, so its default value must survive the round
		// trip unchanged.
		assertEquals(objSettings.getStrConversionPattern(), objRead.getStrConversionPattern());
	}

	@Test
	public void missingFileIsNotFound() throws Exception {
		try {
			// readConfig takes an explicit path inside a fresh, empty folder, so the file cannot
			// exist. The message must equal the CONFIG_FILE_NOT_FOUND constant.
			ConfigReader.readConfig(new File(Files.createTempDirectory("cfg").toFile(),
					ConfigConstants.CONFIG_FILE).getPath());
			fail("no file");
		} catch (ConfigReadWriteException e) {
			assertEquals(ConfigConstants.CONFIG_FILE_NOT_FOUND, e.getMessage());
		}
	}

	@Test
	public void backupIndexKeepsOldValueForNonNumber() {
		LoggerClientSettings objSettings = new LoggerClientSettings();
		// A fresh settings object given "5a" reports "5", so the text that is not a number is not
		// stored.
		objSettings.setStrMaxBackupIndex("5a");
		assertEquals("5", objSettings.getStrMaxBackupIndex());
	}
}
