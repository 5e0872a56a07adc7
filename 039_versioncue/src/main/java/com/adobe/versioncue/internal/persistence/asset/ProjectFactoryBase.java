/*
 * Implements project creation and lookup on top of BHProject persistence records. create takes a
 * new id from SequenceManager, persists the project together with an asset cache item that has the
 * same id, and wraps the result as a Project marked new. The lookups search by name, id, example,
 * deletion state, name prefix or content size, and exists depends on findByName. A PDOException
 * becomes a ModelException, except that a missing primary key in findById returns null.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHProjectHome;
import com.adobe.versioncue.edgextend.BHProjectKey;
import com.adobe.versioncue.edgextend.BHProjectSize;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Project;
import com.adobe.versioncue.model.urlvalidation.ValidateOSURL;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Iterator;

public abstract class ProjectFactoryBase implements ProjectFactory.IFactory
   {
   /**
    * The name must not already belong to a project, which is checked only when assertions are
    * enabled. ValidateOSURL checks the name before any row is created, so an invalid name persists
    * nothing.
    */
   public IProject create(IProcessContext context, String name,
      IUser owner, boolean addRootCont)
      throws ModelException
      {
      assert !exists(context, name) : "!exists(name)";
      ValidateOSURL.getInstance().validate(name);

      try
         {
         // Create the persistent object.
         int id = SequenceManager.getInstance().createProjectId();

         // The deleted flag is stored as the short form of false, which findByName and projects
         // later query on.
         BHProject pdo = BHProjectHome.getInstance().create(id, "Project",
            3, name,
            ConversionManager.getInstance().booleanValueToShortValue(false),
            511);

         // Create the corresponding asset cache item
         BHAssetCacheItemHome assetCacheItemHome =
            BHAssetCacheItemHome.getInstance();
         // The asset cache item reuses the project's id and points at the project row, so it can
         // only be created after the project exists. All its counters start at zero.
         assetCacheItemHome.create(pdo.getId(), 0, 0, 0, 0, 0, pdo);

         // Wrap up the new pdo object and return to the caller
         Project result = (Project) WrapManager.getInstance().wrapObject(pdo);
         // The wrapper is marked new, then given its owner. Root containers for that owner are
         // added only when addRootCont is true.
         result.setIsNew(true);

         result.setOwner(owner);

         if (addRootCont)
            result.addRootContainers(owner);

         return result;
         }

      catch (PDOException x)
         {
         throw ModelException.wrap(x);
         }
      }

   /**
    * Queries non-deleted projects by name, passing the name and the flag twice each. The first
    * call adds a trailing argument 1. If that finds nothing, the call is repeated without it. Only
    * the first row is returned, and null means no match in either call.
    */
   public IProject findByName(IProcessContext context, String name)
      throws ModelException
      {
      assert name != null : "name != null";

      try {
         Short deleted = new Short(
            ConversionManager.getInstance().booleanValueToShortValue(false));
         BHProjectHome home = BHProjectHome.getInstance();
         // the name and the deleted flag are each passed twice to
         // findByNameDeleted, so we pass on the same Object.
         Collection result = home.findByNameDeleted(
                             name, name, deleted, deleted, 1);
         Iterator it = result.iterator();

         if (!it.hasNext())
            {
            result = home.findByNameDeleted(name, name, deleted, deleted);
            it = result.iterator();

            if (!it.hasNext())
               return null;
            }

         // return the first project found.
         return (IProject) WrapManager.getInstance().wrapObject((PDO)
            it.next());
         }

      catch (PDOException x) {
         throw ModelException.wrap(x);
         }
      }

   public IProject findById(IProcessContext context, int projectId)
      throws ModelException
      {
      // Ids must be positive, checked only when assertions are enabled. A missing row is caught
      // and returned as null rather than thrown.
      assert projectId > 0 : "projectId > 0";

      try
         {
         BHProjectKey key = new BHProjectKey(projectId);
         BHProject project = BHProjectHome.getInstance()
            .findByPrimaryKey(key);
         return (IProject) WrapManager.getInstance().wrapObject(project);
         }

      catch (PDOObjectNotFoundException x)
         {
         return null;
         }

      catch (PDOException x)
         {
         throw ModelException.wrap(x);
         }
      }

   public IProject findByExample(IProcessContext context, IProject example)
      throws ModelException
      {
      assert example != null : "example != null";

      Integer id = example.getId();

      // An id wins over a name. An example with id 7 and name "X" looks up only id 7 and returns
      // null if that row is missing, without trying the name. With neither an id nor a name, the
      // result is null.
      if (id != null && id.intValue() > 0)
         return findById(context, id);

      if (example.getName() != null)
         return findByName(context, example.getName());

      return null;
      }

   public boolean exists(IProcessContext context, String name)
      throws ModelException
      {
      return (findByName(context, name) != null);
      }

   public IProject[] projects(IProcessContext context)
      throws ModelException
      {
      // The default leaves out projects whose deleted flag is set.
      return projects(context, false);
      }

   public IProject[] projects(IProcessContext context, boolean includeDeleted)
      throws ModelException
      {
      try
         {
         Collection tempResult;

         if (includeDeleted)
            tempResult = BHProjectHome.getInstance().findAllInstances(0);

         else
            {
            Short deleted = new Short(
               ConversionManager.getInstance().booleanValueToShortValue(false));
            // The short form of false is passed in both argument slots, so only projects not
            // marked deleted are returned.
            tempResult = BHProjectHome.getInstance().findByDeleted(deleted,
               deleted);
            }

         tempResult = WrapManager.getInstance().wrapCollection(tempResult);
         return (IProject[]) tempResult.toArray(new IProject[tempResult.size()]);
         }

      catch (PDOException e)
         {
         throw ModelException.wrap(e);
         }
      }

   public long getContentSize(IProcessContext context, IProject project)
      throws ModelException
      {
      assert project != null : "project != null";
      QueryRepository repository = PersistenceComponent.getQueryRepository();

      try
         {
         Object[] args = new Object[] {project.getId()};
         Collection result = repository.execute(
            "ProjectFactory.getContentSize", args);
         Iterator it = result.iterator();

         // A project with no size row reports 0 bytes, and only the first row is read.
         if (!it.hasNext())
            return 0;

         BHProjectSize pdo = (BHProjectSize) it.next();
         return (long) pdo.getContentSize();
         }

      catch (PDOException e)
         {
         throw ModelException.wrap(e);
         }
      }

   public IProject[] findByNameLike(IProcessContext context, String name)
      throws ModelException
      {
      assert name != null : "name != null";
      name = name.trim();

      // Trims the name and adds '%' unless it already ends with one, so "Demo " becomes "Demo%"
      // and "De%mo" becomes "De%mo%". For an empty string, lastIndexOf returns -1, which equals
      // length minus 1, so "" is passed with no wildcard added.
      if (name.lastIndexOf('%') != name.length() - 1)
         name = name + '%';

      QueryRepository repository = PersistenceComponent.getQueryRepository();

      try
         {
         // Boolean.FALSE is passed as the second query argument next to the pattern.
         Object[] args = new Object[] {name, Boolean.FALSE};
         Collection result = repository.execute("ProjectFactory.findByNameLike", args);
         result = WrapManager.getInstance().wrapCollection(result);
         return (IProject[]) result.toArray(new IProject[result.size()]);
         }

      catch (PDOException e)
         {
         throw ModelException.wrap(e);
         }
      }
   }
