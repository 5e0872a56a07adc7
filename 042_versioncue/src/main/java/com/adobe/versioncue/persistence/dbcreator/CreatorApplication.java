/*
 * Prepares a database whose schema is still fresh. startup rejects any other schema state, then
 * runs each registered creator in order, giving each one 100 ticks of a single progress task. run
 * registers an event transaction on a new client context and, inside one persistence transaction,
 * deletes the server globals object and creates a schema version record. Failures in run are
 * logged and swallowed, while failures in startup are rethrown as component exceptions.
 */
package com.adobe.versioncue.persistence.dbcreator;

import com.adobe.versioncue.boot.BootLog;
import com.adobe.versioncue.boot.IApplication;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ClientContext;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.edgextend.BHSchemaVersionHome;
import com.adobe.versioncue.internal.persistence.dbcreator.AccessControlDatabaseCreator;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.persistence.PersistenceRunnableAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Initializes database properties.
 * If the database is in fresh mode, we prepare the database to work with Bauhaus by installing the 
 * properties.
 * 
 * Properties installed:
 * - Version numbers
 */
public class CreatorApplication implements IApplication
{
    /**
     * startup runs the creators in array order, and each one added here raises the progress total
     * by 100 ticks.
     */
    private static final IDatabaseCreator[] DATABASE_CREATORS;
    
    static
    {
        DATABASE_CREATORS = new IDatabaseCreator[]{
                new AccessControlDatabaseCreator()
            };
    }
    
    public void startup(IProgressMonitor monitor) throws ComponentException
    {
        // sanity check, the database has to be in fresh mode
        if( ! PersistenceComponent.getInstance().getProject().isFreshSchema() )
        {
            throw new ComponentException("Database needs to be in fresh mode.", null);
        }
        
        // With the single creator listed above, the task totals 100 ticks, all handed to that
        // creator's sub-monitor.
        monitor.beginTask("", 100 * DATABASE_CREATORS.length);
        monitor.setTaskName("Initializing database...");
        try
        {
            for( int i=0; i<DATABASE_CREATORS.length; i++ )
            {
                DATABASE_CREATORS[i].execute(ProgressMonitorFactory.createSubMonitor(monitor, 100));
            }
        }
        catch( BauhausException e )
        {
            // A failing creator ends the loop, so any later creators are skipped. The original
            // exception is wrapped in the ComponentException.
            throw new ComponentException("Failed to create database.", e);
        }
        finally
        {
            monitor.done();
        }
    }

    public void run()
    {
        // The runnable's own context parameter shadows this variable, so the body works with
        // whatever context runWithTransaction passes in.
        IProcessContext context;
        try
        {
            context = new ClientContext();
            EventTransaction.register(context);
            PersistenceComponent.runWithTransaction(
                    new PersistenceRunnableAdapter()
                    {
                        public void run(IProcessContext context, IProgressMonitor monitor)
                            throws InvocationTargetException, OperationCanceledException
                        {
                            // The unit of work is read from the context under its class key, so
                            // runWithTransaction has to have stored it there before calling run.
                            IUnitOfWork uow = (IUnitOfWork) context.getAttribute(IUnitOfWork.class);
                            try
                            {
                                IServerGlobals serverGlobals = ServerGlobalsFactory.get(context);
                                uow.deleteObject(serverGlobals);
                                String currentSchemaVersion = PersistenceComponent.getInstance().getRequiredSchemaVersion();
                                // The deletion and the schema version record share one
                                // transaction. The record is created from 0, the required version
                                // string and the current time.
                                BHSchemaVersionHome.getInstance().create(0, currentSchemaVersion, new Date());
                            }
                            catch( PersistenceException e )
                            {
                                // Checked persistence and model errors are wrapped, because
                                // InvocationTargetException and cancellation are the only checked
                                // exceptions this run may throw. The outer handler logs the cause.
                                throw new InvocationTargetException(e);
                            }
                            catch( ModelException e )
                            {
                                throw new InvocationTargetException(e);
                            }
                        }
                    },
                    context,
                    ProgressMonitorFactory.getNullProgressMonitor());
        }
        catch( OperationCanceledException e )
        {
            // Cancellation ends run quietly, with nothing logged.
            return;
        }
        catch( InvocationTargetException e )
        {
            BootLog.getInstance().error("Failed to delete server globals.", e.getCause());
            return;
        }
        finally
        {
            // Runs after success, cancellation and logged failure alike.
            EventTransaction.deregister();
        }
    }
}
