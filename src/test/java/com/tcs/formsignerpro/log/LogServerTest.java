/*
 * Plays the log server on loopback to test how LoggerClient connects, sends and falls back. The
 * client first sends its intro packet as a serialized String. The server answers with an intro
 * packet as one text line, and the client then sends LogMessage objects on the object stream. The
 * server's connector name in that reply decides whether the client stays connected or uses its
 * local file. Each test gets a fresh temp folder for the fallback and debug files.
 */
package com.tcs.formsignerpro.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tcs.formsignerpro.ssfconfig.LoggerSettings;

import java.io.File;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** The test plays the log server's part on loopback. */
public class LogServerTest {

	private File objDir;

	@Before
	public void makeFolder() throws Exception {
		objDir = Files.createTempDirectory("logs").toFile();
	}

	/**
	 * Builds settings for service "Sign" on loopback at the given port, with fallback file
	 * Sign.log in the test folder and level "3".
	 */
	private LoggerSettings settings(int iPort) {
		LoggerSettings objSettings = new LoggerSettings();
		objSettings.setServiceName("Sign");
		objSettings.setLoggerIP("127.0.0.1");
		objSettings.setLoggerPort(iPort);
		objSettings.setDefaultLogFile(new File(objDir, "Sign.log").getPath());
		objSettings.setLogLevel("3");
		return objSettings;
	}

	static ServerSocket listen() throws Exception {
		// Port 0 lets the system choose a free port. The backlog is 1, and the socket binds to
		// loopback only.
		return new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
	}

	/** Accepts the client, reads its intro and answers with an intro from strServerName. */
	private static XMLMessageHandler handshake(Socket objSocket, ObjectInputStream objIn,
			String strServerName) throws Exception {
		// The client's intro arrives as a serialized String and is parsed from its bytes.
		XMLMessageHandler objIntro = new XMLMessageHandler(((String) objIn.readObject()).getBytes());
		String strReply = new XMLMessageHandler(XMLMessageHandler.INTRO_MESSAGE)
				.buildIntroPacket("string", strServerName, strServerName, "127.0.0.1");
		// The reply is written as raw bytes ending in a newline, beside the object stream rather
		// than through it.
		objSocket.getOutputStream().write((strReply + "\n").getBytes());
		return objIntro;
	}

	/** Serves one client as LOG_SERVER: its connector_id, then the two objects it sends. */
	static Thread serveOne(ServerSocket objServer, Object[] oaReceived) {
		Thread objThread = new Thread(() -> {
			try (Socket objSocket = objServer.accept()) {
				ObjectInputStream objIn = new ObjectInputStream(objSocket.getInputStream());
				// Slot 0 holds the client's connector_id from its intro, slot 1 the first
				// LogMessage, and slot 2 the message sent on disconnect.
				oaReceived[0] = handshake(objSocket, objIn, "LOG_SERVER").get("connector_id");
				oaReceived[1] = objIn.readObject();
				oaReceived[2] = objIn.readObject();
			} catch (Exception e) {
				// Failures are only printed here; the test thread then sees empty slots and its
				// assertions fail.
				e.printStackTrace();
			}
		});
		objThread.start();
		return objThread;
	}

	@Test
	public void messagesGoToTheServer() throws Exception {
		ServerSocket objServer = listen();
		final Object[] oaReceived = new Object[3];
		Thread objThread = serveOne(objServer, oaReceived);

		LoggerClient objClient = new LoggerClient("Sign");
		objClient.setConfigObject(settings(objServer.getLocalPort()));
		assertEquals("127.0.0.1:" + objServer.getLocalPort(), objClient.getCurrentLoggingSink());
		// A Throwable is logged at level 5, and its trace begins with the exception's toString
		// text.
		objClient.writeToLog(new IllegalStateException("x"), 5);
		objClient.disconnect();
		objThread.join(10000);
		objServer.close();

		assertEquals("Sign", oaReceived[0]);
		LogMessage objMessage = (LogMessage) oaReceived[1];
		assertEquals(5, objMessage.getLogLevel());
		assertEquals("Sign", objMessage.getComponentID());
		assertTrue(objMessage.getTrace().startsWith("java.lang.IllegalStateException: x"));
		// disconnect sends one last message with this trace before closing.
		assertEquals("Disconnecting From Log Server", ((LogMessage) oaReceived[2]).getTrace());
	}

