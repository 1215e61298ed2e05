package com.tcs.formsignerpro.log.config;

/**
 * This class constants used for configuration.
 */
public interface ConfigConstants {
	/**
	 * Configration file name.
	 */
	public static final String CONFIG_FILE = "LoggerClient_Config.xml";

	/**
	 * XML Root Element Tag Name.
	 */
	public static final String ROOT_TAG = "ConfigSettings";

	/**
	 * XML Meta Data.
	 */
	public static final String XML_META_DATA = "<?xml version='1.0' ?>";

	/**
	 * Config File Not Found Exception Message.
	 */
	public static final String CONFIG_FILE_NOT_FOUND = "The configuration file could not be found";
	/**
	 * Config File Parse Error Exception Message.
	 */
	public static final String CONFIG_FILE_PARSE_ERROR = "There was an error in parsing the configuration file";
	/**
	 * Config File Read Error Exception Message.
	 */
	public static final String CONFIG_FILE_READ_ERROR = "There was an error in reading the configuration file";
	/**
	 * Class Error Message.
	 */
	public static final String CLASS_ERROR = "Class implementing ";
	/**
	 * Class Not Found Exception Message.
	 */
	public static final String CLASS_NOT_FOUND = " not found";
	/**
	 * Class Illegal Access Exception Message.
	 */
	public static final String CLASS_ILLEGAL_ACCESS = " found but cannot be loaded";
	/**
	 * Class Insaniation Exception Message.
	 */
	public static final String CLASS_INSTANTIATION = " loaded but cannot be instantiated (no empty public constructor?)";
	/**
	 * Class Message.
	 */
	public static final String CLASS = "Class ";
	/**
	 * User Management Class Implementation Error Message.
	 */
	public static final String CLASS_USER_MGMT_IMPL_ERROR = " in config file does not implement UserManagementInterface";
	/**
	 * Credential Management Class Implementation Error Message.
	 */
	public static final String CLASS_CRED_MGMT_IMPL_ERROR = " in config file does not implement CredentialManagementInterface";
	/**
	 * Document Management Class Implementation Error Message.
	 */
	public static final String CLASS_DOC_MGMT_IMPL_ERROR = " in config file does not implement DocMgmtInterface";
	/**
	 * Config File Write Error Message.
	 */
	public static final String CONFIG_FILE_WRITE_ERROR = "There was an error in writing the configuration file";
	/**
	 * Config constant.
	 */
	public static final String ERR_CONFIG = "Config";

}
