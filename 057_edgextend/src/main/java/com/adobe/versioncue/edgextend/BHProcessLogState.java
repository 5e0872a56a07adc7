package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * Object State for the process log table.
 */

public class BHProcessLogState extends BHAbstractProcessLogState {
    /**
     * Creates a new instance.
     */
    public BHProcessLogState() {
        // These are the default values which may be modified by accessors.
        m_ignoreNulls = false;
        // Every constructor starts from these defaults, so nulls are written as nulls unless
        // ignoreNulls is changed.
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Initialize all fields for flat KeyImp classes only.
        m_id = null;
        m_type = null;
        m_columnDefintion = null;
        m_logData = null;
        m_numRows = null;
        m_dateFirstEntry = null;
        m_dateLastEntry = null;
        // Left null so that setState skips the generation check for states built from scratch.
        m_generation = null;
    }

    /**
     * Creates a new instance.
     *
     * @param id the primary key
     * @param type the log type
     * @param columnDefintion the column definition
     * @param numRows the number of rows
     * @param dateFirstEntry the date of the first entry
     * @param dateLastEntry the date of the last entry
     */
    public BHProcessLogState(Integer id, Integer type,
        String columnDefintion, Integer numRows, Date dateFirstEntry, Date dateLastEntry) {
        // These are the default values which may be modified by accessors.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Initialize all fields for flat KeyImp classes only.
        m_id = id;
        m_type = type;
        m_columnDefintion = columnDefintion;
        // This constructor never sets log data. Applying the state with ignoreNulls false clears
        // the stored log data.
        m_logData = null;
        m_numRows = numRows;
        m_dateFirstEntry = dateFirstEntry;
        m_dateLastEntry = dateLastEntry;
        m_generation = null;
    }

    /**
     * Creates a new instance.
     *
     * @param id the primary key
     * @param numRows the number of rows
     */
    public BHProcessLogState(Integer id, Integer numRows) {
        // These are the default values which may be modified by accessors.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Initialize all fields for flat KeyImp classes only.
        m_id = id;
        m_numRows = numRows;
        m_type = null;
        m_columnDefintion = null;
        m_logData = null;
        m_dateFirstEntry = null;
        m_dateLastEntry = null;
        m_generation = null;
    }

    /**
     * Return the primary key of this object.
     *
     * @return the primary key built from the id
     */
    public Object getPrimaryKey() {
        return new BHProcessLogKey(m_id);
    }

    /**
     * Return a copy of this state object.
     *
     * @return Object A new State instance representing this object.
     *
     * @throws CloneNotSupportedException if the superclass cannot be cloned
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Calculate a hash code for this object. This hash code is based on
     * all immutable fields of the object.
     *
     * @return int A hash code for this object.
     */
    public int hashCode() {
        int result = super.hashCode();

        return result;
    }

    /**
     * Calcualte whether this object is equal to the passed-in obj. Two
     * objects are considered equal if they have the same class and all
     * of their immutable fields are equal.
     *
     * @param obj the object to compare with
     *
     * @return boolean true if the two objects are equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // An exact class match is required, so a subclass instance is never equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }

        BHProcessLogState other = (BHProcessLogState)obj;

        // The field comparison lives in the superclass. hashCode delegates there too, which keeps
        // the two consistent.
        if (!super.equals(obj)) {
            return false;
        }

        return true;
    }

    /**
     * Creates a state from the current values of a process log entity.
     *
     * @param pdo the entity to copy from
     * @param recurse 1 to also copy the log data
     */
    BHProcessLogState (PDO pdo, int recurse) {
        // Reached from _getState, which has already limited recurse to 0 or 1.
        if (pdo instanceof BHProcessLogImpl == false) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHProcessLogImpl entity = (BHProcessLogImpl)pdo;
        // These are the default values which may be modified by accessors.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Initialize all fields for flat KeyImp classes only.
        m_id = new Integer(entity._getId());
        m_type = entity._getType();
        m_columnDefintion = entity._getColumnDefintion();
        // Boxed from a primitive, so numRows is never null here and setState always writes it
        // back.
        m_numRows = new Integer(entity._getNumRows());
        m_dateFirstEntry = entity._getDateFirstEntry();
        m_dateLastEntry = entity._getDateLastEntry();
        // The generation is captured so that applying this state later fails if the entity changed
        // in between.
        m_generation = new Integer(entity._getGeneration());

        // With recurse 0, m_logData is not assigned, so the log data is not part of the copy.
        if (recurse == 1) {
            m_logData = entity._getLogData();
        }
    }
}
