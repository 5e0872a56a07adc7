package com.adobe.drive.data.model;

/**
 * Interface for generating a sequence.
 * 
 */
public interface ISequence
{
	/**
	 * The bound of the sequence.
	 * 
	 * @return
	 */
	int getBound();

	/**
	 * Set the sequence bound.
	 * 
	 * @param bound
	 */
	void setBound(int bound);

	/**
	 * The current sequence value.
	 * 
	 * @return
	 */
	int getCurrent();

	/**
	 * Set the sequence value
	 * 
	 * @param value
	 * @return the new sequence value
	 */
	int setCurrent(int value);
}
