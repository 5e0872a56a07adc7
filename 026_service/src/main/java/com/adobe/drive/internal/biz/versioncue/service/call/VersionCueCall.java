package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.call.IServiceCall;
import com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServiceCallResult;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.data.persistence.api.IPersistenceCallable;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCallableAdapter;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * @class VersionCueCall
 *
 * Base class for all VersionCue calls
 */
public abstract class VersionCueCall<P extends IServiceParameter, R extends IServiceCallResult> implements IServiceCall<P, R>
{
    // Private services
    private IVersionCueService versionCueService;
    private boolean transactional;

    /**
     * Null means no flush mode is set for the call. The mode is still passed to FlushMode before
     * every run.
     */
    private final FlushMode.MODE mode;
    
    /**
     * Work units for one monitor task. getAssetIncludingChildren gives 3/10 (3000) to listing
     * children and 7/10 (7000) to processing them.
     */
    public static final int PROGRESS_VALUE = 10000;

    
    /*
     * Creates a transactional call.
     */
    public VersionCueCall(IVersionCueService versionCueService) {
        // By default a call runs inside a transaction with no flush mode.
        this(versionCueService, true);
    }


    /*
     * Creates a call without a flush mode.
     */
    public VersionCueCall(IVersionCueService versionCueService, boolean transactional) {
        this(versionCueService, transactional, null);
    }

    /**
     * Creates a call.
     *
     * @param versionCueService the version cue service
     * @param transactional boolean if set transaction created
     * @param mode the flush mode
     */
    public VersionCueCall(IVersionCueService versionCueService, boolean transactional, FlushMode.MODE mode) {
        this.versionCueService = versionCueService;

        this.transactional = transactional;
        this.mode = mode;
    }


    /**
     * Execute the instructions in the implementation of the executeItem.
     * The action is run by IPersistenceRunner (with or without transaction
     * regarding to the "transactional" attribute).
     *
     * @return the result of the implementation
     * @throws DriveException if call fails
     */
    @Override
    public R execute(final IProgressMonitor monitor, final P parameter) throws DriveException
    {
        // A null parameter skips validation and reaches executeItem as null. An
        // IllegalArgumentException from validate is not caught here and reaches the caller
        // unchanged.
        try {
            if (parameter != null)
                parameter.validate();
            
            final IPersistenceRunner persistenceService = getVersionCueService().getPersistenceRunner();
            
            // run may only throw InvocationTargetException, so a DriveException is wrapped here
            // and unwrapped in the catch below.
            final IPersistenceCallable<R> callable = new PersistenceCallableAdapter<R>() {
                @Override
                public R run() throws InvocationTargetException {
                    try {
                        return executeItem(monitor, parameter);
                    } catch (DriveException e) {
                        throw new InvocationTargetException(e);
                    }
                }
            };

            // Set before the runner starts so executeItem sees it. The finally block resets it to
            // null on every exit, including a failed validation.
            FlushMode.setMode(mode);
            return transactional ? persistenceService.runWithTransaction(callable)
                                  : persistenceService.run(callable);
        } catch (InvocationTargetException e) {
            // Any other cause, such as a runtime exception wrapped by the runner, is reported as
            // SERVICE_INTERNAL_ERROR with the original exception attached.
            if ( e.getCause() instanceof DriveException) {
                throw (DriveException) e.getCause();
            } else {
                throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
            }
        }finally{
            FlushMode.setMode(null);
        }
    }


    /**
     * Method to implement the service call on element to be used by execute method
     * interface
     *
     * @throws DriveException
     * @return the result of the call, containing the result
     */
    public abstract R executeItem(IProgressMonitor monitor, P parameter) throws DriveException;

    /**
     * Collects the asset itself, or the children of a container asset.
     *
     * @param asset the asset to start from
     * @param recursive whether the children of container children are collected as well
     * @return a <code>Collection</code> of the collected <code>IAsset</code> nodes.
     */
    protected Collection<IAsset> getAssetIncludingChildren(IProgressMonitor monitor, IAsset asset, boolean recursive) throws DriveException
    {
        // A HashSet drops duplicate assets and keeps no order.
        Collection<IAsset> result = new HashSet<IAsset>();
        // The finally block always marks this monitor done, even when a lookup throws.
        monitor.beginTask(null, PROGRESS_VALUE);
        
        try {
            // A non-container yields a set holding only itself, whatever the recursive flag. A
            // container is never part of its own result.
            if (asset.isContainer()) {
                
                // get children
                IProgressMonitor sMonitor = ProgressMonitorFactory.createMonitor(monitor, 3 * PROGRESS_VALUE/10);
                AssetIdentity<?> identity = Identities.createAssetIdentity(asset);
                IAsset[] children = getVersionCueService().getMetadataManager().getChildren(sMonitor, identity, null);
                // The identity is only needed for the getChildren lookup and is unresolved once
                // the children are fetched.
                IdentityResolver.unresolve(identity);
                
                IProgressMonitor sMonitor2 = ProgressMonitorFactory.createMonitor(monitor, 7 * PROGRESS_VALUE/10);
                // Each child gets PROGRESS_VALUE units. For example, 4 children give a 40000-unit
                // task that maps onto 7000 parent units. An empty container begins a task of 0.
                sMonitor2.beginTask(null, PROGRESS_VALUE * children.length);

                // When recursive, child containers add their descendants but not themselves.
                // Otherwise every direct child is added as is, containers included.
                if (recursive) {
                    // For each child, collect its assets
                    for (IAsset child : children)
                        result.addAll(getAssetIncludingChildren(ProgressMonitorFactory.createMonitor(sMonitor2, PROGRESS_VALUE), child, true));
                } else {
                    // just add children
                    result.addAll(Arrays.asList(children));
                }
                sMonitor2.done();
                
            } else {
                // just add asset
                result.add(asset);
            }
            return result;

        } finally {
            monitor.done();
        }
    }

    /**
     * Assumes the service given to the constructor is a VersionCueService. Any other
     * implementation throws ClassCastException here.
     */
    protected VersionCueService getVersionCueService()
    {
        return (VersionCueService) versionCueService;
    }


    /**
     * Converts an {@link ICustomParameter} to a {@link CustomParameters}.
     *
     * @param customParameter the custom parameters to convert
     * @return the converted {@link CustomParameters} object
     */
    protected CustomParameters convertCustomParameter(ICustomParameter customParameter)
    {
        // Null yields an empty object, never null. Each call returns a new instance the caller may
        // change.
        if (customParameter == null) {
            return new CustomParameters();
        }
        CustomParameters result = new CustomParameters();
        result.putAll(customParameter.getParameterMap());
        return result;
    }
}
