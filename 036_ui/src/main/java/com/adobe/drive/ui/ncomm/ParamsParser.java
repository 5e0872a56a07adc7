package com.adobe.drive.ui.ncomm;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads request parameters from XML param elements that carry key and value attributes, and
 * returns them as a map.
 */
public class ParamsParser {
	/**
	 * These features are switched off on every reader before parsing, so that entities and DTDs
	 * outside the request string are not loaded.
	 */
	private static final String[] EXTERNAL_ENTITY_FEATURES = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd" };

	private SAXParserFactory saxParserFactory;


	/**
	 * Constructor.
	 * 
	 * @param saxParserFactory
	 *            SAXParserFactory used by the parser.
	 */
	public ParamsParser(SAXParserFactory saxParserFactory) {
		this.saxParserFactory = saxParserFactory;
	}


	/**
	 * Parses a xml string in order to retrieve the parameters put there by the
	 * client.
	 * 
	 * @param xmlStr
	 *            xml string holding the parameters
	 * @return retrieved parameters
	 * @throws IOException
	 *             in case of any error.
	 */
	public Map<String, String> parseXml(String xmlStr) throws IOException {
		// The handler's map is created empty, so a successful parse never returns null. A document
		// without params gives an empty map.
		Map<String, String> params = null;
		try {
			ParamsHandler paramsHandler = new ParamsHandler();
			SAXParser saxParser = saxParserFactory.newSAXParser();
			// This must run after the reader is obtained and before parse. A feature the reader
			// rejects is skipped, and the remaining features are still applied.
			disableExternalEntities(saxParser.getXMLReader());
			saxParser.parse(	new InputSource(	new StringReader(xmlStr)),
								paramsHandler);
			params = paramsHandler.getParams();
		}
		catch (SAXException e) {
			// Every failure reaches the caller as an IOException that carries only the message
			// text.
			throw new IOException(e.getMessage());
		}
		catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage());
		}
		catch (IOException e) {
			throw new IOException(e.getMessage());
		}

		return params;
	}


	/**
	 * Turns off resolving of external entities and DTDs where the reader
	 * supports it.
	 * 
	 * @param reader
	 *            reader to configure
	 */
	private static void disableExternalEntities(XMLReader reader) {
		for (String feature : EXTERNAL_ENTITY_FEATURES) {
			try {
				reader.setFeature(feature, false);
			}
			catch (SAXException e) {
				// feature not supported by this reader
			}
		}
	}

	/**
	 * Handler class used by the SAX Parser.
	 * 
	 */
	static class ParamsHandler extends DefaultHandler {
		private Map<String, String> params = new HashMap<String, String>();

		private final static String XML_ELEMENT_PARAM = "param";
		private final static String XML_ATTRIBUTE_KEY = "key";
		private final static String XML_ATTRIBUTE_VALUE = "value";

		/**
		 * Default constructor.
		 * 
		 */
		public ParamsHandler() {
			// do nothing
		}


		/**
		 * Getter for the deserialized parameters.
		 * 
		 * @return Map containing the deserialized parameters.
		 */
		protected Map<String, String> getParams() {
			return params;
		}


		/**
		 * Parses the current SAX event.
		 */
		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes attributes) {
			// Matching is on the qualified name only, so a prefixed element such as ns:param is
			// ignored.
			if (XML_ELEMENT_PARAM.equals(qName)) {
				String key = attributes.getValue(XML_ATTRIBUTE_KEY);
				String value = attributes.getValue(XML_ATTRIBUTE_VALUE);
				// A param that lacks either attribute is dropped. For a repeated key, the later
				// param replaces the earlier one.
				if (key != null && value != null) {
					params.put(key, value);
				}
			}
		}


	}

}
