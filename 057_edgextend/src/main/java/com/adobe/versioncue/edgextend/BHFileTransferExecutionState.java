package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The state object for the BHFileTransferExecution entity.
 * 
 * BHFileTransferExecution is a derivation of an ExecutionEntity for file transfer connection info
 * 
 */
@SuppressWarnings("serial")
public class BHFileTransferExecutionState extends BHExecutionState 
{
	/**
	 * Data member storing the value of the logId property.
	 */
	protected Integer m_logId;

	/**
	 * Data member storing the value of the projectId property.
	 */
	protected Integer m_projectId;

	/**
	 * Data member storing the value of the transferDirection property.
	 */
	protected Integer m_transferDirection;

	/**
	 * Data member storing the value of the connectionInfo property.
	 */
	protected String m_connectionInfo;

	/**
	 * Data member storing the value of the connectionAddInfo property.
	 */
	protected String m_connectionAddInfo;

	/**
	 * Data member storing the value of the bytesTransferred property.
	 */
	protected BigDecimal m_bytesTransferred;

	/**
	 * Data member storing the value of the filesTransferredOk property.
	 */
	protected Integer m_filesTransferredOk;

	/**
	 * Data member storing the value of the filesTransferredErr property.
	 */
	protected Integer m_filesTransferredErr;


	/**
	 * Basic constructor for this state.
	 */
	public BHFileTransferExecutionState() 
	{
        // All properties start null, including the inherited ones, so a fresh state equals another
        // fresh state and hashes the same as one.
        super();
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
	m_projectId = null;
	m_transferDirection = null;
	m_connectionInfo = null;
        m_connectionAddInfo = null;
	m_bytesTransferred = null;
	m_filesTransferredOk = null;
	m_filesTransferredErr = null;
	}


	/**
	 * Constructor for this state that initializes all of the properties.
	 */
	public BHFileTransferExecutionState(Integer id, Integer type, Date startDate, Date endDate, Short isPending, Short wasCanceled, Integer transferDirection, 	String connectionInfo, String connectionAddInfo, BigDecimal bytesTransferred, 	Integer filesTransferredOk, Integer filesTransferredErr) 
	{
                // ownerId, generation, logId and projectId are always left null here, whatever the
                // caller has, so a state built this way never carries them.
                super();
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// Argument objects are stored as given, so later changes to a passed Date show through
		// this state.
		m_id=id;
		m_type=type;
		m_ownerId = null;
		m_startDate=startDate;
		m_endDate=endDate;
		m_isPending=isPending;
		m_wasCanceled=wasCanceled;
		m_generation = null;
		m_logId = null;
		m_projectId = null;

		m_transferDirection = transferDirection;
		m_connectionInfo = connectionInfo;
                m_connectionAddInfo = connectionAddInfo;
		m_bytesTransferred = bytesTransferred;
		m_filesTransferredOk = filesTransferredOk;
		m_filesTransferredErr = filesTransferredErr;

	}
	/**
	 * Shorter form: startDate, endDate, isPending and transferDirection are null as well, on top
	 * of what the full constructor leaves null.
	 */
	public BHFileTransferExecutionState(Integer id, Integer type, Short wasCanceled, String connectionInfo, String connectionAddInfo,BigDecimal bytesTransferred,
			Integer filesTransferredOk, Integer filesTransferredErr ) 
	{
	super();
	m_ignoreNulls = false;
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id=id;
	m_type=type;
	m_wasCanceled=wasCanceled;

	m_connectionInfo = connectionInfo;
        m_connectionAddInfo = connectionAddInfo;
	m_bytesTransferred = bytesTransferred;
	m_filesTransferredOk = filesTransferredOk;
	m_filesTransferredErr = filesTransferredErr;

	m_ownerId = null;
	m_startDate = null;
	m_endDate = null;
	m_isPending = null;
	m_generation = null;
	m_logId = null;
	m_projectId = null;
	m_transferDirection = null;
	}
	/**
	 * Gets the value of the logId property.
	 */
	public Integer getLogId() 
	{
		return m_logId;
	}

