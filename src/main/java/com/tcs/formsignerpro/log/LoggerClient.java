package com.tcs.formsignerpro.log;

import com.tcs.formsignerpro.Utilities;
import com.tcs.formsignerpro.log.config.ConfigReader;
import com.tcs.formsignerpro.ssfconfig.LoggerSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.net.SMTPAppender;
import org.apache.log4j.xml.XMLLayout;

/**
 * The LoggerClient<br> is a helper class that can be used from the API.
 * Taking in either a LoggerSettings object or a connection Port &
 * ip and doing a handshake with the log server it tries to establish a
 * connection. If it fails to do so it defaults to logging to the local file
 * path mentioned.
 */
public class LoggerClient {

    private String strLoggerIP = "";
    private String strLoggerPort = "";
    private Socket m_sock = null;
    private boolean bLogToLocalFile = false;
    /**
     * Copied from Constants.DEFAULT_LOG_PATH when the instance is created; later changes to the
     * constant do not update it.
     */
    private String strLocalFileLog = Constants.DEFAULT_LOG_PATH;
    private int iFailedConnectionCount = 0;
    private LoggerSettings objConfig = null;
    //Loggers
    private Logger objNormalLogger = null;
    private Logger objDebugLogger = null;
    private String strModuleID = null;
    private ObjectOutputStream dos = null;

    /*
     * formatting attributes
     */
    private FileAppender fApp = null;
    private FileAppender fAppDebug = null;
    private boolean bDebugPrintsOn = false;
    private boolean bHandshakeDone = false;

    /**
     * When true, mailToManager sends nothing; the flag is shared by all instances.
     */
    public static boolean bError = false;
    public static boolean bInitLoggers = false;
    private static LoggerClientSettings objLoggerClientSettings = null;

    /**
     * Do the basic logger stuff and set up logging to the local file
     */
    public LoggerClient(String strModuleName) {
        this.bLogToLocalFile = true;

        init(strModuleName, null, false);

    }

    public LoggerClient(String strModuleName, boolean bDebugOn) {
        this.bLogToLocalFile = true;
        init(strModuleName, null, bDebugOn);

    }

    public LoggerClient(String strModuleName, LoggerSettings oConfig, boolean bDebugOn) {
        //// take the module name from the settings if they are given
        this.bLogToLocalFile = true;
        if (oConfig != null) {
            strModuleName = oConfig.getServiceName();
        }
        init(strModuleName, oConfig, bDebugOn);
    }

