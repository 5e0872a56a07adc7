/*
 * Wraps a mixed array of save and add upload requests into one array of
 * IUploadContentParamsInternal, in input order. One UploadContentParamsInternal holds the four
 * flags. One save template and one add template are built from it, and both share a single
 * ChangeListHandler. Each wrapper is an inner object of one template. It reads the flags through
 * the outer instance and returns its template's call object. So every wrapper from one getParams
 * call shares the same flag values, the same change-list handler, and one call object per kind.
 */
package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.asset.api.ChangeListHandler;
import com.adobe.versioncue.controller.asset.api.IChangeListHandler;
import com.adobe.versioncue.controller.asset.internal.calls.UploadContentCall;
import com.adobe.versioncue.controller.asset.internal.calls.UploadContentCallAdd;
import com.adobe.versioncue.controller.asset.internal.calls.UploadContentCallSave;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an internal parameter object for calling uploadContent() in the AssetController.
 */
 public class UploadContentParamsInternal {

    /**
     * Read by the wrappers through UploadContentParamsInternal.this, so every wrapper made in one
     * getParams call sees the same values.
     */
    private final boolean createIntermediateFolders;
    private final boolean doUnlock;
    private final boolean cancelLock;
    private final boolean replaceAsset;

    protected UploadContentParamsInternal(
        boolean createIntermediateFolders,
        boolean doUnlock,
        boolean cancelLock,
        boolean replaceAsset)
    {
        this.createIntermediateFolders = createIntermediateFolders;
        this.doUnlock = doUnlock;
        this.cancelLock = cancelLock;
        this.replaceAsset = replaceAsset;
    }

    /**
     * Wraps each save or add parameter into an upload parameter sharing the given flags.
     */
    public static IUploadContentParamsInternal[] getParams(
        IControllerParams[] params,
        boolean createIntermediateFolders,
        boolean doUnlock,
        boolean cancelLock,
        boolean replaceAsset,
        IUser owner,
        String lockComment
    ) {
        // The single handler, built from owner and lockComment, goes to both templates, so save
        // and add wrappers share it.
        IChangeListHandler changeListHandler = new ChangeListHandler(owner, lockComment);
        UploadContentParamsInternal uciParams = new UploadContentParamsInternal(
            createIntermediateFolders, doUnlock, cancelLock, replaceAsset);
        // The save template gets doUnlock and cancelLock, with cancelLock passed as its
        // overwriteLocks; the add template gets replaceAsset and createIntermediateFolders.
        UploadContentParamsSave saveParams = uciParams.new UploadContentParamsSave(
                changeListHandler, doUnlock, cancelLock);
        UploadContentParamsAdd addParams = uciParams.new UploadContentParamsAdd(
            changeListHandler, replaceAsset, createIntermediateFolders);
        
        List wrappedParams = new ArrayList();
        
        // Output order matches input order, and an empty array yields an empty result. Any element
        // that is not an ISaveContentParams is cast to IAddContentParams, so any other type throws
        // ClassCastException.
        for (int i = 0; i < params.length; i++) {
            if (params[i] instanceof ISaveContentParams) {
                wrappedParams.add(saveParams.new InternalParams((ISaveContentParams) params[i]));
            }
            else {
                wrappedParams.add(addParams.new InternalParams((IAddContentParams) params[i]));
            }
        }
        
        return (IUploadContentParamsInternal[]) wrappedParams.toArray(new IUploadContentParamsInternal[0]);
    }

    private class UploadContentParamsSave extends SaveContentCallParamsInternal {
    	
    	/**
    	 * Created once per save template, so every save wrapper from one getParams call returns
    	 * this same UploadContentCallSave instance.
    	 */
    	private UploadContentCall call = new UploadContentCallSave();
    	
        protected UploadContentParamsSave(
            IChangeListHandler changeListHandler, boolean doUnlock, boolean overwriteLocks)
        {
            super(changeListHandler, doUnlock, overwriteLocks);
        }
        
        private class InternalParams extends SaveContentCallParamsInternal.InternalParams implements IUploadContentParamsInternal {
            public InternalParams(ISaveContentParams param) {
                super(param);
            }

            /**
             * Reads the argument passed in, not the wrapped parameter; a non-save argument fails
             * the cast.
             */
            public Object getWrappedObject(IControllerParams param) throws BauhausException {
                return ((ISaveContentParams) param).getFileToSave();
            }
            
            public boolean isCreateIntermediateFolders() {
                return UploadContentParamsInternal.this.createIntermediateFolders;
            }
            public boolean isCancelLock() {
                return UploadContentParamsInternal.this.cancelLock;
            }
            public boolean isReplaceAsset() {
                return UploadContentParamsInternal.this.replaceAsset;
            }
            
            public final UploadContentCall getControllerCall() {
            	return UploadContentParamsSave.this.call;
            }
        }
    }
    
    private class UploadContentParamsAdd extends AddContentCallParamsInternal {
    	
    	/**
    	 * One UploadContentCallAdd per add template, shared by all add wrappers of the same
    	 * getParams call.
    	 */
    	private UploadContentCall call = new UploadContentCallAdd();
    	
        protected UploadContentParamsAdd(IChangeListHandler changeListHandler, boolean overwrite, boolean createIntermediateFolder) {
            super(changeListHandler, overwrite, createIntermediateFolder);
        }
        
        protected class InternalParams extends AddContentCallParamsInternal.InternalParams implements IUploadContentParamsInternal {
            public InternalParams(IAddContentParams params) {
                super(params);
            }
            
            /**
             * Returns the new file URI of the given argument rather than of the wrapped parameter.
             */
            public Object getWrappedObject(IControllerParams param) {
                return ((IAddContentParams) param).getNewFileUri();
            }
            
            public boolean isCreateIntermediateFolders() {
                return UploadContentParamsInternal.this.createIntermediateFolders;
            }
            /**
             * Reports the outer doUnlock flag, even though the add template's constructor was
             * never given it.
             */
            public boolean isDoUnlock() {
                return UploadContentParamsInternal.this.doUnlock;
            }
            public boolean isCancelLock() {
                return UploadContentParamsInternal.this.cancelLock;
            }
            public boolean isReplaceAsset() {
                return UploadContentParamsInternal.this.replaceAsset;
            }
            
            public final UploadContentCall getControllerCall() {
            	return UploadContentParamsAdd.this.call;
            }
        }
    }
    
}
