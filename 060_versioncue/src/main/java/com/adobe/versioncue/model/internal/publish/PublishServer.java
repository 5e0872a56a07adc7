/*
 * Model view of a persisted BHPublishServer: a named publish destination with an owner, a creation
 * date and an external id. It also holds a connection URL, a relative connection path, connection
 * options and its collection of project-to-server links. Getters read the record via
 * _getPublishServer and wrap linked records with WrapManager. Setters run assertWriteInvariant,
 * unwrap model arguments where needed, write through to the record and convert PDOException with
 * handleException. Connection options are stored as a string: setConnectionOptions serializes them
 * with streamToString, and getConnectionOptions parses them back with IOConnectionOptionsFactory.
 * ProjectToPublishServer.removeAssociation calls removeProjectToPublishServer here to drop the
 * server's side of a link.
 */
package com.adobe.versioncue.model.internal.publish;

import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.io.IOConnectionOptionsFactory;
import com.adobe.versioncue.edgextend.BHProjectToPublishServer;
import com.adobe.versioncue.edgextend.BHPublishServer;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishServer;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * PUBLISHSERVER SUBCLASS.
 * 
 * @see com.adobe.versioncue.model.publish.IPublishServer
 */
public class PublishServer extends ModelObject implements IPublishServer 
{
   
    /**
     * CONSTRUCTORS.
     */
    public PublishServer(PDO pdo)
    {
        // The PDO must be a BHPublishServer, because _getPublishServer casts it on every access.
        super(pdo);
    }
    
    public void setExternalId(String externalId)  
        throws ModelException
    {
        assertWriteInvariant();
        try {
            // The external id is kept in the record's GlId field; getExternalId reads the same
            // field.
            _getPublishServer().setGlId(externalId);
        }
        catch (PDOException e) {
            throw handleException(e);
        }        
    }
       
    public String getExternalId() throws ModelException
    {
        try {
            return _getPublishServer().getGlId();
        } 
        catch (PDOException e) {
            throw handleException(e);
        }
    }    
    
