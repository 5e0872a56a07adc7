package com.adobe.drive.model.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * Named property values, e.g. the properties to add to an asset or a version.
 */
public class Properties extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public Properties() {
		super();
	}

	public Properties(final Map<String, Object> properties) {
		super(properties);
	}
}
