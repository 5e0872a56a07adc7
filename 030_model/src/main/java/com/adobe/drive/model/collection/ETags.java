/*
 * Maps each DataType to at most one ETag by forwarding every Map method to an inner EnumMap, so
 * keys keep DataType declaration order. The class is declared Serializable, and its writeObject
 * and readObject methods write and read the inner map as a single object.
 */
package com.adobe.drive.model.collection;

import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class ETags implements Map<DataType, ETag>, Serializable {

	private static final long serialVersionUID = 8646461666917355220L;
	/**
	 * Not final because readObject replaces it; EnumMap rejects null keys with
	 * NullPointerException but accepts null ETag values.
	 */
	private Map<DataType, ETag> tags = new EnumMap<DataType, ETag>(DataType.class);

	/**
	 * Constructor.
	 */
	public ETags() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param eTags
	 *            a map of all DataTypes and their ETags
	 */
	public ETags(final Map<DataType, ETag> eTags) {
		// Only non-empty input is copied, so empty input leaves the new map empty; a null argument
		// throws NullPointerException here.
		if (!eTags.isEmpty()) {
			this.tags.putAll(eTags);
		}
	}

	public void clear() {
		this.tags.clear();
	}

	public boolean containsKey(Object key) {
		return this.tags.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return this.tags.containsValue(value);
	}

	public Set<java.util.Map.Entry<DataType, ETag>> entrySet() {
		return this.tags.entrySet();
	}

	@Override
	public boolean equals(Object o) {
		return this.tags.equals(o);
	}

	public ETag get(Object key) {
		return this.tags.get(key);
	}

	@Override
	public int hashCode() {
		return this.tags.hashCode();
	}

	public boolean isEmpty() {
		return this.tags.isEmpty();
	}

	public Set<DataType> keySet() {
		return this.tags.keySet();
	}

	public ETag put(DataType key, ETag value) {
		return this.tags.put(key, value);
	}

	public void putAll(Map<? extends DataType, ? extends ETag> t) {
		this.tags.putAll(t);
	}

	public ETag remove(Object key) {
		return this.tags.remove(key);
	}

	public int size() {
		return this.tags.size();
	}

	@Override
	public String toString() {
		return this.tags.toString();
	}

	public Collection<ETag> values() {
		return this.tags.values();
	}

	public void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(this.tags);
	}

	@SuppressWarnings("unchecked")
	public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Expects the EnumMap that writeObject wrote, and any other map type fails the cast with
		// ClassCastException; the key and value types are not checked, hence the suppressed
		// warning.
		this.tags = (EnumMap<DataType, ETag>) in.readObject();
	}
}
