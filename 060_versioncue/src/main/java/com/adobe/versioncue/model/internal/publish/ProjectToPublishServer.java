/*
 * Wraps a persisted BHProjectToPublishServer record as the model object that links one project to
 * one publish server, holding the project's relative path on that server, its publish executions
 * and its publish state items. Every accessor fetches the record through _getProjectToServer and
 * passes related records through WrapManager, which turns them into model interfaces or back. Any
 * PDOException is converted with handleException. Mutators run assertWriteInvariant before
 * touching the record. removeAssociation detaches this link from both ends by calling back into
 * Project and PublishServer.
 */
package com.adobe.versioncue.model.internal.publish;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHProjectToPublishServer;
import com.adobe.versioncue.edgextend.BHPublishExecution;
import com.adobe.versioncue.edgextend.BHPublishServer;
import com.adobe.versioncue.edgextend.BHPublishStateItem;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Project;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.model.publish.IPublishServer;
import com.adobe.versioncue.model.publish.IPublishStateItem;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Collections;

//------------------------------------------------------------------------------
// PROJECTTOPUBLISHSERVER SUBCLASS
public class ProjectToPublishServer extends ModelObject
  implements IProjectToPublishServer {	

	public ProjectToPublishServer(PDO pdo)
	{
		// The PDO must be a BHProjectToPublishServer, because _getProjectToServer casts it on
		// every access.
		super(pdo);
	}
	
	public void removeAssociation() throws ModelException
	{
		assertWriteInvariant();
		
		// Detaches from the project first and then from the publish server, and skips an end that
		// is null. Each end is cast to its internal class, so the wrapped objects must be Project
		// and PublishServer.
		IProject project = this.getProject();
		if(project!=null) {
			( (Project)project ).removeProjectToPublishServer(this);
		}
		
		IPublishServer publishServer = this.getPublishServer();
		if(publishServer!=null) {
			( (PublishServer)publishServer ).removeProjectToPublishServer(this);
		}				
	}
	
	public void addPublishExecution(IPublishExecution publishExecution)
		throws ModelException
	{
		assertWriteInvariant();
		assert publishExecution != null : "publishExecution != null";
		try {
			// Unwraps the model execution to its persisted record so it can be added to this
			// link's executions collection.
			BHPublishExecution pdo = (BHPublishExecution)
				WrapManager.getInstance().unwrapObject(publishExecution);
			_getProjectToServer().addToExecutions(pdo);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
    public void addPublishStateItem(IPublishStateItem publishStateItem)
      throws ModelException
    {
        assertWriteInvariant();
        assert publishStateItem != null : "publishStateItem != null";
        try {
            BHPublishStateItem pdo = (BHPublishStateItem) WrapManager
              .getInstance().unwrapObject(publishStateItem);
            // State items are attached differently from executions: the item's back-reference is
            // set to this link, and nothing is added to a collection here. getPublishStateItems
            // reads them back through getStateItems.
            pdo.setProjectToPublishServer(_getProjectToServer());
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    public IPublishStateItem[] getPublishStateItems() throws ModelException
    {
        try {
            Collection result = _getProjectToServer().getStateItems();
            result = WrapManager.getInstance().wrapCollection(result);
            // The array is sized to the wrapped collection, so toArray fills and returns it. An
            // empty collection gives a zero-length array.
            return (IPublishStateItem[]) result
              .toArray(new IPublishStateItem[result.size()]);
        } catch (PDOException e) {
            throw handleException(e);
        }        
    }    
	
	public IProject getProject() throws ModelException
	{
		try {
		    BHProject pdo = _getProjectToServer().getProject();	
		    return (IProject) WrapManager.getInstance().wrapObject(pdo);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}

	public IPublishServer getPublishServer()  throws ModelException
	{
		try {
			BHPublishServer pdo = _getProjectToServer().getPublishServer();
			return (IPublishServer) WrapManager.getInstance().wrapObject(pdo);
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	/**
	* Relative path of the project on the publish server, or null if none is set.
	*/
	public Path getRelPathOnServer() throws ModelException
	{
		try {
			String temp = _getProjectToServer().getRelPathOnServer();
			
			Path path = null;
			// A null stored path stays null rather than becoming a Path, so callers must check the
			// result.
			if (temp != null) {
				path = Path.newInstance(temp);		
			}
			return path;
		} 
		catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	
	public void setRelPathOnServer(Path path) throws ModelException
	{
		assertWriteInvariant();
		// Stores the Path's string form through the String overload. path must be non-null, since
		// toString is called on it.
		setRelPathOnServer(path.toString());
	}
	
	public void setRelPathOnServer(String path) throws ModelException
	{
		assertWriteInvariant();
		try {
			_getProjectToServer().setRelPathOnServer(path);
		}
		catch (PDOException e) {
			throw handleException(e);
		} 	
	}
	
	// first execution that is still pending, or null
	public IPublishExecution getPendingExecution() throws ModelException
	{
		// Scans in the order getExecutions returns them. With executions done, pending, pending it
		// returns the second one; with none pending it returns null.
		IPublishExecution[] publishExecutions = getExecutions();
		for (int i=0; i < publishExecutions.length; i++)
		{
			IPublishExecution pubexec = publishExecutions[i];
			if (pubexec.isPending())
				return pubexec;
		}
		return null;
	}
	
	/**
	* Returns all the executions of this project-to-server association.
	*/
	public IPublishExecution[] getExecutions() throws ModelException
	{
        try {
            Collection result = _getProjectToServer().getExecutions();
            result = WrapManager.getInstance().wrapCollection(result);
            return (IPublishExecution[])result.toArray(new IPublishExecution[result.size()]);
        } catch (PDOException e) {
            throw handleException(e);
        }        		
	}
	
    public void removeAllPublishStateItems() throws ModelException
    {	
        assertWriteInvariant();
        try {
            // Replaces the whole state item collection with an empty list instead of removing
            // items one by one.
            _getProjectToServer().setStateItems(Collections.EMPTY_LIST);
        } catch (PDOException e) {
            throw handleException(e);
        }          
    }
	
	public String toString() 
	{
	    try {
	        // A missing project or server prints as an empty name. A ModelException from any
	        // lookup makes the exception text the result instead of being thrown.
	        IProject prj = getProject();
	        String prjName = prj != null ? prj.getName() : "";
	        IPublishServer pServer = getPublishServer();
	        String pServerName = pServer != null ? pServer.getName() : "";
	        String lb = System.getProperty("line.separator");
	        return new StringBuffer()
	          .append("id = ")
              .append(getId())
              .append(lb)	 
              .append("ProjectName = ")
              .append(prjName)
              .append(lb)
              .append("PublishServerName = ")
              .append(pServerName)
              .toString();	
	    } catch (ModelException e) {
	        return e.toString();
	    }	
	}	
	
    /**
     * GETUNIQUEID IMPLEMENTATION
     */
	protected Integer internalGetId() throws ModelException
	{
	    try {
	        // Wraps the persisted record's id in an Integer.
	        return new Integer(_getProjectToServer().getId());	
	    }
	    catch (PDOException e) {
	        throw handleException(e);
	    }	
	}	

	//--------------------------------------------------------------------------
	// Private Methods
	
	private BHProjectToPublishServer _getProjectToServer()
	{
		// Casts the generic PDO passed to the constructor. Any other PDO type fails here with a
		// ClassCastException on the first access.
		return (BHProjectToPublishServer) _getPDO();
	}
}
