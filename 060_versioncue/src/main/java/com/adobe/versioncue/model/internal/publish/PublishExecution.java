/*
 * Model view of a persisted BHPublishExecution: one publish run tied to a project-to-server link,
 * an optional label and a process log. It also holds running counters of files to transfer, files
 * transferred, files with errors and bytes transferred. Reads fetch the record via
 * _getPublishExecution and wrap related records with WrapManager. Connection options and plug-in
 * options are stored as strings and are turned back into objects on each read. The add methods are
 * read-then-write increments of the stored counters. Every mutator runs assertWriteInvariant
 * first, and PDOExceptions are converted by handleException.
 */
package com.adobe.versioncue.model.internal.publish;

import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.io.IOConnectionOptionsFactory;
import com.adobe.versioncue.core.utils.uri.ConnectionOptionConverter;
import com.adobe.versioncue.edgextend.BHAbstractProcessLog;
import com.adobe.versioncue.edgextend.BHLabel;
import com.adobe.versioncue.edgextend.BHProjectToPublishServer;
import com.adobe.versioncue.edgextend.BHPublishExecution;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.processing.Execution;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.math.BigDecimal;
import java.util.Map;

//------------------------------------------------------------------------------
// PUBLISHEXECUTION SUBCLASS
public class PublishExecution extends Execution
	implements IPublishExecution {

	public PublishExecution(PDO pdo)
	{
		// The PDO must be a BHPublishExecution, because _getPublishExecution casts it on every
		// access.
		super(pdo);
	}

	public IProcessLog getProcessLog() throws ModelException
	{
		try {
			BHAbstractProcessLog pdo = (_getPublishExecution()).getProcessLog();
			return (IProcessLog) WrapManager.getInstance().wrapObject(pdo);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	// Associated Project to PublishServer
	public IProjectToPublishServer getProjectPublishServer()
		throws ModelException
	{
		try {
			// Returns the link this run belongs to, as set by setProjectToPublishServer, wrapped
			// as a model object.
			BHProjectToPublishServer pdo =
				_getPublishExecution().getProjectToPublishServer();	 
			return (IProjectToPublishServer)
				WrapManager.getInstance().wrapObject(pdo);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	public ILabel getLabel() throws ModelException {
		try {
			BHLabel pdo = _getPublishExecution().getLabel();
			return (ILabel) WrapManager.getInstance().wrapObject(pdo);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	// returns total number of files to transfer
	public int getFilesToTransfer() throws ModelException
	{
		try {
			return _getPublishExecution().getFilesToTransfer();
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	// returns total number of files transferred
	public int getFilesTransferred()  throws ModelException
	{
		try {
			return _getPublishExecution().getFilesTransferred();
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	// number of bytes transferred
	public long getBytesTransferred()  throws ModelException
	{
		try {
			// The byte count is stored as a BigDecimal and narrowed to long on read.
			return _getPublishExecution().getBytesTransferred().longValue();
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	// number of files transferred with errors
	public int getFilesTransferError() throws ModelException
	{
		try {
			// The model name getFilesTransferError maps to the record's filesTransferredError
			// field.
			return _getPublishExecution().getFilesTransferredError();
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	public String getConnectionURL()  throws ModelException
	{
		try {
			return _getPublishExecution().getConnectionUrl();
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	public String getConnectionRelPath()  throws ModelException
	{
		try {
			return _getPublishExecution().getConnectionRelPath();
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	public IIOConnectionOptions getConnectionOptions()  throws ModelException
	{
		try {
			// Options are kept as a string on the record and parsed by the factory on each call.
			String connectionOptions =
				_getPublishExecution().getConnectionOptions();
			
			return IOConnectionOptionsFactory.getInstance().
				createFromStream(connectionOptions);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	public Map getPlugInOptions()  throws ModelException
	{
		try {
			// The stored plug-in option string is converted into a Map on each call.
			return ConnectionOptionConverter.toHashMap(
				_getPublishExecution().getPluginOptions() );
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}	  
	 
	public void addTransferredFiles(int numberOfFiles)
	  throws ModelException
	{
		assertWriteInvariant();
		try {
			// Adds to the stored count instead of replacing it. With 10 stored,
			// addTransferredFiles(5) stores 15; the error-file and byte counters follow the same
			// pattern.
			int cnt = _getPublishExecution().getFilesTransferred();
			_getPublishExecution().setFilesTransferred(cnt+numberOfFiles);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	public void addTransferredFilesWithErrors(int numberOfFiles)
		throws ModelException
	{
		assertWriteInvariant();
		try {
			int cnt = _getPublishExecution().getFilesTransferredError();
			_getPublishExecution().setFilesTransferredError(cnt+numberOfFiles);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	public void addBytesTransferred(long bytes)  throws ModelException
	{
		assertWriteInvariant();
		try {
			// The sum is computed as a long, then passed through double into a BigDecimal. For
			// example, 1000 stored plus 24 gives 1024.
			long cnt = _getPublishExecution().getBytesTransferred().longValue();
			_getPublishExecution().setBytesTransferred(
				new BigDecimal((double) (cnt+bytes)) );
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	public void dropLabel() throws ModelException
	{
		assertWriteInvariant();
		try {
			// Clears only the label link on this run; nothing here touches the label record
			// itself.
			_getPublishExecution().setLabel(null);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setFilesToTransfer(int number) throws ModelException
	{
		assertWriteInvariant();
		try {
			_getPublishExecution().setFilesToTransfer(number);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}		
	}
	
	//--------------------------------------------------------------------------
	// Internal
	protected void setProjectToPublishServer(IProjectToPublishServer
		prjToPublishServer)  throws ModelException
	{
		// Sets the owning project-to-server link. The argument must be non-null, and it is
		// unwrapped to its persisted record before being stored.
		assertWriteInvariant();
		assert prjToPublishServer != null : 
			"prjToPublishServer != null";
			
		try {
			WrapManager wrapManager = WrapManager.getInstance();
			BHProjectToPublishServer pdo = (BHProjectToPublishServer)
				wrapManager.unwrapObject(prjToPublishServer);
			_getPublishExecution().setProjectToPublishServer(pdo);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	
	protected void setLabel(ILabel label) throws ModelException
	{
		assertWriteInvariant();
		try {
			// Stores the persisted record behind the model label; dropLabel is the way to clear
			// it.
			BHLabel pdo = (BHLabel) WrapManager.getInstance()
				.unwrapObject(label);
			_getPublishExecution().setLabel(pdo);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Private Methods
	///////////////////////////////////////////////////////////////////////////
	
	private BHPublishExecution _getPublishExecution()
	{
		// Casts the generic PDO passed to the constructor. Any other type fails with a
		// ClassCastException on first access.
		return (BHPublishExecution) _getPDO();
	}	
}
