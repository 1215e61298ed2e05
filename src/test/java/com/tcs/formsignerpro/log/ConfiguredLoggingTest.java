/*
 * Writes a config file with ConfigWriter into a temp folder and checks that clients created
 * afterwards use its files and level. A "Sign" message at level 4 goes to both the API and root
 * files, and one at level 3 is dropped under level "4". The GUI logger writes to its own file,
 * which holds no Sign entries.
 */
package com.tcs.formsignerpro.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tcs.formsignerpro.log.config.ConfigSettings;
import com.tcs.formsignerpro.log.config.ConfigWriter;
import com.tcs.formsignerpro.log.config.LoggerBasePath;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfiguredLoggingTest {

	@Test
	public void settingsFileSetsFilesAndLevel() throws Exception {
		File objDir = Files.createTempDirectory("logs").toFile();
		LoggerClientSettings objSettings = new LoggerClientSettings();
		objSettings.setStrBasePath(objDir.getPath());
		objSettings.setStrLogLevel("4");
		objSettings.setStrSMTPHost("127.0.0.1");
		ConfigSettings objConfigSettings = new ConfigSettings();
		objConfigSettings.setObjLoggerClientSettings(objSettings);
		// The base path names the folder the config file is written to, so it is set before
		// writeConfig and before any client is created.
		LoggerBasePath.setBasePath(objDir.getPath());
		ConfigWriter.writeConfig(objConfigSettings);

		LoggerClient objClient = new LoggerClient("Sign");
		objClient.writeToLog("warned", 4);
		objClient.writeToLog("informed", 3);
		new LoggerClient(Constants.GUI_LOGGER_STRING).writeToLog("gui warned", 4);

		String strAPI = Files.readString(new File(objDir, Constants.API_LOG_FILE).toPath());
		String strRoot = Files.readString(new File(objDir, Constants.ROOT_LOG_FILE).toPath());
		String strGUI = Files.readString(new File(objDir, Constants.GUI_LOG_FILE).toPath());
		// Each line takes the form "[Log.<name>] [LEVEL] - message", so level 4 prints as WARN.
		assertTrue(strAPI, strAPI.contains("[Log.Sign] [WARN] - warned"));
		assertTrue(strRoot, strRoot.contains("[Log.Sign] [WARN] - warned"));
		assertFalse(strAPI + strRoot, (strAPI + strRoot).contains("informed"));
		assertTrue(strGUI, strGUI.contains("[Log.GUI] [WARN] - gui warned"));
		assertFalse(strGUI, strGUI.contains("[Log.Sign]"));
	}
}
