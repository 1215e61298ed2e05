/*
 * With no settings, a client's INFO message is expected in the API log file under "Local_logs" in
 * the working directory. nanoTime keeps the message unique, so an earlier run's log cannot pass
 * the check.
 */
package com.tcs.formsignerpro.log;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class LocalLoggingTest {

	@Test
	public void withoutSettingsLogsToLocalLogs() throws Exception {
		String strMessage = "no settings " + System.nanoTime();
		new LoggerClient("Sign").writeToLog(strMessage, 3);
		String strLog = Files.readString(Paths.get("Local_logs", Constants.API_LOG_FILE));
		assertTrue(strLog, strLog.contains("[Log.Sign] [INFO] - " + strMessage));
	}
}