	/**
	 * Gets the value of the projectId property.
	 */
	public Integer getProjectId() 
	{
		return m_projectId;
	}

	/**
	 * Gets the value of the transferDirection property.
	 */
	public Integer getTransferDirection() 
	{
		return m_transferDirection;
	}

	/**
	 * Sets the value of the transferDirection property.
	 */
	public void setTransferDirection(Integer val) 
	{
		m_transferDirection = val;
	}

	/**
	 * Gets the value of the connectionInfo property.
	 */
	public String getConnectionInfo() 
	{
		return m_connectionInfo;
	}

	/**
	 * Sets the value of the connectionInfo property.
	 */
	public void setConnectionInfo(String val) 
	{
		m_connectionInfo = val;
	}


	/**
	 * Gets the value of the connectionAddInfo property.
	 */
	public String getConnectionAddInfo() 
	{
		return m_connectionAddInfo;
	}

	/**
	 * Sets the value of the connectionAddInfo property.
	 */
	public void setConnectionAddInfo(String val) 
	{
		m_connectionAddInfo = val;
	}


	/**
	 * Gets the value of the bytesTransferred property.
	 */
	public BigDecimal getBytesTransferred() 
	{
		return m_bytesTransferred;
	}

	/**
	 * Sets the value of the bytesTransferred property.
	 */
	public void setBytesTransferred(BigDecimal val) 
	{
		m_bytesTransferred = val;
	}

	/**
	 * Gets the value of the filesTransferredOk property.
	 */
	public Integer getFilesTransferredOk() 
	{
		return m_filesTransferredOk;
	}

	/**
	 * Sets the value of the filesTransferredOk property.
	 */
	public void setFilesTransferredOk(Integer val) 
	{
		m_filesTransferredOk = val;
	}

	/**
	 * Gets the value of the filesTransferredErr property.
	 */
	public Integer getFilesTransferredErr() 
	{
		return m_filesTransferredErr;
	}

	/**
	 * Sets the value of the filesTransferredErr property.
	 */
	public void setFilesTransferredErr(Integer val) 
	{
		m_filesTransferredErr = val;
	}


	/**
	 * Gets the primary key for this state.
	 * 
	 * @return A BHFileTransferExecutionKey representing this state's primary key.
	 */
	public Object getPrimaryKey() 
	{
		// The key is built from m_id only, so two states with the same id give equal keys even
		// when equals() says they differ.
		return new BHFileTransferExecutionKey(m_id);
	}

	/**
	 * @return A copy of this state.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		// No field of this class is copied on its own here, so each copy holds what super.clone()
		// gives it.
		BHFileTransferExecutionState retVal = (BHFileTransferExecutionState)super.clone();

		return retVal;
	}

	/**
	 * Computes a hash code from the properties of this state.
	 */
	public int hashCode() 
	{
		// Properties are XORed in and null ones add nothing. Equal values cancel out:
		// filesTransferredOk = 3 and filesTransferredErr = 3 give 3 ^ 3 = 0, the same as both
		// being null.
		int result = super.hashCode();

		if (m_logId != null)
			result = result ^ m_logId.hashCode();

		if (m_projectId != null)
			result = result ^ m_projectId.hashCode();

		if (m_transferDirection != null)
			result = result ^ m_transferDirection.hashCode();

		if (m_connectionInfo != null)
			result = result ^ m_connectionInfo.hashCode();

		if (m_connectionAddInfo != null)
			result = result ^ m_connectionAddInfo.hashCode();

		// BigDecimal hashes by value and scale, so 1.0 and 1.00 hash differently here, as they
		// compare in equals().
		if (m_bytesTransferred != null)
			result = result ^ m_bytesTransferred.hashCode();

		if (m_filesTransferredOk != null)
			result = result ^ m_filesTransferredOk.hashCode();

		if (m_filesTransferredErr != null)
			result = result ^ m_filesTransferredErr.hashCode();


		return result;
	}

