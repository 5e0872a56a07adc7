package com.adobe.drive.data.persistence;

import com.adobe.drive.data.persistence.api.ISequence;

/**
 *
 * A convenient class for storing sequence in memory. The upper bound is stored in database, while the current position is only in
 * memory.
 *
 */
public class Sequence implements ISequence {
    private String name;
    private int bound;
    /**
     * Only bound is persisted. When the object is loaded, current starts at 0 until setCurrent is
     * called.
     */
    private transient int current;

    /**
     * Mandatory non private constructor for hibernate
     */
    public Sequence() {
    }

    /**
     * Creates sequence with name sequenceName
     *
     * @param sequenceName
     */
    public Sequence(final String sequenceName) {
        // Only this constructor checks the name. The no-argument constructor leaves it null for
        // Hibernate to fill.
        assert (sequenceName != null) : "sequenceName != null";
        this.name = sequenceName;
    }

    /**
     * Retrieves sequence upper bound.
     *
     * @see com.adobe.drive.data.persistence.api.ISequence#getBound()
     */
    @Override
    public int getBound() {
        return this.bound;
    }

    /**
     * Sets sequence bound
     */
    @Override
    public void setBound(final int bound) {
        this.bound = bound;
    }

    /**
     * @see com.adobe.drive.data.persistence.api.ISequence#getCurrent()
     */
    @Override
    public int getCurrent() {
        return this.current;
    }

    /**
     * @see com.adobe.drive.data.persistence.api.ISequence#setCurrent(int)
     */
    @Override
    public int setCurrent(final int current) {
        // current may equal bound. Values above it are rejected only when assertions are enabled.
        assert (current <= this.bound) : "current <= bound";
        this.current = current;
        return current;
    }
}
