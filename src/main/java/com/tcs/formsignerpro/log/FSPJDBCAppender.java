/*
 * A log4j appender that queues logging events and writes each one as a row of the audit table over
 * JDBC. append adds an event and calls flushBuffer once the queue reaches bufferSize. flushBuffer
 * renders each event through the layout into key=value text and passes it to execute, which splits
 * the text into the insert's parameters. The JDBC configuration and connection are static, shared
 * by every instance, so setObjJDBCConfiguration has to run before the first flush.
 */
package com.tcs.formsignerpro.log;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;

public class FSPJDBCAppender extends AppenderSkeleton implements Appender {

    protected String sqlStatement = "";

    /**
     * The default of 1 makes every append flush at once.
     */
    protected int bufferSize = 1;

    protected ArrayList buffer;

    /**
     * Events written during one flush are gathered here and removed after the loop, so the buffer
     * is not changed while it is being iterated.
     */
    protected ArrayList removes;

    private static JDBCConfiguration objJDBCConfiguration;

    /**
     * Opened lazily and reused across flushes; reopened when it is null or closed.
     */
    private static Connection objConnection = null;

    private String strQuery = "";

    public FSPJDBCAppender() {
        buffer = new ArrayList(bufferSize);
        removes = new ArrayList(bufferSize);
    }

    public void append(LoggingEvent event) {
        buffer.add(event);
        if (buffer.size() >= bufferSize)
            flushBuffer();
    }

    /**
     * Needs a layout; setSql creates one from the conversion pattern.
     */
    protected String getLogStatement(LoggingEvent event) {
        return getLayout().format(event);
    }

    private Connection getConnection() throws Exception {
        try {
            if (objConnection == null || objConnection.isClosed()) {
                Class
                    .forName(FSPJDBCAppender.objJDBCConfiguration.driverName);
                objConnection = DriverManager
                    .getConnection(FSPJDBCAppender.objJDBCConfiguration.url,
                        FSPJDBCAppender.objJDBCConfiguration.username,
                        FSPJDBCAppender.objJDBCConfiguration.password);
            }
        } catch (SQLException se) {
            throw se;
        } catch (Exception e) {
            throw e;
        }
        return objConnection;
    }

    public void setQuery(String strQuery) {
        this.strQuery = strQuery;
    }

    public String getQuery() {
        return strQuery;
    }

    protected void execute(String sql) throws Exception {
        PreparedStatement pstmt = null;
        try {
            String query = Constants.INSERT_TBLAUDITLOG_QUERY;
            Properties p = new Properties();
            // Backslashes are doubled, so load keeps them as written and does not read escapes.
            p.load(new StringReader(sql.replace("\\", "\\\\")));

            Connection objConnection = getConnection();
            pstmt = objConnection.prepareStatement(query);
            System.out.println("prepared statement is===" + pstmt.toString());
            String component = p.getProperty("component");
            // The logger name after "Log." becomes the module, e.g. "Log.Audit" gives "Audit". A
            // name without "Log." has indexOf -1, so its first three characters are dropped.
            pstmt.setString(1, component.substring(component
                .indexOf("Log.") + 4, component.length()));
            // message is split on ":::" into action, registration id, status and text
            String message = p.getProperty("message");
            // For "SIGN:::R42:::OK:::done" this gives action "SIGN", then registration "R42",
            // status "OK" as parameter 6, and message "done". Fewer than three separators makes
            // substring throw, and the catch below reports it.
            pstmt.setString(2, message.substring(0, message
                .indexOf(":::")));
            message = message.substring(message.indexOf(":::") + 3, message
                .length());
            pstmt.setString(3, message.substring(0, message
                .indexOf(":::")));
            pstmt.setString(4, p.getProperty("logTime"));
            pstmt.setString(5, p.getProperty("priority"));
            message = message.substring(message.indexOf(":::") + 3, message
                .length());
            pstmt.setString(6, message.substring(0, message
                .indexOf(":::")));
            message = message.substring(message.indexOf(":::") + 3, message
                .length());
            pstmt.setString(7, message);
            // Every inserted row gets signed flag "N".
            pstmt.setString(8, "N");
            pstmt.executeUpdate();
            pstmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            errorHandler.error("Failed in Hibernate", e,
                ErrorCode.FLUSH_FAILURE);
        } finally {
            // closed after a failure too, so statements do not pile up on the shared connection
            if (pstmt != null) {
                pstmt.close();
            }
        }
    }

    /**
     * Only drains queued events; the shared static connection stays open.
     */
    public void close() {
        flushBuffer();
    }

    public void flushBuffer() {
        removes.ensureCapacity(buffer.size());
        for (Iterator i = buffer.iterator(); i.hasNext();) {
            try {
                LoggingEvent logEvent = (LoggingEvent) i.next();
                String sql = getLogStatement(logEvent);
                System.out.println("*****************sql:" + sql);
                // execute reports its own insert failures and returns normally. Only an exception
                // from formatting, or from closing the statement, keeps an event in the buffer for
                // the next flush.
                execute(sql);
                removes.add(logEvent);
            } catch (Exception e) {
                e.printStackTrace();
                errorHandler.error("Failed to excute sql", e,
                    ErrorCode.FLUSH_FAILURE);
            }
        }

        buffer.removeAll(removes);
        removes.clear();
    }

    public void finalize() {
        close();
    }

    /**
     * Tells the log4j configurator that a layout must be supplied.
     */
    public boolean requiresLayout() {
        return true;
    }

    /**
     * An existing layout must be a PatternLayout, because the else branch casts it.
     */
    public void setSql(String s) {
        sqlStatement = s;
        if (getLayout() == null)
            this.setLayout(new PatternLayout(sqlStatement));
        else {
            ((PatternLayout) getLayout()).setConversionPattern(sqlStatement);
        }
    }

    public String getSql() {
        return sqlStatement;
    }

    /**
     * ensureCapacity only grows the lists. Because append flushes when size >= bufferSize, a value
     * of 0 or less flushes on every event.
     */
    public void setBufferSize(int newBufferSize) {
        bufferSize = newBufferSize;
        buffer.ensureCapacity(bufferSize);
        removes.ensureCapacity(bufferSize);
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public static JDBCConfiguration getObjJDBCConfiguration() {
        return objJDBCConfiguration;
    }

    public static void setObjJDBCConfiguration(
        JDBCConfiguration objJDBCConfiguration) {
        FSPJDBCAppender.objJDBCConfiguration = objJDBCConfiguration;
    }

}
