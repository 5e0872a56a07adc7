/*
 * Keeps Flag values in an EnumSet and forwards each Set method to it, so the set stays free of
 * duplicates and nulls and iterates in Flag declaration order.
 */
package com.adobe.drive.model.collection;

import com.adobe.drive.model.type.Flag;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A set of flags.
 */
public class Flags implements Set<Flag> {
	/**
	 * Assigned once in each constructor, and all reads and writes go through this field.
	 */
	private final Set<Flag> flags;

	/**
	 * Constructor.
	 */
	public Flags() {
		this.flags = EnumSet.noneOf(Flag.class);
	}

	/**
	 * Constructor.
	 *
	 * @param flags
	 *            the flags
	 */
	public Flags(final Flag... flags) {
		this();

		// Each flag passes through add, so a flag passed twice counts once and add returns false
		// the second time.
		for (final Flag flag : flags) {
			this.add(flag);
		}
	}

	/**
	 * Constructor.
	 *
	 * @param flags
	 *  a collection of flags           	 
	 */
	public Flags(final Collection<Flag> flags) {
		// EnumSet.copyOf cannot determine the element type of an empty collection
		this.flags = flags.isEmpty() ? EnumSet.noneOf(Flag.class) : EnumSet.copyOf(flags);
	}

	public boolean add(Flag o) {
		return this.flags.add(o);
	}

	public boolean addAll(Collection<? extends Flag> c) {
		return this.flags.addAll(c);
	}

	public void clear() {
		this.flags.clear();
	}

	public boolean contains(Object o) {
		return this.flags.contains(o);
	}

	public boolean containsAll(Collection<?> c) {
		return this.flags.containsAll(c);
	}

	@Override
	public boolean equals(Object o) {
		// Uses EnumSet equality, which follows the Set contract: this equals any Set with the same
		// flags, and hashCode is the sum of the element hashes.
		return this.flags.equals(o);
	}

	@Override
	public int hashCode() {
		return this.flags.hashCode();
	}

	public boolean isEmpty() {
		return this.flags.isEmpty();
	}

	public Iterator<Flag> iterator() {
		return this.flags.iterator();
	}

	public boolean remove(Object o) {
		return this.flags.remove(o);
	}

	public boolean removeAll(Collection<?> c) {
		return this.flags.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return this.flags.retainAll(c);
	}

	public int size() {
		return this.flags.size();
	}

	public Object[] toArray() {
		return this.flags.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return this.flags.toArray(a);
	}

	@Override
	public String toString() {
		return this.flags.toString();
	}
}
