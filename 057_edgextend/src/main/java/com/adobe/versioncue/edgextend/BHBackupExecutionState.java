/*
 * Holds a snapshot of one backup execution: the execution fields it inherits plus a log id, backup
 * id, comment, asset and container counts, backup file name and size. A state is built empty, from
 * explicit values, or copied from a BHBackupExecutionImpl entity by the package-private
 * constructor. equals and hashCode first defer to the inherited versions and then cover the added
 * fields. getPrimaryKey wraps only the inherited id.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The BHBackupExecution state container (Value object).
 *
 */
public class BHBackupExecutionState extends BHExecutionState
{
  /**
   * There is no setter for this in the class, and of the constructors only the entity-copying one
   * gives it a value.
   */
  protected Integer m_logId;
  /**
   * Like m_logId, this is filled only by the entity-copying constructor.
   */
  protected Integer m_backupId;
  protected String m_comment;
  protected Integer m_assetsInBackup;
  protected Integer m_containersInBackup;
  protected String m_backupFileName;
  protected BigDecimal m_backupSize;
  /**
   * The standard constructor for BHBackupExecutionState.
   *
   */
  public BHBackupExecutionState()
  {
    // All four constructors set these three inherited flags to the same values: nulls are not
    // ignored, the default-value mode is 0 and there is no default-value map.
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = null;
    m_type = null;
    m_ownerId = null;
    m_startDate = null;
    m_endDate = null;
    m_isPending = null;
    m_wasCanceled = null;
    m_generation = null;
    m_logId = null;
    m_backupId = null;
    m_comment = null;
    m_assetsInBackup = null;
    m_containersInBackup = null;
    m_backupFileName = null;
    m_backupSize = null;
  }

