/*
 * Creates and looks up the link records that join a project to a publish server, each holding a
 * relative path on that server. create unwraps both model objects, takes a fresh id, and sets the
 * path, project and server on a new persistence object. findByIds runs a named query; exists and
 * findByExample both delegate to it, and create uses exists in an assert to guard against a second
 * link for the same pair. PDOExceptions are rethrown as ModelExceptions.
 */
package com.adobe.versioncue.internal.persistence.publish;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHProjectToPublishServer;
import com.adobe.versioncue.edgextend.BHProjectToPublishServerHome;
import com.adobe.versioncue.edgextend.BHPublishServer;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishServer;
import com.adobe.versioncue.model.publish.ProjectToPublishServerFactory;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

public class ProjectToPublishServerFactoryImpl implements
        ProjectToPublishServerFactory.IFactory {
    
    public IProjectToPublishServer create(IProcessContext context,
            IProject project, IPublishServer publishServer,
            String relPathOnServer) throws ModelException {
        
        assert project != null : "project != null";
        assert publishServer != null : "publishServer != null";
        // The duplicate check only runs when both objects already have ids, and only with
        // assertions enabled; otherwise create does not look for an existing link.
        if (project.getId() != null && publishServer.getId() != null) {
            assert !exists(context, project.getId(), publishServer.getId()) : "!exists(name)";
        }
        
        try {
            BHProject projectPdo = (BHProject) WrapManager.getInstance()
                    .unwrapObject(project);
            BHPublishServer publishServerPdo = (BHPublishServer) WrapManager
                    .getInstance().unwrapObject(publishServer);
            
            // The id is drawn from the sequence before the home creates the row, and the links are
            // set afterwards, as in the other factories.
            int id = SequenceManager.getInstance()
                    .createProjectToPublishServerId();
            BHProjectToPublishServer pdo = BHProjectToPublishServerHome
                    .getInstance().create(id);
            pdo.setRelPathOnServer(relPathOnServer);
            pdo.setProject(projectPdo);
            pdo.setPublishServer(publishServerPdo);
            
            return (IProjectToPublishServer) WrapManager.getInstance()
                    .wrapObject(pdo);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    public IProjectToPublishServer[] findAll(IProcessContext processContext)
            throws ModelException {
        try {
            BHProjectToPublishServerHome home = BHProjectToPublishServerHome
                    .getInstance();
            // Every instance the home returns is wrapped and copied into an array sized from the
            // wrapped collection.
            Collection result = home.findAllInstances(0);
            
            result = (Collection) WrapManager.getInstance().wrapCollection(
                    result);
            IProjectToPublishServer tempArray[] = new IProjectToPublishServer[result
                    .size()];
            return (IProjectToPublishServer[]) result.toArray(tempArray);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }    
    
    /**
     * Only the ids of the example's project and server are used; a null project or server on the
     * example causes a NullPointerException.
     */
    public IProjectToPublishServer findByExample (IProcessContext context, IProjectToPublishServer projectToPublishServer) throws ModelException {
        return findByIds(context, projectToPublishServer.getProject().getId(), projectToPublishServer.getPublishServer().getId());
    }
    
    /**
     * True as soon as findByIds finds any matching link.
     */
    public boolean exists (IProcessContext context, Integer projectId, Integer publishServerId) throws ModelException {
        return findByIds(context, projectId, publishServerId) != null;
    }
    
	/**
	 * The two ids are passed to the named query in this order, null or not. Returns the first row
	 * wrapped, or null when the query finds nothing.
	 */
	public IProjectToPublishServer findByIds(IProcessContext context, Integer projectId, Integer publishServerId) throws ModelException {
		QueryRepository repository = PersistenceComponent.getQueryRepository();
        try {
            Object[] args = new Object[] { projectId, publishServerId };
            Collection collection = (Collection)repository.execute("ProjectToPublishServerFactory.findByIds", args);
            
            Iterator it = collection.iterator();
            
            if(!it.hasNext())
                return null;
                
            return (IProjectToPublishServer)WrapManager.getInstance().wrapObject((PDO)it.next());
        }
        catch(PDOException e)
        {
            throw ModelException.wrap(e);
        }
	}
}