    private void initLoggers() {

        // Any exception, including a NumberFormatException from the level or the backup index,
        // silently ends setup at that step. Loggers handled before it keep their new appenders;
        // those after it keep their old ones.
        try {

            if (objLoggerClientSettings == null) {

                objLoggerClientSettings = ConfigReader.getLoggerClientSettings();

                //Check if base path exists else create it.
                File objFile = new File(objLoggerClientSettings.getStrBasePath());
                if (!objFile.exists()) {
                    objFile.mkdirs();
                }
            }

            String strLogLevel = objLoggerClientSettings.getStrLogLevel();
            String strConversionPattern = objLoggerClientSettings.getStrConversionPattern();
            String strBasePath = objLoggerClientSettings.getStrBasePath();
            // The configured value is a count of megabytes; for example 10 becomes "10MB", the
            // size string RollingFileAppender parses.
            String strMaxFileSize = new StringBuffer(String.valueOf(objLoggerClientSettings.getStrMaxFileSize())).append("MB").toString();
            String strMaxBackupIndex = objLoggerClientSettings.getStrMaxBackupIndex();
            String strDBConnectionUrl = objLoggerClientSettings.getStrDBConnectionUrl();
            String strDBConnectionDriver = objLoggerClientSettings.getStrDBConnectionDriver();
            String strDBUsername = objLoggerClientSettings.getStrDBUsername();
            String strDBPassword = objLoggerClientSettings.getStrDBPassword();
            String strSMTPHost = objLoggerClientSettings.getStrSMTPHost();
            String strTo = objLoggerClientSettings.getStrTo();
            String strFrom = objLoggerClientSettings.getStrFrom();
            String strSubject = objLoggerClientSettings.getStrSubject();

            Level objLevel = Utilities.getLevel(Integer.parseInt(strLogLevel));

            //Initialise Root Logger
            Logger objLoggerRoot = Logger.getRootLogger();
            // Removing existing appenders first keeps a repeated call from writing each event
            // twice.
            objLoggerRoot.removeAllAppenders();
            objLoggerRoot.setLevel(objLevel);

            RollingFileAppender objRollingFileAppenderRoot = new RollingFileAppender();
            objRollingFileAppenderRoot.setAppend(true);
            objRollingFileAppenderRoot.setMaxFileSize(strMaxFileSize);
            objRollingFileAppenderRoot.setMaxBackupIndex(Integer.parseInt(strMaxBackupIndex));
            objRollingFileAppenderRoot.setFile(new StringBuffer(String.valueOf(strBasePath)).append(File.separator).append("FormSignerPro_ROOT.log").toString());
            objRollingFileAppenderRoot.activateOptions();

            PatternLayout objPatternLayoutRoot = new PatternLayout();
            objPatternLayoutRoot.setConversionPattern(strConversionPattern);

            objRollingFileAppenderRoot.setLayout(objPatternLayoutRoot);
            objLoggerRoot.addAppender(objRollingFileAppenderRoot);

            //Initialise API Logger
            Logger objLoggerAPI = Logger.getLogger("Log");
            // "Log" is the parent of every "Log.*" logger. With log4j's default additivity, events
            // logged under "Log.GUI" or "Log.<module>" are also written to this file and to the
            // root file.
            objLoggerAPI.removeAllAppenders();
            objLoggerAPI.setLevel(objLevel);

            RollingFileAppender objRollingFileAppenderAPI = new RollingFileAppender();
            objRollingFileAppenderAPI.setAppend(true);
            objRollingFileAppenderAPI.setMaxFileSize(strMaxFileSize);
            objRollingFileAppenderAPI.setMaxBackupIndex(Integer.parseInt(strMaxBackupIndex));
            objRollingFileAppenderAPI.setFile(new StringBuffer(String.valueOf(strBasePath)).append(File.separator).append("FormSignerPro_API.log").toString());
            objRollingFileAppenderAPI.activateOptions();

            PatternLayout objPatternLayoutAPI = new PatternLayout();
            objPatternLayoutAPI.setConversionPattern(strConversionPattern);

            objRollingFileAppenderAPI.setLayout(objPatternLayoutAPI);
            objLoggerAPI.addAppender(objRollingFileAppenderAPI);

            //Initialise GUI Logger
            Logger objLoggerGUI = Logger.getLogger("Log.GUI");
            objLoggerGUI.removeAllAppenders();
            objLoggerGUI.setLevel(objLevel);

            RollingFileAppender objRollingFileAppenderGUI = new RollingFileAppender();
            objRollingFileAppenderGUI.setAppend(true);
            objRollingFileAppenderGUI.setMaxFileSize(strMaxFileSize);
            objRollingFileAppenderGUI.setMaxBackupIndex(Integer.parseInt(strMaxBackupIndex));
            objRollingFileAppenderGUI.setFile(new StringBuffer(String.valueOf(strBasePath)).append(File.separator).append("FormSignerPro_GUI.log").toString());

            objRollingFileAppenderGUI.activateOptions();

            PatternLayout objPatternLayoutGUI = new PatternLayout();
            objPatternLayoutGUI.setConversionPattern(strConversionPattern);

            objRollingFileAppenderGUI.setLayout(objPatternLayoutGUI);
            objLoggerGUI.addAppender(objRollingFileAppenderGUI);

            
            
            //Configure the JDBC appender and the E-Mail Logger
            JDBCConfiguration objJDBCConfiguration = new JDBCConfiguration();

            objJDBCConfiguration.setDriverName(strDBConnectionDriver);
            objJDBCConfiguration.setUrl(strDBConnectionUrl);
            objJDBCConfiguration.setUsername(strDBUsername);
            objJDBCConfiguration.setPassword(strDBPassword);

            FSPJDBCAppender.setObjJDBCConfiguration(objJDBCConfiguration);

            // "Log.Audit" events become rows of tblauditlog
            Logger objLoggerAudit = Logger.getLogger(Constants.AUDIT_LOGGER_STRING);
            objLoggerAudit.removeAllAppenders();
            objLoggerAudit.setLevel(objLevel);

            FSPJDBCAppender objFSPJDBCAppender = new FSPJDBCAppender();
            objFSPJDBCAppender.setSql(Constants.AUDIT_LOG_MESSAGE_FORMAT);
            objLoggerAudit.addAppender(objFSPJDBCAppender);

            Logger objLoggerEmail = Logger.getLogger("Log.Email");

            SMTPAppender objSMTPAppender = new SMTPAppender();
            objSMTPAppender.setSMTPHost(strSMTPHost);
            objSMTPAppender.setTo(strTo);
            objSMTPAppender.setFrom(strFrom);
            objSMTPAppender.setSubject(strSubject);

            PatternLayout objPatternLayoutEmail = new PatternLayout();
            objPatternLayoutEmail.setConversionPattern(strConversionPattern);
            objSMTPAppender.setLayout(objPatternLayoutEmail);

            // SMTPAppender buffers events, and with its default evaluator it sends mail when an
            // ERROR or FATAL event arrives. mailToManager logs at FATAL, so each of its calls
            // triggers a send. Events logged here also reach the "Log" and root files through
            // additivity.
            objSMTPAppender.activateOptions();
            objLoggerEmail.removeAllAppenders();
            objLoggerEmail.setLevel(objLevel);
            objLoggerEmail.addAppender(objSMTPAppender);

        }
        catch (Exception e) {
        }

    }