  /**
   * Creates a state from the given field values; owner, generation, log and backup ids stay null.
   */
  public BHBackupExecutionState(
      Integer id,
      Integer type,
      Date startDate,
      Date endDate,
      Short isPending,
      Short wasCanceled,
      String comment,
      Integer assetsInBackup,
      Integer containersInBackup,
      String backupFileName,
      BigDecimal backupSize)
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_type = type;
    m_ownerId = null;
    m_startDate = startDate;
    m_endDate = endDate;
    m_isPending = isPending;
    m_wasCanceled = wasCanceled;
    m_generation = null;
    m_logId = null;
    m_backupId = null;
    m_comment = comment;
    m_assetsInBackup = assetsInBackup;
    m_containersInBackup = containersInBackup;
    m_backupFileName = backupFileName;
    m_backupSize = backupSize;
  }

  /**
   * Creates a state from the given field values; dates, pending flag, owner,
   * generation, log and backup ids stay null.
   */
  public BHBackupExecutionState(
      Integer id,
      Integer type,
      Short wasCanceled,
      String comment,
      Integer assetsInBackup,
      Integer containersInBackup,
      String backupFileName,
      BigDecimal backupSize)
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_type = type;
    m_wasCanceled = wasCanceled;
    m_comment = comment;
    m_assetsInBackup = assetsInBackup;
    m_containersInBackup = containersInBackup;
    m_backupFileName = backupFileName;
    m_backupSize = backupSize;
    m_ownerId = null;
    m_startDate = null;
    m_endDate = null;
    m_isPending = null;
    m_generation = null;
    m_logId = null;
    m_backupId = null;
  }

  public Integer getLogId()
  {
    return m_logId;
  }

  public Integer getBackupId()
  {
    return m_backupId;
  }

  public String getComment()
  {
    return m_comment;
  }

  public void setComment(String val)
  {
    m_comment = val;
  }

  public Integer getAssetsInBackup()
  {
    return m_assetsInBackup;
  }

  public void setAssetsInBackup(Integer val)
  {
    m_assetsInBackup = val;
  }

  public Integer getContainersInBackup()
  {
    return m_containersInBackup;
  }

  public void setContainersInBackup(Integer val)
  {
    m_containersInBackup = val;
  }

  public String getBackupFileName()
  {
    return m_backupFileName;
  }

  public void setBackupFileName(String val)
  {
    m_backupFileName = val;
  }

  public BigDecimal getBackupSize()
  {
    return m_backupSize;
  }

  public void setBackupSize(BigDecimal val)
  {
    m_backupSize = val;
  }

  /**
   * The key is built from m_id alone, so two states that differ only in other fields produce equal
   * keys.
   */
  public Object getPrimaryKey()
  {
    return new BHBackupExecutionKey(m_id);
  }

  public Object clone()
        throws CloneNotSupportedException
  {
    return super.clone();
  }

  public int hashCode()
  {
    // Each non-null added field is XORed onto the inherited hash, and null fields add nothing.
    // Because XOR cancels, equal contributions wipe each other out: if m_logId and m_backupId are
    // both 5, then 5 ^ 5 = 0. This stays consistent with equals, because equal states have equal
    // fields and therefore equal hashes.
    int result = super.hashCode();
    if (m_logId != null)
    {
      result ^= m_logId.hashCode();
    }
    if (m_backupId != null)
    {
      result ^= m_backupId.hashCode();
    }
    if (m_comment != null)
    {
      result ^= m_comment.hashCode();
    }
    if (m_assetsInBackup != null)
    {
      result ^= m_assetsInBackup.hashCode();
    }
    if (m_containersInBackup != null)
    {
      result ^= m_containersInBackup.hashCode();
    }
    if (m_backupFileName != null)
    {
      result ^= m_backupFileName.hashCode();
    }
    if (m_backupSize != null)
    {
      result ^= m_backupSize.hashCode();
    }
    return result;
  }

  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // The check compares exact classes rather than using instanceof, so an instance of a subclass
    // never equals an instance of this class, and equals stays symmetric.
    if (this.getClass() != obj.getClass())
    {
      return false;
    }
    
    BHBackupExecutionState other = (BHBackupExecutionState)obj;
    // Inherited fields are compared first, and the added fields are checked only if those match.
    if (!super.equals(obj))
    {
      return false;
    }
    // Each added field is compared null-safely: two nulls count as equal, while a null against a
    // value does not.
    if ((m_logId == null && other.m_logId != null) ||
        (m_logId != null && !m_logId.equals(other.m_logId)))
    {
      return false;
    }
    if ((m_backupId == null && other.m_backupId != null) ||
        (m_backupId != null && !m_backupId.equals(other.m_backupId)))
    {
      return false;
    }
    if ((m_comment == null && other.m_comment != null) ||
        (m_comment != null && !m_comment.equals(other.m_comment)))
    {
      return false;
    }
    if ((m_assetsInBackup == null && other.m_assetsInBackup != null) ||
        (m_assetsInBackup != null && !m_assetsInBackup.equals(other.m_assetsInBackup)))
    {
      return false;
    }
    if ((m_containersInBackup == null && other.m_containersInBackup != null) ||
        (m_containersInBackup != null && !m_containersInBackup.equals(other.m_containersInBackup)))
    {
      return false;
    }
    if ((m_backupFileName == null && other.m_backupFileName != null) ||
        (m_backupFileName != null && !m_backupFileName.equals(other.m_backupFileName)))
    {
      return false;
    }
    if ((m_backupSize == null && other.m_backupSize != null) ||
        (m_backupSize != null && !m_backupSize.equals(other.m_backupSize)))
    {
      return false;
    }
    return true;
  }

  /**
   * Copies all field values of the given BHBackupExecutionImpl entity into a new state.
   * The stateFlag is not used.
   */
  BHBackupExecutionState(PDO pdo, int stateFlag)
  {
    // A null pdo also fails instanceof, so null input gets the same IllegalArgumentException
    // before any field is read.
    if (!(pdo instanceof BHBackupExecutionImpl))
    {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }
    BHBackupExecutionImpl entity = (BHBackupExecutionImpl)pdo;
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;

    // Id, type, wasCanceled and generation, along with the two counts below, are each wrapped in a
    // newly built object, so after this constructor they are never null.
    m_id = new Integer(entity._getId());
    m_type = new Integer(entity._getType());
    m_ownerId = entity._getOwnerId();
    m_startDate = entity._getStartDate();
    m_endDate = entity._getEndDate();
    m_isPending = entity._getIsPending();
    m_wasCanceled = new Short(entity._getWasCanceled());
    m_generation = new Integer(entity._getGeneration());

    // These values are kept exactly as the entity's getters return them, so any of them may be
    // null.
    m_logId = entity._getLogId();
    m_backupId = entity._getBackupId();
    m_comment = entity._getComment();
    m_assetsInBackup = new Integer(entity._getAssetsInBackup());
    m_containersInBackup = new Integer(entity._getContainersInBackup());
    m_backupFileName = entity._getBackupFileName();
    m_backupSize = entity._getBackupSize();
  }

}
