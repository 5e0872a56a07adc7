package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.persistence.ISession;
import com.adobe.versioncue.persistence.ISessionManager;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;

/** Manages the lifetime of an ISession.
 * <p>
 * The SessionManager strategy is responsible for returning a default Session
 * implementation.
 */
public class SessionManager implements ISessionManager
{
    /** The thread-local session. */
    private ThreadLocal threadLocalSession = new ThreadLocal();

    //--------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.adobe.versioncue.persistence.ISessionManager#getSession()
     */
    public synchronized ISession getSession()
    throws PersistenceException
    {
        // Sessions are kept per thread, so each thread sees only its own session.
        Session result = (Session)this.threadLocalSession.get();
        
        if ( result == null )
        {
            /*
             *  For safety in case an active transaction was left open, roll it
             *  back and log this as an error since it represents a bug.
             */
            try
            {
                // A transaction still open on a thread without a session is left over from earlier
                // work. It is rolled back and logged so the new session starts clean, and a failed
                // rollback is ignored.
                if ( UnitOfWork.hasActiveTransaction() )
                {
                    ILog log = PersistenceComponent.getInstance().getLog();
                    log.error( this, "Found active transaction on getSession(). Rolled back!" );
                    NativeTransactionMgr.getInstance().rollback();
                }
            }
            catch( ContainerException e )
            {
                /* ignored - best-effort cleanup of an orphaned transaction */
            }
            catch( PersistenceException e )
            {
                /* ignored - best-effort cleanup of an orphaned transaction */
            }
            // The new session is bound to this thread until release() clears it.
            result = (Session)Session.newInstance();
            this.threadLocalSession.set( result );
        }
        
        // Every successful getSession adds a reference, so the caller must call release() on the
        // session once.
        result.addRef();
        return result;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.persistence.ISessionManager#release(com.adobe.versioncue.persistence.ISession)
     */
    public synchronized void release( ISession session )
    {
        /*
         *  Only clear the thread-local session if it is the one being
         *  released; any transaction left open with it is rolled back.
         */
        Session result = (Session)this.threadLocalSession.get();
        // Releasing a session that is not this thread's current one changes nothing.
        if ( result == session )
        {
            // The session is detached before the rollback attempt, so the thread gets a fresh
            // session on its next getSession even if the rollback fails.
            this.threadLocalSession.set ( null );
            /*
             *  For safety in case an active transaction was left open, roll it
             *  back and log this as an error since it represents a bug.
             */
            try
            {
                if ( UnitOfWork.hasActiveTransaction() )
                {
                    ILog log = PersistenceComponent.getInstance().getLog();
                    log.error( this, "Found active transaction on release(). Rolled back!" );
                    NativeTransactionMgr.getInstance().rollback();
                }
            }
            catch( ContainerException e )
            {
                /* ignored - best-effort cleanup of an orphaned transaction */
            }
            catch( PersistenceException e )
            {
                /* ignored - best-effort cleanup of an orphaned transaction */
            }
        }
    }

    //--------------------------------------------------------------------------
    /** Checks for unbalanced session calls (unbalanced addRef/release calls).
     * If a session is still associated with the current thread, an error is
     * logged and the session is detached from the thread.
     */
    public void checkForActiveSessions()
    {
        Session result = (Session)this.threadLocalSession.get();
        if ( result != null )
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error( this, "Found active session." );
            // Only detaches the session. Its reference count is left unchanged, and no open
            // transaction is rolled back here.
            this.threadLocalSession.set( null );
        }
    }
}