    private void init(String strModuleName, LoggerSettings oConfig, boolean bDebugOn) {

        strModuleID = strModuleName;

        // The settings and bInitLoggers are static, so the root, API, GUI and e-mail loggers are
        // set up at most once per loaded class, from the settings stored with
        // setObjLoggerClientSettings or else from the settings file. bInitLoggers is set even when
        // initLoggers failed, so a failure is never retried, and every later construction takes
        // the Local_logs branch below.
        if (!bInitLoggers) {
            //Initailise Loggers
            initLoggers();
            bInitLoggers = true;
        }

        // Reached when no settings could be loaded. Each such construction rebuilds the "Log"
        // appender, writing to Local_logs/FormSignerPro_API.log relative to the working directory.
        if (objLoggerClientSettings == null) {
            System.out.println("LoggerSettings not set, Defaulting to Local Logs");

            Logger objLoggerAPI = Logger.getLogger("Log");
            objLoggerAPI.removeAllAppenders();
            objLoggerAPI.setLevel(Level.ALL);
            DailyRollingFileAppender objDailyRollingFileAppender = new DailyRollingFileAppender();
            // This pattern sets the rollover period to one day; the rolled file is named with the
            // formatted date appended.
            objDailyRollingFileAppender.setDatePattern("yyyyMMdd");
            objDailyRollingFileAppender.setAppend(true);

            File objFile = new File("Local_logs");
            if (!objFile.exists()) {
                objFile.mkdirs();
            }

            objDailyRollingFileAppender.setFile(new StringBuffer("Local_logs").append(File.separator).append("FormSignerPro_API.log").toString());
            objDailyRollingFileAppender.activateOptions();

            PatternLayout objPatternLayoutAPI = new PatternLayout();
            objPatternLayoutAPI.setConversionPattern("%d{dd MMM yyyy HH:mm:ss} [%c] [%p] - %m\n");

            objDailyRollingFileAppender.setLayout(objPatternLayoutAPI);
            objLoggerAPI.addAppender(objDailyRollingFileAppender);

            return;
        }

        if (oConfig != null || bDebugOn) {
            //// Determine platform and set the location of debug trace file & default log path
            //// in TEMP for windows platform
            //// and leave the default value as it is for Linux
            String strOS = System.getProperty("os.name");


            if (strOS.toLowerCase().startsWith("linux") == false) {
                // for windows platform

                // get TEMP environment variable value
                String TEMP = "";
                Process p;
                String strTmp;
                try {

                    // The first output line containing "TEMP" anywhere is taken, and its value is
                    // what follows the first "=". If no line matches or the command fails, TEMP
                    // stays empty and both paths below start with the separator.
                    p = Runtime.getRuntime().exec("cmd.exe /C set");
                    BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    strTmp = "";
                    while ((strTmp = br.readLine()) != null) {
                        if (-1 != strTmp.indexOf("TEMP")) {// TEMP env var. found
                            TEMP = strTmp.substring(strTmp.indexOf("=") + 1);
                            break;
                        }
                    }
                }
                catch (Exception exp) {                    
                    dbgPrint(exp);
                }

                // These fields are static, so the change affects every LoggerClient created
                // afterwards, not just this one.
                Constants.DEBUG_TRACE_FILE = new StringBuffer(String.valueOf(TEMP)).append(File.separator).append("LoggerClient_DbgTrace.log").toString();
                Constants.DEFAULT_LOG_PATH = new StringBuffer(String.valueOf(TEMP)).append(File.separator).toString();

                this.strLocalFileLog = Constants.DEFAULT_LOG_PATH;
            }

            //// set flag to print debug info....
            this.bDebugPrintsOn = bDebugOn;

            this.strModuleID = strModuleName;
            if (oConfig != null) {
                this.setConfigObject(oConfig);
            }
            else {
                this.bLogToLocalFile = true;
                if (!bInitLoggers) {
                    initLoggers();
                }
            }

            if (oConfig == null) {
                //// for debug trace....
                this.strLocalFileLog = new StringBuffer(String.valueOf(this.strLocalFileLog)).append(File.separator).append(strModuleName).append("_deebug.log").toString();

                initDebugLogger(strModuleName);
            }
        }
    }

