package com.adobe.versioncue.controller.publish.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.publish.plugin.IContentProcessor;
import com.adobe.versioncue.controller.publish.plugin.IContentProcessorStatus;
import com.adobe.versioncue.controller.publish.plugin.IFileDeployState;
import com.adobe.versioncue.controller.publish.plugin.IStructureProcessor;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.model.publish.IPublishLog;
import com.adobe.versioncue.model.publish.IPublishStateItem;
import com.adobe.versioncue.model.publish.PublishLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Deploys one publish state item. First the structure processor may set the target path, then the
 * content processor may replace the content, then the content is written through the IIOHandler.
 * The execution's counters and publish log are updated along the way. A failed read or write is
 * logged for the file and counted as one error file, then thrown as BauhausException.
 */
class DeployFileCall extends PublishControllerCall
{
	/**
	 * Parameter Class
	 */
	static final class Params implements IControllerParams
	{

		/** target Server dateien abgelegt werden soll. um Datei flushen zu koennen.*/
		private IIOHandler ioHandler;

		/** The PublishExecution controlling the current publish process. */
		private IPublishExecution execution;

		/** The state entry of the publish system's internal database which is to be deployed */
		private IPublishStateItem toPublish;
		
		/** a cache for fast populate creation of folder but asset that have one folder name to be pubslished*/
		private Set createdFolder;
		
		/** The StructureProcessor Plug-in handling the structure change operation (if defined, otherwise null). */
		private IStructureProcessor structureProcessor;

		/** The ContentProcessor Plug-in processing the content prior to deployment (if defined, otherwise null). */
		private IContentProcessor contentProcessor;

		/**
		 * Constructor for Params.
		 * 
		 * @param ioHandler
		 * @param execution
		 * @param toPublish
		 * @param createdFolder
		 * @param contentProcessor
		 * @param structureProcessor
		 */
		Params(IIOHandler ioHandler, IPublishExecution execution, IPublishStateItem toPublish, Set createdFolder,
		             IContentProcessor contentProcessor, IStructureProcessor structureProcessor)
		{
			super();
			this.ioHandler = ioHandler;
			this.execution = execution;
			this.toPublish = toPublish;
			this.createdFolder = createdFolder;
			this.structureProcessor = structureProcessor;
			this.contentProcessor = contentProcessor;
		}

		/**
		 * return actually content processor
		 * @return The ContentProcessor Plug-in processing the content prior to deployment (if defined, otherwise null).
		 */
		public IContentProcessor getContentProcessor()
		{
		    return this.contentProcessor;
		}

		/**
		 * return actually created folder cache
		 * @return cache for created folder
		 */
		public Set getCreatedFolder()
		{
		    return this.createdFolder;
		}

		/**
		 * return actually execution
		 * @return The PublishExecution controlling the current publish process .
		 */
		public IPublishExecution getExecution()
		{
			return this.execution;
		}

		/**
		 * return actual ioHandler
		 * @return The IIOHandler interface to write the files to disk.
		 */
		public IIOHandler getIoHandler()
		{
			return this.ioHandler;
		}

		/**
		 * return project 
         * @return The project of the execution's publish server.
		 * @throws ModelException
		 */
		public IProject getProject() throws ModelException
		{
		    // Project from project to publish
	        return this.execution.getProjectPublishServer().getProject();
		}

		/**
		 * return structure processor
		 * @return The StructureProcessor Plug-in handling the structure change operation (if defined, otherwise null).
		 */
		public IStructureProcessor getStructureProcessor()
		{
		    return this.structureProcessor;
		}

		/**
		 * return actual assets to be pubslished
		 * @return The state entry of the publish system's internal database which is to be deployed
		 */
		public IPublishStateItem getToPublish()
		{
			return this.toPublish;
		}
	}

