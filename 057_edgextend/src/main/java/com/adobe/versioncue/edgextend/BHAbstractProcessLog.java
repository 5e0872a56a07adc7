package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/** EdgeXtend interface for entity: BHAbstractProcessLog.
  * Represents a log saved to the database
  */
public interface BHAbstractProcessLog
    extends PDO 
{
    /** Getter method for the 'id' attribute. */
    public int getId() throws PDOException;

    /** Getter method for the 'type' attribute. */
    public Integer getType() throws PDOException;

    /** Setter method for the 'type' attribute. */
    public void setType(Integer type) throws PDOException;

    /** Getter method for the 'columnDefintion' attribute. */
    public String getColumnDefintion() throws PDOException;

    /** Setter method for the 'columnDefintion' attribute. */
    public void setColumnDefintion(String columnDefintion) throws PDOException;

    /** Getter method for the 'logData' attribute. */
    public String getLogData() throws PDOException;

    /** Setter method for the 'logData' attribute. */
    public void setLogData(String logData) throws PDOException;

    /** Getter method for the 'numRows' attribute. */
    public int getNumRows() throws PDOException;

    /** Setter method for the 'numRows' attribute. */
    public void setNumRows(int numRows) throws PDOException;

    /** Getter method for the 'dateFirstEntry' attribute. */
    public Date getDateFirstEntry() throws PDOException;

    /** Setter method for the 'dateFirstEntry' attribute. */
    public void setDateFirstEntry(Date dateFirstEntry) throws PDOException;

    /** Getter method for the 'dateLastEntry' attribute. */
    public Date getDateLastEntry() throws PDOException;

    /** Setter method for the 'dateLastEntry' attribute. */
    public void setDateLastEntry(Date dateLastEntry) throws PDOException;

    /** Getter method for the 'generation' attribute. */
    public int getGeneration() throws PDOException;

    /** Getter method for the 'backupExecution' relationship. */
    public BHBackupExecution getBackupExecution() throws PDOException;

    /** Setter method for the 'backupExecution' relationship. */
    public void setBackupExecution(BHBackupExecution backupExecution) throws PDOException;

    /** Getter method for the 'fileExecution' relationship. */
    public BHFileTransferExecution getFileExecution() throws PDOException;

    /** Setter method for the 'fileExecution' relationship. */
    public void setFileExecution(BHFileTransferExecution fileExecution) throws PDOException;

    /** Getter method for the 'publishExecutions' relationship. */
    public Collection getPublishExecutions() throws PDOException;

    /** Setter method for the 'publishExecutions' relationship. */
    public void setPublishExecutions(Collection publishExecutions) throws PDOException;

    /** Convenience method for adding items to the 'publishExecutions' relationship. */
    public void addToPublishExecutions(BHPublishExecution publishExecution) throws PDOException;

    /** Convenience method for removing items from the 'publishExecutions' relationship. */
    public void removeFromPublishExecutions(BHPublishExecution publishExecution) throws PDOException;

    /**
      * Method for retrieving the EntityState object for the EdgeXtend managed
      * entity.
      */
    public EntityState getState(int findSource) throws PDOException;

    /**
      * Method for setting the EntityState of the EdgeXtend managed entity.
      */
    public void setState(EntityState state) throws PDOException;
}
