package com.tcs.formsignerpro.log;

import com.tcs.formsignerpro.IPAddress;
import com.tcs.formsignerpro.Utilities;
import com.tcs.formsignerpro.exceptions.InvalidIPAddressException;
import com.tcs.formsignerpro.ssfconfig.exceptions.MalformedRequestException;
import com.tcs.formsignerpro.ssfconfig.exceptions.XMLMessageBuildFailedException;
import com.tcs.formsignerpro.ssfconfig.exceptions.XMLMessageTypeNotSupportedException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class contains functions to generate XML messages and is also capable of
 * parsing an XML message and getting attribute values from it.
 */
public final class XMLMessageHandler {
	/**
	 * Set only by the byte-array constructor. The builders make their own documents and never
	 * store them here.
	 */
	private Document doc = null;

	/**
	 * Comes from the String constructor, or from the parsed type element, which overwrites it.
	 */
	private String strMessageType = null;

	/**
	 * Keys are element names and values are their text. The one exception is COMMON_NAME_LIST,
	 * which maps to vtCNSerialNoTuples.
	 */
	private Properties propInformation = new Properties(); // To keep pairs of
	// element name and the corresponding
	// data (String value [text node]
	// under the element).

	private Vector vtCNSerialNoTuples = new Vector(2); // Pairs of CN and
														// certificate SN parsed
														// from a common name
														// list message.

	public static final String CONTENT_TYPE_STRING = "string";
	public static final String CONTENT_TYPE_BINARY = "binary";

	private static final String MESSAGE_ROOT = "message";
	private static final String ITEM = "item";

	// Message type tags
	// General to all message type
	public static final String INTRO_MESSAGE = "intro_packet";
	public static final String TYPE = "type";
	public static final String CONTENT_TYPE = "content_type";
	public static final String CONNECTOR_ID = "connector_id";
	public static final String CONNECTOR_NAME = "connector_name";
	public static final String CONNECTOR_CLIENTIP = "client_ip";
	public static final String SENDER_EMAILID = "sender_emailid";
	public static final String HEALTH_CHECK = "health_check";
	public static final String RANDOM_VALUE = "random_value";
	public static final String RESPONSE = "response";
	public static final String RESPONSE_SERIAL_NO = "response_serial_no";
	public static final String FAILURE_RESPONSE = "failure_response";
	public static final String ERROR_STRING = "error_string";

	// COMMON NAME Inquiry
	public static final String CN_INQUIRY_REQUEST = "cn_inquiry_request";
	public static final String REQ_SR_NO_INQUIRY_REQUEST = "req_sr_no_inquiry_request";
	public static final String CERT_SR_NO_INQUIRY_REQUEST = "cert_sr_no_inquiry_request";
	public static final String COMMON_NAME = "common_name";

	// For Request revocation request and status Inquiry
	public static final String REQUEST_SERIAL_NO = "request_serial_no";
	public static final String SHARED_SECRET = "shared_secret";

	// Certificate serial no
	public static final String CERT_SERIAL_NO = "cert_serial_no";

	public static final String CERTIFICATE = "certificate";
	public static final String PKIMESSAGE = "pkimessage";
	public static final String CERTIFICATE_REQUEST = "certificate_request";
	public static final String REVOCATION_REQUEST = "revocation_request";
	public static final String ACCEPTANCE_REQUEST = "acceptance_request";

	public static final String COMMON_NAME_LIST = "common_name_list";

	public static final String DATA = "data";

	/**
	 * This simple string contains the XML string that was sent by an agent to
	 * the FormSigner. The data that was sent is always in byte[]. This string
	 * is returned on a call to \c toString().
	 */
	private String strThisXMLMessage = null;

	/**
	 * Starts at "none" so the comparison in traverseNode has a non-null value before any type
	 * element is read.
	 */
	private String strMsgType = "none";

	/**
	 * This constructor is invoked when the XMLMessageHandler is needed to
	 * generate an XML message. \param pstrMessageType The type of the message
	 * that is to be built is passed to the function. Message type can be one of
	 * the following :-
	 * <p>
	 * <li>INTRO_MESSAGE
	 * <li>HEALTH_CHECK
	 * <li>RESPONSE
	 * <li>FAILURE_RESPONSE
	 * <li>CN_INQUIRY_REQUEST
	 * <li>REQ_SR_NO_INQUIRY_REQUEST
	 */
	public XMLMessageHandler(String pstrMessageType) {
		// The type is not checked here. A null type makes every instance builder throw, and a type
		// that does not match the builder called is rejected by that builder.
		this.strMessageType = pstrMessageType;
	}

