package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.ui.ncomm.ParamsParser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

/**
 * Base for NComm handlers. It parses request parameters from XML and builds the UTF-8 XML writer
 * for the reply.
 */
public abstract class AbstractUIInvocationHandler implements IExtensionInvocationHandler {
	/**
	 * Set and cleared through the bind methods. deserializeRequest uses whatever factory is bound
	 * at call time.
	 */
	protected SAXParserFactory saxParserFactory;


	/**
	 * Deserialize parameters of the request.
	 * 
	 * @param request
	 *            request containing the parameters to extract
	 * @return Map containing the parameters of the request.
	 * @throws IOException
	 *             in case of any error.
	 */
	protected Map<String, String> deserializeRequest(String request) throws IOException {
		Map<String, String> params = null;
		// A new parser is built for each request, and the factory is shared between them.
		ParamsParser paramsParser = new ParamsParser(saxParserFactory);

		params = paramsParser.parseXml(request);

		return params;
	}


	/**
	 * Binds the {@link SAXParserFactory} used to parse requests.
	 * 
	 * @param saxParserFactory
	 *            the SAXParserFactory instance.
	 */
	protected void bindSaxParserFactory(SAXParserFactory saxParserFactory) {
		this.saxParserFactory = saxParserFactory;
	}


	/**
	 * Unbinds the {@link SAXParserFactory}.
	 * 
	 * @param saxParserFactory
	 *            the SAXParserFactory instance.
	 */
	protected void unbindSaxParserFactory(SAXParserFactory saxParserFactory) {
		// The field is cleared whatever instance is passed in.
		this.saxParserFactory = null;
	}


	/**
	 * Creates a TransformerHandler that writes the serialized XML document to
	 * the passed OutputStream. Helper method for writing the result of a
	 * request.
	 * 
	 * @param outputStream
	 *            OutputStream, to which the transformed XML document is written
	 * @return TransformerHandler to use.
	 * @throws Exception
	 *             if the handler cannot be created.
	 */
	protected TransformerHandler getTransformerHandler(OutputStream outputStream) throws Exception {
		SAXTransformerFactory saxTransformerFactory;
		TransformerHandler transformerHandler;
		Transformer serializer;

		// The cast needs the platform transformer factory to support SAX. Otherwise it throws
		// ClassCastException.
		saxTransformerFactory = (SAXTransformerFactory) TransformerFactory.newInstance();
		// No stylesheet is given, so the SAX events are copied unchanged into the serialized
		// output.
		transformerHandler = saxTransformerFactory.newTransformerHandler();
		serializer = transformerHandler.getTransformer();
		serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		serializer.setOutputProperty(OutputKeys.INDENT, "yes");
		// The writer encoding matches the ENCODING property, so the XML declaration and the bytes
		// agree. Callers decode the stream as UTF-8.
		transformerHandler.setResult(new StreamResult(new OutputStreamWriter(outputStream, "UTF-8")));

		return transformerHandler;
	}
}
