/*
 * Holds a per-thread persistence session whose lifetime is governed by a reference count, and
 * opens units of work against it. The session manager adds a reference each time a caller obtains
 * the session, and each release subtracts one; the release that brings the count to zero hands the
 * session back to the manager. acquireUnitOfWork asserts that the thread has no open transaction,
 * then begins a native transaction and a wrap-manager transaction in that order. loadObject and
 * invalidateObject unwrap a model object to its PDO and report container failures as
 * PersistenceException.
 */
package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.ISession;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.persistence.TransactionMode;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * A Session represents a domain-object universe. It is reference counted and
 * released to the session manager when the last reference is dropped.
 */
public class Session implements ISession
{
    /** The reference count of this Session. */
    private volatile int refCount;
    
    //--------------------------------------------------------------------------
    /** Creates a new session.
     * 
     * @return  a new session
     */
    public static final ISession newInstance()
    {
        return new Session();
    }
    
    /**
     * Constructs a new Session object, only called by the factory method.
     */
    Session()
    {
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.persistence.ISession#addRef()
     */
    public void addRef()
    {
        // Each addRef must be balanced by exactly one release, or the session is either never
        // returned to the manager or released too early.
        this.refCount++;
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.persistence.ISession#release()
     */
    public void release()
    {
        // Catches unbalanced addRef/release calls.
        assert this.refCount > 0 : "refCount > 0";
        
        // Example: after two addRef calls the count is 2. The first release leaves 1 and does
        // nothing more. The second reaches 0, and the manager then detaches the session from the
        // thread and rolls back any transaction left open.
        if ( --this.refCount == 0 )
        {
            /*
             *  Release the session so that it is no longer associated
             *  with this thread of execution. 
             */
            PersistenceComponent.getSessionManager().release( this );
        }
    }
    
    /**
     * For future use.
     */
    public void logMessages()
    {
    }
    
    //--------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.adobe.versioncue.persistence.ISession#acquireUnitOfWork()
     */
    public IUnitOfWork acquireUnitOfWork()
    throws PersistenceException
    {
        // A null mode takes the default branch below, which calls plain begin().
        return acquireUnitOfWork( null );
    }

    public IUnitOfWork acquireUnitOfWork(TransactionMode transactionMode )
    throws PersistenceException
    {
        UnitOfWork result = null;
        
        try
        {
            // Units of work do not nest, so a transaction left open on this thread breaks this
            // precondition.
            assert !UnitOfWork.hasActiveTransaction(): "!UnitOfWork.hasActiveTransaction()";
            
            result = (UnitOfWork)UnitOfWork.newInstance( this );
            // The three branches call begin(), beginWithMode(2) or beginWithMode(4). A mode
            // matching none of them begins no transaction here, and write() still runs.
            if (transactionMode == null) {
                // Default mode.
                NativeTransactionMgr.getInstance().begin();
            } else if (transactionMode == TransactionMode.WRITE_ON_COMMIT) {
                // Write on commit.
                int mode = 2;
                NativeTransactionMgr.getInstance().beginWithMode(2);
            } else if (transactionMode == TransactionMode.WRITE_NEVER) {
                // Write never.
                int mode = 4;
                NativeTransactionMgr.getInstance().beginWithMode(4);
            }

            /*
             * Initiate a write transaction.
             */
            NativeTransactionMgr.getInstance().write();
            WrapManager.getInstance().beginTransaction();
            assert UnitOfWork.hasActiveTransaction(): "UnitOfWork.hasActiveTransaction()";
        }
        catch( ContainerException x )
        {
            // On failure the new unit of work is neither referenced nor returned.
            throw PersistenceException.fromContainerException( x );
        }
        
        // The caller receives the unit of work holding one reference and is responsible for
        // releasing it.
        result.addRef();
        
        return result;
    }

    //--------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.adobe.versioncue.persistence.ISession#loadObject(com.adobe.versioncue.model.IModelObject)
     */
    public void loadObject( IModelObject object )
    throws PersistenceException
    {
        // A null object is ignored without error.
        if (object != null)
        {
            try
            {
                PDO pdo = WrapManager.getInstance().unwrapObject( object );
                pdo.load();
            }
            catch( PDOException x )
            {
                // Only a PDOException whose cause is a ContainerException is translated. Any other
                // PDOException propagates unchanged.
                if ( !(x.getCause() instanceof ContainerException) )
                {
                    throw x;
                }
    
                ContainerException cx = (ContainerException)x.getCause();
                throw PersistenceException.fromContainerException ( cx );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.persistence.ISession#invalidateObject(com.adobe.versioncue.model.IModelObject)
     */
    public void invalidateObject( IModelObject object )
    throws PersistenceException
    {
        if (object != null)
        {
            try
            {
                PDO pdo = WrapManager.getInstance().unwrapObject( object );
                // Failures are handled exactly as in loadObject.
                pdo.invalidate();
            }
            catch( PDOException x )
            {
                if ( !(x.getCause() instanceof ContainerException) )
                {
                    throw x;
                }
    
                ContainerException cx = (ContainerException)x.getCause();
                throw PersistenceException.fromContainerException( cx );
            }
        }
    }
    
    //--------------------------------------------------------------------------
    /**
     * This is a test helper.
     * 
     * @return
     *     the reference count
     */
    int getRefCount()
    {
        return this.refCount;
    }
    
    static Class sessionClass;
    
    /**
     * A missing class surfaces as NoClassDefFoundError, with the ClassNotFoundException attached
     * as its cause.
     */
    static Class classForName(String className) {
      try{
          return Class.forName(className);
      }
      catch(ClassNotFoundException e){
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);    
      }    
    }
}