	/**
	 * Constructor for DeployFileCall.
	 */
	DeployFileCall()
	{
		// A write call, not a read call.
		super(false);
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		// The structure and content processors are optional and may be null. The other four values
		// are required.
		checkInstanceOf(parameter, Params.class);
		Params params = (Params) parameter;
		checkNotNull(params.getIoHandler(), "iohandler");
		checkNotNull(params.getExecution(), "execution");
		checkNotNull(params.getToPublish(), "assets to publish");
		checkNotNull(params.getCreatedFolder(),"createdFolder");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter)
			throws BauhausException
	{
		Params params = (Params) parameter;
		IIOHandler ioHandler = params.getIoHandler();
		IPublishExecution execution = (IPublishExecution) WrapManager.getInstance().normalizeObject(
				params.getExecution());
		Set createdFolder = params.getCreatedFolder();
		IPublishStateItem stateItem = params.getToPublish();
		IStructureProcessor strucProcessor = params.getStructureProcessor();
		IContentProcessor contentProcessor = params.getContentProcessor();

		PublishLog.IPublishLogWriter logWriter = null;

		String task = localize(context, "progress_deploying_file", new Object[]
		{ stateItem.getAssetVersion().getName() });
		// The monitor gets 1000 units and is only ever closed with done.
		monitor.beginTask(task, 1000);

		try
		{
			// obtain processing objects
			IPublishStateItem currItem = (IPublishStateItem) WrapManager.getInstance().normalizeObject(stateItem);

			// create log writer
			IPublishLog publishLog = (IPublishLog) execution.getProcessLog();
			logWriter = publishLog.getPublishLogWriter();

			// first process structure plug-in so the file is at the correct pathname
			if (strucProcessor != null)
			{
				// The structure change must run first. The deploy URL it sets is the path
				// writeStreamToTarget reads.
				IFileDeployState deployState = strucProcessor.performStructureChange(context, currItem, execution
						.getPlugInOptions());
				currItem.setDeployFileURL(deployState.getDeployFileURL());
			}

			// now run the content processor and deploy the file
			this.contentProcessAndDeployFile(context, execution, currItem, ioHandler, contentProcessor, createdFolder);

			// The cancel check comes after the write. A cancel marks the execution canceled, logs
			// it and rethrows.
			this.checkOperationCanceled(context, monitor, execution, logWriter);
			return null;
		}
		finally
		{
			// The log is flushed and the unit of work committed even when the deploy throws. This
			// keeps error entries and counters written before the failure.
			if (logWriter != null)
			{
				logWriter.flush();
				this.getUnitOfWork(context).commitAndResume();
			}
			monitor.done(); // cleanup done
		}
	}

	/**
	 * Check if the operation is canceled and write a canceled entry to the process log if so
	 * 
	 * @param context
	 * @param monitor the progress monitor to use to display progress
	 * @param execution the process
	 * @param logWriter to write the canceled entry to
	 * @throws ModelException
	 * @throws OperationCanceledException
	 */
	void checkOperationCanceled(IProcessContext context, IProgressMonitor monitor, IPublishExecution execution,
			PublishLog.IPublishLogWriter logWriter) throws ModelException, OperationCanceledException
	{

		try
		{
			this.checkOperationCanceled(context, monitor);
		}
		catch (OperationCanceledException e)
		{
			execution.setCanceled(true);
			// The entry holds the stopped message and the name of the user in the context.
			logWriter.writeCanceled(this.localize(context, "process_stopped"), this.localize(context, "cancledByUser",
					this.getContextUser(context).getName()));
			throw e;
		}
	}

