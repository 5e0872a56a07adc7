/*
 * Declares the accessors of a publish execution on top of BHExecution: ids of the linked
 * project-to-publish-server, label and log; transfer counters; connection and plugin settings; the
 * linked objects themselves; and a state snapshot. Every method may throw PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.math.BigDecimal;

public interface BHPublishExecution extends BHExecution {

	/**
	 * The three link ids are boxed Integer and have no setters here; the links are set through the
	 * object setters below.
	 */
	public Integer getProjectToPublishServerId() throws PDOException;
	public Integer getLabelId() throws PDOException;
	public Integer getLogId() throws PDOException;
	public int getFilesToTransfer() throws PDOException;
	public void setFilesToTransfer(int filesToTransfer) throws PDOException;
	public int getFilesTransferred() throws PDOException;
	public void setFilesTransferred(int filesTransferred) throws PDOException;
	/**
	 * The byte count uses BigDecimal, so unlike the int file counters it is not bounded by int or
	 * long range.
	 */
	public BigDecimal getBytesTransferred() throws PDOException;
	public void setBytesTransferred(BigDecimal bytesTransferred) throws PDOException;
	public int getFilesTransferredError() throws PDOException;
	public void setFilesTransferredError(int filesTransferredError) throws PDOException;
	public String getConnectionUrl() throws PDOException;
	public void setConnectionUrl(String connectionUrl) throws PDOException;
	public String getConnectionRelPath() throws PDOException;
	public void setConnectionRelPath(String connectionRelPath) throws PDOException;
	public String getConnectionOptions() throws PDOException;
	public void setConnectionOptions(String connectionOptions) throws PDOException;
	public String getPluginOptions() throws PDOException;
	public void setPluginOptions(String pluginOptions) throws PDOException;
	public BHProjectToPublishServer getProjectToPublishServer() throws PDOException;
	public void setProjectToPublishServer(BHProjectToPublishServer projectToPublishServer) throws PDOException;
	public BHLabel getLabel() throws PDOException;
	public void setLabel(BHLabel label) throws PDOException;
	public BHAbstractProcessLog getProcessLog() throws PDOException;
	public void setProcessLog(BHAbstractProcessLog processLog) throws PDOException;
	/**
	 * State exchange works as in the other entities; the accepted flag range and state class are
	 * left to the implementation.
	 */
	public EntityState getState(int stateFlag) throws PDOException;
	public void setState(EntityState state) throws PDOException;
}
