package com.adobe.versioncue.controller.publish.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.publish.PublishException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.LabelFactory;
import com.adobe.versioncue.model.internal.asset.VersionedAsset;
import com.adobe.versioncue.model.processing.ProcessLogFactory;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.model.publish.IPublishLog;
import com.adobe.versioncue.model.publish.IPublishStateItem;
import com.adobe.versioncue.model.publish.PublishExecutionFactory;
import com.adobe.versioncue.model.publish.PublishStateItemFactory;
import com.adobe.versioncue.persistence.LabelBlankSupplier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Prepares a publish. It creates a label, a publish execution and one state item per head revision
 * of the given versioned assets. The calls run with readOnly false because they create model
 * objects.
 */
class PreparePublishCall extends PublishControllerCall {

	/**
	 * Label properties
	 */
	private final String labelNameDiscrete = "publish process by disctinct";
	/**
	 * The same fixed name and comment are used for every label this call creates.
	 */
	private final String labelComment = "temporary used till publish is finished";
	
	PreparePublishCall () {
		this(false);

	} // constructor
	
	PreparePublishCall (boolean readOnly) {
		super(readOnly);

	} // constructor	
	
	
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		
		// mandatory values
		final Params p = (Params)parameter;
		checkNotNull(p.getProjectToPublishServer(), "projectToPublishServer");
		// Only null is rejected. An empty array passes and gives an empty result without creating
		// a label or execution.
		checkNotNull(p.getDistinctFiles(), "assets");
	}
	
	
	protected Object executeItem(IProcessContext context,
                               IProgressMonitor monitor,
                               IControllerParams parameter) 
                               throws BauhausException {
		final Params params = (Params)parameter;
		final IProjectToPublishServer p2ps = params.getProjectToPublishServer(); 
		// before starting check whether I am allowed to publish
		final IProject project = p2ps.getProject();
		// The right is checked before beginTask, so a failure here throws without touching the
		// monitor.
		checkProjectFunctionRight(context, project);
	
		final String task = localize(context, "progress_prepare_publish");	
		// The 10000 units split as 1000 for collecting head revisions and 9000 for the sub-monitor
		// handed to createLabel.
		monitor.beginTask(task, 10000);	
		try {
			// Get head versions of asset candidates to create a new label.
			final IAssetVersion[] headRevisons = getHeadRevisions(params.getDistinctFiles());
      monitor.worked(1000);
      // create the new label, publish execution, asset states, etc.
			return createLabel(context, 
				                 ProgressMonitorFactory.createSubMonitor(monitor,  9000),
				                 params.getProjectToPublishServer(),
				                 headRevisons,
				                 params.getPlugInOptions());
		}
		finally {
		  monitor.done();
		}		
		
	}
	
	/**
	 * Gets the headRevisions of the specified distinct assets.
	 * @param assets is the distinct set where the heads are calculated.
	 * @return an array of the head revisions. Never null.
	 * @precondition assets != null
	 * @postcondition result != null
	 */
	IAssetVersion[] getHeadRevisions(IAsset[] assets) throws ModelException {
		// Non-versioned assets are skipped, so the result may be empty even for a non-empty input.
		assert assets != null : "assets != null";
		List avList = new ArrayList();
		for (int i = 0; i < assets.length; i++) {
			IAsset asset = assets[i];
			if (asset instanceof IVersionedAsset) {
				IAssetVersion av = ((VersionedAsset)asset).getHead();
				avList.add(av);
			}
		}
		return (IAssetVersion[])avList.toArray(new IAssetVersion[avList.size()]);
	}
	
	IPublishStateItem[] createLabel(IProcessContext context,  
		                              final IProgressMonitor monitor, 
			                            final IProjectToPublishServer p2ps,
			                            final IAssetVersion[] publishCandidates,
			                            final Map options) throws PublishException, OperationCanceledException {
	  
	  // Of these 10000 units, 1000 are reported after the label and execution exist and 8000 go to
	  // the state item sub-monitor. The rest is filled by done.
	  monitor.beginTask(null, 10000);
		
		try {
			// no assets to deploy at all
			if (publishCandidates == null || publishCandidates.length == 0){
				return new IPublishStateItem[0];
			}
      // get the publish execution log to write that we just have begun publishing
      final IPublishLog publishLog =(IPublishLog)ProcessLogFactory.newProcessLog(context, IPublishLog.class.getName());
			// create the label
			final IUser user = (IUser)context.getAttribute(IUser.class.getName());
			ILabel label = LabelFactory.create(context, 
			                                   labelNameDiscrete, 
			                                   labelComment, 
			                                   user, 
			                                   new LabelBlankSupplier(p2ps.getProject()));
			// create publish execution
			IPublishExecution pubExecution = PublishExecutionFactory.create(context, p2ps, label, publishLog, user, options);
			// The start date is the preparation time, taken before the state items are built.
			pubExecution.setStartDate(new Date());
      monitor.worked(1000);
			// create active publish state items i.e. assets that need to be deployed
			final IPublishStateItem[] items = getPublishStateItems(context,
			                                                       ProgressMonitorFactory.createSubMonitor(monitor, 8000),
			                                                       p2ps, 
			                                                       publishCandidates);
			// Exactly one state item exists per candidate, so this equals
			// publishCandidates.length.
			pubExecution.setFilesToTransfer(items.length);
			// assign the publish candidates to the label
			label.setElements(publishCandidates);
			return items;
		} catch (OperationCanceledException oce) {
		  // Cancellation is rethrown unchanged so the generic catch below does not wrap it into a
		  // PublishException. This catch must stay before catch (Exception).
		  throw oce;
		}catch (Exception e) {
			getLog().error(this, "Error preparing publish execution", e);
			// Any other failure is logged and reported with code 925 and the key
			// "fatalerrorprepare". The original exception is kept as the cause.
			throw new PublishException(createErrorStatus(
				context,
				925,
				"fatalerrorprepare",
				null,
				e));
		
		}
		finally {
		  monitor.done();
		}
	}
	
	
	/**
	 * Creates a PublishStateItem for each of the given AssetVersions or
	 * refreshes the already existing one. It does not save the items
	 * to the database that is to the caller responsibility.
	 * @param context is the process context for the operation.
	 * @param monitor reports the progress.
	 * @param p2ps is the project to publish server for the revisions.
	 * @param publishCandidates are the revisions to be deployed.
	 * @return the items to be saved later on. Never null.
	 * @precondition context != null
	 * @precondition p2ps != null
	 * @postcondition result != null
	 */
	IPublishStateItem[] getPublishStateItems(IProcessContext context, IProgressMonitor monitor, final IProjectToPublishServer p2ps, 
      final IAssetVersion[] publishCandidates) throws ModelException, OperationCanceledException {	
		
	  assert context != null : "context != null";
	  assert p2ps != null : "p2ps != null";
		
		final List toPublish = new ArrayList();
		final int step = 100;
		// Each candidate is worth 100 units.
		monitor.beginTask(null, step * publishCandidates.length);
		try {
			final IPublishStateItem[] publishStateItems = p2ps.getPublishStateItems();
			
			final HashMap stateItemMap = createPublishStateItemMap(publishStateItems, true);
			for (int i = 0; i < publishCandidates.length; i++) {
				final IAssetVersion astVrsToDploy = publishCandidates[i];
				// An existing item for the same revision ID is reused and pointed at the
				// candidate. Otherwise a new one is created. Neither is saved here.
				IPublishStateItem onceDeployed = (IPublishStateItem)stateItemMap.get(astVrsToDploy.getId());
				if (onceDeployed == null) {
					onceDeployed = PublishStateItemFactory.create(context, p2ps, astVrsToDploy);
				}
				else {
          // referesh state item
				  onceDeployed.setAssetVersion(astVrsToDploy);
				}		
				// add to the current set of values to deploy, don't save here to database
				monitor.worked(step);
				// Cancellation is checked after each candidate. It throws
				// OperationCanceledException, and the items collected so far are discarded.
				checkOperationCanceled (context, monitor);
				toPublish.add(onceDeployed);
			}					
				
			// convert deploy items list to array and return
			return (IPublishStateItem[])toPublish.toArray(new IPublishStateItem[toPublish.size()]);
		}
		finally {
		  monitor.done();
		}
	
	}
	
	/**
	 * Creates a hash map that maps each revision to it's state
	 * item keyed by the ID of the revision.
	 * @param pubStateItems are the state items to map, may be null.
	 * @param init is not used.
	 * @return hashmap that maps each state item to the id of the associated
	 * revision.
	 */
	HashMap createPublishStateItemMap(final IPublishStateItem[] pubStateItems, 
			                              final boolean init) throws ModelException {
		// If two items share a revision ID, the later one wins. The init flag has no effect.
		HashMap stateItems = new HashMap();

		if (pubStateItems != null) {
			for (int i = 0; i < pubStateItems.length; i++) {
				Integer id = pubStateItems[i].getAssetVersion().getId();
				stateItems.put(id, pubStateItems[i]);
			} //for all active state items						
		} 
		
		return stateItems;
	}
	
	protected String getFunctionNameLocId() {
		return "fktname_publish";
	} 

	protected String getFunctionRight() {
	  // preparing the publish needs publish rights.
		return "publish";
	}
	
	 
	/**
	 * Parameter class for {@link PreparePublishCall}.
	 */
	final static class Params implements IControllerParams {
		
		/**
		 * Only create instances of params with all parameters required
		 */
		public Params(IProjectToPublishServer projectToPublishServer,
				          IAsset[] distinctFiles,
				          Map plugInOptions) {
		  this.projectToPublishServer = projectToPublishServer;
		  this.distinctFiles = distinctFiles;
		  this.plugInOptions = plugInOptions;
		}
		
		public IAsset[] getDistinctFiles() {
			return distinctFiles;
		}
		
    public Map getPlugInOptions() {
      return plugInOptions;
    }
    
		public IProjectToPublishServer getProjectToPublishServer() {
			return projectToPublishServer;
		}
		
		// parameters
		private IProjectToPublishServer projectToPublishServer;
		private IAsset[] distinctFiles;
		private Map plugInOptions;

	} // class Params	
	
	// package helper interface that helps to connect the status with the assets
	interface IPublishStatus {
		IStatus getStatus();
		boolean getIsOk();
	}
	/**
	 * This is an inner class, so it needs an enclosing PreparePublishCall. getIsOk calls
	 * status.isOK(), so status must not be null.
	 */
	class CreateLabelStatus implements IPublishStatus {
		public CreateLabelStatus(IStatus status, 
				                     IAssetVersion[] candidates) {
			this.status = status;
			this.candidates = candidates;
		}
		public IStatus getStatus() {
			return status;
		}
		public boolean getIsOk() {
			return status.isOK();
		}
		public IAssetVersion[] getCandidates() {
			return candidates;
		}
		
		// private
		private IStatus status;
		private IAssetVersion[] candidates;
	}

} // class PreparePublishCall
