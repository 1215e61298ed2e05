package com.tcs.formsignerpro.log;

/**
 * The database that FSPJDBCAppender writes the audit rows to. The appender
 * reads the fields directly.
 */
public class JDBCConfiguration {

	String driverName;

	String url;

	String username;

	String password;

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
