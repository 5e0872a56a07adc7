package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the state information for the BHBackup entity object.
 * State objects are created when the getState() method on a persistent 
 * object is called.  
 *
 * The BHBackupImpl class is responsible for creating and populating the 
 * state object.  This holder class does not have any "smarts" for doing 
 * anything except holding the state information.  
 *
 */
public class BHBackupState implements EntityState, Cloneable, Serializable
{
  /** 
   * The flag used to ignore null attributes in the state object
   */
  protected boolean m_ignoreNulls;

  /** 
   * The default value map flag
   */
  protected int m_useDefaultValue;

  /**
   * The value-specific default map
   */
  protected HashMap m_useDefaultValueMap;
	
  /** 
   * The BackupID
   */
  protected Integer m_id;
	
  /** 
   * The BackupType
   */
  protected Integer m_backupType;
	
  /** 
   * The BackupName
   */
  protected String m_backupName;
	
  /** 
   * The Comment
   */
  protected String m_comment;
	
  /** 
   * The ProjectID
   */
  protected Integer m_projectId;
	
  /** 
   * The IsCompressed
   */
  protected Short m_isCompressed;
	
  /** 
   * The IsIncludeContent
   */
  protected Short m_isIncludeContent;
	
  /** 
   * The IsIncludeMetadata
   */
  protected Short m_isIncludeMetadata;
	
  /** 
   * The IsIncludeRevisions
   */
  protected Short m_isIncludeRevisions;
	
  /** 
   * The IsIncludeUser
   */
  protected Short m_isIncludeUser;
	
  /** 
   * The KeepBackups
   */
  protected Integer m_keepBackups;
	
  /** 
   * The ModificationUserID
   */
  protected Integer m_modificationUserId;
	
  /** 
   * The ModificationDate
   */
  protected Date m_modificationDate;
	
  /** 
   * The Generation
   */
  protected Integer m_generation;
	
  /**
   * Basic Constuctor
   */
  public BHBackupState() {
    // All attributes start null and the object-wide default flag 0; project id, modification user
    // and generation have no setters, so only the entity-based constructor can fill them.
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = null;
    m_backupType = null;
    m_backupName = null;
    m_comment = null;
    m_projectId = null;
    m_isCompressed = null;
    m_isIncludeContent = null;
    m_isIncludeMetadata = null;
    m_isIncludeRevisions = null;
    m_isIncludeUser = null;
    m_keepBackups = null;
    m_modificationUserId = null;
    m_modificationDate = null;
    m_generation = null;
  }

  /**
   * All Attributes Supplied Constructor
   * @param id 
   * @param backupType 
   * @param backupName 
   * @param comment 
   * @param isCompressed 
   * @param isIncludeContent 
   * @param isIncludeMetadata 
   * @param isIncludeRevisions 
   * @param isIncludeUser 
   * @param keepBackups 
   * @param modificationDate 
   */
  public BHBackupState(Integer id, Integer backupType, String backupName, String comment, Short isCompressed, Short isIncludeContent, Short isIncludeMetadata, Short isIncludeRevisions, Short isIncludeUser, Integer keepBackups, Date modificationDate) {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_backupType = backupType;
    m_backupName = backupName;
    m_comment = comment;
    // Project id, modification user and generation are not parameters and stay null, and they
    // cannot be set later.
    m_projectId = null;
    m_isCompressed = isCompressed;
    m_isIncludeContent = isIncludeContent;
    m_isIncludeMetadata = isIncludeMetadata;
    m_isIncludeRevisions = isIncludeRevisions;
    m_isIncludeUser = isIncludeUser;
    m_keepBackups = keepBackups;
    m_modificationUserId = null;
    m_modificationDate = modificationDate;
    m_generation = null;
  }