    public void setConfigObject(LoggerSettings pobjConfig) {

        this.iFailedConnectionCount = 0;
        this.objConfig = pobjConfig;
        String strTempID = pobjConfig.getServiceName();

        if (strTempID != null) {
            this.strModuleID = strTempID;
        }
        this.strLoggerIP = pobjConfig.getLoggerIP();
        this.strLoggerPort = String.valueOf(objConfig.getLoggerPort());

        //// set local log file if specified....otherwise set...
        String strTmpLocalFileLog = pobjConfig.getDefaultLogFile();
        if (strTmpLocalFileLog != null) {
            File fileLocalLog = new File(strTmpLocalFileLog);
            this.strLocalFileLog = strTmpLocalFileLog;

            // check if supplied log is directory
            if (fileLocalLog.isDirectory()) {
                // A directory gets "<module>.log" inside it; for example "/var/log" with module
                // "Sign" becomes "/var/log/Sign.log".
                this.strLocalFileLog = new StringBuffer(String.valueOf(strLocalFileLog)).append(File.separator).append(strModuleID).append(".log").toString();
            }

            // check if supplied path is valid
            // if yes then use it else use default one
            String strPath = strTmpLocalFileLog.substring(0, strTmpLocalFileLog.lastIndexOf(File.separator) + 1);
            File filPath = new File(strPath);
            if (!filPath.isDirectory()) {
                this.strLocalFileLog = new StringBuffer(String.valueOf(Constants.DEFAULT_LOG_PATH)).append(File.separator).append(strModuleID).append(".log").toString();
            }
        }
        else {
            // check if default is not set then set....
            if (this.strLocalFileLog == null || "".equals(this.strLocalFileLog)) {
                // Reached only when no file is supplied; a null or empty current path is replaced
                // by DEFAULT_LOG_PATH.
                this.strLocalFileLog = Constants.DEFAULT_LOG_PATH;
            }

            // set the file name ... set with component name
            File fil = new File(this.strLocalFileLog);
            if (fil.isDirectory()) {
                this.strLocalFileLog = new StringBuffer(String.valueOf(strLocalFileLog)).append(File.separator).append(strModuleID).append(".log").toString();
            }
        }
        // init debug logger
        initDebugLogger(strModuleID);

        if (strLoggerIP == null || strLoggerPort == null || "".equals(strLoggerIP) || "".equals(strLoggerPort)) {
            bLogToLocalFile = true;
        }

        // connect clears bLogToLocalFile only when both socket and stream are open, so the
        // handshake is attempted only on a live connection.
        connect();
        if (!bLogToLocalFile) {
            this.doHandshake();
        }
        else {
            initNormalLogger(strModuleID);
            try {
                // A null or non-numeric level from the settings makes parseInt throw, and the
                // level falls back to INFO.
                objNormalLogger.setLevel(Utilities.getLevel(Integer.parseInt(pobjConfig.getLogLevel())));
            }
            catch (Exception exc) {
                objNormalLogger.setLevel(Level.INFO);
            }
        }
    }

