/*
 * Writes one method call to an output stream: a header carrying version entries, then the method
 * name as a length byte followed by its ASCII bytes, then the parameters, each preceded by a
 * marker byte and closed by an end byte. Header entries added through addHeader go to the shared
 * HeaderSerializer. serializeMethod adds its own version entries before it serializes that header,
 * and only then writes the name and the parameters, in that order.
 */
package com.adobe.versioncue.serialization.impl;

import com.adobe.versioncue.serialization.IMethodSerializer;
import com.adobe.versioncue.serialization.IParameter;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.ISerializer;
import com.adobe.versioncue.serialization.SerializationException;
import com.adobe.versioncue.serialization.SerializationFactory;

import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;

/**
 * @see com.adobe.versioncue.serialization.IMethodSerializer
 */
public class MethodSerializer implements IMethodSerializer {

	public static final Integer METHODSERIALIZATION_VERSION = 1;
	/**
	 * Marker bytes frame the parameter list, so a reader can loop while it reads 1 and stop at 0.
	 */
	public static final byte PARAMETER_NEXT = 1;
	public static final byte PARAMETER_END = 0;

	private final HeaderSerializer headerSerializer;
	private final OutputStream outStream;

	public MethodSerializer(HeaderSerializer headerSerializer, OutputStream outStream) {		
		this.headerSerializer = headerSerializer;		
		this.outStream = outStream;
	}

	public void addHeader(String name, Object value) throws IOException {
		headerSerializer.addHeader(name, value);		
	}

	public void serializeMethod(String methodName, IParameterIterator parameters) throws IOException {
		// The name length is sent in a single byte, so longer names are refused up front.
		if(methodName == null || methodName.length() > 255)
			throw new SerializationException("methodName can't be null or length > 255 characters");
		headerSerializer.addHeader("method.ser.vers", METHODSERIALIZATION_VERSION);  //add header before serializing
		// The serializer is taken without a header because this method writes the header itself,
		// and the serializer's version is recorded as "ser.vers".
		ISerializer serializer = SerializationFactory.getSerializerWithoutHeader(outStream);
		Integer version = serializer.getVersion();
		headerSerializer.addHeader("ser.vers", version);
		headerSerializer.addHeader("ser.vers.dot", "true");  //return versions separated with dot in the header
		// The header must reach the stream before the name and the parameters, which follow it on
		// the same stream.
		headerSerializer.serializeHeader();  //serialize the header
		writeMethodName(methodName);		
		writeParameter(parameters, serializer);
		outStream.flush();
	}

	/**
	 * use the serializer to write the parameters to the stream
	 * @param parameters parameters to be serialized
	 * @param serializer serializer to be used
	 */
	private void writeParameter(IParameterIterator parameters, ISerializer serializer) throws IOException {
		ObjectOutput output = serializer.getObjectOutput();

		// A null iterator writes only the end byte. A parameter whose preSerialization returns
		// false is skipped. postSerialization and remove run even if the write throws, so each
		// visited parameter is removed from the iterator.
		while (parameters != null && parameters.hasNext()) {
			final IParameter parameter = parameters.next();
			if (parameter != null) {
				try {
					if (parameter.preSerialization()) {
						output.writeByte(PARAMETER_NEXT);
						output.writeObject(parameter);
					}
				} finally {
					parameter.postSerialization();
					parameters.remove();
				}
			}
		}
		output.writeByte(PARAMETER_END);		
		output.flush();
	}

	private void writeMethodName(String methodName) throws IOException {
		final byte [] bmn = methodName.getBytes("US-ASCII");
		// Example: "run" is written as the byte 3 followed by the bytes for r, u and n.
		outStream.write(0xFF & bmn.length); //1byte for length
		outStream.write(bmn); //name
	}
}
