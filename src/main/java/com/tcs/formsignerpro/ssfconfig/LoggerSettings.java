package com.tcs.formsignerpro.ssfconfig;

/**
 * Settings a caller fills for LoggerClient.setConfigObject: the service
 * name, the log server's address and port, the local log file used when the
 * server can't be reached and the log level (1 to 6, as text).
 */
public class LoggerSettings {

	private String strServiceName = null;

	private String strLoggerIP = null;

	private int iLoggerPort = 0;

	private String strDefaultLogFile = null;

	private String strLogLevel = null;

	public String getServiceName() {
		return strServiceName;
	}

	public void setServiceName(String strServiceName) {
		this.strServiceName = strServiceName;
	}

	public String getLoggerIP() {
		return strLoggerIP;
	}

	public void setLoggerIP(String strLoggerIP) {
		this.strLoggerIP = strLoggerIP;
	}

	public int getLoggerPort() {
		return iLoggerPort;
	}

	public void setLoggerPort(int iLoggerPort) {
		this.iLoggerPort = iLoggerPort;
	}

	public String getDefaultLogFile() {
		return strDefaultLogFile;
	}

	public void setDefaultLogFile(String strDefaultLogFile) {
		this.strDefaultLogFile = strDefaultLogFile;
	}

	public String getLogLevel() {
		return strLogLevel;
	}

	public void setLogLevel(String strLogLevel) {
		this.strLogLevel = strLogLevel;
	}
}