	/**
	 * Checks whether this state is equal to the passed in object.
	 * 
	 * This performs a comparison on the contents of the objects
	 * to determine equality.
	 */
	public boolean equals(Object obj) 
	{
		if (obj == this)
			return true;

		if (obj == null)
			return false;

		// An exact class match is required, so a subclass state is never equal to one of this
		// class, which keeps equals() symmetric.
		if (getClass() != obj.getClass())
			return false;

		BHFileTransferExecutionState other = (BHFileTransferExecutionState)obj;

		// Inherited properties are compared by the superclass; only the ones declared here are
		// checked below.
		if (!super.equals(obj)) 
		{
			return false;
		}

		// A null property matches only a null one on the other side.
		if (m_logId == null && other.m_logId != null ||
				m_logId != null && !m_logId.equals(other.m_logId))
			return false;

		if (m_projectId == null && other.m_projectId != null ||
				m_projectId != null && !m_projectId.equals(other.m_projectId))
			return false;

		if (m_transferDirection == null && other.m_transferDirection != null ||
				m_transferDirection != null && !m_transferDirection.equals(other.m_transferDirection))
			return false;

		if (m_connectionInfo == null && other.m_connectionInfo != null ||
				m_connectionInfo != null && !m_connectionInfo.equals(other.m_connectionInfo))
			return false;

		if (m_connectionAddInfo == null && other.m_connectionAddInfo != null ||
				m_connectionAddInfo != null && !m_connectionAddInfo.equals(other.m_connectionAddInfo))
			return false;

		// BigDecimal.equals() also compares scale, so 1.0 and 1.00 bytes transferred are not
		// equal.
		if (m_bytesTransferred == null && other.m_bytesTransferred != null ||
				m_bytesTransferred != null && !m_bytesTransferred.equals(other.m_bytesTransferred))
			return false;

		if (m_filesTransferredOk == null && other.m_filesTransferredOk != null ||
				m_filesTransferredOk != null && !m_filesTransferredOk.equals(other.m_filesTransferredOk))
			return false;

		if (m_filesTransferredErr == null && other.m_filesTransferredErr != null ||
				m_filesTransferredErr != null && !m_filesTransferredErr.equals(other.m_filesTransferredErr))
			return false;


		return true;
	}

	/**
	 * Constructor to create the state with values from a PDO.
	 */
	BHFileTransferExecutionState(PDO pdo, int stateFlag) 
	{
		// Any other PDO type is rejected before a single field is set.
		if (!(pdo instanceof BHFileTransferExecutionImpl))
			throw new java.lang.IllegalArgumentException("Entity is incorrect type.");

		BHFileTransferExecutionImpl entity = (BHFileTransferExecutionImpl)pdo;

		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// Values wrapped in new objects here are never null in the result. Values copied as they
		// come from the entity may be null.
		m_id = new Integer(entity._getId());
		m_type = new Integer(entity._getType());
		m_ownerId = entity._getOwnerId();
		m_startDate = entity._getStartDate();
		m_endDate = entity._getEndDate();
		m_isPending = entity._getIsPending();
		m_wasCanceled = new Short(entity._getWasCanceled());
		m_generation = new Integer(entity._getGeneration());
		m_logId = entity._getLogId();
		m_projectId = entity._getProjectId();
		m_transferDirection = entity._getTransferDirection();
		m_connectionInfo = entity._getConnectionInfo();
		m_connectionAddInfo = entity._getConnectionAddInfo();
		m_bytesTransferred = entity._getBytesTransferred();
		// Both file counts are always non-null in a state taken from an entity, while the public
		// constructors may leave them null.
		m_filesTransferredOk = new Integer(entity._getFilesTransferredOk());
		m_filesTransferredErr = new Integer(entity._getFilesTransferredErr());
	}

}
