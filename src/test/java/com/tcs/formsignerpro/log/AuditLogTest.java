/*
 * Checks that audit messages become rows in a database table. An in-memory H2 database gets its
 * schema from a classpath resource, and the client's static settings point the JDBC connection at
 * that database. Three messages are then written through the audit logger, and the rows are read
 * back in serial order. The message with no ":::" separators produces no row, so only two rows are
 * expected.
 */
package com.tcs.formsignerpro.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class AuditLogTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory H2 database open after its last connection closes, so
	 * the logger's connection and this test's connection see the same table.
	 */
	private static final String DB_URL = "jdbc:h2:mem:audit;DB_CLOSE_DELAY=-1";

	@Test
	public void auditMessagesBecomeRows() throws Exception {
		Connection objConnection = DriverManager.getConnection(DB_URL, "sa", "");
		InputStream objSchema = getClass().getResourceAsStream("/tblauditlog.sql");
		// The whole schema file is read into one string and run as a single statement.
		objConnection.createStatement().execute(new String(objSchema.readAllBytes()));

		LoggerClientSettings objSettings = new LoggerClientSettings();
		objSettings.setStrBasePath(Files.createTempDirectory("logs").toString());
		objSettings.setStrSMTPHost("127.0.0.1");
		objSettings.setStrDBConnectionDriver("org.h2.Driver");
		objSettings.setStrDBConnectionUrl(DB_URL);
		objSettings.setStrDBUsername("sa");
		objSettings.setStrDBPassword("");
		LoggerClient.setObjLoggerClientSettings(objSettings);

		LoggerClient objClient = new LoggerClient(Constants.AUDIT_LOGGER_STRING);
		// The text is split on ":::" into action, registration id, status and message. The
		// backslashes in the path survive unchanged, and level 3 is stored as INFO.
		objClient.writeToLog("SIGN:::R42:::OK:::done C:\\docs\\a.pdf", 3);
		// This message has no separators, so it adds no row, which the final assertFalse proves.
		objClient.writeToLog("no separators", 3);
		objClient.writeToLog("VERIFY:::R43:::FAIL:::bad", 5);

		ResultSet objRows = objConnection.createStatement().executeQuery(
				"select * from tblauditlog order by serialno");
		String[][] saExpected = { { "SIGN", "R42", "INFO", "OK", "done C:\\docs\\a.pdf" },
				{ "VERIFY", "R43", "ERROR", "FAIL", "bad" } };
		for (int i = 0; i < saExpected.length; i++) {
			assertTrue(objRows.next());
			assertEquals(i + 1, objRows.getInt("serialno"));
			assertEquals("Audit", objRows.getString("module"));
			assertEquals(saExpected[i][0], objRows.getString("action"));
			assertEquals(saExpected[i][1], objRows.getString("registrationid"));
			// Only the shape of the time is checked: two digits, a three-letter month, four digits
			// and then hh:mm:ss.
			assertTrue(objRows.getString("logtime").matches("\\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d"));
			assertEquals(saExpected[i][2], objRows.getString("loglevel"));
			assertEquals(saExpected[i][3], objRows.getString("status"));
			assertEquals(saExpected[i][4], objRows.getString("message"));
			assertEquals("N", objRows.getString("signedflag"));
		}
		assertFalse(objRows.next());
	}
}
