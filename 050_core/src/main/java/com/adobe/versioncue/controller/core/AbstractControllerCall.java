package com.adobe.versioncue.controller.core;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.LowDiskSpaceException;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.urlvalidation.ValidationURLException;
import com.adobe.versioncue.persistence.IPersistenceRunnable;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceRunnableAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller call template implementation
 */
public abstract class AbstractControllerCall implements IConstants {
    /**
     * Component that supplies the name used in statuses and access checks, the log and the first
     * message bundle.
     */
    private final AbstractComponent component;
    
    /**
     * Decides in run whether this call opens its own transaction.
     */
    private final boolean readonly;
    
    public AbstractControllerCall(
            final AbstractComponent theComponent,
            final boolean isReadOnly) {
        this.component = theComponent;
        this.readonly = isReadOnly;
    }
    
    public AbstractComponent getComponent() {
        return this.component;
    }
    
    public boolean isReadOnly() {
        return this.readonly;
    }
    
    /**
     * Get the unit of work from the context.
     * Must not be called for read-only calls.
     * 
     * @param context
     * @return The current unit of work or null if there is currently none.
     */
    public IUnitOfWork getUnitOfWork(final IProcessContext context) {
        // Read-only calls never open a unit of work of their own, so this is for writing calls. It
        // returns null when no unit of work is in the context.
        assert !isReadOnly() : "!isReadOnly()";
        return (IUnitOfWork) context.getAttribute(IUnitOfWork.class);
    }
    
    /**
     * Executes a controller call.
     * 
     * @param aContext  The process context of the call flow
     * @param aMonitor  The progress monitor for the call flow
     * @param param     The parameter object
     * 
     * @return The return object (or null)
     * 
     * @throws BauhausException
     */
    public Object execute(
            final IProcessContext aContext,
            final IProgressMonitor aMonitor,
            final IControllerParams param) throws BauhausException {
        // These checks sit outside the try, so a null context or monitor surfaces as
        // IllegalArgumentException as is. It is not wrapped, and cleanup does not run.
        checkNotNull(aContext, "context");
        checkNotNull(aMonitor, "progress monitor");
        
        // Result storage
        final Object[] result = new Object[] { null };
        
        try {
            // Inside the outer try, so LockException or ModelException from lockRequest is logged
            // and wrapped below. The inner finally releases a lock taken here even when run fails;
            // null means no lock was taken.
            SystemLock lock = lockRequest(param);
            try {
                // The anonymous runnable can only capture final locals, so it writes its result
                // through this one-element array into result[0].
                run(createRunnable(result, param), aContext, aMonitor);
            }
            finally {
                if (lock != null) {
                    lock.unlock();
                }
            }
        }
        catch (final InvocationTargetException e) {
            // The runnable wraps its checked failures in InvocationTargetException, so the real
            // failure is taken from the cause.
            final Throwable cause = e.getCause();
            if (cause instanceof LowDiskSpaceException) {
                // Low disk space becomes a new BauhausException with code 95 and the localized
                // "lowdiskspace" message. The original message is its single argument.
                final IStatus status = new Status(
                        getComponentName(),
                        4,
                        95,
                        localize(aContext, "lowdiskspace", new Object[] { cause.getMessage()}),
                        null);
                throw new BauhausException(status);
            } else if (cause instanceof ValidationURLException){
                // An invalid URL becomes code 1401 with the offending URL as the single message
                // argument.
                final IStatus status = createErrorStatus(aContext,
                        1401, "invalid_url", new Object[] { ((ValidationURLException) cause).getViolatingURL() }); 
                throw new BauhausException(status);
            }
            // Any other BauhausException cause reaches the caller unchanged, keeping its own
            // status.
            if (cause instanceof BauhausException) {
                // Rethrow BauhausExceptions
                throw (BauhausException) cause;
            }
            // Log and wrap all other failures
            logError(getFunctionNameLoc(aContext) + " failed.", e);
            // Any remaining cause is logged and turned into an unchecked BauhausRuntimeException
            // with code 99. The cause's text is the message and the cause is attached.
            throw new BauhausRuntimeException(new Status(
                    getComponentName(), 
                    4,
                    99, 
                    cause.toString(),
                    cause));
        }
        catch (final Exception e) {
            // Log and wrap all other failures
            logError(getFunctionNameLoc(aContext) + " failed.", e);
            // Covers lock failures and unchecked exceptions. Errors are not caught and pass
            // through unlogged.
            throw new BauhausRuntimeException(new Status(
                    getComponentName(), 
                    4,
                    99, 
                    e.toString(),
                    e));
        }
        finally {
            // Runs on success and failure, after the lock has already been released.
            cleanup(aContext);
        }
        // Null when executeItem returned null.
        return result[0];
    }
    
