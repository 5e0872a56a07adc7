package com.adobe.versioncue.model.lock;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Abstract factory for locks. Intentend to be intercepted by another factory
 * implementation.
 */
public final class LockFactory
{
   /**
    * Interface of a factory for locks.
    */
   public static interface IFactory
   {
      /**
       * Recursive search for matching locks.
       * 
       * @throws ModelException
       *            Thrown if something goes wrong in interface java domain.
       * 
       * @param assetURL
       *            The URL to find matching locks for.
       * @return And array of found locks.
       */
      public ILock[] findURLMatchingChildren(final URI assetURL) throws ModelException;

      /**
       * Find locks by owner and project.
       * 
       * @throws ModelException
       *            Thrown if something goes wrong in interface java domain.
       * 
       * @param owner
       *            The owner to find locks for.
       * @param project
       *            The project to restrict search to.
       * @return Array of found locks.
       */
      public ILock[] findByOwnerAndProject(final IUser owner, final IProject project) throws ModelException;

      /**
       * Create a new lock object.
       * 
       * @throws ModelException
       *            Thrown if something goes wrong in interface java domain.
       * 
       * @param ident
       *            Required.
       * @param owner
       *            Required.
       * @param scope
       *            One of <code>ILock.SCOPE_EXCLUSIVE</code> or
       *            <code>ILock.SCOPE_SHARED</code>, required.
       * @param depth
       *            The lock depth.
       * @param timeoutAbs
       *            Timeout in ms.
       * @param ownerComment
       *            Optional comment on the lock by the owner.
       * @return A new lock.
       */
      public ILock newLock(final String ident, final IUser owner, final int scope, final int depth, final long timeoutAbs, final String ownerComment)
            throws ModelException;
   }

   /**
    * Only static methods are offered, and the private constructor keeps this class from being
    * instantiated.
    */
   private LockFactory()
   {
      // empty
   }

   /** -------[ implementation ]---------- */

   /**
    * Recursive search for matching locks.
    * 
    * @throws ModelException
    *            Thrown if something goes wrong in interface java domain.
    * 
    * @param assetURL
    *            The URL to find matching locks for.
    * @return And array of found locks.
    */
   public static ILock[] findURLMatchingChildren(final URI assetURL) throws ModelException
   {
      // This is a thin delegate, and any ModelException from the installed factory propagates
      // unchanged.
      return getInstance().findURLMatchingChildren(assetURL);
   }

   /**
    * Find locks by owner and project.
    * 
    * @throws ModelException
    *            Thrown if something goes wrong in interface java domain.
    * 
    * @param owner
    *            The owner to find locks for.
    * @param project
    *            The project to restrict search to.
    * @return Array of found locks.
    */
   public static ILock[] findByOwnerAndProject(final IUser owner, final IProject project) throws ModelException
   {
      // This delegates directly, leaving null owner or project handling to the installed factory.
      return getInstance().findByOwnerAndProject(owner, project);
   }

   /**
    * Create a new lock object.
    * 
    * @throws ModelException
    *            Thrown if something goes wrong in interface java domain.
    * 
    * @param ident
    *            Required.
    * @param owner
    *            Required.
    * @param scope
    *            One of <code>ILock.SCOPE_EXCLUSIVE</code> or
    *            <code>ILock.SCOPE_SHARED</code>, required.
    * @param depth
    *            The lock depth.
    * @param timeoutAbs
    *            Timeout in ms.
    * @param ownerComment
    *            Optional comment on the lock by the owner.
    * @return A new lock.
    */
   public static ILock newLock(final String ident, final IUser owner, final int scope, final int depth, final long timeoutAbs, final String ownerComment)
         throws ModelException
   {
      // Nothing is validated here: the required ident, owner and scope are checked only by the
      // installed implementation, if at all. The timeoutAbs value is documented as milliseconds.
      return getInstance().newLock(ident, owner, scope, depth, timeoutAbs, ownerComment);
   }

   /**
    * Retrieve the instance for this factory.
    * 
    * @return Returns the instance.
    */
   private static IFactory getInstance()
   {
      // The factory is resolved on every call rather than cached, so each static method uses
      // whatever lock factory the model's factory manager returns at that moment.
      return Model.getFactoryManager().getLockFactory();
   }
}
