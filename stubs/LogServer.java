/*
 * Stand-in for the log server, which is another program and can't be had here. It speaks the
 * client's side of the protocol as LoggerClient uses it: it reads the client's intro packet (a
 * serialized String), answers with an intro_packet from LOG_SERVER on one text line, then prints
 * each LogMessage it receives until the client closes. Not part of the library.
 *
 * java -cp "target/classes:target/lib/*" stubs/LogServer.java <port>
 */
import com.tcs.formsignerpro.log.LogMessage;
import com.tcs.formsignerpro.log.XMLMessageHandler;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LogServer {

	public static void main(String[] args) throws Exception {
		InetAddress objAddress = InetAddress.getByName("127.0.0.1");
		ServerSocket objServer = new ServerSocket(Integer.parseInt(args[0]), 50, objAddress);
		System.out.println("Log server listening on " + objAddress.getHostAddress() + ":" + objServer.getLocalPort());
		while (true) {
			Socket objSocket = objServer.accept();
			new Thread(() -> serve(objSocket)).start();
		}
	}

	private static void serve(Socket objSocket) {
		try (Socket objClient = objSocket) {
			ObjectInputStream objIn = new ObjectInputStream(objClient.getInputStream());
			XMLMessageHandler objIntro = new XMLMessageHandler(((String) objIn.readObject()).getBytes());
			System.out.println("Intro from " + objIntro.get(XMLMessageHandler.CONNECTOR_ID) + " at "
					+ objIntro.get(XMLMessageHandler.CONNECTOR_CLIENTIP));

			String strReply = new XMLMessageHandler(XMLMessageHandler.INTRO_MESSAGE).buildIntroPacket(
					XMLMessageHandler.CONTENT_TYPE_STRING, "LOG_SERVER", "LOG_SERVER",
					objClient.getLocalAddress().getHostAddress());
			objClient.getOutputStream().write((strReply + "\n").getBytes());
			objClient.getOutputStream().flush();

			while (true) {
				LogMessage objMessage = (LogMessage) objIn.readObject();
				System.out.println("[" + objMessage.getLogLevel() + "] [" + objMessage.getComponentID() + "] "
						+ objMessage.getTrace());
			}
		} catch (EOFException e) {
			System.out.println("Client closed");
		} catch (Exception e) {
			System.out.println("Client dropped: " + e);
		}
	}
}