    /**
     * A unit of work already in the context means an enclosing call has opened a transaction.
     */
    private boolean isTransactionRunning(final IProcessContext ctx) {
        assert ctx != null : "context != null";
        final IUnitOfWork uow = (IUnitOfWork) ctx.getAttribute(IUnitOfWork.class);
        return (uow != null);
    }
    
    /**
     * Implementation of the call
     * @param ctx
     * @param monitor
     * @param item
     * @return The result object (can be null) 
     * @throws BauhausException
     */
    protected abstract Object executeItem(
            final IProcessContext ctx,
            final IProgressMonitor monitor,
            final IControllerParams item) throws BauhausException;
            
    /**
     * Default retry hook only logs at debug level. The anonymous runnable calls it with the call's
     * parameter and the retry number.
     */
    protected void onRetry(
            final IProcessContext ctx,
            final IControllerParams item,
            final int retry) throws BauhausException {
        
        // Log the default retry handler message at debug(!) level.
        final ILog log = ControllerCore.getInstance().getVCLog();
        log.debug(this,
                new StringBuffer().append(
                        "Executing default retry handler. [").append(retry).append(
                        ']').toString());
    }
    
    
    /**
     * Get the function right from the controller call.
     * 
     * @return the access right to use for the call.
     */
    protected abstract String getFunctionRight();
    
    /**
     * Get the id for the localized function name
     * 
     * @return id for the localized function name
     */
    protected abstract String getFunctionNameLocId();
    
    /**
     * Get the localized function name.
     * 
     * @param context
     * @return Get the localized function name.
     */
    protected String getFunctionNameLoc(
            final IProcessContext context) {
        // An empty id comes back as the empty string, because localize skips the lookup for it.
        return localize(context, getFunctionNameLocId());
    }
    
    /**
     * Get the component name for error and access right checks
     * 
     * @return The component name for this operation
     */
    protected String getComponentName() {
        return getComponent().getName();
    }
    
    /**
     * Check the function right for the given project.
     *
     * @param context the current process context
     * @param project the project
     *
     * @throws AccessControlException if the current user is not allowed
     * to perform this operation on the project
     */
    protected void checkProjectFunctionRight(
            final IProcessContext context,
            final IProject project) throws AccessControlException {
        // Project-scoped check: passes the project and true. The system-wide variant passes null
        // and false.
        assert project != null : "project != null";
        try {
            final IComponentManager componentMgr = ComponentManagerFactory.getInstance();
            final IAccessControl ac = (IAccessControl) componentMgr.getExtension(IAccessControl.class);
            ac.checkPermission(context, (IUser) context
                    .getAttribute(IUser.class), project, getComponentName(),
                    getFunctionRight(), true);
        }
        catch (final ComponentException e) {
            // If the access control extension cannot be obtained, the call is refused with an
            // AccessControlException rather than a component error.
            throw new AccessControlException(-1, "");
        }
    }
    
    /**
     * Check the system-wide function right.
     *
     * @param context     the process context which contains the user
     *
     * @throws AccessControlException if the current user is not allowed
     * to perform this operation
     */
    protected void checkSystemFunctionRight(
            final IProcessContext context) throws AccessControlException {
        try {
            final IComponentManager componentMgr = ComponentManagerFactory.getInstance();
            final IAccessControl ac = (IAccessControl) componentMgr.getExtension(IAccessControl.class);
            ac.checkPermission(context, (IUser) context
                    .getAttribute(IUser.class), null, getComponentName(),
                    getFunctionRight(), false);
        }
        catch (final ComponentException e) {
            throw new AccessControlException(-1, "");
        }
    }
    