    public static String getLocalHost() {
        String strLocalHostIP = "";
        try {
            InetAddress addr = InetAddress.getLocalHost();
            strLocalHostIP = addr.getHostAddress();
            addr.getHostName();
            return strLocalHostIP;
        }
        catch (UnknownHostException e) {
            // Returns an empty string when the local host cannot be resolved.
            return strLocalHostIP;
        }
    }

    public void doHandshake() {
        // do the handshake
        if (this.bHandshakeDone) {
            dbgPrint("Returning without doing handshake.");
            return;
        }

        XMLMessageHandler introPacket = null;

        try {
            introPacket = new XMLMessageHandler("intro_packet");
            // setConfigObject must have run first, since the service name comes from objConfig. A
            // null objConfig or dos ends in the catch below and in local logging.
            String strIntro = introPacket.buildIntroPacket("string", this.objConfig.getServiceName(), "LOGGER_CLIENT", getLocalHost());

            // The intro is sent as a serialized String through the ObjectOutputStream, while the
            // reply is read as a plain text line from the raw socket stream.
            dos.writeObject(strIntro);
            dos.flush();
            dbgPrint("Handshake : Intro packet sent");

            BufferedReader brdr = new BufferedReader(new InputStreamReader(this.m_sock.getInputStream()));
            // Blocks for up to the 10-second socket timeout set in connect. A timeout or a closed
            // stream (a null line) falls through to the catch and to local logging.
            String strRdy2Rcv = brdr.readLine();
            dbgPrint(new StringBuffer("Handshake : Received from server : ").append(strRdy2Rcv).toString());
            XMLMessageHandler logSrvrIntroPkt = new XMLMessageHandler(strRdy2Rcv.getBytes());

            // check for the type of message
            if (!logSrvrIntroPkt.get("type").equals("intro_packet")) {
                this.bLogToLocalFile = true;
                dbgPrint("Setting local file logging to true");
            }

            // check for the connector name
            String strLogSrvrName = (String) logSrvrIntroPkt.get("connector_name");
            if (!"LOG_SERVER".equals(strLogSrvrName)) {
                this.bLogToLocalFile = true;
                dbgPrint("Setting local file logging to true");
            }
        }
        catch (Exception exp) {
            this.bLogToLocalFile = true;
            dbgPrint("Setting local file logging to true");
        }

        if (this.bLogToLocalFile) {
            initNormalLogger(this.strModuleID);
            // The socket of a failed handshake is closed, so a later connect opens a new one.
            if (this.m_sock != null) {
                try {
                    this.m_sock.close();
                }
                catch (IOException ioexp) {
                }
            }
            this.dos = null;
            this.m_sock = null;
        }

        // Only a handshake that succeeded is skipped when a later connect calls this again.
        this.bHandshakeDone = !this.bLogToLocalFile;
        dbgPrint("Handshake : Done!");
    }

    public void setConfigParams(String pstrLoggerIP, String pstrLoggerPort) {
        this.strLoggerIP = pstrLoggerIP;
        // The port stays a string until connect parses it; a non-numeric port counts as a failed
        // attempt on each of the three tries.
        this.strLoggerPort = pstrLoggerPort;
        this.connect();
        this.doHandshake();
    }

