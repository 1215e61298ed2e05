/*
 * Gathers the fixed settings that the logging package reads statically. These cover log level
 * numbers, logger names, layout patterns, rolling-file limits, e-mail and database defaults, and
 * the audit insert statement. DEFAULT_LOG_PATH and DEBUG_TRACE_FILE are not final, so any code can
 * reassign them at run time.
 */
package com.tcs.formsignerpro.log;

public class Constants {

	public Constants() {
	}

	public static final String READY_TO_RECEIVE = "READY_TO_RECEIVE";

	public static final String END_OF_DATA = "END_OF_DATA";

	/**
	 * The serial number is worked out inside the statement as the current row count plus one, e.g.
	 * 41 rows give serialno 42. The eight placeholders are filled in order by
	 * FSPJDBCAppender.execute.
	 */
	public static final String INSERT_TBLAUDITLOG_QUERY = "insert into tblauditlog(serialno,module,action,registrationid,logtime,loglevel,status,message,signedflag) values((select count(*) from tblauditlog)+1,?,?,?,?,?,?,?,?)";

	/**
	 * Levels rise with severity, from 1 for ALL to 6 for FATAL.
	 */
	public static final int LOG_LEVEL_ALL = 1;

	public static final int LOG_LEVEL_DEBUG = 2;

	public static final int LOG_LEVEL_INFO = 3;

	public static final int LOG_LEVEL_WARN = 4;

	public static final int LOG_LEVEL_ERROR = 5;

	public static final int LOG_LEVEL_FATAL = 6;

	public static String DEFAULT_LOG_PATH = "tmp";

	public static String DEBUG_TRACE_FILE = "";

	public static final int MAX_LOGGER_CONN_CNT_FAILURE = 3;

	public static final String API_LOG_FILE = "FormSignerPro_API.log";

	public static final String GUI_LOG_FILE = "FormSignerPro_GUI.log";

	public static final String ROOT_LOG_FILE = "FormSignerPro_ROOT.log";

	public static final String EMAIL_LOGGER_STRING = "Log.Email";

	public static final String AUDIT_LOGGER_STRING = "Log.Audit";

	public static final String GUI_LOGGER_STRING = "Log.GUI";

	/**
	 * In log4j's dotted naming, Log.Email, Log.Audit and Log.GUI are children of this "Log"
	 * logger.
	 */
	public static final String API_LOGGER_STRING = "Log";

	/**
	 * Writes one key=value pair per line. These are the logTime, component, priority and message
	 * keys that FSPJDBCAppender.execute reads back through java.util.Properties.
	 */
	public static final String AUDIT_LOG_MESSAGE_FORMAT = "logTime=%d{dd MMM yyyy HH:mm:ss}\ncomponent=%c\npriority=%p\nmessage=%m";

	public static final String OTHER_LOG_MESSAGE_FORMAT = "%d{dd MMM yyyy HH:mm:ss} [%c] [%p] - %m\n";

	public static final String MAX_LOGGER_FILE_SIZE = "10MB";

	/**
	 * Kept as text; LoggerClientSettings.setStrMaxBackupIndex rejects a new value holding letters
	 * or punctuation.
	 */
	public static final String MAX_LOGGER_BACKUP_INDEX = "5";

	public static final String EMAIL_LOGGER_SUBJECT = "Formsigner Pro Logger";

	public static final String EMAIL_LOGGER_SMTPHOST = "203.0.113.2";

	public static final String EMAIL_LOGGER_DEFAULT_TO = "logger@mail.example";

	public static final String EMAIL_LOGGER_DEFAULT_FROM = "logger@mail.example";

	public static final String DB_PASSWORD = "DB_PASSWORD_PLACEHOLDER";

	public static final String DB_USERNAME = "dbuser";

	public static final String DB_CONNECTION_DRIVER = "oracle.jdbc.driver.OracleDriver";

	public static final String DB_CONNECTION_URL = "jdbc:oracle:thin:@203.0.113.19:1521:testradb";

	public static final Object LOGGER_INITILIZED_STRING = "Logger Service started";
	
	public static final String LOGGER_STRING = "Logger Service";
	
	public static final String CERTIFICATE_FILE = "";
	
	public static final String CERTIFICATE_PIN = "";

}
