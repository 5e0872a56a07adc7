/*
 * Saves a project's properties (info text, shared flag and custom parameters) on the server and
 * refreshes the project in the local model from the server's reply. executeCall accepts exactly
 * one non-null parameter, builds a SavePropertiesDTO from it and sends it through the project
 * service of the project's own mount point. The returned iterator is wrapped in CallCacheUpdate,
 * which passes each updated item through the model updater and collects it as an IProject, or
 * throws on an error instruction.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.params.SaveProjectPropertiesParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.ProjectServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.project.dto.SavePropertiesDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

public class SaveProjectProviderCall
			extends AbstractProviderCall<SaveProjectPropertiesParameter, IProject>
{

	private IModelUpdater modelUpdater;

	public SaveProjectProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater)
	{
		super(persistenceService);
		this.modelUpdater = modelUpdater;
	}

	/**
	 * {@inheritDoc}
	 */
	protected CacheUpdate<IProject> executeCall(IProgressMonitor monitor, SaveProjectPropertiesParameter[] parameters)
				throws DriveException
	{
		// These checks reject a null array, an array whose length is not one, and a null element,
		// so this call never processes a batch of projects.
		CallContract.checkNotNull(parameters, "parameter");
		CallContract.checkTrue(parameters.length == 1, "single parameter");
		CallContract.checkNotNull(parameters[0], "single parameter not null");
		SaveProjectPropertiesParameter saveParameter = parameters[0];
		IProject project = saveParameter.getProject();
		String infoText = saveParameter.getInfoText();
		Boolean isShared = saveParameter.isShared();
		ICustomParameter customParameter = saveParameter.getCustomParameter();
		// create rest dtos
		AssetDTO projectDTO = ProviderUtils.createProjectAssetDTO(project);
		CustomParameterDTO cuPaPDTO = ProviderUtils.createCustomParameterDTO(customParameter);
		// The fourth constructor argument is always null here; the shared flag is passed as a
		// Boolean object, exactly as the parameter holds it.
		SavePropertiesDTO savePropertiesDTO = new SavePropertiesDTO(projectDTO, infoText, isShared, null, cuPaPDTO);
		// call
		try
		{
			// The project's own mount point picks the service and is also handed to the cache
			// update, so the reply is applied under the same mount point.
			IMountPoint mountPoint = project.getMountPoint();
			IProjectService service = ProjectServiceFactory.getProjectService(mountPoint);
			IResultIterator<InstructionDTO> iter = service.saveProperties(monitor, savePropertiesDTO);
			return new CallCacheUpdate(iter, mountPoint);
		}
		catch (IOException e)
		{
			// IO failures are wrapped as PROVIDER_IO_ERROR with the original exception as the
			// cause.
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		}
	}

	private class CallCacheUpdate
				extends VersionCueCacheUpdate<IProject>
	{

		private final IMountPoint mountPoint;

		public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt, IMountPoint mountPoint)
		{
			super(resultIt);
			this.mountPoint = mountPoint;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected IProject[] createResultContainer(int size)
		{
			return new IProject[size];
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException
		{
			// Status code and message are joined by a space; status 500 with message m gives
			// "Server error saving properties: 500 m".
			throw new DriveException(ErrorCodeEnum.PROJECT_SAVE_PROPERTIES, "Server error saving properties: "
						+ resultItem.getStatusCode() + ' ' + resultItem.getMessage());
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException
		{
			AssetResultItemDTO projectDTO = new AssetResultItemDTO(resultItem);
			// The cast relies on the updater returning an IProject for a project DTO; any other
			// asset type would throw a ClassCastException here.
			IProject project = (IProject) modelUpdater.updateAsset(mountPoint, projectDTO);
			addResult(project);
		}

	}
}
