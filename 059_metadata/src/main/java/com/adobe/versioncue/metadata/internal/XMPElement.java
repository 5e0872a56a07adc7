package com.adobe.versioncue.metadata.internal;

import com.adobe.versioncue.metadata.IXMPElement;
import com.adobe.versioncue.metadata.IXMPProperty;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common base of XMPSchema and XMPType: name, namespace, prefix, description and the child
 * properties, kept by name in the order they were added.
 *
 * @see com.adobe.versioncue.metadata.IXMPElement
 */
public abstract class XMPElement implements IXMPElement {

	private String name;
	private String namespace;
	private String prefix;
	private String description;
	private Map properties = new LinkedHashMap();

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

	public Collection getProperties() {
		return properties.values();
	}

	public boolean hasProperty(String prop) {
		return properties.containsKey(prop);
	}

	public IXMPProperty getProperty(String prop) {
		return (IXMPProperty) properties.get(prop);
	}

	public void addProperty(IXMPProperty property) {
		if (property == null)
			throw new IllegalArgumentException("property is null");
		properties.put(property.getName(), property);
	}

	public void removeProperty(IXMPProperty property) {
		if (property == null)
			throw new IllegalArgumentException("property is null");
		// only the registered instance is removed, not another property of the same name
		if (properties.get(property.getName()) == property)
			properties.remove(property.getName());
	}
}
