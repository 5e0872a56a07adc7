package com.adobe.versioncue.model;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

/**
 * All exceptions thrown by classes in the Model are instances
 * of ModelException. The purpose of this is to insulate the Model
 * from peculiarities in the underlying persistence technology used.
 * In latest release of the Model, the persistence technology is PDO.
 *
 */
public class ModelException extends BauhausException
{
    //
    // ATTRIBUTES
    //

    // The class used to handle tranforms excpetions form PDO to ModelException
    static private IModelExceptionHandler exceptionHandler =
        new DefaultModelExceptionHandler();

    //
    // CONSTRUCTORS
    //

    /**
     * Provide an IStatus.
     * @param status the status to report.
     */
    public ModelException(IStatus status)
    {
        super(status);
    }

    //
    // ACCESS METHODS
    //

    /**
     * Returns the exception handler.
     * @returns the object handling transforms PDO exceptions to ModelException.
     */
    public static synchronized IModelExceptionHandler getModelExceptionHandler()
    {
        // Synchronized with the setter, so a handler installed on one thread is seen by wrap on
        // others.
        return exceptionHandler;
    }

    /**
     * Install a new exception handler.
     * @param pExceptionHandler the handler to install.
     */
    public static synchronized void setModelExceptionHandler(
         IModelExceptionHandler pExceptionHandler)
    {
        // Replaces the handler used by every later wrap call.
        exceptionHandler = pExceptionHandler;
    }

    /**
     * Utility to convert a PDOException to a ModelException.
     * @param e the PDO exception to be wrapped.
     * @return the converted ModelException
     */
    public static final ModelException wrap(PDOException e)
    {
        // Delegates to the installed handler, so replacing it changes how every PDO failure is
        // translated.
        assert e != null : "e != null";
        ModelException result =
            ModelException.getModelExceptionHandler().handleException(e);
        // Handlers must return a non-null exception; this is checked only with assertions enabled.
        assert result != null;
        return result;
    }

    /**
     * Not-found errors become ModelObjectNotFoundException and everything else becomes a plain
     * ModelException. Both statuses use Model.ID, status value 4 and code 0.
     */
    public static class DefaultModelExceptionHandler
        implements IModelExceptionHandler
    {
        /*
         * (non-Javadoc)
         * @see
         * com.adobe.versioncue.model.IModelExceptionHandler#handleException(
         * java.lang.Throwable)
         */
        public ModelException handleException(Throwable t)
        {
            String msg = null;
            IStatus status= null;
            // Tested before the general PDOException branch so not-found errors keep their more
            // specific type. The original throwable stays attached as the cause.
            if (t instanceof PDOObjectNotFoundException)
            {
                msg = "A model object could not be found.";
                status= new Status(
                		Model.ID,
                		4, 0, msg, t);
                return new ModelObjectNotFoundException(status);
            }

            // Unwraps one level so the status carries the underlying cause rather than the PDO
            // wrapper. A PDOException without a cause is kept as it is.
            if (t instanceof PDOException) {
                if (((PDOException) t).getCause() != null) {
                    t = ((PDOException) t).getCause();
                }
            }

            msg = "A model operation unexpectedly failed.";
            status= new Status(
            		Model.ID,
            		4, 0, msg, t);

            return new ModelException(status);
        }
    }
}