	/**
	 * Performs the content processing and the deployment action
	 * 
	 * @param context the relevant IProcessContext
	 * @param execution the relevant IPublishExecution
	 * @param stateItem the IPublishStateItem to be deployed/content processed
	 * @param ioHandler the IIOHandler interface to write the files to disk.
	 * @param processor the IContentProcessor Plug-In
	 * @param createdFolder a cache for fast populate creation of folder but asset that have one folder name to be pubslished.
	 * @throws BauhausException
	 */
	void contentProcessAndDeployFile(IProcessContext context, IPublishExecution execution,
			IPublishStateItem stateItem, IIOHandler ioHandler, IContentProcessor processor, Set createdFolder) 
	                                                                                throws BauhausException
	{
		// The one-element processorStatus array lets the finally run the processor cleanup. This
		// still works when processing fails after the status was stored.
		InputStream contentStream = null;

		// data initialization
		IContentProcessorStatus[] processorStatus = new IContentProcessorStatus[]
		{ null };

		try
		{
			// get content
			IAssetVersion version = stateItem.getAssetVersion();
			contentStream = this.getContent(context, execution, version);

			// run content processor, may return a different content stream than the
			// input stream, otherwise unchanged stream is returned
			String errMsg = null;
			try
			{
				// If processing throws, its message becomes the message of the OK log entry. The
				// content is then fetched again, because the first stream may already have been
				// read from.
				contentStream = this.runContentProcessor(context, execution, processor, stateItem, contentStream,
						processorStatus);
			}
			catch (Exception e)
			{
				String signature = processor.getSignature();
				this.getLog().warning(this, "Error in submodule: " + signature, e);

				errMsg = e.getMessage();

				// get content again because there was an exeption
				try
				{
					if (contentStream != null)
					{
						contentStream.close();
					}
				}
				catch (IOException ioe)
				{
					this.getLog().warning(this, "Error closing stream.", ioe);
				}
				contentStream = null;
				contentStream = this.getContent(context, execution, stateItem.getAssetVersion());
			}

			// now write the content stream into the target file
			this.writeStreamToTarget(context, execution, stateItem, ioHandler, createdFolder, contentStream, errMsg);
		}
		finally
		{
			// close the content stream, if existing
			try
			{
				// This closes whichever stream is current, which is the processor's replacement if
				// one was returned.
				if (contentStream != null)
				{
					contentStream.close();
				}
			}
			catch (IOException e)
			{
				this.getLog().warning(this, "Error closing stream.", e);
			}
			// execute content processor cleanups, if present
			this.runContentProcessorCleanups(context, execution, processor, processorStatus[0]);
		}
	}

	/**
	 * retrieve the content resource of this assetversion
	 * @param context - process context
	 * @param execution which association to this process
	 * @param version - assetversion object
	 * @return InputStream - the stream containing the content
	 * @throws ModelException
	 * @throws BauhausException
	 */
	InputStream getContent(IProcessContext context, IPublishExecution execution, IAssetVersion version)
			throws ModelException, BauhausException
	{
		try
		{
			// A read failure is logged under the asset's URI path and counted as one error file.
			// It is then thrown with code 955, the same code a failed write uses.
			return version.getContent();
		}
		catch (IOException e)
		{
			this.getLog().error(this, "Error retrieving content of " + version.getName());
			IStatus status = createErrorStatus(context, 955, "error_read_asset",
					new Object[]
					{ e.getLocalizedMessage() });
			IPublishLog publishLog = (IPublishLog) execution.getProcessLog();
			PublishLog.IPublishLogWriter logWriter = publishLog.getPublishLogWriter();
			logWriter.writeError(version.getURI().getPath().toString(), status.getMessage());
			execution.addTransferredFilesWithErrors(1);
			throw new BauhausException(status);
		}
	}