	/**
	 * This constructor is invoked when an XMLMessageHandler is needed to parse
	 * an XML message and retreive attribute values from it. \param baMessage
	 * The array contains the XML data that was receievd from an agent. This
	 * array is used to create a String, which is passed to the parser. The
	 * parser de-serializes the XML data and creates a document object.
	 * \returns Since the constructor does not return anything, use \c get() to
	 * retrieve attribute values from the parsed document. \returns Note that
	 * \c get() will return the attribute values as an \c Object and hence the
	 * \c Object should be converted to an appropriate object type.
	 */
	public XMLMessageHandler(byte baMessage[])
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		DOMParser oDOMParser = new DOMParser(); // parser object for XML message

		oDOMParser.setErrorHandler(null);

		// Both Strings decode the bytes with the platform default charset. The kept copy is what
		// toString returns, unchanged by parsing.
		setStrThisXMLMessage(new String(baMessage));

		String strMessage = new String(baMessage);

		// build string reader

		StringReader oStringReader = new StringReader(strMessage);

		// build input source

		InputSource oInputSource = new InputSource(oStringReader);

		// setFeature sits inside the try because SAXNotRecognizedException and
		// SAXNotSupportedException are SAXExceptions. A parser that lacks one of these features
		// therefore fails construction as XMLMessageBuildFailedException.
		try {
			// Refuse a DOCTYPE, and do not resolve external entities or DTDs of received messages
			oDOMParser.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
			oDOMParser.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			oDOMParser.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			oDOMParser.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);

