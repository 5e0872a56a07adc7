/*
 * Holds a snapshot of one publish log entity's attributes as nullable wrapper objects. A state can
 * start empty, hold initial values, hold just an id and row count for an update, or be copied from
 * a live BHPublishLogImpl. BHPublishLogImpl._getState builds a state through the package-private
 * constructor, and _setState reads one back. There, a null field is skipped when ignoreNulls is
 * true and cleared otherwise, except numRows, where null is always left unchanged.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

public class BHPublishLogState
    extends BHAbstractProcessLogState
{
    /** + * Constructor for empty state object. **/
	public BHPublishLogState()
	{
        // With ignoreNulls false, _setState writes null for every null field it handles, so an
        // empty state passed to it clears the type, column definition, both dates and the log
        // data.
        m_ignoreNulls       = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id                = null;
        m_type              = null;
        m_columnDefintion   = null;
        m_logData           = null;
        m_numRows           = null;
        m_dateFirstEntry    = null;
        m_dateLastEntry     = null;
         
        m_generation        = null;
	}


    /** + * Constructor for state object with initial attribute values. **/
    public BHPublishLogState(Integer id, Integer type, String columnDefintion, Integer numRows,Date firstEntry, Date lastEntry)
    {
        m_ignoreNulls       = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id                = id;
        m_type              = type;
        m_columnDefintion   = columnDefintion;
        m_logData           = null;
        m_numRows           = numRows;
        m_dateFirstEntry    = firstEntry;
        m_dateLastEntry     = lastEntry;
         
        m_generation        = null;
    }

    /**
     * Constructor for update of log table
     * @param id log id
     * @param numRows the number of rows in the log
     */
      public BHPublishLogState(Integer id, Integer numRows)
      {
          // Because ignoreNulls stays false, applying this state sets numRows and also clears the
          // type, column definition, both dates and the log data. The null generation skips the
          // optimistic check.
          m_ignoreNulls       = false;
          m_useDefaultValue = 0;
          m_useDefaultValueMap = null;
   
          m_id                = id;
          m_numRows           = numRows;
           
          m_type              = null;
          m_columnDefintion   = null;
          m_logData           = null;
          m_dateFirstEntry    = null;
          m_dateLastEntry     = null;
           
          m_generation        = null;
      }

    /** + * Return the primary key of this object **/
    public Object getPrimaryKey()
    {
        // In a state built by the empty constructor, m_id is null, so the key wraps null.
        return new BHPublishLogKey(m_id );
    }

	
    public Object clone()
    	throws CloneNotSupportedException
  	{
        return super.clone();
    }

    /**
     * equals adds no fields of its own, so delegating to super keeps hashCode consistent with it.
     */
    public int hashCode()
    {
        int result = super.hashCode();
        return result;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if( obj == null )
            return false;

        // An exact class match is required, so an instance of a subclass never equals this one.
        if(getClass() != obj.getClass())
            return false;

        BHPublishLogState other = (BHPublishLogState) obj;

        if (!super.equals(obj))
            return false;

        return true;
    }
    
    /**
     * Only BHPublishLogImpl._getState calls this inside the shown code, and it has already limited
     * stateFlag to 0 or 1.
     */
    BHPublishLogState(PDO pdo, int stateFlag)
    {
        if( !(pdo instanceof BHPublishLogImpl) )
            throw new IllegalArgumentException( "Entity is incorrect type." );

        BHPublishLogImpl entity = (BHPublishLogImpl) pdo;
        
        m_ignoreNulls       = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // The id, row count and generation are boxed from primitive getters, so they are never
        // null here. _setState therefore checks both the key and the generation against the target
        // entity.
        m_id                = new Integer(entity._getId());
        m_type              = entity._getType();
        m_columnDefintion   = entity._getColumnDefintion();
        m_numRows           = new Integer(entity._getNumRows());
        m_dateFirstEntry    = entity._getDateFirstEntry();
        m_dateLastEntry     = entity._getDateLastEntry();
         
                
        m_generation        = new Integer(entity._getGeneration());

        // Log data is only loaded for the dirty state
        if (stateFlag == 1) {
            // For stateFlag 0, this constructor never assigns m_logData.
            m_logData           = entity._getLogData();
        }
     }
   
       
}
