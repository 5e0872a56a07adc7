package com.adobe.versioncue.metadata.internal.parser;

import com.adobe.versioncue.metadata.IValueHandler;
import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.internal.SchemaContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the value handler of each XMP base type of a schema container. A handler is registered
 * for the type of the container whose name it names in getHandledType.
 */
public class ValueConverter {

	private static final Map handlers = new HashMap();

	private ValueConverter() {
	}

	/**
	 * Registers the handler for its type. A handler whose type the container does not define is
	 * ignored; a later handler for the same type replaces the earlier one.
	 */
	public static synchronized void registerTypeHandler(SchemaContainer container, IValueHandler handler) {
		IXMPType type = container.getType(handler.getHandledType());
		if (type != null) {
			handlers.put(type, handler);
		}
	}
}
