/*
 * Walks an asset and its descendants with an IAssetVisitor and collects those that pass a
 * deleted-state filter, a phantom filter and a predicate, down to a requested depth. executeItem
 * checks access on the root only, then lets the anonymous visitor add matches to a shared result
 * list. The visitor tracks the remaining depth per parent container in a map. ModelExceptions
 * raised inside the visitor are wrapped in InvocationTargetException and unwrapped after the walk.
 * The progress monitor is opened before the walk and closed in a finally block.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IGetAssetParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.DefaultPredicate;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVisitor;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The call to return the contents of a asset. It describes the contents of
 * subassets and their children. The depth defines the number of hierarchical levels to return.
 */
public class GetAssetsCall extends AssetControllerCall {

	/**
	 * Total work units given to beginTask; this method reports no worked() steps in between.
	 */
	private static final int DEFAULT_PROGRESS_VALUE = 1000;
	
    public GetAssetsCall() {
        super(AssetControllerComponent.getComponent(), true, "getAssets", "fktname_get_assets");	
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.core.ControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        checkInstanceOf(parameter,
                getAssetParamsClass != null ? getAssetParamsClass : (getAssetParamsClass = classForName("com.adobe.versioncue.controller.asset.api.parameter.IGetAssetParams")));
        checkNotNull(((IGetAssetParams) parameter).getAsset(), "Asset");
    }

    //NOTE Recursive
    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams params) throws BauhausException {
    	final IGetAssetParams param = (IGetAssetParams) params;

		monitor.beginTask(null, DEFAULT_PROGRESS_VALUE);
		final List result = new ArrayList();
		try {

    		// With both flags off nothing can match, so the method returns at once; the finally
    		// block still calls monitor.done().
    		if (!param.isInclUndeleted() && !param.isInclDeleted()) {
    			// neither undeleted nor deleted assets are requested
    			return new IAsset[0];
    		}

		    final IAsset asset = param.getAsset();
		    // Only the root's project and access are checked; descendants reached by the walk are
		    // not checked one by one.
		    checkProjectFunctionRight(context, asset.getProject());
		    checkAssetAccess(context, asset, 4);
		    // A fresh DefaultPredicate is used when the caller gives none.
		    final IPredicate predicate = param.getPredicate() != null ? param.getPredicate() : new DefaultPredicate();
		    try {
				checkOperationCanceled(context, monitor);
		    	asset.accept(new IAssetVisitor() {
		            // Remaining depth. It starts at getDepth() and drops by one each time a new
		            // parent is seen.
		            private int count = param.getDepth();
		            // Maps each parent container to the count fixed when its first child container
		            // was visited, so later siblings reuse that value instead of decrementing
		            // again.
		            private Map parents = new HashMap();

		            public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException {
		            	try {
			            	boolean isDeleted = container.isDeleted();
			                // A phantom is kept only if it holds a lock. The deleted test keeps
			                // undeleted items when inclUndeleted is set and deleted items when
			                // inclDeleted is set; for example, with only inclDeleted, an undeleted
			                // container fails both halves.
			                if (   ( !container.isPhantom() || container.getLock() != null )
			                	&& (isDeleted != param.isInclUndeleted() || isDeleted == param.isInclDeleted()) 
			                    && predicate.select(container)) {
			                    result.add(container);
			                }

			                IAssetContainer parent = container.getParent();
			                // Trace with depth 1: the root's parent is new, so count becomes 0 and
			                // the root passes. The root's first child container sees a new parent,
			                // so count becomes -1. Its siblings read -1 from the map, so none of
			                // them pass the depth test.
			                Integer countObject = (Integer) parents.get(parent);

			                if (countObject != null) {
			                    count = countObject.intValue();
			                } else {
			                    parents.put(parent, new Integer(--count));
			                }

			                // Returns true only while count is still non-negative and the
			                // container is neither a phantom nor a deleted one with inclDeleted
			                // off.
			                return (count >= 0 && (param.isInclDeleted() || !isDeleted) && !container.isPhantom());
		            	} catch (ModelException e) {
		            		throw new InvocationTargetException(e);
		            	}
		            }

		            public void visitAssetContainerFinished(IAssetContainer container) throws InvocationTargetException {
		                // not needed
		            }

		            public void visitAsset(IAsset asset) throws InvocationTargetException {
		            	try {
			            	boolean isDeleted = asset.isDeleted();
	                    	// The same filter as for containers, but plain assets are added
	                    	// whatever the current count is.
	                    	if (   ((!isDeleted) == param.isInclUndeleted() || isDeleted == param.isInclDeleted())
	                    		&& ((!asset.isPhantom()) || asset.getLock() != null)
	                        	&& predicate.select(asset)) {
	                        	result.add(asset);
	                    	}
		            	} catch (ModelException e) {
		            		throw new InvocationTargetException(e);
		            	}
		            }
		        }, true);
		    } catch (InvocationTargetException e) {
		        // The cast relies on every wrapped exception being one of the ModelExceptions
		        // wrapped above.
		        throw (BauhausException)e.getTargetException();
		    }
		} finally {
			monitor.done();
		}
		// Results come out in the order the visitor added them.
		return (IAsset[]) result.toArray(new IAsset[0]);
    }

    /**
     * Parameter object.
     */
    public static class Params implements IGetAssetParams {

        private int depth;
        private boolean inclUndeleted;
        private boolean inclDeleted;
        private IAsset asset;
        private IPredicate predicate;

        /**
         * Only the asset is checked later by validateParameter; depth, flags and predicate are
         * accepted as given.
         */
        public Params(IAsset asset, int depth, boolean inclUndeleted, boolean inclDeleted, IPredicate predicate) {
            super();
            this.depth = depth;
            this.asset = asset;
            this.inclUndeleted = inclUndeleted;
            this.inclDeleted = inclDeleted;
            this.predicate = predicate;
        }

        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.asset.api.parameter.IGetAssetParams#getAsset()
         */
        public IAsset getAsset() {
            return this.asset;
        }

        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.asset.api.parameter.IGetAssetParams#getDepth()
         */
        public int getDepth() {
            return this.depth;
        }

        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.asset.api.parameter.IGetAssetParams#isInclDeleted()
         */
        public boolean isInclDeleted() {
            return this.inclDeleted;
        }

        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.asset.api.parameter.IGetAssetParams#isInclUndeleted()
         */
        public boolean isInclUndeleted() {
            return this.inclUndeleted;
        }

        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.asset.api.parameter.IGetAssetParams#getPredicate()
         */
        public IPredicate getPredicate() {
            return this.predicate;
        }
    }

    /**
     * Loads the class with the given name, failing with a NoClassDefFoundError if it is missing.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Cached Class object, loaded by classForName on first use.
     */
    static Class getAssetParamsClass;
  
}
