/*
 * Serves a drive's content, metadata and project requests for Version Cue mount points. Most
 * operations wrap their argument in a one-element parameter array, hand it to a provider call
 * object built from the injected persistence runner and the shared model updater, then take the
 * first result; a ModelException becomes a DriveException with SERVICE_INTERNAL_ERROR. Version
 * deletion and resource loading talk to the wire asset and project services directly and patch the
 * local model themselves. Copy, scripts and sort definitions go to helper providers that get this
 * instance. The persistence runner and interests manager arrive through set/unset pairs that also
 * forward to the model updater, so calls that use them need the setters to have run first.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IResource;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.search.SearchResult;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.IContentProvider;
import com.adobe.drive.data.provider.IMetadataProvider;
import com.adobe.drive.data.provider.IProjectProvider;
import com.adobe.drive.data.provider.params.GetDeletedParameter;
import com.adobe.drive.data.provider.params.GetMetadataViewParameter;
import com.adobe.drive.data.provider.params.GetSearchCriteriaParameter;
import com.adobe.drive.data.provider.params.GetSearchResultSetPageParameter;
import com.adobe.drive.data.provider.params.GetVersionsParameter;
import com.adobe.drive.data.provider.params.ICPCopyMoveParameter;
import com.adobe.drive.data.provider.params.PromoteVersionParameter;
import com.adobe.drive.data.provider.params.SaveProjectPropertiesParameter;
import com.adobe.drive.data.provider.params.SearchParameter;
import com.adobe.drive.internal.provider.versioncue.calls.CreateProviderCall;
import com.adobe.drive.internal.provider.versioncue.calls.GetDeletedProviderCall;
import com.adobe.drive.internal.provider.versioncue.calls.GetMetadataViewCall;
import com.adobe.drive.internal.provider.versioncue.calls.GetPreviewThumbnailProviderCall;
import com.adobe.drive.internal.provider.versioncue.calls.GetSearchCriteriaProviderCall;
import com.adobe.drive.internal.provider.versioncue.calls.GetSearchResultSetPageProviderCall;
import com.adobe.drive.internal.provider.versioncue.calls.GetVersionsProviderCall;
import com.adobe.drive.internal.provider.versioncue.calls.PromoteVersionProviderCall;
import com.adobe.drive.internal.provider.versioncue.calls.SaveProjectProviderCall;
import com.adobe.drive.internal.provider.versioncue.calls.SearchProviderCall;
import com.adobe.drive.internal.provider.versioncue.params.CreateParameter;
import com.adobe.drive.internal.provider.versioncue.params.GetPreviewThumbnailParameter;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.drive.model.search.SortPropertyDefinition;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.ProjectServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteVersionDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteVersionResultDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesDTO;
import com.adobe.versioncue.wire.asset.project.dto.GetResourcesResultDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourceDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourceStreamDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourcesDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VersionCueProvider implements IContentProvider,
		IMetadataProvider, IProjectProvider {
	public static final String BUNDLE_ID = "com.adobe.drive.provider.versioncue";

	private static final Logger LOGGER = Logger.getLogger(VersionCueProvider.class);

	/**
	 * Null until setPersistenceRunner runs and again after a matching unset; every provider call
	 * built below receives this value, so calls made while it is null get a null runner.
	 */
	private IPersistenceRunner persistenceService;
	
	/**
	 * Service to record interests.
	 */
	private IInterestsManager interestsManager;
	
	/** Model updater instance for updating models */
	private final ModelUpdater modelUpdater = new ModelUpdater();
	
	/** Wrapper of the model updater instance, used for copying and
	 * deleting versions */
	private final ModelUpdaterWrapper modelUpdaterWrapper = new ModelUpdaterWrapper(modelUpdater);
	
	/**
	 * {@inheritDoc}
	 * Provide additional icon files for the OS X desktop.
	 */
	public IStaticFile[] getProjectStaticFiles(IProject project)
			throws DriveException {
		// The folder icon travels as a property on an otherwise empty, hidden file rather than as
		// file content; the path "Icon\r" includes a trailing carriage return, which macOS uses as
		// the name of a custom folder icon file.
		IStaticFile osxFolderIcon = new IStaticFile() {
			public String getPath() {
				return "Icon\r";
			}

			// A fresh empty stream per call, so the file always has zero length.
			public InputStream getInputStream() {
				return new ByteArrayInputStream(new byte[0]);
			}
			
			public boolean isVisible() {
				return false;
			}
			
			public Map<String, Object> getProperties() {
				// The bundled icon is read again on every call, with no caching; when it is
				// missing or unreadable the file gets no properties at all.
				final byte[] data = readResource("/resources/project.icns");
				if (data == null)
					return Collections.emptyMap();
				
				// The key names the macOS resource fork extended attribute, with the prefix kept
				// as it stands; the map cannot be modified.
				return Collections.<String,Object>singletonMap(
					"adfs_x_attr:com.apple.ResourceFork", data);
			}
		};

		return new IStaticFile[] { osxFolderIcon };
	}

	/**
	 * The value of execute is not kept; this method returns nothing to its caller.
	 */
	public void getVersions(IProgressMonitor monitor, GetVersionsParameter param)
			throws DriveException {
		try {
			final GetVersionsProviderCall call = new GetVersionsProviderCall(
					this.persistenceService, modelUpdater);
			call.execute(monitor, new GetVersionsParameter[] { param });
		} catch (ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}
	}
	
	/**
	 * Returns the call's whole result array, unlike most methods here, which keep only the first
	 * element.
	 */
	public IAsset[] getDeleted(IProgressMonitor monitor, GetDeletedParameter param) throws DriveException {
		try {
			return new GetDeletedProviderCall(this.persistenceService, this.modelUpdater).execute(monitor, new GetDeletedParameter[] { param });
		} catch(ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}
	}

	public int open(IVersion version) throws DriveException {
		// open, read and close throw the unchecked UnsupportedOperationException rather than a
		// DriveException, so byte-range access through this provider fails at runtime.
		throw new UnsupportedOperationException();
	}

	public ByteBuffer read(int fd, long offset, int len) throws DriveException {
		throw new UnsupportedOperationException();
	}

	public void close(int fd) throws DriveException {
		throw new UnsupportedOperationException();
	}

	public IAsset[] copy(IProgressMonitor monitor, IAsset desitnation, ILock lock,
			List<ICPCopyMoveParameter> parameterList, ICustomParameter customParameter)
			throws DriveException {

		// A new CopyProvider per call; it gets the wrapper rather than the raw updater, since the
		// wrapper is the path used for copying and deleting versions.
		final CopyProvider copyProvider = new CopyProvider(this, modelUpdaterWrapper);
		return copyProvider.copy(monitor, desitnation, lock, parameterList, customParameter);
	}

	/**
	 * Saves the project properties to the persistence layer.
	 */
	public IProject saveProjectProperties(IProgressMonitor monitor, SaveProjectPropertiesParameter param) throws DriveException {
		try {
			final SaveProjectPropertiesParameter[] paramList = { param };
			final SaveProjectProviderCall call = new SaveProjectProviderCall(
						this.persistenceService, modelUpdater);
			final IProject[] projects = call.execute(monitor, paramList);
			
			// A project is returned only when exactly one comes back; a null array, an empty array
			// or several results all fall through to the null return below.
			if (projects != null && projects.length == 1) {
				return projects[0];
			}
		} catch (ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}

		return null;
	}
	
	
	/**
	 * Creates a file or folder in the given container.
	 * 
	 * @throws DriveException
	 */
	public IAsset create(IProgressMonitor monitor, IAsset container, String name, boolean isDir)
			throws DriveException {
		
		final CreateProviderCall call = new CreateProviderCall(
				this.persistenceService, modelUpdater);
		
		// The fourth argument is passed as null.
		final CreateParameter param = new CreateParameter(container, name, isDir, null);
		
		try {
			// One parameter goes in, so only the first result is read; an empty result array would
			// raise an index exception rather than a DriveException.
			return call.execute(monitor, new CreateParameter[]{ param })[0];
		} catch (ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}
	}

	public IAsset promoteVersion(IProgressMonitor monitor, PromoteVersionParameter param) throws DriveException {
		try {
			final PromoteVersionProviderCall call = new PromoteVersionProviderCall(
					this.persistenceService, modelUpdater);
			
			final IAsset[] assets = call.execute(
					monitor, new PromoteVersionParameter[] { param });
			
			// As in saveProjectProperties: anything other than exactly one asset makes the method
			// return null.
			if (assets != null && assets.length == 1) {
				return assets[0];
			}
		} catch (ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}

		return null;
	}	
	
	public IAsset deleteVersions(IProgressMonitor monitor, IAsset asset, int[] versionNumbers,
			ICustomParameter customParam) throws DriveException {
		// The assert runs only with assertions enabled; otherwise a null array fails with
		// NullPointerException on the length check.
		assert (versionNumbers != null): "versionNumbers != null";
		// An empty list returns the same asset without contacting the server or firing events.
		if (versionNumbers.length == 0) {
			return asset;
		}
		
		// The asset DTO and the custom parameter DTO are built once and shared by every
		// per-version request.
		final AssetDTO assetDTO = ProviderUtils.createAssetDTO(asset);
		CustomParameterDTO customParameterDTO = null;
		
		if (customParam != null) {
			customParameterDTO = new CustomParameterDTO(
					customParam.getCreatorId(), customParam.getParameterMap());
		}
		// One request entry per number, e.g. versions {3, 5} give two DeleteVersionDTOs for the
		// same asset.
		final DeleteVersionDTO[] deleteVersionDTOs = new DeleteVersionDTO[versionNumbers.length];
		for (int i = 0; i < versionNumbers.length; i++) {
			deleteVersionDTOs[i] = new DeleteVersionDTO(assetDTO, versionNumbers[i], customParameterDTO);
		}

		final IMountPoint mountPoint = asset.getMountPoint();
		IResultIterator<DeleteVersionResultDTO> result = null;
		
		try {
			// All entries go to the server in one batch through the adapter of the asset service
			// that belongs to the asset's mount point.
			result = AssetServiceFactory.getAssetServiceAdapter(getAssetService(mountPoint))
					.deleteVersions(monitor, 
							new ParameterIterator(deleteVersionDTOs)); 
			DeleteVersionResultDTO resultDto = null;

			// Only the first result item is read. A non-zero status aborts with
			// VERSION_DELETION_FAILED, with a message such as "Error deleting versions [3, 5] from
			// asset ... :2"; with no result at all the asset is not refreshed.
			if (result.hasNext()) {
				resultDto = result.next();

				// check the assets resultItem and throw exception if failed
				if (resultDto.getStatus() != 0) {
					throw new DriveException(ErrorCodeEnum.VERSION_DELETION_FAILED, 
							"Error deleting versions " + Arrays.toString(versionNumbers) + 
							" from asset " + asset.toString() + 
							" :" + resultDto.getStatus());
				}
				
				// The local asset is replaced by the model the wrapper builds from the first asset
				// result item, so the loop below works on the refreshed asset.
				asset = this.modelUpdaterWrapper.updateAsset(mountPoint, resultDto.getAssetResultItemDTOs()[0]);
			}
			
			// A set gives constant-time lookups when each version of the asset is checked.
			final Set<Integer> versionNumberSet = new HashSet<Integer>();
			for (int vers : versionNumbers) {
				versionNumberSet.add(vers);
			}
			
			// Matching versions are removed from the local model as well, and working copies are
			// never removed even when their number was listed; a changed event fires once per
			// removed version.
			for (IVersion version : asset.getVersions()) {
				if (!version.isWorkingCopy() && 
						versionNumberSet.contains(version.getVersionNumber())) {
					AssetFactory.removeVersion(version);
					this.modelUpdater.fireAssetChangedEvent(asset);
				}
			}
			
			return asset;
		} catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		} finally {
			// Runs on success and on every failure, including the status exception above, so the
			// result iterator is always finished once it exists.
			if (result != null) {
				result.done();
			}
		}
	}	
	
	@SuppressWarnings("unchecked")
	public IScript[] getScripts(IProgressMonitor monitor, IProject project, ScriptTypeEnum scriptType, ICustomParameter customParameter) throws DriveException {
		final ScriptProvider scriptProvider = new ScriptProvider(this);
		return scriptProvider.getScript(monitor, project, scriptType, customParameter);
	}
	
	@SuppressWarnings("unchecked")
	public SortPropertyDefinition[] getSortPropertyDefinitions(IProgressMonitor monitor, IProject project, ICustomParameter customParameter) throws DriveException {
		final GetSortPropertyDefinitionsProvider sortPropertyDefinitionsProvider = new GetSortPropertyDefinitionsProvider(this);
		return sortPropertyDefinitionsProvider.getSortPropertyDefinitions(monitor, project, customParameter);
	}

	/**
	 * No monitor is taken here, so the project service call below runs with a null progress
	 * monitor.
	 */
	public IResource[] getResources(IProject rootFolder, 
			String[] resourceTypes, 
			ICustomParameter customParameter) throws DriveException {

		try {
			// Create client's version of the AssetDTO object
			final AssetDTO assetDTO = new AssetDTO(
					new Integer(rootFolder.getRemoteId()),
					rootFolder.getPath().toString(false), 
					null);
			
			CustomParameterDTO customParameterDTO = null;
			if (customParameter != null) {
				final Map<String, Object> parameters = customParameter.getParameterMap();
				customParameterDTO = new CustomParameterDTO(customParameter.getCreatorId(), parameters);
			}
			
			// get project service for this mount point
			final IMountPoint mountPoint = rootFolder.getMountPoint();
			final IProjectService projectService = ProjectServiceFactory.getProjectService(mountPoint);
			final GetResourcesDTO getResourceDTO = new GetResourcesDTO(assetDTO, resourceTypes, customParameterDTO);
			final GetResourcesResultDTO getResourceResultDTO = projectService.getResources(ProgressMonitorFactory.getNullProgressMonitor(), 
					getResourceDTO);
			// Any non-zero status from the project service fails the whole request; no partial
			// list is returned.
			if (getResourceResultDTO.getStatusCode() != 0) {
					throw new DriveException(ErrorCodeEnum.GET_RESOURCE_FAILED, " Get resource failed.");
			}
			final ResourcesDTO resourcesDTO = getResourceResultDTO.getResourcesDTO();
			ResourceDTO[] resourceDTOs = resourcesDTO.getResourceDTOs();
			
			// The output keeps the server's order and count, one resource per DTO.
			final IResource[] resourcesOut = new IResource[resourceDTOs.length]; 
			for (int i = 0; i < resourceDTOs.length; i++) {
				// Each returned DTO must be a ResourceStreamDTO; any other subtype raises a
				// ClassCastException, which is not turned into a DriveException.
				final ResourceStreamDTO resourceStreamDTO = (ResourceStreamDTO) resourceDTOs[i];
				resourcesOut[i] = fillResource(resourceStreamDTO);
			}

			return resourcesOut;
		} catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		} 
	}

	/**
	 * One thumbnail request goes out and the first version in the result is returned.
	 */
	public IVersion getPreviewThumbnail(IProgressMonitor monitor, IAsset asset, 
			int versionNumber, ICustomParameter customParameter) throws DriveException {
		try {
			final GetPreviewThumbnailProviderCall getPreviewThumbnailProviderCall = 
					new GetPreviewThumbnailProviderCall(this.persistenceService, modelUpdater);
			
			final GetPreviewThumbnailParameter[] paramArray = { 
					new GetPreviewThumbnailParameter(asset, versionNumber, customParameter) 
			};
			
			final IVersion[] versions = getPreviewThumbnailProviderCall.execute(monitor, paramArray);
			
			return versions[0];
		} catch (ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}
	}

	/**
	 * Reads at most 128 KiB (131072 bytes), so a 200 KiB script keeps only its first 131072
	 * bytes. A full buffer is logged as truncation, even when the data is exactly 128 KiB.
	 */
	private IResource fillResource(ResourceStreamDTO resourceStreamDTO) throws IOException {
		final InputStream dtoData = resourceStreamDTO.getData();
		// The buffer's size is the cap; the loop below keeps reading until the buffer is full or
		// the stream ends.
		final byte[] buffer = new byte[128*1024];
		int len = 128*1024;
		int curLen = dtoData.read(buffer, 0, len);
		int n;
		// Reads continue while the last total was not end-of-stream, the buffer still has room and
		// the next read returns data. For a stream that delivers 50000 and then 30000 bytes before
		// ending, curLen goes 50000, then 80000, and the next read of -1 stops the loop.
		while (curLen >= 0 && curLen < len && (n = dtoData.read(buffer, curLen, len - curLen)) >= 0) {
			curLen += n;
		}
		// The error is only logged; the first 131072 bytes are still returned as the resource.
		if (curLen >= len) {
			LOGGER.error("Script too long truncated");
		}
		// an empty stream yields -1
		if (curLen < 0) {
			curLen = 0;
		}
		
		// Copies into an exact-size array so the resource holds no unused buffer bytes.
		final byte[] data = new byte[curLen];
		System.arraycopy(buffer, 0, data, 0, curLen);
		
		// A read-only view: the bytes are fixed at creation, while mime type, name and type are
		// read from the captured DTO each time they are asked for.
		final IResource res = new IResource() {

			public byte[] getBytes() throws ModelException {
				// The same array instance is handed out on every call, so a caller that changes it
				// changes what later callers see; getInputStream wraps that same array.
				return data;
			}

			public InputStream getInputStream() throws ModelException {
				return new ByteArrayInputStream(data);
			}

			public String getMimetype() {
				return resourceStreamDTO.getMimeType();
			}

			public String getName() {
				return resourceStreamDTO.getName();
			}

			public String getType() {
				return resourceStreamDTO.getType();
			}

			// Every setter below is a no-op, so changes made through this resource are dropped.
			public void setData(byte[] bytes) {
			}

			public void setData(InputStream inputStream) throws IOException {
			}

			public void setFormat(String format) {
			}

			public void setMimetype(String mimetype) {
			}

			public void setType(String type) {
			}

			public int getId() {
				// Every resource built here reports id 0.
				return 0;
			}
		};
		
		return res;
	}
	
	public SearchResult search(IProgressMonitor monitor, SearchParameter[] params)
			throws DriveException {
		 try {
			 final SearchProviderCall call = new SearchProviderCall(
					 this.persistenceService, modelUpdater);
					
			 // The caller's whole parameter array is passed through, but only the first
			 // SearchResult is returned.
			 final SearchResult[] results = call.execute(monitor, params);
			 
			 return results[0];
		 } catch(ModelException e) {
			 throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		 }
	}

	/**
	 * Paging. Returns the requested page of search results.
	 */
	public SearchResult getSearchResultSetPage(IProgressMonitor monitor, GetSearchResultSetPageParameter param) 
			throws DriveException {
		try {
			// Asks for the page described by the parameter and returns the first result.
			final GetSearchResultSetPageProviderCall call = 
					new GetSearchResultSetPageProviderCall(this.persistenceService,	modelUpdater);
			
			final SearchResult[] results = 
					call.execute(monitor, new GetSearchResultSetPageParameter[] { param });
			
			return results[0];
		} catch(ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}
	}

	
	/**
	 * Retrieve the available search criteria.
	 */
	public SearchCriteria[] 
	getSearchCriteria(IProgressMonitor monitor, 
			GetSearchCriteriaParameter param) throws DriveException {
		try {
			// Unlike the other calls, this one is built without the model updater.
			final GetSearchCriteriaProviderCall call = new GetSearchCriteriaProviderCall(persistenceService);

			final SearchCriteria[] results = call.execute(monitor, new GetSearchCriteriaParameter[] { param });
				
			return results;
		} catch(ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}
	}

	/**
	 * Retrieves an array of assets in one call
	 * @return an array of assets
	 */
	public IAsset[] getMetadataView(IProgressMonitor monitor, GetMetadataViewParameter[]  params) throws DriveException {
		try {
			final GetMetadataViewCall call = new GetMetadataViewCall(persistenceService, modelUpdater);
			// The parameter array is passed as given and every asset in the result is returned.
			return call.execute(monitor, params);
		} catch(ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}
	}
	
	/**
	 * Rejects any operation whose parent asset sits at the root path, throwing PERMISSION_DENIED.
	 */
	public static void checkLevel(IAsset parent) throws DriveException {
		final Path path = parent.getPath();
		if (path.isRoot()) {
			throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED, "Operation not permitted at top level");
		}
	}
	
	private static IAssetService getAssetService(IMountPoint mountPoint) {
		return AssetServiceFactory.getAssetService(mountPoint);
	}

	/**
	 * Sizes the array from available() and fills it with a single read; null means the resource is
	 * absent or reading failed, and getProperties treats null as no data.
	 */
	private static byte[] readResource(String path) {
		try {
			InputStream in = VersionCueProvider.class.getResourceAsStream(path);
			if (in == null) {
				return null;
			}
			
			byte[] data = new byte[in.available()];
			in.read(data);
			in.close();
			
			return data;
		} catch (IOException ioe) {
			return null;
		}
	}

	/**
	 * Persistence service.
	 * 
	 * @param service
	 */
	protected void setPersistenceRunner(IPersistenceRunner service) {
		// Only the first runner is taken; a later call with a different runner is ignored while
		// one is held, and the model updater always sees the same runner as this class.
		if (this.persistenceService == null) {
			this.persistenceService = service;
			this.modelUpdater.setPersistenceRunner(service);
		}
	}
	
	protected void unsetPersistenceRunner(IPersistenceRunner service) {
		// Clears state only when the runner being removed is the one held, so removing any other
		// runner leaves both this class and the model updater unchanged.
		if (this.persistenceService == service) {
			this.persistenceService = null;
			this.modelUpdater.setPersistenceRunner(null);
		}
	}
	
	/**
	 * Interests Manager service.
	 * 
	 * @param interestsManager
	 */
	protected void setInterestsManager(IInterestsManager interestsManager) {
		// Same first-wins rule as the persistence runner; the model updater is kept in step.
		if (this.interestsManager == null) {
			this.interestsManager = interestsManager;
			this.modelUpdater.setInterestsManager(interestsManager);
		}
	}

	protected void unsetInterestsManager(IInterestsManager interestsManager) {
		// Clears only when the same manager instance is passed in, and then also clears it in the
		// model updater.
		if (this.interestsManager == interestsManager) {
			this.interestsManager = null;
			this.modelUpdater.setInterestsManager(null);
		}
	}
}
