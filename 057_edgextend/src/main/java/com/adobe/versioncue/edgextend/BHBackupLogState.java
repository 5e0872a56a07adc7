package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * Holds the state information for the BHBackupLog entity object.  State objects
 * are created when the getState() method on a persistent object is called.
 *
 * The BHBackupLog class is responsible for creating the
 * BHBackupLogState objects and populating it appropriately.  This
 * holder class does not have any smarts for doing anything
 * except holding the state information.
 *
 */
public class BHBackupLogState extends BHAbstractProcessLogState 
{
  /**
   * Basic Constuctor
   */
  public BHBackupLogState() {
    // Leaves ignoreNulls false, so saving this state as is writes every null attribute except row
    // count as null.
    super();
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
  }

  /**
   * All Attributes Supplied Constructor
   * @param id 
   * @param type 
   * @param columnDefintion 
   * @param numRows 
   * @param dateFirstEntry 
   * @param dateLastEntry 
   */
  public BHBackupLogState(Integer id, Integer type, String columnDefintion, Integer numRows, Date dateFirstEntry, Date dateLastEntry) {
    super();
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_type = type;
    m_columnDefintion = columnDefintion;
    m_logData = null;
    m_numRows = numRows;
    m_dateFirstEntry = dateFirstEntry;
    m_dateLastEntry = dateLastEntry;
    m_generation = null;
  }

  /**
   * Primary Key and Optional Attributes Supplied Constructor
   * @param id 
   * @param numRows 
   */
  public BHBackupLogState(
    Integer id,
    Integer numRows
)
  {
    // Only id and row count are set; saved without setIgnoreNulls(true), this state clears type,
    // column definition, both dates and log data.
    super();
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
  }

  /**
   * Return the primary key state object
   * @return Primary Key
   */
  public Object getPrimaryKey() {
    // The key is built from m_id even when it is null.
    return new BHBackupLogKey(m_id);
  }
  
  
/**
   * Clones the object
   * 
   * @return  the new object
   * @throws  CloneNotSupportedException  if it won't clone
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  
  /**
   * Return the hashcode for the object
   * 
   * @return  the hash code
   */
  public int hashCode() {
    int result = super.hashCode();
    return result;
  }

  /**
   * Compares this object to another
   * 
   * @param obj The other object
   * @return True if the both have the same values, false otherwise
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Exact class match, so a subclass instance never equals this one; the attribute comparison
    // itself is left to the parent.
    if (getClass() != obj.getClass()) {
      return false;
    }
    BHBackupLogState other = (BHBackupLogState) obj;
    if (!super.equals(obj))
      return false;
    return true;
  }

  /**
   * Constructor initializes the state attributes based on input entity and stateFlag
   * 
   * @param pdo The entity to retrieve the state information from
   * @param stateFlag The state loading flag (StateFlags.LIGHT or StateFlags.FULL)
   */
  BHBackupLogState(PDO pdo, int stateFlag) 
  {
    if (!(pdo instanceof BHBackupLogImpl)) {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }
    BHBackupLogImpl entity = (BHBackupLogImpl)pdo;

    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
	
    // Id, row count and generation are boxed from the entity and so never null; the generation
    // taken here is what setState later compares.
    m_id = new Integer(entity._getId());
    m_type = entity._getType();
    m_columnDefintion = entity._getColumnDefintion();
    m_numRows = new Integer(entity._getNumRows());
    m_dateFirstEntry = entity._getDateFirstEntry();
    m_dateLastEntry = entity._getDateLastEntry();
    m_generation = new Integer(entity._getGeneration());
	
    // Log data is only loaded for a full state
    if (stateFlag == 1) {
      // Otherwise m_logData is not assigned here; if it is null when passed to setState, log data
      // is cleared unless nulls are ignored.
      m_logData = entity._getLogData();
    }
  }
}