    /** Set up the file for writing in the global path */
    private void initNormalLogger(String strModuleName) {
        dbgPrint("Initializing the File Logger");
        this.objNormalLogger = Logger.getLogger(strModuleName);
        this.objNormalLogger.removeAllAppenders();

        try {
            File filLog = new File(strLocalFileLog);

            // check if file is writable
            if (filLog.exists()) {
                // An existing file that cannot be read or written is not used. Events go to the
                // same path with ".WRITABLE" appended, and strLocalFileLog keeps that name for
                // later calls.
                if (!filLog.canRead() || !filLog.canWrite()) {
                    strLocalFileLog = new StringBuffer(String.valueOf(strLocalFileLog)).append(".WRITABLE").toString();
                }
            }

            this.fApp = new FileAppender(new XMLLayout(), strLocalFileLog, true);

        }
        catch (Exception ioe) {
            dbgPrint(new StringBuffer("LoggerClient: Error creating FileAppender object for file logger: ").append(ioe.toString()).toString());
        }
        // The level is always INFO here; setConfigObject and setLogLevel may change it afterwards.
        this.objNormalLogger.setLevel(Level.INFO);
        this.objNormalLogger.addAppender(fApp);
    }

    /** Setting up the debug Logger */
    private void initDebugLogger(String strModuleName) {
        this.objDebugLogger = Logger.getLogger(new StringBuffer(String.valueOf(strModuleName)).append("_DEBUG").toString());
        this.objDebugLogger.removeAllAppenders();

        PatternLayout layout = new PatternLayout("%d{ISO8601} %c %x - %m%n%n");
        // The suffix is appended without a separator, so "/var/log/Sign.log" gives
        // "/var/log/Sign.logDEBUG".
        String strDebugFile = new StringBuffer(String.valueOf(strLocalFileLog)).append("DEBUG").toString();

        File filDeb = new File(strDebugFile);

        //// see if the file exists & if writable or not....
        //// add .WRITABLE to the end of debug file.
        if (filDeb.exists()) {
            if (!filDeb.canWrite()) {
                strDebugFile = new StringBuffer(String.valueOf(strDebugFile)).append(".WRITABLE").toString();
            }
        }

        try {
            fAppDebug = new FileAppender(layout, strDebugFile, true);
        }
        catch (Exception ioe) {
            dbgPrint(ioe.getMessage());
        }
        this.objDebugLogger.addAppender(fAppDebug);

        // The debug logger is off unless debug printing was enabled, so dbgPrint output is dropped
        // by default; setDebugPrinting can change this later.
        if (this.bDebugPrintsOn) {
            this.objDebugLogger.setLevel(Level.DEBUG);
        }
        else {
            this.objDebugLogger.setLevel(Level.OFF);
        }


        // Logged after the level is set, so it appears only when debug printing is on.
        dbgPrint(new StringBuffer("------------Starting debug Trace for Component : ").append(strModuleName).toString());
    }

