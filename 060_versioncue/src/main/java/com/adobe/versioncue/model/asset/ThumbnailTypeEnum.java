/*
 * A fixed enumeration of two thumbnail types, SMALL and PREVIEW. The constructor registers each
 * constant in a name table and an ordinal table. valueOf looks constants up by name, and compareTo
 * orders them by ordinal.
 */
package com.adobe.versioncue.model.asset;

import java.util.HashMap;

/**
 * Enumeration class for the type of thumbnail
 * <p>
 */
public final class ThumbnailTypeEnum implements Comparable
{
	/**
	 * These tables must be declared before the constants, because the constructor writes into them
	 * during static initialization.
	 */
	private static HashMap nameLookup = new HashMap(2);
	private static ThumbnailTypeEnum[] ordinalLookup = new ThumbnailTypeEnum[2];
	public static final ThumbnailTypeEnum SMALL = new ThumbnailTypeEnum("SMALL", 0);
	public static final ThumbnailTypeEnum PREVIEW = new ThumbnailTypeEnum("PREVIEW", 1);

	public static ThumbnailTypeEnum valueOf(String name)
	{
		// An unknown name returns null.
		return (ThumbnailTypeEnum)nameLookup.get(name);
	}

	private final int ordinal;
	private final String printName;

	private ThumbnailTypeEnum(String name, int ordin)
	{
		ordinal = ordin;
		printName = name;
		ordinalLookup[ordin] = this;
		nameLookup.put(name, this);
	}

	public int compareTo(Object  arg1)
	{
		int diff;
		diff = ((ThumbnailTypeEnum)arg1).ordinal;
		// SMALL.compareTo(PREVIEW) gives 0 - 1 = -1.
		diff = this.ordinal - diff;
		return diff;
	}

	public String toString()
	{
		return printName;
	}
}