    public IProjectToPublishServer[] getProjectToPublishServer() 
        throws ModelException 
    {
        try {
            // Each linked record is wrapped and then copied into an array sized to the collection.
            // A server with no links gives a zero-length array.
            Collection result = _getPublishServer().getProjectToPublishServer();
            result = WrapManager.getInstance().wrapCollection(result);

            IProjectToPublishServer[] data 
                = new IProjectToPublishServer[result.size()];
            return (IProjectToPublishServer[]) result.toArray(data);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    public void addProjectToPublishServer(IProjectToPublishServer prjToPublishServer) 
        throws ModelException
    {
        assertWriteInvariant();
        try {
            WrapManager wrapManager = WrapManager.getInstance();
            BHProjectToPublishServer pdo = (BHProjectToPublishServer) 
                wrapManager.unwrapObject(prjToPublishServer);
            // Adds one link and keeps the existing ones. setProjectToPublishServer, by contrast,
            // replaces them all.
            _getPublishServer().addToProjectToPublishServer(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
        
    }

    public Date getCreationDate() throws ModelException 
    {
        try {
            return _getPublishServer().getCreationDate();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    public String getName() throws ModelException 
    {
        try {
            return _getPublishServer().getName();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    public IUser getOwner() throws ModelException 
    {
        try {
            // The owner record is wrapped into a model IUser.
            BHUser pdo = _getPublishServer().getOwner();
            return (IUser) WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
        
    }
    
    public String getConnectionURL() throws ModelException
    {
        try {
            return _getPublishServer().getConnectionUrl();
        } catch (PDOException e) {
            throw handleException(e);
        }     
    }
    
    
    public String getConnectionPath() throws ModelException 
    {
        try {
            // The model's connection path is the record's ConnectionRelPath field, written by
            // setConnectionPath.
            return _getPublishServer().getConnectionRelPath();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
   public IIOConnectionOptions getConnectionOptions() 
      throws ModelException
    {
      try {
         String options = _getPublishServer().getConnectionOptions();
         // Parses the string stored by setConnectionOptions into an options object on each call.
         return IOConnectionOptionsFactory.getInstance().createFromStream(options);
      } catch (PDOException e) {
         throw handleException(e);
      }
    }    
    
    
    /**
     * Replaces all project-to-server associations with the given ones.
     */
    public void setProjectToPublishServer (IProjectToPublishServer[] arry) 
        throws ModelException
    {
        assertWriteInvariant();
        try {
            // Clears the collection first and then adds each entry in array order, so an empty
            // array removes every link. arry must be non-null because its length is read.
            _getPublishServer().setProjectToPublishServer(Collections.EMPTY_LIST);
            for (int i=0; i < arry.length; i++) {
                BHProjectToPublishServer pdo = (BHProjectToPublishServer)
                WrapManager.getInstance().unwrapObject(arry[i]);
                _getPublishServer().addToProjectToPublishServer(pdo);
            }
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    
    public void removeProjectToPublishServer(IProjectToPublishServer
            prjToPublishServer) throws ModelException 
    {
        assertWriteInvariant();
        try {
            WrapManager wrapManager = WrapManager.getInstance();
            BHProjectToPublishServer pdo = (BHProjectToPublishServer)
            wrapManager.unwrapObject(prjToPublishServer);
            // Removes only the server side of the link. ProjectToPublishServer.removeAssociation
            // handles the project side separately.
            _getPublishServer().removeFromProjectToPublishServer(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        } 
    }
    
    public void setCreationDate(Date creationDate) throws ModelException 
    {
        assertWriteInvariant();
        try {
            _getPublishServer().setCreationDate(creationDate);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    public void setName(String name) throws ModelException 
    {
        assertWriteInvariant();
        assert name != null : "name != null";
        try {
            // Names of up to 128 characters are accepted. A 129-character name raises a
            // ValidationException with code 0 before the record is written. That exception is
            // outside the PDOException catch, so it does not go through handleException.
            if (name.length() > 128) {
                throw new ValidationException(
                        0,
                "name.length > 128");
            }
            _getPublishServer().setName(name);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    public void setOwner(IUser owner) throws ModelException 
    {
        assertWriteInvariant();
        assert owner != null : "owner != null";
        try {
            // The owner must be non-null and is unwrapped to its persisted user record before
            // being stored.
            BHUser pdo = (BHUser)
            WrapManager.getInstance().unwrapObject(owner);
            _getPublishServer().setOwner(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    public void setConnectionURL(String connectionURL)  
        throws ModelException 
    {	
        assertWriteInvariant();
        try {
            _getPublishServer().setConnectionUrl(connectionURL);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    public void setConnectionPath(String path) 
        throws ModelException
    {
        assertWriteInvariant();
        try {
            _getPublishServer().setConnectionRelPath(path);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    /**
    * Stores the connection options in serialized form; null clears them.
    */
    public void setConnectionOptions(IIOConnectionOptions connectionOptions) 
        throws ModelException
    {
      assertWriteInvariant();
      try {
        // Null options store null, so getConnectionOptions receives null to parse. Otherwise the
        // streamToString form is stored.
        if (connectionOptions != null) {
          _getPublishServer().setConnectionOptions(
                connectionOptions.streamToString());
        }
        else {
          _getPublishServer().setConnectionOptions(null);
        }
      } catch (PDOException e) {
         throw handleException(e);
      }
    }  
    
	public String toString() 
	{
        try {
            String lb = System.getProperty("line.separator");
             // getName, getConnectionURL and getConnectionPath each read the record again, and a
             // null value prints as "null". A ModelException from any of them makes the exception
             // text the result.
             return new StringBuffer()
                     .append("id=").append(getId())
                     .append(lb)	 
                     .append("name= ").append(getName())
                     .append(lb)
                     .append("connectionURL= ").append(getConnectionURL())
                     .append(lb)
                     .append("connectionRelPath= ").append(getConnectionPath())
                     .append(lb)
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
            return new Integer(_getPublishServer().getId());	
		} 
		catch (PDOException e) {
			throw handleException(e);
		}	
	}	
    
    //--------------------------------------------------------------------------
    // Private Methods
    //
    private BHPublishServer _getPublishServer() 
    {
        // Casts the generic PDO passed to the constructor. Any other type fails with a
        // ClassCastException on first access.
        return (BHPublishServer) _getPDO();    
    }
}