	@Test
	public void setConfigParamsConnectsAfterLocalStart() throws Exception {
		ServerSocket objServer = listen();
		final Object[] oaReceived = new Object[3];
		Thread objThread = serveOne(objServer, oaReceived);
		LoggerSettings objSettings = settings(0);
		// With a null IP and port 0, the address can come only from the later setConfigParams
		// call, which passes host and port as text.
		objSettings.setLoggerIP(null);
		LoggerClient objClient = new LoggerClient("Sign");
		objClient.setConfigObject(objSettings);
		objClient.setConfigParams("127.0.0.1", String.valueOf(objServer.getLocalPort()));
		assertEquals("127.0.0.1:" + objServer.getLocalPort(), objClient.getCurrentLoggingSink());
		objClient.writeToLog("by params", 3);
		objClient.disconnect();
		objThread.join(10000);
		objServer.close();
		assertEquals("Sign", oaReceived[0]);
		assertEquals("by params", ((LogMessage) oaReceived[1]).getTrace());
	}

	@Test
	public void noServerOrWrongServerFallsBackToLocalFile() throws Exception {
		ServerSocket objServer = listen();
		int iPort = objServer.getLocalPort();
		Thread objThread = new Thread(() -> {
			try (Socket objSocket = objServer.accept()) {
				// Answering as OTHER_SERVER instead of LOG_SERVER makes the client drop this
				// server and use Sign.log, as the assertion after setConfigObject shows.
				handshake(objSocket, new ObjectInputStream(objSocket.getInputStream()), "OTHER_SERVER");
				// The read blocks until the client closes, which keeps the socket open while the
				// client decides.
				objSocket.getInputStream().read();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		objThread.start();
		LoggerClient objClient = new LoggerClient("Sign");
		objClient.setConfigObject(settings(iPort));
		assertEquals(new File(objDir, "Sign.log").getPath(), objClient.getCurrentLoggingSink());
		objClient.writeToLog("after a wrong server", 3);
		objClient.disconnect();
		objThread.join(10000);
		objServer.close();

		// The second half runs with the server already closed and level "5", so only the level-5
		// write reaches the file.
		LoggerSettings objSettings = settings(iPort);
		objSettings.setLogLevel("5");
		objClient = new LoggerClient("Sign");
		objClient.setConfigObject(objSettings);
		assertEquals(new File(objDir, "Sign.log").getPath(), objClient.getCurrentLoggingSink());
		objClient.writeToLog("info without a server", 3);
		objClient.writeToLog("error without a server", 5);

		String strLog = Files.readString(new File(objDir, "Sign.log").toPath());
		assertTrue(strLog, strLog.contains("after a wrong server"));
		assertTrue(strLog, strLog.contains("error without a server"));
		assertFalse(strLog, strLog.contains("info without a server"));
	}

	@Test
	public void debugTraceFollowsDebugPrinting() throws Exception {
		ServerSocket objServer = listen();
		int iPort = objServer.getLocalPort();
		// Closing the socket leaves the port with no listener, so the client logs to Sign.log and
		// traces to Sign.logDEBUG.
		objServer.close();
		LoggerClient objClient = new LoggerClient("Sign");
		objClient.setConfigObject(settings(iPort));
		// Debug printing is still off here, so this trace is not written, as asserted at the end.
		objClient.dbgPrint("hidden trace");
		objClient.setDebugPrinting(true);
		objClient.dbgPrint("shown trace");
		// a client that gets its address, and debug printing, before its settings
		objClient = new LoggerClient("Sign");
		// The address and debug printing are set before the settings, yet the trace still lands in
		// the file that the later settings name.
		objClient.setConfigParams("127.0.0.1", String.valueOf(iPort));
		objClient.setDebugPrinting(true);
		objClient.setConfigObject(settings(iPort));
		objClient.dbgPrint("trace asked for first");

		String strTrace = Files.readString(new File(objDir, "Sign.logDEBUG").toPath());
		assertTrue(strTrace, strTrace.contains("shown trace"));
		assertFalse(strTrace, strTrace.contains("hidden trace"));
		assertTrue(strTrace, strTrace.contains("trace asked for first"));
	}
}
