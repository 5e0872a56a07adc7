/*
 * Writes status elements into a SAX TransformerHandler stream. It can write a bare status, a
 * result wrapping a status with a given code and message, or a result wrapping the fixed success
 * status with code 0 and message Okay. SAX errors are printed and swallowed, so callers go on to
 * end their documents either way.
 */
package com.adobe.drive.ui.ncomm.handler;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class StatusUtil {

	public static void writeStatus(TransformerHandler transformerHandler, String message, int errorCode) {
		try {
			AttributesImpl attributes = new AttributesImpl();
			attributes.addAttribute("", "", "code", null, String.valueOf(errorCode));
			attributes.addAttribute("", "", "message", null, message);
			transformerHandler.startElement("", "", "status", attributes);
			transformerHandler.endElement("", "", "status");
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For message x and code 5, this emits a result element containing a status element with code
	 * 5 and message x.
	 */
	public static void writeStatusResult(TransformerHandler transformerHandler, String message, int errorCode) {
		try {
			AttributesImpl attributes = new AttributesImpl();
			transformerHandler.startElement("", "", "result", attributes);
			StatusUtil.writeStatus(transformerHandler, message, errorCode);
			transformerHandler.endElement("", "", "result");
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	public static void writeOkResult(TransformerHandler transformerHandler) {
		try {
			// The result element is started while this attribute set is still empty, and the same
			// set is filled afterwards for the status element.
			AttributesImpl attributes = new AttributesImpl();
			transformerHandler.startElement("", "", "result", attributes);
			attributes.addAttribute("", "", "code", null, "0");
			attributes.addAttribute("", "", "message", null, "Okay");
			transformerHandler.startElement("", "", "status", attributes);
			transformerHandler.endElement("", "", "status");
			transformerHandler.endElement("", "", "result");
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
}
