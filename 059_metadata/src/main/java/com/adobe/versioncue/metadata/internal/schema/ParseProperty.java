/*
 * Holds one parsed property element as plain fields that are set one at a time during parsing. The
 * collection kind starts as none.
 */
package com.adobe.versioncue.metadata.internal.schema;

import com.adobe.versioncue.metadata.IXMPProperty;

/**
 * A parsed <code>property</code> element: name, type name, description and the collection kind
 * (attribute <code>colltype</code>: seq, bag or alt; none when absent).
 */
public class ParseProperty {

	private String name;
	private String type;
	private String description;
	private int collType = IXMPProperty.COLLTYPE_NONE;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCollType() {
		return collType;
	}

	/**
	 * Matching ignores case, so SEQ or Seq gives the sequence kind. Null, an empty string or any
	 * other value gives none, which also undoes a kind set earlier.
	 */
	public void setColltypeAsString(String colltype) {
		if ("seq".equalsIgnoreCase(colltype))
			collType = IXMPProperty.COLLTYPE_SEQ;
		else if ("bag".equalsIgnoreCase(colltype))
			collType = IXMPProperty.COLLTYPE_BAG;
		else if ("alt".equalsIgnoreCase(colltype))
			collType = IXMPProperty.COLLTYPE_ALT;
		else
			collType = IXMPProperty.COLLTYPE_NONE;
	}
}
