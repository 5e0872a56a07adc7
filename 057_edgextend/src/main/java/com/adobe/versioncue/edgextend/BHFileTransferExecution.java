package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.math.BigDecimal;

// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
// Interface for entity BHFileTransferExecution
// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
public interface BHFileTransferExecution extends BHExecution
{

    //
    // Returns the value of the logId persistent field.

    Integer getLogId() throws PDOException;


    //
    // Returns the value of the projectId persistent field.

    Integer getProjectId() throws PDOException;


    //
    // Returns the value of the transferDirection persistent field.

    Integer getTransferDirection() throws PDOException;


    //
    // Sets the value of the transferDirection persistent field.

    void setTransferDirection( Integer transferDirection ) throws PDOException;

    //
    // Returns the value of the connectionInfo persistent field.

    String getConnectionInfo() throws PDOException;


    //
    // Sets the value of the connectionInfo persistent field.

    void setConnectionInfo( String connectionInfo ) throws PDOException;

    //
    // Returns the value of the connectionAddInfo persistent field.

    String getConnectionAddInfo() throws PDOException;


    //
    // Sets the value of the connectionAddInfo persistent field.

    void setConnectionAddInfo( String connectionAddInfo ) throws PDOException;

    //
    // Returns the value of the bytesTransferred persistent field.

    BigDecimal getBytesTransferred() throws PDOException;


    //
    // Sets the value of the bytesTransferred persistent field.

    void setBytesTransferred( BigDecimal bytesTransferred ) throws PDOException;

    //
    // Returns the value of the filesTransferredOk persistent field.

    int getFilesTransferredOk() throws PDOException;


    //
    // Sets the value of the filesTransferredOk persistent field.

    void setFilesTransferredOk( int filesTransferredOk ) throws PDOException;

    //
    // Returns the value of the filesTransferredErr persistent field.

    int getFilesTransferredErr() throws PDOException;


    //
    // Sets the value of the filesTransferredErr persistent field.

    void setFilesTransferredErr( int filesTransferredErr ) throws PDOException;


    // many-to-one relationship traversal access methods


    //
    // Returns the related ProcessLog object.

    BHAbstractProcessLog getProcessLog() throws PDOException;


    //
    // References the supplied ProcessLog object.

    void setProcessLog(BHAbstractProcessLog processLog) throws PDOException;

    //
    // Returns the related Project object.

    BHProject getProject() throws PDOException;


    //
    // References the supplied Project object.

    void setProject(BHProject project) throws PDOException;


    //
    // GetState Method for BHFileTransferExecution
    //
    // @param stateFlag Determines whether or not the returned state includes the operation.
    //
    public EntityState getState(int stateFlag) throws PDOException;
    
    //
    // SetState Method for BHFileTransferExecution
    //
    public void setState(EntityState state) throws PDOException;

}
