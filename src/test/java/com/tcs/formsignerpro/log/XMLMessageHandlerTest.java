/*
 * Round-trips each message kind through XMLMessageHandler. A handler created with a type constant
 * builds the XML text, and a handler built from those bytes parses it back so that get(field)
 * returns each value. The refusals test covers an unknown type, a missing field, a DOCTYPE, bad
 * intro addresses and a builder that does not match the handler's type.
 */
package com.tcs.formsignerpro.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tcs.formsignerpro.exceptions.InvalidIPAddressException;
import com.tcs.formsignerpro.ssfconfig.exceptions.MalformedRequestException;
import com.tcs.formsignerpro.ssfconfig.exceptions.XMLMessageBuildFailedException;
import com.tcs.formsignerpro.ssfconfig.exceptions.XMLMessageTypeNotSupportedException;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class XMLMessageHandlerTest {

	private static XMLMessageHandler parse(String strXML) throws Exception {
		// The helper rejects any built text that contains CR or LF before parsing, so every
		// builder must produce a single line.
		assertTrue(strXML, strXML.indexOf('\n') < 0 && strXML.indexOf('\r') < 0);
		return new XMLMessageHandler(strXML.getBytes());
	}

	@Test
	public void serverMessagesParseBack() throws Exception {
		// The five-argument intro adds sender_emailid. The four-argument form below leaves it out,
		// so get then throws.
		XMLMessageHandler h = parse(new XMLMessageHandler(XMLMessageHandler.INTRO_MESSAGE)
				.buildIntroPacket("string", "Sign", "LOGGER_CLIENT", "127.0.0.1", "a@b.c"));
		assertEquals("intro_packet", h.get("type"));
		assertEquals("string", h.get("content_type"));
		assertEquals("Sign", h.get("connector_id"));
		assertEquals("LOGGER_CLIENT", h.get("connector_name"));
		assertEquals("127.0.0.1", h.get("client_ip"));
		assertEquals("a@b.c", h.get("sender_emailid"));
		try {
			parse(new XMLMessageHandler(XMLMessageHandler.INTRO_MESSAGE)
					.buildIntroPacket("string", "Sign", "LOGGER_CLIENT", "10.0.0.1")).get("sender_emailid");
			fail("no e-mail was given");
		} catch (MalformedRequestException e) {
			// A missing field makes get throw MalformedRequestException, with the field name as
			// the message.
			assertEquals("sender_emailid", e.getMessage());
		}

		h = parse(new XMLMessageHandler(XMLMessageHandler.HEALTH_CHECK).buildHealthCheckPacket("42"));
		assertEquals("42", h.get("random_value"));
		h = parse(new XMLMessageHandler(XMLMessageHandler.RESPONSE).buildResponsePacket("S1"));
		assertEquals("S1", h.get("response"));
		h = parse(new XMLMessageHandler(XMLMessageHandler.FAILURE_RESPONSE).buildFailureResponsePacket("bad"));
		assertEquals("bad", h.get("failure_response"));
		// Ready-to-receive and end-of-data come from static builders that need no handler, and
		// their type equals the Constants values.
		h = parse(XMLMessageHandler.buildReadyToReceive());
		assertEquals(Constants.READY_TO_RECEIVE, h.get("type"));
		h = parse(XMLMessageHandler.buildEndOfData());
		assertEquals(Constants.END_OF_DATA, h.get("type"));
		h = parse(new XMLMessageHandler(XMLMessageHandler.CERTIFICATE).buildPEMMessage("MIIB"));
		assertEquals("MIIB", h.get("certificate"));
	}

	@Test
	public void inquiryMessagesParseBack() throws Exception {
		XMLMessageHandler h = parse(new XMLMessageHandler(XMLMessageHandler.CN_INQUIRY_REQUEST)
				.buildCommonNameInquiryRequest("Alice"));
		assertEquals("Alice", h.get("common_name"));
		h = parse(new XMLMessageHandler(XMLMessageHandler.CERT_SR_NO_INQUIRY_REQUEST)
				.bulidCertSerialNoInquiryRequest("C7"));
		assertEquals("C7", h.get("cert_serial_no"));
		h = parse(new XMLMessageHandler(XMLMessageHandler.REQ_SR_NO_INQUIRY_REQUEST)
				.buildReqSerialNoInquiryRequest("R9", "secret"));
		assertEquals("R9", h.get("request_serial_no"));
		assertEquals("secret", h.get("shared_secret"));

		// The list is a raw Vector of two-element Vectors. Parsing returns an equal nested Vector,
		// so the order and the tuples are kept.
		Vector vtTuples = new Vector();
		vtTuples.add(new Vector(Arrays.asList("Alice", "1")));
		vtTuples.add(new Vector(Arrays.asList("Bob", "2")));
		h = parse(new XMLMessageHandler(XMLMessageHandler.COMMON_NAME_LIST)
				.buildCommonNameInquiryResponse(vtTuples));
		assertEquals(vtTuples, h.get("common_name_list"));
	}

	@Test
	public void refusals() throws Exception {
		try {
			parse("<message><type>no_such_type</type></message>");
			fail("unknown type");
		} catch (XMLMessageTypeNotSupportedException e) {
			// The exception message is exactly the unknown type text.
			assertEquals("no_such_type", e.getMessage());
		}
		try {
			// A health_check without random_value already fails in the constructor, not later in
			// get.
			parse("<message><type>health_check</type></message>");
			fail("random_value missing");
		} catch (XMLMessageBuildFailedException e) {
			assertTrue(e.getMessage().startsWith("Could not get Random value"));
		}
		try {
			// The DOCTYPE is refused even though the body would otherwise be a valid health_check.
			parse("<!DOCTYPE message><message><type>health_check</type><random_value>1</random_value></message>");
			fail("a DOCTYPE");
		} catch (XMLMessageBuildFailedException e) {
			assertTrue(e.getMessage().startsWith("An error occurred while parsing"));
		}
		// The bad addresses are: a part over 255, only three parts, non-digits and an empty
		// string. Whether building or parsing throws, the error is an
		// XMLMessageBuildFailedException caused by InvalidIPAddressException.
		String[] saBadIPs = { "300.1.1.1", "1.2.3", "a.b.c.d", "" };
		for (int i = 0; i < saBadIPs.length; i++) {
			try {
				parse(new XMLMessageHandler(XMLMessageHandler.INTRO_MESSAGE)
						.buildIntroPacket("string", "Sign", "LOG_SERVER", saBadIPs[i]));
				fail(saBadIPs[i]);
			} catch (XMLMessageBuildFailedException e) {
				assertTrue(e.getCause() instanceof InvalidIPAddressException);
			}
		}
		try {
			// A RESPONSE handler cannot build a health check, and the message names the handler's
			// own type, "response".
			new XMLMessageHandler(XMLMessageHandler.RESPONSE).buildHealthCheckPacket("1");
			fail("builder of another type");
		} catch (XMLMessageTypeNotSupportedException e) {
			assertEquals("response", e.getMessage());
		}
	}
}
