package com.adobe.versioncue.metadata.internal.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of a parsed schema or type: the attributes of the element and its property
 * elements in document order.
 */
public abstract class ParseElement {

	private String name;
	private String namespace;
	private String prefix;
	private String description;
	private List properties = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List getProperties() {
		return properties;
	}

	public void addProperty(ParseProperty property) {
		properties.add(property);
	}
}
