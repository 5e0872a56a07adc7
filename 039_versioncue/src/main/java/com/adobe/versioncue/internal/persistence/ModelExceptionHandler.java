package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.IModelExceptionHandler;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ModelObjectNotFoundException;
import com.adobe.versioncue.persistence.OptimisticLockException;
import com.adobe.versioncue.persistence.PersistenceException;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

/**
 * Handles exceptions related to the persistence.model;
 * a common case is to map a transactionally-related exception to an
 * <code>OptimisticLockException</code>.
 */
public class ModelExceptionHandler implements IModelExceptionHandler {
   // *****************************************************************************************************************
   // Class Members

   /** The text of an exception thrown by the MySQL persistence provider when a deadlock because the system cannot get a lock. */
   private static final String MYSQL_DEADLOCK = "Deadlock found when trying to get lock; try restarting transaction";
   
   // *****************************************************************************************************************
   // Fields
   
   /** The next handler in the chain of responsibility. */
   private IModelExceptionHandler next;
   
   // *****************************************************************************************************************
   // Constructors

   /**
    * Constructs a <code>ModelExceptionHandler</code> with the given
    * next handler in the chain of responsibility.
    * @param nextHandler The next handler in the chain of responsibility;
    *  must not be null.
    */
   public ModelExceptionHandler(IModelExceptionHandler nextHandler) {
      // The handler is not checked here. It is used only for throwables this class does not map.
      next = nextHandler;
   }
   
   // *****************************************************************************************************************
   // Public Methods

   /* (non-Javadoc)
    * @see com.adobe.versioncue.model.IModelExceptionHandler#handleException(java.lang.Throwable)
    */
   public ModelException handleException(Throwable throwable) {
      // This is tested before the cause-unwrapping branch, so this exception is always reported as
      // not found rather than by its cause.
      if (throwable instanceof PDOObjectNotFoundException) {
         String message = "A model object could not be found.";
         Status status = new Status("com.adobe.versioncue.model", 4, 0, message, throwable);
         return new ModelObjectNotFoundException(status);
      } else if (throwable instanceof PDOException && ((PDOException) throwable).getCause() != null) {
         // Recursion peels a chain of wrapped PDOExceptions until it reaches one without a cause
         // or an exception of another kind.
         return handleException(((PDOException) throwable).getCause());
      } else if (throwable instanceof ContainerException) {
         final ContainerException containerException = (ContainerException) throwable;

         // see if the code is in the range of optimistic failures
         switch (containerException.getCode()) {
            case 14029:
            case 14053:
            case 14054:
            case 14066:
            case 14067: {
               return new OptimisticLockException(containerException);
            }

            case 12001: {
               // Code 12001 counts as an optimistic failure only when its description contains the
               // deadlock text. Otherwise it falls to the generic failure below.
               if (containerException.getDescription().indexOf(MYSQL_DEADLOCK) != -1) {
                  return new OptimisticLockException(containerException);
               }
               break;
            }

            case 11001: {
               return newModelObjectNotFoundException(containerException);
            }

            default: {
               break;
            }
         }

         // Every ContainerException code not handled above ends here and is never passed on to the
         // next handler.
         final String message = "A model operation unexpectedly failed.";
         final Status status = new Status("com.adobe.versioncue.model", 4, 0, message, throwable);
         return new PersistenceException(status);
      } else {
         // Everything not recognised here is delegated, so a handler must be set whenever such a
         // throwable can arrive.
         return next.handleException(throwable);
      }
   }
   
   // *****************************************************************************************************************
   // Private Methods

   /**
    * Helper method to create a new <code>ModelObjectNotFoundException</code>
    * from a <code>ContainerException</code>.
    * @param exception the <code>ContainerException</code> to use to build the new exception.
    * @return the new <code>ModelObjectNotFoundException</code> instance.
    */
   private ModelObjectNotFoundException newModelObjectNotFoundException(final ContainerException exception) {
      String message = "A model object could not be found.";
      Status status = new Status("com.adobe.versioncue.model", 4, 0, message, exception);
      ModelObjectNotFoundException e = new ModelObjectNotFoundException(status);
      return e;
   }
}
