/*
 * Holds a detached snapshot of one file-transfer log entity's attributes, used to read an entity's
 * values and to pass new ones to _setState. The package-private constructor copies an entity
 * through its underscore getters, and stateFlag chooses whether the log data is loaded as well.
 * The public constructors build states by hand, with the generation left null.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * Value object class for business entity interface <code>BHFileTransferLog</code>.
 */
public class BHFileTransferLogState extends BHAbstractProcessLogState {

    /**
     * Default constructor.
     */
    public BHFileTransferLogState() {

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = null;
        m_type = null;
        m_columnDefintion = null;
        m_logData = null;
        m_numRows = null;
        m_dateFirstEntry = null;
        m_dateLastEntry = null;

        m_generation = null;
    } //ctor

    /**
     * Convenience constructor.
     */
    public BHFileTransferLogState(Integer id,Integer type,String columnDefintion,Integer numRows,Date dateFirstEntry,Date dateLastEntry) {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_type = type;
        m_columnDefintion = columnDefintion;
        // Log data is not a parameter here, so it must be supplied separately before writing.
        m_logData = null;
        m_numRows = numRows;
        m_dateFirstEntry = dateFirstEntry;
        m_dateLastEntry = dateLastEntry;

        m_generation = null;
    } // ctor

    /**
     * Convenience creating an instance for updating.
     */
    public BHFileTransferLogState(Integer id,Integer numRows) {

        // Only the key and the row count are filled in, so the state carries just what an update
        // of numRows needs.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_numRows = numRows;

        m_type = null;
        m_columnDefintion = null;
        m_logData = null;
        m_dateFirstEntry = null;
        m_dateLastEntry = null;

        m_generation = null;
    } // ctor


    /**
     * Return the Primary Key as an object for this instance.
     */
    public Object getPrimaryKey() {
            return new BHFileTransferLogKey(m_id);
    } // getPrimaryKey

    public Object clone() throws java.lang.CloneNotSupportedException {
        return super.clone();
    }

    public int hashCode() {
        int result = super.hashCode();
        return result;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact-class test means an instance of a subclass never equals an instance of this
        // class. No fields are compared here beyond what super.equals covers.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BHFileTransferLogState other = ((BHFileTransferLogState) obj);
        if (!super.equals(obj)) {
            return false;
        }
        return true;
    }

    BHFileTransferLogState(PDO pdo, int stateFlag) {
        if (!(pdo instanceof BHFileTransferLogImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        final BHFileTransferLogImpl entity = (BHFileTransferLogImpl) pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // The id, row count and generation are wrapped from primitives, so a state built from an
        // entity always carries a non-null id and generation.
        m_id = new Integer(entity._getId());
        m_type = entity._getType();
        m_columnDefintion = entity._getColumnDefintion();
        m_numRows = new Integer(entity._getNumRows());
        m_dateFirstEntry = entity._getDateFirstEntry();
        m_dateLastEntry = entity._getDateLastEntry();

        m_generation = new Integer(entity._getGeneration());

        // flag 1 also loads the log data
        if (stateFlag == 1) {
            // With flag 0 the log data is never read from the entity.
            m_logData = entity._getLogData();
        }

    }

}
