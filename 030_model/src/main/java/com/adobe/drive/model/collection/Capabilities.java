/*
 * Wraps an EnumSet of Capability values behind the Set interface and forwards every Set method to
 * it, so uniqueness, iteration order, toString and equality all follow EnumSet rules. The class
 * also hands out a static array that holds the names of six capabilities.
 */
package com.adobe.drive.model.collection;

import com.adobe.drive.model.type.Capability;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A set of capabilities.
 */
 
public class Capabilities implements Set<Capability> {
	/**
	 * Always an EnumSet, so a null element makes add throw NullPointerException, and iteration
	 * follows the declaration order of Capability.
	 */
	private final Set<Capability> capabilities;
	/**
	 * Holds getCapabilityName() strings rather than enum values, for CREATE, COPY, MOVE, DELETE,
	 * READ_METADATA and READ_XMP_METADATA, in that order.
	 */
	private static final String[] offlineCapabilities = {Capability.CREATE.getCapabilityName(),Capability.COPY.getCapabilityName(),Capability.MOVE.getCapabilityName(),Capability.DELETE.getCapabilityName(),Capability.READ_METADATA.getCapabilityName(),Capability.READ_XMP_METADATA.getCapabilityName()};

	/**
	 * Constructor.
	 */
	public Capabilities() {
		this.capabilities = EnumSet.noneOf(Capability.class);
	}

	/**
	 * Returns the static array itself, not a new array per call.
	 */
	public static String[] getOfflineCapabilitie(){
		return offlineCapabilities;
	}
	/**
	 * Constructor.
	 *
	 * @param capabilities
	 *            the capabilities
	 */
	public Capabilities(final Capability... capabilities) {
		// Starts from the empty EnumSet, then sends each argument through add, so duplicates
		// collapse: (COPY, COPY, MOVE) gives size 2.
		this();

		for (final Capability capability : capabilities) {
			this.add(capability);
		}
	}

	/**
	 * Constructor.
	 *
	 * @param capabilities
	 *            a collection of capabilities
	 */
	public Capabilities(final Collection<Capability> capabilities) {
		// EnumSet.copyOf cannot determine the element type of an empty collection
		this.capabilities = capabilities.isEmpty() ? EnumSet.noneOf(Capability.class) : EnumSet.copyOf(capabilities);
	}

	public boolean add(Capability o) {
		return this.capabilities.add(o);
	}

	public boolean addAll(Collection<? extends Capability> c) {
		return this.capabilities.addAll(c);
	}

	public void clear() {
		this.capabilities.clear();
	}

	public boolean contains(Object o) {
		return this.capabilities.contains(o);
	}

	public boolean containsAll(Collection<?> c) {
		return this.capabilities.containsAll(c);
	}

	@Override
	public boolean equals(Object o) {
		// Equality is by elements under the Set contract, so this equals any Set, wrapped or not,
		// that holds the same capabilities.
		return this.capabilities.equals(o);
	}

	@Override
	public int hashCode() {
		return this.capabilities.hashCode();
	}

	public boolean isEmpty() {
		return this.capabilities.isEmpty();
	}

	public Iterator<Capability> iterator() {
		return this.capabilities.iterator();
	}

	public boolean remove(Object o) {
		return this.capabilities.remove(o);
	}

	public boolean removeAll(Collection<?> c) {
		return this.capabilities.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return this.capabilities.retainAll(c);
	}

	public int size() {
		return this.capabilities.size();
	}

	public Object[] toArray() {
		return this.capabilities.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return this.capabilities.toArray(a);
	}

	@Override
	public String toString() {
		return capabilities.toString();
	}
}
