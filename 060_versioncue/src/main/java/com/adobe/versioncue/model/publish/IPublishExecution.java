package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.processing.IExecution;

import java.util.Map;

/**
 *
 *  - associated ProjectToPublishServer
 *  - the associated process log
 *  - versioncueuser
 *  - status
 *  - start time
 *  - end time
 *  - label
 *  - number files to transfer
 *  - plugin options
 */
public interface IPublishExecution extends IExecution
{
    /**
     * @return the associated project to publish server
     */
    IProjectToPublishServer getProjectPublishServer() throws ModelException;
    
    ILabel getLabel() throws ModelException;
    
    /**
     * Drops the reference to the assigned Label and removes the label
     */
    void dropLabel() throws ModelException;
    
    /**
     * Target count for this execution, set through setFilesToTransfer; the transferred and error
     * counters below are the progress against it.
     */
    int getFilesToTransfer() throws ModelException;
    
    int getFilesTransferred() throws ModelException;
    
    long getBytesTransferred() throws ModelException;
    
    int getFilesTransferError() throws ModelException;
    
    /**
     * Connection settings held on the execution itself; with the explicit create variant of
     * PublishExecutionFactory they need not match the publish server's.
     */
    String getConnectionURL() throws ModelException;
    
    String getConnectionRelPath() throws ModelException;
    
    IIOConnectionOptions getConnectionOptions() throws ModelException;
    
    Map getPlugInOptions() throws ModelException;
    
    
    
    void setFilesToTransfer( int filesToTransfer ) throws ModelException;
    
    /**
     * The add methods accumulate running totals, so each call passes only the amount since the
     * previous call, not the total so far.
     */
    void addTransferredFiles( int count ) throws ModelException;
    
    void addTransferredFilesWithErrors( int count ) throws ModelException;
    
    void addBytesTransferred( long bytes ) throws ModelException;
    
}