	/**
	 * write the content resource into the target file
	 * @param context - process context
	 * @param execution which association to this process
	 * @param stateItem -stateitem object
	 * @param ioHandler representation of the import target server
	 * @param createdFolder a cache for fast populate creation of folder but asset that have one folder name to be pubslished.
	 * @param contentStream - the stream containing the content
	 * @param message - message from the content processor
	 */
	void writeStreamToTarget(IProcessContext context, IPublishExecution execution, IPublishStateItem stateItem,
			IIOHandler ioHandler, Set createdFolder, InputStream contentStream, String message) throws BauhausException
	{
		IAssetVersion version = stateItem.getAssetVersion();
		IPublishLog publishLog = (IPublishLog) execution.getProcessLog();
		PublishLog.IPublishLogWriter logWriter = publishLog.getPublishLogWriter();
		try
		{
			Path deployFilePath = stateItem.getDeployFileURL();
			// Without a deploy URL, the file goes to the URL it was last deployed to. One of the
			// two must be non-null.
			if (deployFilePath == null)
			{
				// copy the last deployed file URL
				deployFilePath = stateItem.getAssetVersionLastURL();
			}
			// Folder creation and the write both use this relative form.
			deployFilePath = deployFilePath.forceRelative();
			
            // use a cache hashtable to hold the list of already created folder.
            // the content item will be copied in the server.
			Path parentFolder = deployFilePath.removeLastSegment();
            // createdFolder is shared across the files of one run, so each parent folder is
            // created only once. For example, a/x.html and a/y.html create "a" once. A file with
            // an empty parent creates no folder.
            if (!createdFolder.contains(parentFolder) && !parentFolder.isEmpty())
            {
                // create parent directory
                ioHandler.createFolder(parentFolder, true);
                // The folder is added only after createFolder returns, so a failed creation is
                // tried again for the next file in it.
                createdFolder.add(parentFolder);
            }
			// store current file 
			ioHandler.writeNoLen(contentStream, deployFilePath);

			// The bytes counted are the stored version's size, not what was written. Content
			// changed by a processor still counts the original size.
			long transferredBytes = version.getContentSize();
			// set sync entry attributes
			stateItem.setAssetVersionLastGeneration(version);
			// update execution objektes
			execution.addTransferredFiles(1);
			execution.addBytesTransferred(transferredBytes);
			// write log entry
			logWriter.write(version.getURI().getPath().toString(), IProcessLog.TYPE_OK, message);
		}
		catch (IOException e)
		{
			// Like a failed read, this is logged under the asset path and counted as one error
			// file before throwing.
			IStatus status = createErrorStatus(context, 955,
					"error_deploy_asset", new Object[]
					{ e.getLocalizedMessage() });
			logWriter.writeError(version.getURI().getPath().toString(), status.getMessage());
			execution.addTransferredFilesWithErrors(1);
			throw new BauhausException(status);
		}
	}

	/**
	 * Execute the cleanup action of a content processor, if the parma process data object is not null
	 * @param context - IprocessContext object
	 * @param publishExecution - the relevant process
	 * @param processor - the content processor
	 * @param result - the execution status from the run of the content processor --> or null
	 */
	private void runContentProcessorCleanups(IProcessContext context, IPublishExecution publishExecution,
			IContentProcessor processor, IContentProcessorStatus result)
	{

		try
		{
			// A null status means no processor ran or the mime type was not accepted, so there is
			// nothing to clean. Exceptions are only logged, so they cannot replace an exception
			// from the deploy in the caller's finally.
			if (result != null)
			{
				processor.cleanUp(context, publishExecution, result.getCleanupData());
			}
		}
		catch (Exception e)
		{
			String sig = processor.getSignature();
			this.getLog().warning(this, "Error in submodule: " + sig, e);
		}
	}

	/**
	 * Executes the run-post-processor action of a content processor.
	 * @param context - IprocessContext object
	 * @param execution - the relevant process
	 * @param contentProcessor - the content processor
	 * @param stateItem - stateitem object
	 * @param inputStream - the stream containing the content
	 * @param processorStatus - the execution status from the run of the content processor
	 * @return InputStream - a stream which may be a different one then the param inputstream, or the inputstream is unchanged
	 * @throws BauhausException
	 */
	InputStream runContentProcessor(IProcessContext context, IPublishExecution execution,
			IContentProcessor contentProcessor, IPublishStateItem stateItem, InputStream inputStream,
			IContentProcessorStatus[] processorStatus) throws BauhausException
	{
		IMimeType mimeType = stateItem.getAssetVersion().getMimeType();
		Map options = execution.getPlugInOptions();
		// The processor is optional and only runs on content it accepts for this mime type and
		// these options.
		if (contentProcessor != null && contentProcessor.accept(mimeType, options))
		{
			// The status is stored before the modified content is checked, so cleanup runs even
			// when the content is left unchanged.
			processorStatus[0] = contentProcessor.processContent(context, execution, inputStream, options, mimeType);
			// Null modified content means the original stream is written unchanged.
			if (processorStatus[0].getModifiedContent() != null)
			{
				inputStream = processorStatus[0].getModifiedContent();
			}
		}
		return inputStream;
	}

	/**
	 * Returns the localization id of the function to be shown in the error dialog.
	 */
	protected String getFunctionNameLocId()
	{
		return "fktname_publish";
	}

	/**
	* Returns the function to be check.
	*/
	protected String getFunctionRight()
	{
		return "publish";
	}
}