    /**
     * Check if the current user has at least the given access right
     * to the asset.
     *
     * @param context     the context which contains the user
     * @param asset       the asset for which the check is made
     * @param aAccessright to check
     *
     * @throws AccessControlException if the current user is not allowed
     * to access the asset
     */
    protected void checkAssetAccess(
            final IProcessContext context,
            final IAsset asset,
            final int aAccessright) throws AccessControlException {
        // The user comes from the context. The four-argument overload asserts that it is not null.
        checkAssetAccess(context, asset, (IUser) context
                .getAttribute(IUser.class), aAccessright);
    }
    
    /**
     * Same as checkAssetAccess(aContext, assets, access)
     * but for several assets.
     *
     * @param context
     * @param assets
     * @param aAccessright
     *
     * @throws AccessControlException
     */
    protected void checkAssetAccess(
            final IProcessContext context,
            final IAsset[] assets,
            final int aAccessright) throws AccessControlException {
        // A null or empty array checks nothing. The context user is read once. The first denied
        // asset throws, and the remaining assets go unchecked.
        if (assets != null) {
            final IUser cu = (IUser) context.getAttribute(IUser.class);
            for (int i = 0; i < assets.length; i++) {
                checkAssetAccess(context, assets[i], cu, aAccessright);
            }
        }
    }
    
    /**
     * Check if the given user  has the required access to the asset.
     *
     * @param context     the process context
     * @param asset       the asset for which the check is made
     * @param user        The user to check
     * @param aAccessright to check
     *
     * @throws AccessControlException if the current user is not allowed
     */
    protected void checkAssetAccess(
            final IProcessContext context,
            final IAsset asset,
            final IUser user,
            final int aAccessright) throws AccessControlException {
        assert context != null : "context != null";
        assert user != null : "user != null";
        // A null asset passes without any check.
        if (asset != null) {
            try {
                final IComponentManager componentMgr = ComponentManagerFactory.getInstance();
                final IAccessControl ac = (IAccessControl) componentMgr
                        .getExtension(IAccessControl.class);
                ac.checkUserAccess(context, asset, user, aAccessright);
            }
            catch (final ComponentException e) {
                // FATAL internal error (should normally not happen)
                throw new AccessControlException(-1, "");
            }
        }
    }
    
    /**
     * Get the user instance for the current context
     * 
     * @param ctx The process context containig the user instance
     * 
     * @return the user stored in the context
     */
    protected IUser getContextUser(final IProcessContext ctx) {
        return (IUser)ctx.getAttribute(IUser.class);
    }
    
    /**
     * Get a localized message for a specific message id.
     *
     * @param context the context containing information about the client
     *                language
     * @param locid   the external message id to look up the message
     *
     * @return the translated message or an according message in case the
     * message id is not found
     */
    protected String localize(
            final IProcessContext context,
            final String locid) {
        assert context != null : "context != null";
        assert locid != null : "locid != null";
        // The cast selects the Object[] overload. A bare null would be ambiguous between the
        // Object and Object[] versions. The arguments array then is null.
        return localize(context, locid, (Object [])null);
    }
    
    /**
     * Get a localized message for a specific message id.
     *
     * @param context the context containing information about the client
     *                language
     * @param locid   the external message id to look up the message
     * @param arg0    argument for the message (optional)
     *
     * @return the translated message or an according message in case the
     * message id is not found
     */
    protected String localize(
            final IProcessContext context,
            final String locid,
            final Object arg0) {
        assert context != null : "context != null";
        assert locid != null : "locid != null";
        // A single argument is always wrapped, so a null arg becomes { null }, not a null array.
        return localize(context, locid, new Object[] { arg0 });
    }
    
    /**
     * Get a localized message for a specific message id.
     * Falls back to the controller core messages if the component
     * does not know the id.
     *
     * @param context    the context containing information about the client
     *                   language
     * @param locid      the external message id to look up the message
     * @param arguments  arguments for the message.
     *
     * @return the translated message or an according message in case the
     * message id is not found
     */
    protected String localize(
            final IProcessContext context,
            final String locid,
            final Object[] arguments) {
        
        assert context != null : "context != null";
        assert locid != null : "locid != null";
        
        // An empty id is returned unchanged without a bundle lookup.
        if (locid.length() == 0) {
            return locid;
        }
        
        final Locale locale = context.getClientLocale();
        
        // Lookup bundle and get locale message
        String result;
        final AbstractComponent comp = getComponent();
        result = comp.getLocMessage(locale, locid, arguments);
        
        // fall back...
        if (result.startsWith("<msg for key '")) {
            final ControllerCore core = ControllerCore.getInstance();
            result = core.getLocMessage(locale, locid, arguments);
        }
        
        return result;
    }
    
