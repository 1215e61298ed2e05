/*
 * Exercises the LoggerClient constructors that take a LoggerSettings object and a debug flag.
 * Class setup installs static client settings whose base path is a temp folder. One test connects
 * to a loopback server run by the LogServerTest helpers. Another closes that server first, so the
 * client falls back to the settings' default log file. A third checks where a debug trace goes
 * when no settings are given.
 */
package com.tcs.formsignerpro.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tcs.formsignerpro.ssfconfig.LoggerSettings;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Clients made with their settings or their debug trace in the constructor. */
public class ClientWithSettingsTest {

	private static File objDir;

	@BeforeClass
	public static void handSettingsIn() throws Exception {
		objDir = Files.createTempDirectory("logs").toFile();
		LoggerClientSettings objSettings = new LoggerClientSettings();
		objSettings.setStrBasePath(objDir.getPath());
		LoggerClient.setObjLoggerClientSettings(objSettings);
	}

	@Test
	public void constructorWithSettingsConnects() throws Exception {
		// The server listens on a free loopback port. serveOne records the client's connector id
		// and the first two objects it sends.
		ServerSocket objServer = LogServerTest.listen();
		final Object[] oaReceived = new Object[3];
		Thread objThread = LogServerTest.serveOne(objServer, oaReceived);
		LoggerSettings objSettings = new LoggerSettings();
		objSettings.setServiceName("Sign");
		objSettings.setLoggerIP("127.0.0.1");
		objSettings.setLoggerPort(objServer.getLocalPort());

		// The settings are used inside the constructor, because the next line already finds the
		// server's host:port as the sink.
		LoggerClient objClient = new LoggerClient("x", objSettings, false);
		assertEquals("127.0.0.1:" + objServer.getLocalPort(), objClient.getCurrentLoggingSink());
		objClient.writeToLog("made with settings", 3);
		objClient.disconnect();
		// The wait is bounded at 10 seconds so a stalled server thread cannot hang the test. The
		// second object the thread reads is the one sent on disconnect.
		objThread.join(10000);
		objServer.close();

		assertEquals("Sign", oaReceived[0]);
		assertEquals("made with settings", ((LogMessage) oaReceived[1]).getTrace());
	}

	@Test
	public void debugClientWithSettingsFallsBackToItsFile() throws Exception {
		ServerSocket objServer = LogServerTest.listen();
		// Closing the socket at once leaves a known port with no listener, which forces the
		// fallback.
		objServer.close();
		LoggerSettings objSettings = new LoggerSettings();
		objSettings.setServiceName("Fall");
		objSettings.setLoggerIP("127.0.0.1");
		objSettings.setLoggerPort(objServer.getLocalPort());
		// The default log file is given as a folder. The sink then becomes the service name plus
		// ".log" inside it, "Fall.log", as the next assertion shows.
		objSettings.setDefaultLogFile(objDir.getPath());
		// Level "5" keeps the level-5 write and drops the level-3 write, as checked below.
		objSettings.setLogLevel("5");

		LoggerClient objClient = new LoggerClient("x", objSettings, true);
		File objSink = new File(objDir, "Fall.log");
		assertEquals(objSink.getPath(), objClient.getCurrentLoggingSink());
		objClient.dbgPrint("traced with settings");
		objClient.writeToLog("info without a server", 3);
		objClient.writeToLog("error without a server", 5);

		// The debug trace goes to the sink path with "DEBUG" appended.
		String strTrace = Files.readString(new File(objSink.getPath() + "DEBUG").toPath());
		assertTrue(strTrace, strTrace.contains("traced with settings"));
		String strLog = Files.readString(objSink.toPath());
		assertTrue(strLog, strLog.contains("error without a server"));
		assertFalse(strLog, strLog.contains("info without a server"));
	}

	@Test
	public void debugClientTracesToDefaultFolder() throws Exception {
		// With no settings and the debug flag true, the trace is expected in DEFAULT_LOG_PATH
		// under "Dbg_deebug.logDEBUG".
		new LoggerClient("Dbg", true).dbgPrint("traced without settings");
		String strTrace = Files.readString(new File(Constants.DEFAULT_LOG_PATH, "Dbg_deebug.logDEBUG").toPath());
		assertTrue(strTrace, strTrace.contains("traced without settings"));
	}
}
