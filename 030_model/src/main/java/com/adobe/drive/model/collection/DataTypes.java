/*
 * Wraps an EnumSet of DataType values and forwards each Set method to it, so elements stay unique,
 * never null and ordered by DataType declaration. The constructors build the set empty, from
 * varargs through add, or by copying a collection.
 */
package com.adobe.drive.model.collection;

import com.adobe.drive.model.type.DataType;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A set of data types.
 */
public class DataTypes implements Set<DataType> {
	/**
	 * Assigned once in each constructor and never replaced, so every method reads and changes this
	 * one EnumSet.
	 */
	private final Set<DataType> types;

	/**
	 * Constructor.
	 */
	public DataTypes() {
		this.types = EnumSet.noneOf(DataType.class);
	}

	/**
	 * Constructor.
	 *
	 * @param dataTypes
	 *            the data types
	 */
	public DataTypes(final DataType... dataTypes) {
		// Gets the empty set from the no-arg constructor before adding, and a null vararg element
		// makes add throw NullPointerException.
		this();

		for (final DataType type : dataTypes) {
			this.add(type);
		}
	}

	/**
	 * Constructor.
	 *
	 * @param dataTypes
	 *            a collection of data types
	 */
	public DataTypes(final Collection<DataType> dataTypes) {
		// EnumSet.copyOf cannot determine the element type of an empty collection
		this.types = dataTypes.isEmpty() ? EnumSet.noneOf(DataType.class) : EnumSet.copyOf(dataTypes);
	}

	public boolean add(DataType o) {
		return this.types.add(o);
	}

	public boolean addAll(Collection<? extends DataType> c) {
		return this.types.addAll(c);
	}

	public void clear() {
		this.types.clear();
	}

	public boolean contains(Object o) {
		return this.types.contains(o);
	}

	public boolean containsAll(Collection<?> c) {
		return this.types.containsAll(c);
	}

	@Override
	public boolean equals(Object o) {
		// Compares by elements, so DataTypes(X) equals a plain EnumSet containing X as well as
		// another DataTypes containing X.
		return this.types.equals(o);
	}

	@Override
	public int hashCode() {
		return this.types.hashCode();
	}

	public boolean isEmpty() {
		return this.types.isEmpty();
	}

	public Iterator<DataType> iterator() {
		return this.types.iterator();
	}

	public boolean remove(Object o) {
		return this.types.remove(o);
	}

	public boolean removeAll(Collection<?> c) {
		return this.types.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return this.types.retainAll(c);
	}

	public int size() {
		return this.types.size();
	}

	public Object[] toArray() {
		return this.types.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return this.types.toArray(a);
	}

	@Override
	public String toString() {
		return this.types.toString();
	}
}
