/*
 * Creates and looks up persisted process logs of several kinds through one abstract log type.
 * newProcessLog maps a model interface name to the matching persistent home, creates the row with
 * a fresh id, fills in log data and returns an initialized wrapper. Both lookups go through
 * findById, which reads by primary key and returns null when no row exists.
 */
package com.adobe.versioncue.internal.persistence.processlog;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAbstractProcessLog;
import com.adobe.versioncue.edgextend.BHAbstractProcessLogHome;
import com.adobe.versioncue.edgextend.BHAbstractProcessLogKey;
import com.adobe.versioncue.edgextend.BHBackupLogHome;
import com.adobe.versioncue.edgextend.BHFileTransferLogHome;
import com.adobe.versioncue.edgextend.BHProcessLogHome;
import com.adobe.versioncue.edgextend.BHPublishLogHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.backup.IBackupLog;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.processing.ProcessLog;
import com.adobe.versioncue.model.processing.IFileTransferLog;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.adobe.versioncue.model.processing.ProcessLogFactory;
import com.adobe.versioncue.model.publish.IPublishLog;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

public class ProcessLogFactoryImpl implements ProcessLogFactory.IFactory
{
	/**
	 * The id is drawn from the sequence before the type is checked, so each call uses up one id.
	 * The name must exactly equal one of the four interface class names.
	 */
	public IProcessLog newProcessLog(IProcessContext context, String interfaceName) throws ModelException
	{
		assert interfaceName != null : "processLogType != null";

		try
		{
			BHAbstractProcessLog processLogPDO = null;
			int id = SequenceManager.getInstance().createAbstractProcessLogId();
			
			if(interfaceName.equals(IProcessLog.class.getName()))
			{
				// Every branch calls create with the same arguments and casts the result to the
				// shared abstract log type, so later steps need not know the concrete kind.
				processLogPDO = (BHAbstractProcessLog) 
						BHProcessLogHome.getInstance().create(id, 0);
			}
			else if(interfaceName.equals(IPublishLog.class.getName()))
			{
				processLogPDO = (BHAbstractProcessLog) 
				BHPublishLogHome.getInstance().create(id, 0);				
			}
			else if(interfaceName.equals(IBackupLog.class.getName()))
			{
				processLogPDO = (BHAbstractProcessLog) 
				BHBackupLogHome.getInstance().create(id, 0);				
			}
			else if(interfaceName.equals(IFileTransferLog.class.getName()))
			{
				processLogPDO = (BHAbstractProcessLog) 
				BHFileTransferLogHome.getInstance().create(id, 0);				
			}
			
			// non-empty placeholder for the log data
			processLogPDO.setLogData(" ");
			
			// The wrapper is cast to ProcessLog so that initialize can run on it before the caller
			// receives it as IProcessLog.
			ProcessLog processLogImpl = (ProcessLog) WrapManager.getInstance().wrapObject((PDO) processLogPDO);
			processLogImpl.initialize();

			return (IProcessLog) processLogImpl;
		}
		catch(PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}

	public IProcessLog findByExample(IProcessContext context, IProcessLog processLog) throws ModelException
	{
		// Only the id of the example is used. None of its other fields affect the lookup.
		return(findById(context, processLog.getId()));
	}

	public IProcessLog findById(IProcessContext context, Integer id) throws ModelException
	{
		assert id != null : "id != null";
		
		try
		{
			BHAbstractProcessLogKey processLogPK =
				new BHAbstractProcessLogKey(id);
	
			BHAbstractProcessLog processLogPDO =  		
			 	BHAbstractProcessLogHome.getInstance().findByPrimaryKey(processLogPK);
			
				
			// The lookup goes through the abstract home, so a row of any of the four kinds can be
			// found by its id.
			return (IProcessLog) WrapManager.getInstance().wrapObject(processLogPDO);
		}
		catch(final PDOObjectNotFoundException e)
		{
			// A missing row gives null instead of an exception. This case is caught first, and
			// every other PDOException becomes a ModelException.
			return null;
		}
		catch(PDOException e)
		{
			throw ModelException.wrap(e);
		}
	}
}