  /**
   * Primary Key and Optional Attributes Supplied Constructor
   * @param id 
   * @param backupType 
   * @param comment 
   * @param isCompressed 
   * @param isIncludeContent 
   * @param isIncludeMetadata 
   * @param isIncludeRevisions 
   * @param isIncludeUser 
   */
  public BHBackupState(
    Integer id,
    Integer backupType,
    String comment,
    Short isCompressed,
    Short isIncludeContent,
    Short isIncludeMetadata,
    Short isIncludeRevisions,
    Short isIncludeUser
)
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_backupType = backupType;
    m_comment = comment;
    m_isCompressed = isCompressed;
    m_isIncludeContent = isIncludeContent;
    m_isIncludeMetadata = isIncludeMetadata;
    m_isIncludeRevisions = isIncludeRevisions;
    m_isIncludeUser = isIncludeUser;
    // Backup name, keep count and modification date are not taken here and stay null until set.
    m_backupName = null;
    m_projectId = null;
    m_keepBackups = null;
    m_modificationUserId = null;
    m_modificationDate = null;
    m_generation = null;
  }

  /**
   * Return the value for the attribute BackupID
   * 
   * @return The attribute value
   */
  public Integer getId() {
    return m_id;
  }

  /**
   * Set a new value for the attribute BackupID
   * 
   * @param val The new attribute value 
   */
  public void setId(Integer val) {
    m_id = val;
  }

  /**
   * Return the value for the attribute BackupType
   * 
   * @return The attribute value
   */
  public Integer getBackupType() {
    return m_backupType;
  }

  /**
   * Set a new value for the attribute BackupType
   * 
   * @param val The new attribute value 
   */
  public void setBackupType(Integer val) {
    m_backupType = val;
  }

  /**
   * Return the value for the attribute BackupName
   * 
   * @return The attribute value
   */
  public String getBackupName() {
    return m_backupName;
  }

  /**
   * Set a new value for the attribute BackupName
   * 
   * @param val The new attribute value 
   */
  public void setBackupName(String val) {
    m_backupName = val;
  }

  /**
   * Return the value for the attribute Comment
   * 
   * @return The attribute value
   */
  public String getComment() {
    return m_comment;
  }

  /**
   * Set a new value for the attribute Comment
   * 
   * @param val The new attribute value 
   */
  public void setComment(String val) {
    m_comment = val;
  }

  /**
   * Return the value for the attribute ProjectID
   * 
   * @return The attribute value
   */
  public Integer getProjectId() {
    // Read-only: only the entity-based constructor assigns it.
    return m_projectId;
  }

  /**
   * Return the value for the attribute IsCompressed
   * 
   * @return The attribute value
   */
  public Short getIsCompressed() {
    return m_isCompressed;
  }

  /**
   * Set a new value for the attribute IsCompressed
   * 
   * @param val The new attribute value 
   */
  public void setIsCompressed(Short val) {
    m_isCompressed = val;
  }

  /**
   * Return the value for the attribute IsIncludeContent
   * 
   * @return The attribute value
   */
  public Short getIsIncludeContent() {
    return m_isIncludeContent;
  }

  /**
   * Set a new value for the attribute IsIncludeContent
   * 
   * @param val The new attribute value 
   */
  public void setIsIncludeContent(Short val) {
    m_isIncludeContent = val;
  }

  /**
   * Return the value for the attribute IsIncludeMetadata
   * 
   * @return The attribute value
   */
  public Short getIsIncludeMetadata() {
    return m_isIncludeMetadata;
  }

  /**
   * Set a new value for the attribute IsIncludeMetadata
   * 
   * @param val The new attribute value 
   */
  public void setIsIncludeMetadata(Short val) {
    m_isIncludeMetadata = val;
  }

  /**
   * Return the value for the attribute IsIncludeRevisions
   * 
   * @return The attribute value
   */
  public Short getIsIncludeRevisions() {
    return m_isIncludeRevisions;
  }

  /**
   * Set a new value for the attribute IsIncludeRevisions
   * 
   * @param val The new attribute value 
   */
  public void setIsIncludeRevisions(Short val) {
    m_isIncludeRevisions = val;
  }

  /**
   * Return the value for the attribute IsIncludeUser
   * 
   * @return The attribute value
   */
  public Short getIsIncludeUser() {
    return m_isIncludeUser;
  }

  /**
   * Set a new value for the attribute IsIncludeUser
   * 
   * @param val The new attribute value 
   */
  public void setIsIncludeUser(Short val) {
    m_isIncludeUser = val;
  }

  /**
   * Return the value for the attribute KeepBackups
   * 
   * @return The attribute value
   */
  public Integer getKeepBackups() {
    return m_keepBackups;
  }

  /**
   * Set a new value for the attribute KeepBackups
   * 
   * @param val The new attribute value 
   */
  public void setKeepBackups(Integer val) {
    m_keepBackups = val;
  }

  /**
   * Return the value for the attribute ModificationUserID
   * 
   * @return The attribute value
   */
  public Integer getModificationUserId() {
    // Read-only: only the entity-based constructor assigns it.
    return m_modificationUserId;
  }

  /**
   * Return the value for the attribute ModificationDate
   * 
   * @return The attribute value
   */
  public Date getModificationDate() {
    return m_modificationDate;
  }

  /**
   * Set a new value for the attribute ModificationDate
   * 
   * @param val The new attribute value 
   */
  public void setModificationDate(Date val) {
    m_modificationDate = val;
  }

  /**
   * Return the value for the attribute Generation
   * 
   * @return The attribute value
   */
  public Integer getGeneration() {
    // Read-only: only the entity-based constructor assigns it, so states built by the public
    // constructors always return null.
    return m_generation;
  }

  /**
   * Return the primary key state object
   * @return Primary Key
   */
  public Object getPrimaryKey() {
    // Built from m_id even when it is null.
    return new BHBackupKey(m_id);
  }
  
  
  /**
   * Indicates whether attributes with null values should be ignored.
   * When set to false, the value of attributes with null values will be set to null 
   * when saving the object using state.  When set to true, attributes with null 
   * values will remain unchanged.
   * 
   * @return  true if null attributes should be ignored
   */
  public boolean getIgnoreNulls() {
    return m_ignoreNulls;
  }

  /**
   * Specifies whether to ignore attributes with null vlaues.
   * When set to false, the value of attributes with null values will be set to null 
   * when saving the object using state.  When set to true, attributes with null 
   * values will remain unchanged.
   * 
   * @param  ignoreNulls  true if null attributes should be ignored
   */
  public void setIgnoreNulls(boolean ignoreNulls) {
    m_ignoreNulls = ignoreNulls;
  }

  /**
   * Sets the default value flag for an attribute.  The default value flag indicates how to handle 
   * default values for the attribute when saving (changes or inserts). 
   * The value constant indicates if and how default values are used when saving a new record using
   * state or if the the system default value is used 
   * (specified in the metadata or StateFlags.DEFAULT_ON_INSERT if not specified).<BR>
   * <Table border=1>
   * <TR><TH>USE_DEFAULT:</TH><TD>If null, use the default value in the metadata 
   * when performing an insert.</TD></TR>
   * <TR><TH>DEFAULT_ON_INSERT:</TH><TD>If null and saving an inserting a new record, 
   * use default value in the metadata.</TD></TR>
   * <TR><TH>NO_DEFAULT:</TH><TD>If null, don't use the default value in the metadata 
   * when performing an insert.</TD/></TR>
   * 
   * @param attrName The name of the attribute being changed
   * @param defaultFlag The flag indicating how to handle default values for the attribute
   */
  public void setUseDefaultValue(String attrName, int defaultFlag) {
    // Attribute names are stored as given, without checking that such an attribute exists; the
    // flag must be 0 to 2, the same range as the object-wide flag.
    if (attrName == null) {
      throw new IllegalArgumentException("attrName is null");
    }
    if (defaultFlag < 0 || defaultFlag > 2) {
      throw new IllegalArgumentException("defaultFlag out of range");
    }
    // Created on first use, so a state with no per-attribute flags keeps a null map, which equals
    // treats as different from any map.
    if (m_useDefaultValueMap == null) {
      m_useDefaultValueMap = new HashMap();
    }
    // The map stores the table entry for the flag, not the flag itself; getUseDefaultValue casts
    // entries to Integer, so the table must hold Integers.
    m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
  }

  /** 
   * Returns the default value flag for an attribute.  The default value flag indicates how to handle 
   * default values for the attribute when saving (changes or inserts). 
   * The value constant indicates if and how default values are used when saving a new record using
   * state or if the the system default value is used 
   * (specified in the metadata or StateFlags.DEFAULT_ON_INSERT if not specified).<BR>
   * <Table border=1>
   * <TR><TH>USE_DEFAULT:</TH><TD>If null, use the default value in the metadata 
   * when performing an insert.</TD></TR>
   * <TR><TH>DEFAULT_ON_INSERT:</TH><TD>If null and saving an inserting a new record, 
   * use default value in the metadata.</TD></TR>
   * <TR><TH>NO_DEFAULT:</TH><TD>If null, don't use the default value in the metadata 
   * when performing an insert.</TD/></TR>
   * 
   * @param attrName The name of the attribute
   * @return The default value flag for the attribute
   */
  public int getUseDefaultValue(String attrName) {
    if (attrName == null) {
      throw new IllegalArgumentException("attrName is null");
    }
    // Falls back to the object-wide flag when no map exists or the name has no entry.
    if (m_useDefaultValueMap == null) {
      return m_useDefaultValue;
    }
    Integer val = (Integer)m_useDefaultValueMap.get(attrName);
    if (val == null) {
      return m_useDefaultValue;
    }
    return val.intValue();
  }

  /**
   * Sets the default value flag for the state object.  The default value flag indicates how 
   * to handle default values for the attribute when saving (changes or inserts). 
   * The value constant indicates if and how default values are used when saving a new record using
   * state or if the the system default value is used 
   * (specified in the metadata or StateFlags.DEFAULT_ON_INSERT if not specified).<BR>
   * <Table border=1>
   * <TR><TH>USE_DEFAULT:</TH><TD>If null, use the default value from the metadata 
   * when performing an insert of a new entity.</TD></TR>
   * <TR><TH>DEFAULT_ON_INSERT:</TH><TD>If null and saving an inserting a new record, 
   * use default value in the metadata.</TD></TR>
   * <TR><TH>NO_DEFAULT:</TH><TD>If null, don't use the default value from the metadata 
   * when performing an insert of a new entity.</TD/></TR>
   * 
   * @param defaultFlag The flag indicating how to handle default values for the attribute
   */
  public void setUseDefaultValue(int defaultFlag) {
    // Range 0 to 2, one value per documented mode.
    if (defaultFlag < 0 || defaultFlag > 2) {
      throw new IllegalArgumentException("defaultFlag out of range");
    }
    m_useDefaultValue = defaultFlag;
  }

  /** 
   * Returns the default value flag for the state object.  The default value flag indicates how 
   * to handle default values for the attribute when saving (changes or inserts). 
   * The value constant indicates if and how default values are used when saving a new record using
   * state or if the the system default value is used 
   * (specified in the metadata or StateFlags.DEFAULT_ON_INSERT if not specified).<BR>
   * <Table border=1>
   * <TR><TH>USE_DEFAULT:</TH><TD>If null, use the default value from the metadata 
   * when performing an insert of a new entity.</TD></TR>
   * <TR><TH>DEFAULT_ON_INSERT:</TH><TD>If null and saving an inserting a new record, 
   * use default value in the metadata.</TD></TR>
   * <TR><TH>NO_DEFAULT:</TH><TD>If null, don't use the default value from the metadata 
   * when performing an insert of a new entity.</TD/></TR>
   * 
   * @return The default value flag 
   */
  public int getUseDefaultValue() {
    return m_useDefaultValue;
  }

  /**
   * Gets the state object(s) for the input entities.  For each entity in the collection, the
   * entity's <CODE>getState</CODE> method is called to retrive the state.  If the entity is not
   * an instance of a PDO, reflection is used to call the <CODE>getState</CODE> method to retrieve 
   * the state.  This allows state to be retrieved from client side objects that do not actually
   * implement the PDO interface.
   *
   * Note that this method allows the entities in the input collection to be of different
   * entity types, although this is not recommended.  It is the developer's responsibility to
   * ensure that the resultant collection contains state objects of the appropriate type to be
   * handled by the setStateCollection method on the same PDO if required.
   * 
   * @param  entities  entities for which state objects are to be returned.
   * @param  stateFlag  whether to load a light or full state object.
   * @return  a collection of states.
   */
  public static Collection getStateCollection(Collection entities, int stateFlag) {
    EntityState state;
	Object obj;
	Class cl;
	Class[] parmTypes;
	Method meth;
    Object[] args;

    // The flag is checked before the null test, so an invalid flag throws even for a null
    // collection; a null collection returns null and an empty one an empty list.
    if (stateFlag < 0 || stateFlag > 1) {
      throw new IllegalArgumentException("Invalid state stateFlag");
    }
    if (entities == null) {
      return null;
    }
    // One state per element, in the iteration order of the input.
    ArrayList result = new ArrayList(entities.size());
    try {
      Iterator iter = entities.iterator();
      while (iter.hasNext()) {
        obj = iter.next();
        // PDO elements are asked directly; anything else goes through reflection.
        if (obj instanceof PDO) {
          state = ((PDO)obj).getState(stateFlag);
        }
        else {
          cl = obj.getClass();
          parmTypes = new Class[1];
          parmTypes[0] = Integer.TYPE;
          // getDeclaredMethod finds only a getState(int) declared on the element's own class, not
          // an inherited one, and invoke fails if that method is not accessible.
          meth = cl.getDeclaredMethod("getState", parmTypes);
          args = new Object[1];
          args[0] = new Integer(stateFlag);
          // The returned object must be an EntityState or the cast fails.
          state = (EntityState)meth.invoke(obj, args);
        }
        result.add(state);
      }
    }
    catch (Exception e) {
      // Any failure, including a null element, a missing method or an exception from getState,
      // ends the whole call; only the cause's toString text is kept.
      throw new PDOException("Error getting state: " + e.toString());
    }
    return result;
  }
  
  /**
   * Clones the object
   * 
   * @return  the new object
   * @throws  CloneNotSupportedException  if it won't clone
   */
  public Object clone() throws CloneNotSupportedException {
    // Object.clone makes a shallow copy, so the default-value map and the Date are shared with the
    // copy.
    return super.clone();
  }

  
  /**
   * Return the hashcode for the object
   * 
   * @return  the hash code
   */
  public int hashCode() {
    // XOR of the flags and every non-null field. ignoreNulls contributes 0 when true and 1 when
    // false; with only id 5 set and default flag 0, the result is 1 ^ 0 ^ 5 = 4. Null fields add
    // nothing, matching equals, which treats two nulls as equal. Equal Integer fields cancel out:
    // id 5 with backupType 5 hashes like both null.
    int result = (m_ignoreNulls ? 0 : 1) ^
                  m_useDefaultValue;
    if (m_useDefaultValueMap != null)
      result ^= m_useDefaultValueMap.hashCode();
    if (m_id != null)
      result ^= m_id.hashCode();
    if (m_backupType != null)
      result ^= m_backupType.hashCode();
    if (m_backupName != null)
      result ^= m_backupName.hashCode();
    if (m_comment != null)
      result ^= m_comment.hashCode();
    if (m_projectId != null)
      result ^= m_projectId.hashCode();
    if (m_isCompressed != null)
      result ^= m_isCompressed.hashCode();
    if (m_isIncludeContent != null)
      result ^= m_isIncludeContent.hashCode();
    if (m_isIncludeMetadata != null)
      result ^= m_isIncludeMetadata.hashCode();
    if (m_isIncludeRevisions != null)
      result ^= m_isIncludeRevisions.hashCode();
    if (m_isIncludeUser != null)
      result ^= m_isIncludeUser.hashCode();
    if (m_keepBackups != null)
      result ^= m_keepBackups.hashCode();
    if (m_modificationUserId != null)
      result ^= m_modificationUserId.hashCode();
    if (m_modificationDate != null)
      result ^= m_modificationDate.hashCode();
    if (m_generation != null)
      result ^= m_generation.hashCode();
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
    // Exact class match: subclass instances never compare equal.
    if (getClass() != obj.getClass()) {
      return false;
    }
    // Every field takes part, including the ignore-nulls and default flags, so two states with the
    // same data differ after setIgnoreNulls is called on one of them.
    BHBackupState other = (BHBackupState) obj;
    if (m_ignoreNulls != other.m_ignoreNulls) {
      return false;
    }
    if (m_useDefaultValue != other.m_useDefaultValue) {
      return false;
    }
    // A null map and an empty map are unequal; the map is only created by setUseDefaultValue,
    // which always adds an entry, so an empty one does not arise here.
    if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
        (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) {
      return false;
    }
    if ((m_id == null && other.m_id != null) ||
        (m_id != null && !m_id.equals(other.m_id))) {
      return false;
    }
    if ((m_backupType == null && other.m_backupType != null) ||
        (m_backupType != null && !m_backupType.equals(other.m_backupType))) {
      return false;
    }
    if ((m_backupName == null && other.m_backupName != null) ||
        (m_backupName != null && !m_backupName.equals(other.m_backupName))) {
      return false;
    }
    if ((m_comment == null && other.m_comment != null) ||
        (m_comment != null && !m_comment.equals(other.m_comment))) {
      return false;
    }
    if ((m_projectId == null && other.m_projectId != null) ||
        (m_projectId != null && !m_projectId.equals(other.m_projectId))) {
      return false;
    }
    if ((m_isCompressed == null && other.m_isCompressed != null) ||
        (m_isCompressed != null && !m_isCompressed.equals(other.m_isCompressed))) {
      return false;
    }
    if ((m_isIncludeContent == null && other.m_isIncludeContent != null) ||
        (m_isIncludeContent != null && !m_isIncludeContent.equals(other.m_isIncludeContent))) {
      return false;
    }
    if ((m_isIncludeMetadata == null && other.m_isIncludeMetadata != null) ||
        (m_isIncludeMetadata != null && !m_isIncludeMetadata.equals(other.m_isIncludeMetadata))) {
      return false;
    }
    if ((m_isIncludeRevisions == null && other.m_isIncludeRevisions != null) ||
        (m_isIncludeRevisions != null && !m_isIncludeRevisions.equals(other.m_isIncludeRevisions))) {
      return false;
    }
    if ((m_isIncludeUser == null && other.m_isIncludeUser != null) ||
        (m_isIncludeUser != null && !m_isIncludeUser.equals(other.m_isIncludeUser))) {
      return false;
    }
    if ((m_keepBackups == null && other.m_keepBackups != null) ||
        (m_keepBackups != null && !m_keepBackups.equals(other.m_keepBackups))) {
      return false;
    }
    if ((m_modificationUserId == null && other.m_modificationUserId != null) ||
        (m_modificationUserId != null && !m_modificationUserId.equals(other.m_modificationUserId))) {
      return false;
    }
    if ((m_modificationDate == null && other.m_modificationDate != null) ||
        (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate))) {
      return false;
    }
    if ((m_generation == null && other.m_generation != null) ||
        (m_generation != null && !m_generation.equals(other.m_generation))) {
      return false;
    }
    return true;
  }

  /**
   * Constructor initializes the state attributes based on input entity and stateFlag
   * 
   * @param pdo The entity to retrieve the state information from
   * @param stateFlag The state loading flag (StateFlags.LIGHT or StateFlags.FULL)
   */
  BHBackupState(PDO pdo, int stateFlag) 
  {
    // Only BHBackupImpl is accepted; stateFlag is not consulted, so light and full states hold the
    // same attributes.
    if (!(pdo instanceof BHBackupImpl)) {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }
    BHBackupImpl entity = (BHBackupImpl)pdo;

    // A freshly read state neither ignores nulls nor carries per-attribute default flags.
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
	
    // Primitive attributes are boxed into new objects, so id, type, the five Short flags and
    // generation are never null here; the others are taken as the entity returns them.
    m_id = new Integer(entity._getId());
    m_backupType = new Integer(entity._getBackupType());
    m_backupName = entity._getBackupName();
    m_comment = entity._getComment();
    m_projectId = entity._getProjectId();
    m_isCompressed = new Short(entity._getIsCompressed());
    m_isIncludeContent = new Short(entity._getIsIncludeContent());
    m_isIncludeMetadata = new Short(entity._getIsIncludeMetadata());
    m_isIncludeRevisions = new Short(entity._getIsIncludeRevisions());
    m_isIncludeUser = new Short(entity._getIsIncludeUser());
    m_keepBackups = entity._getKeepBackups();
    m_modificationUserId = entity._getModificationUserId();
    m_modificationDate = entity._getModificationDate();
    m_generation = new Integer(entity._getGeneration());
	
  }
}
