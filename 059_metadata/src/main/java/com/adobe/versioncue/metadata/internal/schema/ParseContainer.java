/*
 * Collects vocabularies, types, schemas and aliases in four lists, each kept in the order its add
 * method was called. Vocabularies, types and schemas are read back through iterators over the live
 * lists, so adding to a list while iterating over it makes that iterator fail.
 */
package com.adobe.versioncue.metadata.internal.schema;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives what SchemaParser reads from a schema description, each kind in document order.
 */
public class ParseContainer {

	private List vocabularies = new ArrayList();
	private List types = new ArrayList();
	private List schemas = new ArrayList();
	private List aliases = new ArrayList();

	public void addVocabulary(ParseVocabulary vocabulary) {
		vocabularies.add(vocabulary);
	}

	public void addType(ParseType type) {
		types.add(type);
	}

	public void addSchema(ParseSchema schema) {
		schemas.add(schema);
	}

	public void addAlias(ParseAlias alias) {
		aliases.add(alias);
	}

	public Iterator getVocabularies() {
		return vocabularies.iterator();
	}

	public Iterator getTypes() {
		return types.iterator();
	}

	public Iterator getSchemas() {
		return schemas.iterator();
	}
}