			// To parse the message
			oDOMParser.parse(oInputSource);

		} catch (IOException ioexp) {
			throw new XMLMessageBuildFailedException(
					"An error occurred while parsing the XML document", ioexp);
		} catch (SAXException saxexp) {
			throw new XMLMessageBuildFailedException(
					"An error occurred while parsing the XML document", saxexp);
		}

		doc = oDOMParser.getDocument(); // document object with XML document

		// An item without a common name text or a following cert_serial_no element ends in a
		// NullPointerException there, reported as a build failure.
		try {
			traverseNode(doc);
		} catch (NullPointerException nexp) {
			throw new XMLMessageBuildFailedException(
					"An error occurred while parsing the XML document", nexp);
		}

		/*
		 * Make sure the message type is present.
		 */
		try {
			// Every value stored during traversal is a String, so this cast holds. Any failure
			// here, including the missing type, is reported as XMLMessageTypeNotSupportedException
			// with "NULL".
			String strTypeOfMsg = (String) (propInformation.get(TYPE));
			if (strTypeOfMsg == null)
				throw new XMLMessageTypeNotSupportedException("NULL");
		} catch (Exception exp) {
			throw new XMLMessageTypeNotSupportedException("NULL", exp);
		}

		// The list is stored even when no item was collected, so an empty common_name_list still
		// passes checkMessageStructure. The stored Vector is the live field, not a copy.
		if (propInformation.get(TYPE).toString().equals(COMMON_NAME_LIST)) {

			propInformation.put(COMMON_NAME_LIST, vtCNSerialNoTuples);

		}

		// This must run after the common_name_list entry is added above, because its check for
		// that type reads the entry.
		checkMessageStructure();

	} // End of constructor XMLMessageHandler(byte[] baMessage)

	/**
	 * This function is invoked to retrieve attribute values from the parsed
	 * document. \param strTAG The attribute name for which the value has to be
	 * received is passed as a parameter to the function. For example, after
	 * parsing a client message, the strTAG can be \c TYPE, so that the function
	 * return the type of the message e.g. "intro_packet" \return \c Object
	 * containing the attribute value.
	 */
	public Object get(String strTAG) throws MalformedRequestException {
		// Never returns null: an absent tag throws instead. Values are Strings, except under
		// COMMON_NAME_LIST, which holds a Vector of two-element Vectors (common name, certificate
		// serial number).
		Object oToReturn = propInformation.get(strTAG);
		if (oToReturn == null)
			throw new MalformedRequestException(strTAG);
		else
			return oToReturn;
	} // End of get function

	/**
	 * The following function builds and returns the XML message for an intro
	 * message.
	 * 
	 * \param strContentType The data that is to be signed can be either in
	 * string format or binary data. Thus, the strContentType is passed as
	 * "string" or "binary". The Constants CONTENT_TYPE_STRING and
	 * CONTENT_TYPE_BINARY together should be used to minimise data inconsistency
	 * on refactoring.
	 * 
	 * \param strConnectorID This is the connector ID that is used to identify
	 * an agent.
	 * 
	 * \param strConnectorName This is the name of the agent.
	 * 
	 * \param strClientIP This is the IP address of the client as a String.
	 * 
	 * \param strEmail This is the optional email ID of the sender. It is left
	 * out of the message when empty.
	 * 
	 * \returns Returns the XML message that was built. \throws \c
	 * XMLMessageTypeNotSupportedException if the message type set in the
	 * constructor is not \c INTRO_MESSAGE. See the constructor for more
	 * information. \throws \c XMLMessageBuildFailedException if an error occurs
	 */
	// This overloaded function contains email_id
	public String buildIntroPacket(String strContentType, String strConnectorID,
			String strConnectorName, String strClientIP, String strEmail)
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {
		// Each instance builder accepts only the one message type it writes, and rejects any other
		// with that type as the message.
		if (this.strMessageType == null) {
			throw new XMLMessageTypeNotSupportedException(
					"Message type is not specified.");
		}
		if (this.strMessageType.equals(INTRO_MESSAGE)) {
			Document oDocument = createDocument(); // to build an XML document
													// object

			Element root = oDocument.createElement(MESSAGE_ROOT); // create
																	// root
																	// element

			Element element = null;
			Text text = null;

			element = oDocument.createElement(TYPE);
			text = oDocument.createTextNode(this.strMessageType);
			// create text
			// node

			element.appendChild(text);
			root.appendChild(element);

			element = oDocument.createElement(CONTENT_TYPE);

			text = oDocument.createTextNode(strContentType);

			element.appendChild(text);
			root.appendChild(element);

			element = oDocument.createElement(CONNECTOR_ID);

			text = oDocument.createTextNode(strConnectorID);

			element.appendChild(text);
			root.appendChild(element);

			element = oDocument.createElement(CONNECTOR_NAME);

			text = oDocument.createTextNode(strConnectorName);

			element.appendChild(text);
			root.appendChild(element);

			element = oDocument.createElement(CONNECTOR_CLIENTIP);

			text = oDocument.createTextNode(strClientIP);

			element.appendChild(text);
			root.appendChild(element);

			// Only the empty string leaves sender_emailid out. A null email does not equal "" and
			// still goes through the element-building branch.
			if (!("".equals(strEmail))) {
				element = oDocument.createElement(SENDER_EMAILID);

				text = oDocument.createTextNode(strEmail);

				element.appendChild(text);
				root.appendChild(element);
			}

			oDocument.appendChild(root);

			return createXML(oDocument, root);
		} else {
			throw new XMLMessageTypeNotSupportedException(this.strMessageType);
		}
	}// End of buildIntroPacket function

	// No emailid
	public String buildIntroPacket(String strContentType, String strConnectorID,
			String strConnectorName, String strClientIP)
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {
		// Passing "" makes the five-argument builder leave out sender_emailid.
		return buildIntroPacket(strContentType, strConnectorID,
				strConnectorName, strClientIP, "");
	}

	/**
	 * This function builds the HealthCheck Packet, which carries a random
	 * value.
	 * 
	 * \param strRandom The random message generated by the server is sent as a
	 * parameter to the function.
	 * 
	 * \returns The function returns the XML message that was built.
	 * 
	 * \throws \c XMLMessageTypeNotSupportedException if the message type set in
	 * the constructor is not \c HEALTH_CHECK. See the constructor for more
	 * information.
	 * 
	 * \throws \c XMLMessageBuildFailedException if an error occurs while
	 * building the message
	 */
	public String buildHealthCheckPacket(String strRandom)
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		if (this.strMessageType == null) {
			throw new XMLMessageTypeNotSupportedException("NULL");
		}

		if (this.strMessageType.equals(HEALTH_CHECK)) {

			Document oDocument = createDocument(); // to build an XML document
													// object

			Element root = oDocument.createElement(MESSAGE_ROOT); // create
																	// root
																	// element

			Element element = null;
			Text text = null;

			element = oDocument.createElement(TYPE);

			text = oDocument.createTextNode(this.strMessageType);
			// create text
			// node

			element.appendChild(text);
			root.appendChild(element);

			element = oDocument.createElement(RANDOM_VALUE);

			text = oDocument.createTextNode(strRandom);

			element.appendChild(text);
			root.appendChild(element);

			oDocument.appendChild(root);

			return createXML(oDocument, root);
		} else {
			throw new XMLMessageTypeNotSupportedException(this.strMessageType);
		}
	}// End of buildHealthCheckPacket function

	/**
	 * This function builds the response message.
	 * 
	 * \param strRequestSerialNo The response message will contain a serial
	 * number that is paased to the function.
	 * 
	 * \returns It returns the XML message that was built.
	 * 
	 * \throws \c XMLMessageTypeNotSupportedException if the message type set in
	 * the constructor is not \c RESPONSE. See the constructor for more
	 * information.
	 * 
	 * \throws \c XMLMessageBuildFailedException if an error occurs while
	 * building the message
	 */
	public String buildResponsePacket(String strRequestSerialNo)
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		if (this.strMessageType == null) {
			throw new XMLMessageTypeNotSupportedException("NULL");
		}

		if (this.strMessageType.equals(RESPONSE)) {

			Document oDocument = createDocument(); // to build an XML document
													// object

			Element root = oDocument.createElement(MESSAGE_ROOT); // create
																	// root
																	// element

			Element element = null;
			Text text = null;

			element = oDocument.createElement(TYPE);

			text = oDocument.createTextNode(this.strMessageType);
			// create text
			// node

			element.appendChild(text);
			root.appendChild(element);

			// The payload element is named after the message type ("response"), which is the key
			// checkMessageStructure reads back for this type.
			element = oDocument.createElement(this.strMessageType);

			text = oDocument.createTextNode(strRequestSerialNo);

			element.appendChild(text);
			root.appendChild(element);

			oDocument.appendChild(root);

			return createXML(oDocument, root);
		} else {
			throw new XMLMessageTypeNotSupportedException(this.strMessageType);
		}
	}// End of buildResponsePacket function

	/**
	 * This function builds the failure response packet.
	 * 
	 * \param strErrorMessage This contains suitable error information.
	 * 
	 * \returns It returns the XML message that it builds.
	 * 
	 * \throws \c XMLMessageTypeNotSupportedException if the message type set in
	 * the constructor is not \c FAILURE_RESPONSE. See the constructor for more
	 * information.
	 * 
	 * \throws \c XMLMessageBuildFailedException if an error occurs while
	 * building the XML message
	 */
	public String buildFailureResponsePacket(String strErrorMessage)
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {
		if (this.strMessageType == null) {
			throw new XMLMessageTypeNotSupportedException("NULL");
		}
		if (this.strMessageType.equals(FAILURE_RESPONSE)) {

			Document oDocument = createDocument(); // to build an XML document
													// object

			Element root = oDocument.createElement(MESSAGE_ROOT); // create
																	// root
																	// element

			Element element = null;
			Text text = null;

			element = oDocument.createElement(TYPE);

			text = oDocument.createTextNode(this.strMessageType);
			// create text
			// node

			element.appendChild(text);
			root.appendChild(element);

			// As in the response packet, the element is named "failure_response", not
			// ERROR_STRING, and the parser looks it up under that name.
			element = oDocument.createElement(this.strMessageType);

			text = oDocument.createTextNode(strErrorMessage);

			element.appendChild(text);
			root.appendChild(element);

			oDocument.appendChild(root);

			return createXML(oDocument, root);
		} else {
			throw new XMLMessageTypeNotSupportedException(this.strMessageType);
		}
	}// End of buildFailureResponsePacket function

	/**
	 * This function builds the common name inquiry request message that is sent
	 * to the server
	 * 
	 * \param strCommonName The common name of the user, for which we have find
	 * the certificates allotted to him, has to be sent as a parameter to the
	 * function.
	 * 
	 * \returns It returns the XML message that it builds.
	 * 
	 * \throws Throws an \c XMLMessageTypeNotSupportedException if the message
	 * type set in the constructor is not \c CN_INQUIRY_REQUEST. See the
	 * constructor for more information.
	 * 
	 * \throws Throws an \c XMLMessageBuildFailedException if an error occurs
	 * while building the XML message
	 */
	public String buildCommonNameInquiryRequest(String strCommonName)
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		if (this.strMessageType == null) {
			throw new XMLMessageTypeNotSupportedException("NULL");
		}

		if (this.strMessageType.equals(CN_INQUIRY_REQUEST)) {

			Document oDocument = createDocument(); // to build an XML document
													// object

			Element root = oDocument.createElement(MESSAGE_ROOT); // create
																	// root
																	// element

			Element element = null;
			Text text = null;

			element = oDocument.createElement(TYPE);

			text = oDocument.createTextNode(this.strMessageType);
			// create text
			// node

			element.appendChild(text);
			root.appendChild(element);

			// build element common name and append it to root
			element = oDocument.createElement(COMMON_NAME);

			text = oDocument.createTextNode(strCommonName);

			element.appendChild(text);
			root.appendChild(element);

			oDocument.appendChild(root);

			return createXML(oDocument, root);
		} else {
			throw new XMLMessageTypeNotSupportedException(this.strMessageType);
		}

	}// End of buildCommonNameInquiryRequest function

	/**
	 * This function builds the certificate serial number inquiry request
	 * message that is sent to the server
	 * 
	 * \param strCertSerialNo The certificate serial number for which information
	 * is required has to be sent as a parameter to the function.
	 * 
	 * \returns It returns the XML message that it builds.
	 * 
	 * \throws \c XMLMessageTypeNotSupportedException if the message type set in
	 * the constructor is not \c CERT_SR_NO_INQUIRY_REQUEST. See the constructor
	 * for more information.
	 * 
	 * \throws \c XMLMessageBuildFailedException if an error occurs while
	 * building the XML message
	 */
	public String bulidCertSerialNoInquiryRequest(String strCertSerialNo)
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		if (this.strMessageType == null) {
			throw new XMLMessageTypeNotSupportedException("NULL");
		}

		if (this.strMessageType.equals(CERT_SR_NO_INQUIRY_REQUEST)) {

			Document oDocument = createDocument(); // to build an XML document
													// object

			Element root = oDocument.createElement(MESSAGE_ROOT); // create
																	// root
																	// element

			Element element = null;
			Text text = null;

			element = oDocument.createElement(TYPE);

			text = oDocument.createTextNode(this.strMessageType);
			// create text
			// node

			element.appendChild(text);
			root.appendChild(element);

			// build the element cert serial number and append it to root
			element = oDocument.createElement(CERT_SERIAL_NO);

			text = oDocument.createTextNode(strCertSerialNo);

			element.appendChild(text);
			root.appendChild(element);

			oDocument.appendChild(root);

			return createXML(oDocument, root);
		} else {
			throw new XMLMessageTypeNotSupportedException(this.strMessageType);
		}

	}// End of bulidCertSerialNoInquiryRequest function

	/**
	 * This function builds the request serial number inquiry request message
	 * that is sent to the server
	 * 
	 * \param strReqSerialNo The certificate request serial number for which
	 * information is required has to be sent as a parameter to the function.
	 * \param strSharedSecret The shared secret has to also be passed to the
	 * function.
	 * 
	 * \returns It returns the XML message that it builds.
	 * 
	 * \throws \c XMLMessageTypeNotSupportedException if the message type set in
	 * the constructor is not \c REQ_SR_NO_INQUIRY_REQUEST. See the constructor
	 * for more information.
	 * 
	 * \throws \c XMLMessageBuildFailedException if an error occurs while
	 * building the message
	 */
	public String buildReqSerialNoInquiryRequest(String strReqSerialNo,
			String strSharedSecret) throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		if (this.strMessageType == null) {
			throw new XMLMessageTypeNotSupportedException("NULL");
		}

		if (this.strMessageType.equals(REQ_SR_NO_INQUIRY_REQUEST)) {

			Document oDocument = createDocument(); // to build an XML document
													// object

			Element root = oDocument.createElement(MESSAGE_ROOT); // create
																	// root
																	// element

			Element element = null;
			Text text = null;

			element = oDocument.createElement(TYPE);

			text = oDocument.createTextNode(this.strMessageType);
			// create text
			// node

			element.appendChild(text);
			root.appendChild(element);

			// build the element request serial number and append it to root
			element = oDocument.createElement(REQUEST_SERIAL_NO);

			text = oDocument.createTextNode(strReqSerialNo);

			element.appendChild(text);
			root.appendChild(element);

			// build the element shared_secret and append it to root
			element = oDocument.createElement(SHARED_SECRET);

			text = oDocument.createTextNode(strSharedSecret);

			element.appendChild(text);
			root.appendChild(element);

			oDocument.appendChild(root);

			return createXML(oDocument, root);
		} else {
			throw new XMLMessageTypeNotSupportedException(this.strMessageType);
		}

	}

	/**
	 * This function builds the common name inquiry response as an XML String.
	 * The response contains a vector of Vector. Each vector consists of Common
	 * name and Certificate serial number.
	 * 
	 * \param vtCNCertSerialNoTuples A vector containing common name and
	 * certificate serial number tuples has to be passed as a parameter to the
	 * function.
	 * 
	 * \returns It returns the XML message that it builds.
	 * 
	 * \throws \c XMLMessageTypeNotSupportedException
	 * 
	 * \throws \c XMLMessageBuildFailedException
	 */
	public String buildCommonNameInquiryResponse(Vector vtCNCertSerialNoTuples)
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		if (this.strMessageType == null) {
			throw new XMLMessageTypeNotSupportedException("NULL");
		}

		if (this.strMessageType.equals(COMMON_NAME_LIST)) {

			// build a document object
			Document oDocument = createDocument();

			// create root element and append it
			Element root = oDocument.createElement(MESSAGE_ROOT);

			Element element = null;
			Element element1 = null;
			Element element2 = null;
			Text text = null, text1 = null, text2 = null;

			element = oDocument.createElement(TYPE);
			text = oDocument.createTextNode(this.strMessageType);
			element.appendChild(text);
			root.appendChild(element);

			// Each entry must be a Vector holding at least two elements: index 0 is written as the
			// common name and index 1 as the certificate serial number. Anything else fails with a
			// ClassCastException or an index exception. An empty outer Vector yields a message
			// with only the type element.
			int iSize = vtCNCertSerialNoTuples.size();

			for (int i = 0; i < iSize; i++) {
				Vector vtCNSerialNo = (Vector) (vtCNCertSerialNoTuples.get(i));

				// create the item element for ith Vector
				element = oDocument.createElement(ITEM);

				// create the common name element and add it to the item element
				element1 = oDocument.createElement(COMMON_NAME);
				// toString is called on each element, so non-String values are written as their
				// string form, and a null element throws NullPointerException.
				text1 = oDocument.createTextNode(vtCNSerialNo.get(0)
						.toString());
				element1.appendChild(text1);
				element.appendChild(element1);

				// create the cert serial no and add it to the item element
				element2 = oDocument.createElement(CERT_SERIAL_NO);
				text2 = oDocument.createTextNode(vtCNSerialNo.get(1)
						.toString());
				element2.appendChild(text2);
				element.appendChild(element2);

				// append the item element to root
				root.appendChild(element);

			}

			// append the root element to document
			oDocument.appendChild(root);

			return createXML(oDocument, root);
		} else {
			throw new XMLMessageTypeNotSupportedException(this.strMessageType);
		}

	}// End of buildCommonNameInquiryResponse function

	/**
	 * This is static and needs no message type. Parsed back, its type passes checkMessageStructure
	 * with no further fields.
	 */
	public static String buildReadyToReceive()
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		Document oDocument = createDocument(); // to build an XML document
												// object

		Element root = oDocument.createElement(MESSAGE_ROOT); // create
																// root
																// element

		Element element = null;
		Text text = null;

		element = oDocument.createElement(TYPE);

		text = oDocument.createTextNode(Constants.READY_TO_RECEIVE);
		// create text
		// node

		element.appendChild(text);
		root.appendChild(element);

		oDocument.appendChild(root);

		return createXML(oDocument, root);

	}// End of buildReadyToReceive function

	/**
	 * Like buildReadyToReceive, this is a type-only message that checkMessageStructure accepts as
	 * is.
	 */
	public static String buildEndOfData() throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		Document oDocument = createDocument(); // to build an XML document
												// object

		Element root = oDocument.createElement(MESSAGE_ROOT); // create
																// root
																// element

		Element element = null;
		Text text = null;

		element = oDocument.createElement(TYPE);

		text = oDocument.createTextNode(Constants.END_OF_DATA);
		// create text
		// node

		element.appendChild(text);
		root.appendChild(element);

		oDocument.appendChild(root);

		return createXML(oDocument, root);

	}// End of buildEndOfData function

	public String buildPEMMessage(String strPEMData)
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {

		// Unlike the other instance builders, this one accepts any non-null message type. The
		// payload element takes the type's name, so parsing it back succeeds only for the types
		// listed together in checkMessageStructure.
		if (this.strMessageType == null) {
			throw new XMLMessageTypeNotSupportedException("NULL");
		} else {

			Document oDocument = createDocument(); // to build an XML document
													// object

			Element root = oDocument.createElement(MESSAGE_ROOT); // create
																	// root
																	// element

			Element element = null;
			Text text = null;

			element = oDocument.createElement(TYPE);

			text = oDocument.createTextNode(this.strMessageType);
			// create text
			// node

			element.appendChild(text);
			root.appendChild(element);

			// The element name comes from the message type, so the type must be a valid XML
			// element name or createElement fails.
			element = oDocument.createElement(this.strMessageType);

			text = oDocument.createTextNode(strPEMData);

			element.appendChild(text);
			root.appendChild(element);

			oDocument.appendChild(root);

			return createXML(oDocument, root);
		}
	}// End of buildPEMMessage function

	/**
	 * This function is used to parse the XML message. This method is used to
	 * traverse different levels of the tree, starting from the root level of
	 * XML. \param node Node is the basic data type of the Document Object Model
	 * to represent a node in a tree. The tree is built from the message. The
	 * message type found is kept in strMsgType; the items of a common name list
	 * message are collected as CN and serial number pairs. \return The element
	 * names and their corresponding data are stored in propInformation. This
	 * method returns nothing.
	 */
	private void traverseNode(org.w3c.dom.Node node) {
		// Only text nodes are stored. Element and document nodes just recurse into their children.
		int type = node.getNodeType();

		// Parsing runs in two modes switched by strMsgType. Until a type text node equal to
		// common_name_list has been seen, every text node is stored in propInformation. After
		// that, only item elements are read, and other text nodes are no longer stored. The
		// traversal is in document order, so the type element must come before the items or they
		// are not collected.
		if (this.strMsgType.equals(COMMON_NAME_LIST)) {
			if (node.getNodeName().equals(ITEM)) {
				Vector vtCNSerialNo = new Vector(2);

				org.w3c.dom.NodeList children = node.getChildNodes(); // get the
																		// list
																		// of
																		// children

				if (children.item(0).getNodeName().equals(COMMON_NAME)) {
					Node ChildNode1 = children.item(0); // get the first node
														// (node[0])

					// Get the common name string
					String strCN = ChildNode1.getFirstChild().getNodeValue();

					Node ChildNode2 = ChildNode1.getNextSibling(); // get the
																	// second
																	// node
																	// [node(1)]

					if (ChildNode2.getNodeName().equals(CERT_SERIAL_NO)) {
						String strCertSN = ChildNode2.getFirstChild()
								.getNodeValue();

						vtCNSerialNo.add(strCN);
						vtCNSerialNo.add(strCertSN);

						vtCNSerialNoTuples.add(vtCNSerialNo);
						// Returning here skips the item's subtree, which in this mode would add
						// nothing anyway.
						return;
					}

				} // end if
			}// end if
		}
		else { // other than common_name_List message
			if (type == Node.TEXT_NODE) { // check for text node

				// Copying the parsed type into strMessageType lets a parsed handler call the build
				// method for the same type afterwards. If the type appears twice, the last one
				// wins.
				if ((node.getParentNode().getNodeName()).equals(TYPE)) {

					strMsgType = node.getNodeValue();
					strMessageType = strMsgType;
				}
				// propInformation is flat and keyed by the parent element's name, so a repeated
				// element name keeps only the last text in document order. For example,
				// <message><type>health_check</type><random_value>42</random_value></message>
				// yields type=health_check and random_value=42. This step also runs for the type
				// text node that switches the mode on, so TYPE is always stored.
				propInformation.put(node.getParentNode().getNodeName(),
						node.getNodeValue());
			}

		}// end else

		// Recursion depth follows the nesting depth of the received document.
		if (node.hasChildNodes()) {

			org.w3c.dom.NodeList children = node.getChildNodes();
			int iLen = children.getLength();

			for (int i = 0; i < iLen; i++) {
				traverseNode(children.item(i));
			}
		}
	}

	/**
	 * This function creates a \c Document object. The function invokes
	 * \c DocumentBuilderFactory object to create a new instance of document
	 * builder class.
	 * \returns The function returns the created \c Document Object.
	 */

	private static Document createDocument()
			throws XMLMessageBuildFailedException {
		DocumentBuilder builder = null; // for instantiating the parser

		try {
			// A new factory and builder are created on every call, so each built document is
			// independent of the others.
			builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder(); // to get the instance of builder

		} catch (ParserConfigurationException pexp) {
			throw new XMLMessageBuildFailedException(
					"An error occurred while instantiating a new DocumentBuilder",
					pexp);
		}

		/*
		 * Document is a tree that represents the extensible mark-up language.
		 * Each node in a tree could be an element, node, text node, a comment,
		 * and attribute node.
		 */
		Document ldoc = builder.newDocument();

		return ldoc;
	}// End of createDocument function

	/**
	 * This function builds an XML message. The XML message is set in a string
	 * variable \param oDocument The document object passed to the function
	 * contains the details of the XML message \param root The XML document has
	 * a root element to which the details of the message are added \returns
	 * Returns the XML message that it built, with newlines removed.
	 */
	private static String createXML(Document oDocument, Element root)
			throws XMLMessageBuildFailedException {
		// Document is not serializable and hence the document
		// should be seriailised
		// and stored in a string

		OutputFormat format = new OutputFormat(oDocument);

		// The serializer will not output the XML declaration
		format.setOmitXMLDeclaration(true);

		StringWriter oStringWriter = new StringWriter();

		XMLSerializer serializer = new XMLSerializer(oStringWriter, format);

		try {
			// Only the root element is serialized, and the XML declaration is suppressed, so the
			// result starts with <message>.
			serializer.serialize(root);
		} catch (IOException ioexp) {
			throw new XMLMessageBuildFailedException(
					"An error occurred while serializing the XML document",
					ioexp);
		}

		String strToReturn = oStringWriter.toString();

		// The returned message holds no newline characters, whatever the serializer produced.
		strToReturn = Utilities.strRemoveNewlines(strToReturn);

		return strToReturn;
	}// End of createXML function

	/**
	 * This function makes sure that the structure of the message that has been
	 * built is proper. Note that this method will not check for all the
	 * attributes in the class and in fact, only makes sure that some of the
	 * messages of the type the FormSigner receives are built properly.
	 * \throws XMLMessageTypeNotSupportedException if the agent has sent a
	 * message of some other type that the FormSigner is unable to handle.
	 * \throws XMLMessageBuildFailedException if the message has not been built
	 * or filled by the agent clearly.
	 */
	private void checkMessageStructure()
			throws XMLMessageBuildFailedException,
			XMLMessageTypeNotSupportedException {
		String strMessage = null;
		// propInformation holds Strings under every key but COMMON_NAME_LIST, so casting the type
		// value is sound.
		String lstrMessageType = (String) (propInformation.get(TYPE));
		if (lstrMessageType == null)
			throw new XMLMessageTypeNotSupportedException("NULL");

		if (lstrMessageType.equals(INTRO_MESSAGE)) {
			strMessage = (String) (propInformation.get(CONTENT_TYPE));
			if (strMessage == null) {
				// Only presence is checked. An element with empty text yields no text node and so
				// counts as missing, but any non-empty text passes.
				throw new XMLMessageBuildFailedException(
						"Could not get Content Type for message type : "
								+ lstrMessageType);
			}

			strMessage = (String) (propInformation.get(CONNECTOR_ID));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException(
						"Could not get Connector ID for message type : "
								+ lstrMessageType);
			}

			strMessage = (String) (propInformation.get(CONNECTOR_NAME));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException(
						"Could not get Connector name for message type : "
								+ lstrMessageType);
			}

			strMessage = (String) (propInformation.get(CONNECTOR_CLIENTIP));
			IPAddress oClient_IP = null;
			try {
				// client_ip is checked only by whether IPAddress accepts it. The object built is
				// not kept.
				oClient_IP = new IPAddress(strMessage);
			} catch (InvalidIPAddressException ip_exp) {
				throw new XMLMessageBuildFailedException(
						"Could not get Client IP for message type : "
								+ lstrMessageType, ip_exp);
			}
			return;
		}
		if (lstrMessageType.equals(RESPONSE)) {
			// Response and failure_response messages carry their value in an element named after
			// the type itself, matching buildResponsePacket and buildFailureResponsePacket, not
			// under REQUEST_SERIAL_NO or ERROR_STRING.
			strMessage = (String) (propInformation.get(lstrMessageType));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException(
						"Could not get Request Serial Number for message type : "
								+ lstrMessageType);
			}
			return;
		}
		if (lstrMessageType.equals(FAILURE_RESPONSE)) {
			strMessage = (String) (propInformation.get(lstrMessageType));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException(
						"Could not get Error string for message type : "
								+ lstrMessageType);
			}
			return;
		}
		if (lstrMessageType.equals(HEALTH_CHECK)) {
			strMessage = (String) (propInformation.get(RANDOM_VALUE));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException(
						"Could not get Random value for message type : "
								+ lstrMessageType);
			}
			return;
		}

		if (lstrMessageType.equals(CN_INQUIRY_REQUEST)) {
			strMessage = (String) (propInformation.get(COMMON_NAME));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException(
						"Could not get Common Name for message type : "
								+ lstrMessageType);
			}
			return;
		}
		if (lstrMessageType.equals(REQ_SR_NO_INQUIRY_REQUEST)) {
			strMessage = (String) (propInformation.get(REQUEST_SERIAL_NO));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException(
						"Could not get Request Serial Number for message type : "
								+ lstrMessageType);
			}
			strMessage = (String) (propInformation.get(SHARED_SECRET));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException(
						"Could not get Shared Secret for message type : "
								+ lstrMessageType);
			}
			return;
		}

		if (lstrMessageType.equals(CERT_SR_NO_INQUIRY_REQUEST)) {
			strMessage = (String) (propInformation.get(CERT_SERIAL_NO));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException(
						"Could not get Certificate Serial Number for message type : "
								+ lstrMessageType);
			}
			return;
		}
		if (lstrMessageType.equals(CERTIFICATE)
				|| lstrMessageType.equals(CERTIFICATE_REQUEST)
				|| lstrMessageType.equals(REVOCATION_REQUEST)
				|| lstrMessageType.equals(ACCEPTANCE_REQUEST)
				|| lstrMessageType.equals(PKIMESSAGE)) {
			// These types carry their payload in an element named after the type, which is the
			// layout buildPEMMessage writes.
			strMessage = (String) (propInformation.get(lstrMessageType));
			if (strMessage == null) {
				throw new XMLMessageBuildFailedException("Could not get "
						+ lstrMessageType);
			}
			return;
		}
		if (lstrMessageType.equals(COMMON_NAME_LIST)) {
			Vector vtCNList = (Vector) (propInformation
					.get(COMMON_NAME_LIST));

			// A null list can only occur if the type is common_name_list without going through the
			// byte-array constructor's list step.
			if (vtCNList == null)
				throw new XMLMessageBuildFailedException(
						"Could not get Common name list for message type : "
								+ lstrMessageType);
			return;
		}
		// These two types carry only the type element, so there is nothing further to check.
		if (lstrMessageType.equals(Constants.END_OF_DATA)
				|| lstrMessageType.equals(Constants.READY_TO_RECEIVE)) {
			return;
		}
		// Any type not listed above fails construction, even if the text was well-formed XML.
		throw new XMLMessageTypeNotSupportedException(lstrMessageType);
	}// End of checkMessageStructure function

	/**
	 * Returns the string representation of the object. In reality, returns the
	 * XML message, as represented by the \c strThisXMLMessage. \returns The
	 * function returns the XML message.
	 */
	public final String toString() {
		// Returns null for a handler made with the String constructor, unless setStrThisXMLMessage
		// was called, because only the byte-array constructor sets this field.
		return getStrThisXMLMessage();
	}

	public void setStrThisXMLMessage(String pstrThisXMLMessage) {
		this.strThisXMLMessage = pstrThisXMLMessage;
	}

	public String getStrThisXMLMessage() {
		return strThisXMLMessage;
	}
}// end of XMLMessageHandler class