    /** To get a connection to the Logger */
    private void connect() {
        if (strLoggerIP == null || strLoggerPort == null || "".equals(strLoggerIP) || "".equals(strLoggerPort)) {
            // Defaulting to local log file path.
            bLogToLocalFile = true;
            iFailedConnectionCount = 0;
            dbgPrint(new StringBuffer("Setting up logging to local file at ").append(this.strLocalFileLog).toString());
            return;
        }
        // Makes up to three immediate attempts with no delay. An existing socket or stream is
        // reused, so a socket opened before a failed stream creation is not reopened.
        while (this.iFailedConnectionCount < Constants.MAX_LOGGER_CONN_CNT_FAILURE) {

            try {
                if (this.m_sock == null) {
                    m_sock = new Socket(strLoggerIP, Integer.parseInt(strLoggerPort));
                    // This read timeout also bounds the handshake's readLine.
                    m_sock.setSoTimeout(10000);
                }

                if (this.dos == null) {
                    // Building the ObjectOutputStream writes the serialization stream header at
                    // once, so the server side must read with an ObjectInputStream.
                    dos = new ObjectOutputStream(m_sock.getOutputStream());
                }
                this.iFailedConnectionCount = 0;
                this.bLogToLocalFile = false;

                dbgPrint(new StringBuffer("Connection established to log server at ").append(this.strLoggerIP).append(":").append(this.strLoggerPort).toString());

                return;
            }
            catch (UnknownHostException unkExp) {
                this.iFailedConnectionCount++;
                dbgPrint(new StringBuffer("Connection attempt ").append(this.iFailedConnectionCount).append(" failed to log server at ").append(this.strLoggerIP).append(" : ").append(this.strLoggerPort).toString());
            }
            catch (SecurityException secExp) {
                this.iFailedConnectionCount++;
                dbgPrint(new StringBuffer("Connection attempt ").append(this.iFailedConnectionCount).append(" failed to log server at ").append(this.strLoggerIP).append(" : ").append(this.strLoggerPort).toString());
            }
            catch (NullPointerException nExp) {
                this.iFailedConnectionCount++;
                dbgPrint(new StringBuffer("Connection attempt ").append(this.iFailedConnectionCount).append(" failed to log server at ").append(this.strLoggerIP).append(" : ").append(this.strLoggerPort).toString());
            }
            catch (IOException logExp) {
                this.iFailedConnectionCount++;
                dbgPrint(new StringBuffer("Connection attempt ").append(this.iFailedConnectionCount).append(" failed to log server at ").append(this.strLoggerIP).append(" : ").append(this.strLoggerPort).toString());
            }
            catch (Exception logExp) {
                this.iFailedConnectionCount++;
                dbgPrint(new StringBuffer("Connection attempt ").append(this.iFailedConnectionCount).append(" failed to log server at ").append(this.strLoggerIP).append(" : ").append(this.strLoggerPort).toString());
            }
        }
        //// After failing to get a connection to logger.
        //// The messages would be logged to the local file path.
        if (this.iFailedConnectionCount >= Constants.MAX_LOGGER_CONN_CNT_FAILURE) {
            //Defaulting to local log file path.            
            this.bLogToLocalFile = true;
            // Resetting the count lets a later connect make three fresh attempts.
            this.iFailedConnectionCount = 0;
            dbgPrint(new StringBuffer("Setting up logging to local file at ").append(this.strLocalFileLog).toString());
        }
    }

    /**
     * writeToLog method takes the string and writes it to the specified TCP
     * host:port Or it checks and writes the log to a file on the local machine
     */
    public void writeToLog(Object objException, int iLevel) {

        //check for socket connection
        if (this.bLogToLocalFile) {
            logToFile(objException, iLevel);
        }
        else {
            try {
                // A send failure switches this client to the local file for all later calls; the
                // message that failed is written to the file below.
                LogMessage objLogMsg = new LogMessage(objException, iLevel, strModuleID);
                System.out.println("====================objLogMsg= " + objLogMsg.getMessage());
                dos.writeObject(objLogMsg);
                dos.flush();
            }
            catch (InvalidClassException invexp) {
                dbgPrint(new StringBuffer("Error sending data to Logger : ").append(LogMessage.getStackTrace(invexp)).toString());
                bLogToLocalFile = true;
            }
            catch (NotSerializableException nsexp) {
                dbgPrint(new StringBuffer("Error sending data to Logger : ").append(LogMessage.getStackTrace(nsexp)).toString());
                bLogToLocalFile = true;
            }
            catch (IOException exp) {
                dbgPrint(new StringBuffer("Error sending data to Logger : ").append(LogMessage.getStackTrace(exp)).toString());
                bLogToLocalFile = true;
            }
            catch (Exception nexp) {                
                dbgPrint(new StringBuffer("Error sending data to Logger : ").append(LogMessage.getStackTrace(nexp)).toString());
                bLogToLocalFile = true;
            }
            if (this.bLogToLocalFile) {
                logToFile(objException, iLevel);
            }
        }
    }

