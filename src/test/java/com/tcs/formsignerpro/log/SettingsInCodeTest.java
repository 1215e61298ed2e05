/*
 * Hands the client its settings in code, with no config file. The test checks that messages reach
 * the API log in the given folder and that a level-6 message is mailed. A GreenMail SMTP server
 * runs for the whole class.
 */
package com.tcs.formsignerpro.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsInCodeTest {

	private static GreenMail objMailServer;

	private static File objDir;

	@BeforeClass
	public static void handSettingsIn() throws Exception {
		objMailServer = new GreenMail(ServerSetupTest.SMTP);
		objMailServer.start();
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		objDir = Files.createTempDirectory("logs").toFile();
		LoggerClientSettings objSettings = new LoggerClientSettings();
		objSettings.setStrBasePath(objDir.getPath());
		objSettings.setStrSMTPHost("127.0.0.1");
		objSettings.setStrTo("manager@localhost");
		LoggerClient.setObjLoggerClientSettings(objSettings);
	}

	@AfterClass
	public static void stopMailServer() {
		// Stopped only after all tests, since fatalMessageIsMailed needs it running.
		objMailServer.stop();
	}

	@Test
	public void settingsInCodeSetTheFiles() throws Exception {
		new LoggerClient("Sign").writeToLog("in code", 3);
		String strAPI = Files.readString(new File(objDir, Constants.API_LOG_FILE).toPath());
		assertTrue(strAPI, strAPI.contains("[Log.Sign] [INFO] - in code"));
	}

	@Test
	public void fatalMessageIsMailed() throws Exception {
		// Level 6 is FATAL. The test waits up to 5 seconds for a mail and then expects exactly
		// one, addressed to the setStrTo recipient, with the message in its body.
		new LoggerClient("Sign").writeToLog("disk on fire", 6);
		assertTrue(objMailServer.waitForIncomingEmail(5000, 1));
		MimeMessage[] objMails = objMailServer.getReceivedMessages();
		assertEquals(1, objMails.length);
		assertEquals("manager@localhost", objMails[0].getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(objMails[0]).contains("disk on fire"));
	}
}
