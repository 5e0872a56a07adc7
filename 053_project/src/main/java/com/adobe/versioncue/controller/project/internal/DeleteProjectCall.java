/*
 * Deletes a whole project. After rights, access and lock checks, it removes the project through
 * ProjectFactory, queues removal of the stored content on a background thread, commits, and then
 * deletes the project's group and the project object from the unit of work. lockRequest ties the
 * request's system lock to the project name. Content removal runs on one shared, lazily built pool
 * that has at most one thread, so content jobs from separate requests run one after another, and
 * their failures are only logged. Any exception other than BauhausException or
 * BauhausRuntimeException is wrapped in a ProjectControllerException that carries the project
 * name.
 */
package com.adobe.versioncue.controller.project.internal;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.Executor;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.ProjectControllerException;
import com.adobe.versioncue.controller.project.api.parameter.IDeleteProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.core.systemlock.SystemLockHandler;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ModelObjectPayload;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.content.ISystemContentHandler;
import com.adobe.versioncue.model.content.SystemContentHandler;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.lock.LockFactory;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.TransactionMode;
import com.persistence.container.internal.NativeTransaction;
import com.persistence.container.internal.NativeTransactionMgr;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

class DeleteProjectCall extends ProjectControllerCall {
    DeleteProjectCall() {
        super("projectDelete", "fktname_delete", false);
    }

    protected void validateParameter(IControllerParams controllerparams)
            throws IllegalArgumentException {
        checkInstanceOf(controllerparams,
                deleteProjectParamsClass == null ? (deleteProjectParamsClass = loadClass("com.adobe.versioncue.controller.project.api.parameter.IDeleteProjectParams"))
                        : deleteProjectParamsClass);
        checkNotNull(
                ((IDeleteProjectParams) controllerparams).getProject(),
                "Project");
    }

    protected Object executeItem(IProcessContext ctx, IProgressMonitor monitor,
            IControllerParams params) throws AccessControlException,
            ModelException, BauhausException {
        IProject project = ((IDeleteProjectParams) params).getProject();
        boolean ignoreLocks = ((IDeleteProjectParams) params).isIgnoreLocks();
        // The progress total is 10000. The steps below report 1000, 3000 and 5000, and done() in
        // the finally block closes the task whatever remains.
        monitor.beginTask(localize(ctx, "progress_deleteproject",
                project.getName()), 10000);

        try {
            IUnitOfWork uow = getUnitOfWork(ctx);
            checkProjectFunctionRight(ctx, project);
            checkAssetAccess(ctx, project, 1);

            // Both forms of the id are taken before the project is deleted, so the factory delete
            // and the background content job use these captured values rather than the project
            // object.
            int projectid = project.getId();
            String physicalID = String.valueOf(project.getId());
            // Looks up locks for this project, passing null as the owner. If the lookup returns
            // any locks and ignoreLocks is false, the delete stops with an error status whose
            // payload is the project. This happens before any event is fired or any data is
            // changed.
            ILock[] projectLocks = LockFactory.findByOwnerAndProject(null,
                    project);
            if ((!ignoreLocks) && projectLocks.length > 0) {
                Status stat = new Status(
                        "com.adobe.versioncue.controller.project", 4, 816,
                        localize(ctx, "delete_locked"));
                stat.setPayload(new ModelObjectPayload(project));
                throw new BauhausException(stat);
            }

            monitor.worked(1000);
            // inform the interested event listeners
            AssetChangeSource.fireAssetDirty(
                    "com.adobe.versioncue.controller.project", "projectDelete",
                    project);
            IGroup group = null;
            NativeTransaction tx = null;
            // The group is read while the current native transaction is detached. The finally
            // block reattaches whatever was detached, even if getGroup throws, and tx stays null
            // if the detach itself fails.
            try {
                tx = NativeTransactionMgr.getInstance().detachNativeTransaction();
                group = project.getGroup();
            } finally {
                NativeTransactionMgr.getInstance().attachNativeTransaction(tx,
                        0);
            }
            monitor.worked(3000);

            // Deletes by the id captured earlier. The group was read before this call and is
            // removed afterwards through the unit of work.
            ProjectFactory.delete(ctx, new Integer(projectid));
            
            // delete the project content from the file system in the background
            deleteProjectContent(physicalID);

            // Commits the work so far before the group and project objects are deleted. Content
            // removal was already queued above and does not wait for this commit.
            uow.commitAndResume(TransactionMode.WRITE_NEVER);
            monitor.worked(5000);

            getUnitOfWork(ctx).deleteObject(group);
            getUnitOfWork(ctx).deleteObject(project);

        } catch (BauhausException be) {
            // rethrow
            throw be;
        } catch (BauhausRuntimeException be2) {
            // rethrow
            throw be2;
        } catch (Exception e) {
            // wrap in BauhausException
            throw new ProjectControllerException(
                    createErrorStatus(ctx, 817, "delete_unexpected",
                            new Object[] { project.getName() }, e));
        } finally {
            monitor.done();
        }

        return null;
    }

