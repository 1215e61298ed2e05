import com.tcs.formsignerpro.log.LoggerClient;
import com.tcs.formsignerpro.log.config.LoggerBasePath;
import com.tcs.formsignerpro.ssfconfig.LoggerSettings;

import java.io.File;

/**
 * Logs one message the way a caller of the library does.
 * Arguments: settings folder, module, level 1-6, message [, log server host, port].
 */
public class LoggerClientExample {

	public static void main(String[] args) {
		if (args.length != 4 && args.length != 6) {
			System.err.println("usage: LoggerClientExample <settings folder> <module> <level 1-6> <message> [<log server host> <port>]");
			System.exit(2);
		}
		// LoggerClient_Config.xml is read from this folder
		LoggerBasePath.setBasePath(args[0]);
		LoggerClient objLoggerClient = new LoggerClient(args[1]);

		if (args.length == 6) {
			LoggerSettings objSettings = new LoggerSettings();
			objSettings.setServiceName(args[1]);
			objSettings.setLoggerIP(args[4]);
			objSettings.setLoggerPort(Integer.parseInt(args[5]));
			objSettings.setDefaultLogFile(new File(args[0], args[1] + ".log").getPath());
			objLoggerClient.setConfigObject(objSettings);
		}

		objLoggerClient.writeToLog(args[3], Integer.parseInt(args[2]));
		System.out.println("Logged to " + objLoggerClient.getCurrentLoggingSink());
		objLoggerClient.disconnect();
	}
}