    /**
     * Locks the given request.
     *
     * @param requestItem
     *
     * @return A locked system lock or null
     *
     * @throws LockException
     */
    protected SystemLock lockRequest(final Object requestItem) throws LockException,
    ModelException {
        // By default no lock is taken. An override returns a lock that is already locked, and
        // execute unlocks it after run.
        return null;
    }
    
    /**
     * Create a persistence runnable to execute the action.
     * The runnable implements the retry-handling by delegating the retry to
     * the <code>onRetry</code> custom hook.
     *
     * @param resultArray Single-element array receiving the result
     * @param parameter The parameter object
     *
     * @return the persistence runnable
     */
    protected IPersistenceRunnable createRunnable(
            final Object[] resultArray,
            final IControllerParams parameter) {
        // The runnable writes only index 0, so the array must hold exactly one slot.
        assert resultArray != null : "resultArray != null";
        assert resultArray.length == 1 : "resultArray.length == 1";
        
        final IPersistenceRunnable result = new PersistenceRunnableAdapter() {
            public void run(
                    final IProcessContext aContext,
                    final IProgressMonitor aMonitor) throws InvocationTargetException {
                try {
                    // Validation runs inside the persistence run and before executeItem, so a
                    // rejected parameter never reaches executeItem. IllegalArgumentException is
                    // unchecked and is not wrapped here.
                    internalValidateParameter(parameter);
                    resultArray[0] = executeItem(aContext, aMonitor, parameter);
                }
                catch (final LowDiskSpaceException e) {
                    // run may only throw InvocationTargetException. execute unwraps these by cause
                    // type.
                    throw new InvocationTargetException(e);
                }
                catch (final ValidationURLException e) {
                    throw new InvocationTargetException(e);
                }
                catch (final BauhausException e) {
                    // Wrap Bauhaus exceptions
                    throw new InvocationTargetException(e);
                }
                
            }
            
            
            // Bridges the adapter's retry hook to this call's onRetry, adding the call's
            // parameter.
            public void onRetry(
                    final IProcessContext aContext,
                    final int aRetry) throws InvocationTargetException {
                try {
                    // The qualified this reaches the outer onRetry. A plain call would recurse
                    // into this method.
                    AbstractControllerCall.this
                    .onRetry(aContext, parameter, aRetry);
                }
                catch (final BauhausException e) {
                    throw new InvocationTargetException(e);
                }
            }
        };
        return result;
    }
    
    private void logError(final String message, final Throwable cause) {
        assert message != null : "message != null";
        final AbstractComponent component = getComponent();
        final ILog log = component.getLog();
        log.error(this, message, cause);
    }
    
    /**
     * Execute checks and run the call.
     * 
     * @param runnable The runnable to execute
     * @param ctx The process context
     * @param monitor The progress monitor
     * 
     * @throws InvocationTargetException
     * @throws OperationCanceledException
     * 
     */
    private void run(final IPersistenceRunnable runnable,
            final IProcessContext ctx,
            final IProgressMonitor monitor
            ) throws InvocationTargetException,
            OperationCanceledException {
        assert runnable != null : "runnable != null";
        assert ctx != null : "context != null";
        
        // Read-only calls and calls nested in a running transaction run without opening one. Only
        // a writing call with no unit of work in the context runs with a new transaction.
        if (this.isReadOnly() || isTransactionRunning(ctx)) {
            PersistenceComponent
            .run(runnable, ctx, monitor);
        }
        else {
            PersistenceComponent
            .runWithTransaction(runnable, ctx, monitor);
        }
    }
    
    /**
     * Validates the input parameter via custom validation in a template
     *
     * @param parameter not null object
     */
    private void internalValidateParameter(final IControllerParams parameter) {
        // Controlled by the configuration property "validatecontrollerparameter", read in
        // ControllerCore.start.
        if (ControllerCore.getInstance().isValidateParameter()) {
            validateParameter(parameter);
        }
    }
    
    protected abstract void validateParameter(final IControllerParams parameter)
    throws IllegalArgumentException;
    
    private void cleanup(final IProcessContext context) {
    }
    