    /**
     * Takes the system lock for this request from the project's name rather than its id.
     */
    protected SystemLock lockRequest(Object requestItem)
            throws LockException, ModelException {
        IProject project = ((IDeleteProjectParams) requestItem).getProject();
        return SystemLockHandler.setURLLock(project.getName(), true);
    }

    /**
     * delete whole project content from file system
     * 
     * @param physicalID
     *            The project id
     */
    void deleteProjectContent(final String physicalID) {
        final ISystemContentHandler instance;

        // If the content handler cannot be obtained, the failure is logged as fatal and nothing is
        // queued. The project delete itself continues.
        try {
            instance = SystemContentHandler.getInstance();
        } catch (ModelException e) {
            // log to fatal error level
            ILog log = ProjectComponent.getInstance().getLog();
            log.fatal(this, e.getMessage());

            return;
        }

        // The job captures the final handler and id, so it can run after this method and the
        // request have returned.
        Runnable dx = new Runnable() {

            public void run() {// delete all content from filesystem
                // An IOException is logged, but a failed removal never reaches the request that
                // queued it.
                try {
                    instance.getContentHandler().delete(physicalID);
                } catch (IOException ioe) {
                    // log to error level
                    ILog log = ProjectComponent.getInstance().getLog();
                    log.error(DeleteProjectCall.this, "Could not delete content of project "
                            + physicalID + ": " + ioe.getMessage());
                }
            }
        };

        try {
            // Because of waitWhenBlocked, execute blocks this request thread while the worker is
            // busy and five jobs are already queued. If that wait is interrupted, the job is not
            // queued and only the message is logged.
            getExecutor().execute(dx);
        } catch (InterruptedException e) {
            // log to error level
            ILog log = ProjectComponent.getInstance().getLog();
            log.error(this, e.getMessage());
        }
    }

    /**
     * Lazily creates the single-threaded {@link Executor} used to delete
     * project content.
     */
    private static synchronized Executor getExecutor() {
        // The method is synchronized and checks for null, so only one pool is ever built and every
        // caller shares it.
        if (executor == null) {
            // The queue holds up to five jobs and the pool is capped at one thread. An idle thread
            // ends after five minutes, and the pool starts a new one when more work arrives.
            PooledExecutor pool = new PooledExecutor(new BoundedBuffer(5));
            pool.waitWhenBlocked();
            pool.setMaximumPoolSize(1);
            pool.setKeepAliveTime(1000 * 60 * 5); // 5 min timeout

            // names the worker threads
            pool.setThreadFactory(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "DeleteProject");
                    return thread;
                }
            });
            executor = pool;
        }
        return executor;
    }

    static Class deleteProjectParamsClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    // executor for deleting project content from file system.
    private static Executor executor;
}
