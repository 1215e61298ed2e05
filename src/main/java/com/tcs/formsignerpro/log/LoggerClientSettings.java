package com.tcs.formsignerpro.log;

import java.io.File;

// Settings of the logger client

public class LoggerClientSettings {
	// Default log level for logging
	private String strLogLevel = String.valueOf(Constants.LOG_LEVEL_DEBUG);

	// Default patterns for formatting the logging information when written
	// into the log files/database
	private String strConversionPattern = Constants.OTHER_LOG_MESSAGE_FORMAT;

	// Default path to write the logging information into the log files
	private String strBasePath = Constants.DEFAULT_LOG_PATH;

	// Default maximum file size the logging file can go up to
	private String strMaxFileSize = Constants.MAX_LOGGER_FILE_SIZE;

	// Default maximum number of log files one can have
	private String strMaxBackupIndex = Constants.MAX_LOGGER_BACKUP_INDEX;

	// Default database connection string
	// default db to oracle
	private String strDBConnectionUrl = Constants.DB_CONNECTION_URL;

	// Default oracle driver
	private String strDBConnectionDriver = Constants.DB_CONNECTION_DRIVER;

	// Default db username and password for oracle
	private String strDBUsername = Constants.DB_USERNAME;

	private String strDBPassword = Constants.DB_PASSWORD;

	// Default SMTP host for the e-mail logger
	private String strSMTPHost = Constants.EMAIL_LOGGER_SMTPHOST;

	// Email address to send to
	private String strTo = Constants.EMAIL_LOGGER_DEFAULT_TO;

	// Email address to send from
	private String strFrom = Constants.EMAIL_LOGGER_DEFAULT_FROM;

	// Subject of the automated email
	private String strSubject = Constants.EMAIL_LOGGER_SUBJECT;
	
	/**
	 * The certificate file and PIN start from the Constants values and are stored unchecked.
	 */
	private String strCertificateFile=Constants.CERTIFICATE_FILE;
	
	private String strCertificatePIN=Constants.CERTIFICATE_PIN;

	public LoggerClientSettings() {

	}

	/**
	 * True only if the path exists at call time, whether as a file or a directory.
	 */
	private boolean isValidPath(String path) {
		File f = new File(path);
		return f.exists();
	}

	/**
	 * Rejects a string holding any ASCII letter, a space or any listed punctuation mark.
	 * Everything else passes, so "5" and the empty string are accepted, while "5a" and "-1" are
	 * not. The result is printed to standard output.
	 */
	private boolean checkNumber(String num) {

		String isnot = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ!@#$%^&*()+=|-/\\~`?>.<,':;{[}]_ ";
		boolean flag = true;
		for (int i = 0; i < num.length(); i++) {
			for (int x = 0; x < isnot.length(); x++) {
				if (num.charAt(i) == isnot.charAt(x)) {
					flag = false;

				}

			}

		}
		System.out.println(flag);
		return flag;

	}

	public String getStrBasePath() {
		return strBasePath;
	}

	public void setStrBasePath(String strBasePath) {
		this.strBasePath = strBasePath;
	}

	public String getStrConversionPattern() {
		return strConversionPattern;
	}

	public void setStrConversionPattern(String strConversionPattern) {
		this.strConversionPattern = strConversionPattern;
	}

	public String getStrDBConnectionDriver() {
		return strDBConnectionDriver;
	}

	public void setStrDBConnectionDriver(String strDBConnectionDriver) {
		this.strDBConnectionDriver = strDBConnectionDriver;
	}

	public String getStrDBConnectionUrl() {
		return strDBConnectionUrl;
	}

	public void setStrDBConnectionUrl(String strDBConnectionUrl) {
		this.strDBConnectionUrl = strDBConnectionUrl;
	}

	public String getStrDBPassword() {
		return strDBPassword;
	}

	public void setStrDBPassword(String strDBPassword) {
		this.strDBPassword = strDBPassword;
	}

	public String getStrDBUsername() {
		return strDBUsername;
	}

	public void setStrDBUsername(String strDBUsername) {
		this.strDBUsername = strDBUsername;
	}

	public String getStrFrom() {
		return strFrom;
	}

	public void setStrFrom(String strFrom) {
		this.strFrom = strFrom;
	}

	public String getStrLogLevel() {
		return strLogLevel;
	}

	/**
	 * Stored unchecked. The default "2" is LOG_LEVEL_DEBUG.
	 */
	public void setStrLogLevel(String strLogLevel) {
		this.strLogLevel = strLogLevel;
	}

	public String getStrMaxBackupIndex() {
		return strMaxBackupIndex;
	}

	/**
	 * A value that fails checkNumber is ignored, and the previous one, "5" by default, is kept.
	 */
	public void setStrMaxBackupIndex(String strMaxBackupIndex) {
		if (checkNumber(strMaxBackupIndex)) {
			this.strMaxBackupIndex = strMaxBackupIndex;
		}
	}

	public String getStrMaxFileSize() {
		return strMaxFileSize;
	}

	/**
	 * Not passed through checkNumber, which would reject the unit letters in values like the
	 * default "10MB".
	 */
	public void setStrMaxFileSize(String strMaxFileSize) {
		this.strMaxFileSize = strMaxFileSize;
	}

	public String getStrSMTPHost() {
		return strSMTPHost;
	}

	public void setStrSMTPHost(String strSMTPHost) {
		this.strSMTPHost = strSMTPHost;
	}

	public String getStrSubject() {
		return strSubject;
	}

	public void setStrSubject(String strSubject) {
		this.strSubject = strSubject;
	}

	public String getStrTo() {
		return strTo;
	}

	public void setStrTo(String strTo) {
		this.strTo = strTo;
	}

	public String getStrCertificateFile() {
		return strCertificateFile;
	}

	public void setStrCertificateFile(String strCertificateFile) {
		this.strCertificateFile = strCertificateFile;
	}

	public String getStrCertificatePIN() {
		return strCertificatePIN;
	}

	public void setStrCertificatePIN(String strCertificatePIN) {
		this.strCertificatePIN = strCertificatePIN;
	}
}
