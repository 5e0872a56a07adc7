/*
 * Creates persistent lock records and finds existing locks, either by URL or by owner within a
 * project. Model objects from callers are unwrapped into persistence objects through WrapManager.
 * Lookups run named queries in the QueryRepository and wrap the returned rows back into ILock
 * objects. New lock ids come from SequenceManager. Each method rethrows a PDOException as a
 * ModelException.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIUtil;
import com.adobe.versioncue.edgextend.BHLock;
import com.adobe.versioncue.edgextend.BHLockHome;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.lock.LockFactory;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDOException;

import java.math.BigDecimal;
import java.util.Collection;

public class LockFactoryImpl implements LockFactory.IFactory
   {
   /**
    * Takes a new id from the sequence, unwraps the owner into its BHUser record and creates the
    * lock row with depth, scope, timeout and owner. It then sets the identifier and the comment on
    * the row and wraps it. The owner must not be null, but that is checked only when assertions
    * are enabled.
    */
   public ILock newLock(String identifier, IUser owner, int scope,
      int depth, long timeoutms, String ownerComment)
      throws ModelException
      {
      assert owner != null : "owner != null";

      try
         {
         // Create the lock returned to the caller.
         int id = SequenceManager.getInstance().createLockId();
         BHUser ownerPdo
            = (BHUser) WrapManager.getInstance().unwrapObject(owner);
         BHLockHome home = BHLockHome.getInstance();
         // The timeout goes through double into a BigDecimal, so 30000 ms is stored as 30000.
         BHLock pdo = home.create(id, depth, scope,
            new BigDecimal((double) timeoutms), ownerPdo);
         pdo.setIdentification(identifier);
         pdo.setOwnerComment(ownerComment);
         ILock result = (ILock) WrapManager.getInstance().wrapObject(pdo);
         // The wrapped lock also receives the timeout in milliseconds, apart from the value stored
         // on the row.
         result.setupTimeOut(timeoutms);
         return result;
         }

      catch (PDOException e)
         {
         throw ModelException.wrap(e);
         }
      }

   /**
    * Both branches run the same named query with three arguments: a comparison operator, a URL
    * hash and a path string. A folder path uses LIKE with a trailing '%' on both strings, so the
    * folder and everything below it match. Any other path matches only exactly. For example,
    * folder "/p/a/" gives LIKE, hash+"%", "/p/a/%".
    */
   public ILock[] findURLMatchingChildren(URI url)
      throws ModelException
      {
      assert url != null : "url != null";

      Path uriPath = url.getPath();
      // Only the path part of the URL is hashed, so two URLs with the same path produce the same
      // hash.
      String urihash = URIUtil.hashURL(uriPath);
      QueryRepository repository = PersistenceComponent.getQueryRepository();

      try
         {
         Collection result;

         if (uriPath.isPathToFolder())
            {
            Object[] args = new Object[] {QueryOperator.OPERATOR_LIKE,
               new StringBuffer().append(urihash).append('%').toString(),
               new StringBuffer().append(uriPath.toString()).append('%').
               toString()};
            result = repository.execute("LockFactory.findURLMatchingChildren",
               args);
            }

         else
            {
            Object[] args = new Object[] {QueryOperator.OPERATOR_EQUAL,
               urihash, uriPath.toString()};
            result = repository.execute("LockFactory.findURLMatchingChildren",
               args);
            }

         // The query returns persistence rows. They must be wrapped before the array copy, or the
         // cast to ILock[] would fail.
         result = WrapManager.getInstance().wrapCollection(result);
         return (ILock[]) result.toArray(new ILock[result.size()]);
         }

      catch (PDOException e)
         {
         throw ModelException.wrap(e);
         }
      }

   /**
    * Matches locks whose hash and path start with the project's root path "/<name>/". For example,
    * project "Demo" gives the path pattern "/Demo/%". A null owner selects the second query, which
    * takes no owner id and so matches locks of every owner. A non-null owner adds its id as the
    * first argument.
    */
   public ILock[] findByOwnerAndProject(IUser owner, IProject project)
      throws ModelException
      {
      assert project != null : "project != null";
      QueryRepository repository = PersistenceComponent.getQueryRepository();

      try
         {
         String projectname = project.getName();
         // The extra 10 characters only size the buffer ahead of time. Longer names still work
         // because the buffer grows.
         StringBuffer pathBuf = new StringBuffer(projectname.length() + 10);
         pathBuf.append('/').append(projectname).append('/');
         Path path = Path.newInstance(pathBuf.toString());
         Collection result;

         if (owner != null)
            {
            Object[] args = new Object[] {owner.getId(), new StringBuffer().
               append(URIUtil.hashURL(path)).append('%').toString(),
               new StringBuffer().append(path.toString()).append('%').toString()
            };

            result = repository.execute("LockFactory.findByOwnerAndURL1",
               args);
            }

         else
            {
            Object[] args = new Object[] {new StringBuffer().
               append(URIUtil.hashURL(path)).append('%').toString(),
               new StringBuffer().append(path.toString()).append('%').toString()
            };

            result = repository.execute("LockFactory.findByOwnerAndURL2",
               args);
            }

         result = WrapManager.getInstance().wrapCollection(result);
         return (ILock[]) result.toArray(new ILock[result.size()]);
         }

      catch (PDOException e)
         {
         throw ModelException.wrap(e);
         }
      }
   }