    /** Write the series of Log messages to the specified file */
    private void logToFile(Object objException, int iLevel) {
        if (this.objConfig == null) {

            // A module ID that already starts with "Log" is used as is, so "Log.GUI" maps to the
            // GUI file, but "Logistics" would sit outside the "Log" hierarchy. Any other ID is
            // placed under "Log." and reaches the API and root files through additivity.
            if (strModuleID.startsWith("Log")) {
                objNormalLogger = Logger.getLogger(strModuleID);
            }
            else {
                objNormalLogger = Logger.getLogger(new StringBuffer("Log.").append(strModuleID).toString());
            }

            if (objNormalLogger == null) {
                objNormalLogger = Logger.getRootLogger();
            }
            
            // fatal messages are also mailed to the manager
            if(iLevel == Constants.LOG_LEVEL_FATAL) {
                mailToManager(objException.toString());
            }

        }
        else {
            if (objNormalLogger == null) {
                this.initNormalLogger(this.strModuleID);
            }
        }

        if (objException == null) {
            objNormalLogger.log(Utilities.getLevel(iLevel), "Null message passed");
        }
        else {
            objNormalLogger.log(Utilities.getLevel(iLevel), objException);
        }
    }

    public void setDebugPrinting(boolean bON) {
        // Kept for the debug logger that setConfigObject sets up, which a client made without
        // settings or debug does not have yet.
        this.bDebugPrintsOn = bON;
        if (this.objDebugLogger == null) {
            return;
        }
        if (bON) {
            this.objDebugLogger.setLevel(Level.DEBUG);
        }
        else {
            this.objDebugLogger.setLevel(Level.OFF);
        }
    }

    /**
     * Log the input to the debug logger, with the typical stack trace
     * for an exception object
     */
    public void dbgPrint(Object oToPrint) {
        // Nothing is traced before the debug logger is set up.
        if (this.objDebugLogger == null) {
            return;
        }
        if (oToPrint == null) {
            this.objDebugLogger.debug("Null message passed");
            return;
        }
        String strStackTrace = "";
        try {
            // A non-Exception argument makes the cast throw, and it is logged by toString instead.
            strStackTrace = LogMessage.getStackTrace((Exception) oToPrint);
        }
        catch (Exception exp) {
            strStackTrace = oToPrint.toString();
        }

        objDebugLogger.debug(strStackTrace);
    }

    public void disconnect() {
        // Sent first, while the stream is still open; if this client already logs locally, the
        // message goes to the file instead.
        writeToLog("Disconnecting From Log Server", Level.WARN_INT);
        int iFailedCloseCount = 0;
        // Makes up to three close attempts. A NullPointerException means there was no socket,
        // and the method returns with bHandshakeDone unchanged.
        while (3 > iFailedCloseCount) {
            try {
                if (this.dos != null) {
                    this.dos.close();
                }
                this.m_sock.close();

                bHandshakeDone = false;

                this.dos = null;
                this.m_sock = null;
                return;
            }
            catch (IOException ioexp) {
                iFailedCloseCount++;
            }
            catch (NullPointerException nexp) {
                return;
            }
            catch (Exception exp) {
                iFailedCloseCount++;
            }
        }
    }

    //accessor method to set log level at client level
    public void setLogLevel(Level lev) {
        objNormalLogger.setLevel(lev);
    }

    //// API to get current logging sink---
    //// could be file or socket.
    public String getCurrentLoggingSink() {
        if (this.bLogToLocalFile) {
            return this.strLocalFileLog;
        }
        else {
            return new StringBuffer(String.valueOf(strLoggerIP)).append(':').append(strLoggerPort).toString();
        }
    }
    
     public static void mailToManager(String strMessage) {
        if (!bError) {
            Logger oMailLogger = Logger.getLogger("Log.Email");
            oMailLogger.fatal(strMessage);
        }
    }

    public static LoggerClientSettings getObjLoggerClientSettings() {
        return objLoggerClientSettings;
    }

    public static void setObjLoggerClientSettings(LoggerClientSettings objLoggerClientSettings) {
        
        //Check if base path exists else create it.
        File objFile = new File(objLoggerClientSettings.getStrBasePath());
        if (!objFile.exists()) {
            objFile.mkdirs();
        }        
        
        // Settings stored here before the first LoggerClient is built are the ones its init
        // applies; stored later, they do not change the loggers already set up.
        LoggerClient.objLoggerClientSettings = objLoggerClientSettings;
    }
}