    protected IStatus createStatus(
            final IProcessContext context,
            final int severity,
            final int code,
            final String messageLocId,
            final Object[] args,
            final Object payload) {
        assert context != null : "context != null";
        assert messageLocId != null : "messageLocId != null";
        
        final String message = localize(context, messageLocId, args);
        // No exception is attached. The payload is stored on the status as given and may be null.
        final Status status = new Status(getComponentName(), severity, code, message);
        status.setPayload(payload);
        return status;
    }
    
    protected IStatus createErrorStatus(
            final IProcessContext context,
            final int code,
            final String messageLocId,
            final Object[] args,
            final Exception e) {
        // context is not asserted here, but localize asserts it.
        assert messageLocId != null : "messageLocId != null";
        
        final String message = localize(context, messageLocId, args);
        // Error statuses use severity 4, the same value execute uses for its own statuses.
        final Status status = new Status(getComponentName(), 4, code, message, e);
        return status;
    }
    
    protected IStatus createErrorStatus(
            final IProcessContext context,
            final int code,
            final String messageLocId,
            final Object[] args) {
        return createErrorStatus(context, code, messageLocId, args, null);
    }
    
    protected void checkOperationCanceled(
            final IProcessContext ctx,
            final IProgressMonitor monitor) throws OperationCanceledException {
        if (monitor.isCanceled()) {
            // Cancellation is only noticed where a subclass calls this, typically between steps.
            throw new OperationCanceledException(getComponentName(), ctx);
        }
    }
    
    protected static void checkNotNull(
            final Object object,
            final String name) throws IllegalArgumentException {
        if (object == null) {
            throw new IllegalArgumentException("Parameter is null: " + name);
        }
    }
    
    protected static void checkTrue(
            final boolean val,
            final String name) throws IllegalArgumentException {
        if (!val) {
            throw new IllegalArgumentException("Wrong Parameter: " + name);
        }
    }
    
    protected static void checkMinLength(
            final String val,
            final int size,
            final String name) throws IllegalArgumentException {
        checkNotNull(val, name);
        // A string shorter than size fails. With size 1 only "" fails; with size 0 any non-null
        // string passes.
        if (val.length() < size) {
            throw new IllegalArgumentException("String length invalid: " + name);
        }
    }
    
    protected static void checkMinLength(
            final Object[] val,
            final int size,
            final String name) throws IllegalArgumentException {
        checkNotNull(val, name);
        // Same rule for arrays. With size 1 only an empty array fails.
        if (val.length < size) {
            throw new IllegalArgumentException("Array length invalid: " + name);
        }
    }
    
    protected static void checkInstanceOf(
            final Object obj,
            final Class clazz) throws IllegalArgumentException {
        checkNotNull(obj, clazz.getName());
        // isAssignableFrom accepts subclasses and implementations. Passing Object.class accepts
        // any non-null object.
        if (!clazz.isAssignableFrom(obj.getClass())) {
            throw new IllegalArgumentException(obj.getClass().getName()
                    + " is not assignable from expected class: "
                    + clazz.getName());
        }
    }
    
    protected static void checkInstanceOf(
            final Object obj,
            final Class [] clazzs) throws IllegalArgumentException {
        // A null object fails with a message naming the array type.
        checkNotNull(obj, clazzs.getClass().getName());
        for (int i = 0; i < clazzs.length; i++) {
            checkNotNull(obj, obj.getClass().getName());
            // Passes on the first class the object is assignable to. An empty array always fails.
            if (clazzs[i].isAssignableFrom(obj.getClass())) {
                return;
            }
        }
        // Lists the expected names joined by commas, e.g. "A,B" for two classes.
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < clazzs.length; i++) {
            buffer.append(clazzs[i].getName());
            if (i < clazzs.length - 1) {
                buffer.append(',');
            }
        }
        throw new IllegalArgumentException(obj.getClass().getName()
                + " is not assignable from expected class: "
                + buffer);
    }
    
    protected static void checkGreaterThan(
            final int val,
            final int base,
            final String name) throws IllegalArgumentException {
        // The comparison is strict: val equal to base fails. checkGreaterThan(0, 0, "n") throws.
        if (val <= base) {
            throw new IllegalArgumentException("Value '" + name
                    + "' must be greater than "
                    + base);
        }
    }

}
