/*
 * Keeps a named sequence with a bound and a current value, taking its name from an enum constant.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.ISequence;
import com.adobe.drive.data.model.SequenceEnum;

/**
 * Implementation for ISequence that uses sequence enumerations
 */
public class Sequence implements ISequence
{
	private String name;
	private int bound;
	/**
	 * Marked transient, so Java serialization skips it and a deserialized Sequence reads 0 here.
	 */
	private transient int current;

	@Override
	public int getBound()
	{
		return bound;
	}

	@Override
	public void setBound(int bound)
	{
		this.bound = bound;
	}

	@Override
	public int getCurrent()
	{
		return current;
	}

	@Override
	public int setCurrent(int current)
	{
		// Checked only when assertions are enabled; otherwise a value above the bound is stored
		// unchanged.
		assert current <= bound : "current <= bound";

		this.current = current;

		return current;
	}

	/**
	 * Default constructor
	 */
	public Sequence()
	{
	}

	public Sequence(SequenceEnum sequenceEnum)
	{
		assert sequenceEnum != null : "sequenceEnum != null";

		this.name = sequenceEnum.name();
	}
}
