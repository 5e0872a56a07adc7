/*
 * Exposes the Version Cue operations of the drive as one service object, most of which run by
 * building a fresh call object from the service.call package around this instance and invoking its
 * execute method with a progress monitor and a parameter object. The call result is cast to the
 * return type declared by IVersionCueService. Call objects reach shared collaborators back through
 * the getters on this class, so every operation depends on which persistence runner, mount service
 * and managers are bound at the moment it runs. The protected set/unset and bind/unbind methods
 * fill and clear those fields, keeping the first instance bound and clearing a field only for that
 * same instance. A few operations skip the call layer and ask the metadata manager directly, and
 * several replace the caller's monitor with NULL_PROGRESS.
 */
package com.adobe.drive.internal.biz.versioncue.service;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.filesystem.mount.IMountService;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.AddAssetPropertiesParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CancelCheckOutParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CheckInParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CheckOutParameter;
import com.adobe.drive.biz.versioncue.api.service.param.ContextCommandParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CopyMoveParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CreateProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CreateWorkingCopyParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CustomCheckInUIParameter;
import com.adobe.drive.biz.versioncue.api.service.param.DeleteParameter;
import com.adobe.drive.biz.versioncue.api.service.param.DeleteProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.param.DeleteVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.ExploreAssetsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.ExploreProjectsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.ExploreVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetAssetsCommonPropertiesParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetCapabilitiesParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetChildrenParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetCustomCheckInUIParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetCustomContextCommandsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetDeletedParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetMetadataViewParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetPreviewThumbnailParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetScriptParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetSearchCriteriaParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetSearchResultSetPageParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetServerByIdParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetServerDetailsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetSortPropertyDefinitionsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.GetVolumeIconsParameter;
import com.adobe.drive.biz.versioncue.api.service.param.IngestFilesParameter;
import com.adobe.drive.biz.versioncue.api.service.param.MountServerParameter;
import com.adobe.drive.biz.versioncue.api.service.param.PollInterestParameter;
import com.adobe.drive.biz.versioncue.api.service.param.PromoteVersionParameter;
import com.adobe.drive.biz.versioncue.api.service.param.RegisterInterestParameter;
import com.adobe.drive.biz.versioncue.api.service.param.RemoveAssetPropertiesParameter;
import com.adobe.drive.biz.versioncue.api.service.param.RenameProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.param.SaveProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.param.SearchParameter;
import com.adobe.drive.biz.versioncue.api.service.param.SetXMPParameter;
import com.adobe.drive.biz.versioncue.api.service.param.UndeleteParameter;
import com.adobe.drive.biz.versioncue.api.service.param.UnmountServerParameter;
import com.adobe.drive.biz.versioncue.api.service.param.UnregisterInterestParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.biz.versioncue.api.service.result.ICanEnableContextCommandResult;
import com.adobe.drive.biz.versioncue.api.service.result.ICanEnableCustomCheckInUIResult;
import com.adobe.drive.biz.versioncue.api.service.result.ICommandContextInfoResult;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomCheckInUIContextInfoResult;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomCheckInUIResult;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomContextCommandsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IDeletedAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IEventResult;
import com.adobe.drive.biz.versioncue.api.service.result.IExploreAssetsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IIconsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IPropertiesAndDefinitionsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IReferenceResult;
import com.adobe.drive.biz.versioncue.api.service.result.IScriptResult;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchCriteriaResult;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServerDetailsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServerListResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServiceCallResult;
import com.adobe.drive.biz.versioncue.api.service.result.ISortPropertyDefinitionResult;
import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IOfflineWorkManager;
import com.adobe.drive.data.manager.IProjectManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.internal.biz.versioncue.service.call.AddAssetProperties;
import com.adobe.drive.internal.biz.versioncue.service.call.CanEnableContextCommand;
import com.adobe.drive.internal.biz.versioncue.service.call.CanEnableCustomCheckInUI;
import com.adobe.drive.internal.biz.versioncue.service.call.CancelCheckOut;
import com.adobe.drive.internal.biz.versioncue.service.call.CheckIn;
import com.adobe.drive.internal.biz.versioncue.service.call.CheckOut;
import com.adobe.drive.internal.biz.versioncue.service.call.Copy;
import com.adobe.drive.internal.biz.versioncue.service.call.CreateProject;
import com.adobe.drive.internal.biz.versioncue.service.call.CreateWorkingCopy;
import com.adobe.drive.internal.biz.versioncue.service.call.DeleteAsset;
import com.adobe.drive.internal.biz.versioncue.service.call.DeleteProject;
import com.adobe.drive.internal.biz.versioncue.service.call.DeleteVersions;
import com.adobe.drive.internal.biz.versioncue.service.call.ExecuteContextCommand;
import com.adobe.drive.internal.biz.versioncue.service.call.ExploreAssets;
import com.adobe.drive.internal.biz.versioncue.service.call.ExploreProjects;
import com.adobe.drive.internal.biz.versioncue.service.call.ExploreVersions;
import com.adobe.drive.internal.biz.versioncue.service.call.FetchVersions;
import com.adobe.drive.internal.biz.versioncue.service.call.GetAssetById;
import com.adobe.drive.internal.biz.versioncue.service.call.GetAssetByReference;
import com.adobe.drive.internal.biz.versioncue.service.call.GetAssetByURI;
import com.adobe.drive.internal.biz.versioncue.service.call.GetAssetsById;
import com.adobe.drive.internal.biz.versioncue.service.call.GetAssetsCommonProperties;
import com.adobe.drive.internal.biz.versioncue.service.call.GetCapabilities;
import com.adobe.drive.internal.biz.versioncue.service.call.GetChildren;
import com.adobe.drive.internal.biz.versioncue.service.call.GetCommandContextInfo;
import com.adobe.drive.internal.biz.versioncue.service.call.GetCustomCheckInUI;
import com.adobe.drive.internal.biz.versioncue.service.call.GetCustomCheckInUIContextInfo;
import com.adobe.drive.internal.biz.versioncue.service.call.GetCustomContextCommands;
import com.adobe.drive.internal.biz.versioncue.service.call.GetDeleted;
import com.adobe.drive.internal.biz.versioncue.service.call.GetLockedAssets;
import com.adobe.drive.internal.biz.versioncue.service.call.GetMetadataView;
import com.adobe.drive.internal.biz.versioncue.service.call.GetMountedServers;
import com.adobe.drive.internal.biz.versioncue.service.call.GetPreviewThumbnail;
import com.adobe.drive.internal.biz.versioncue.service.call.GetProject;
import com.adobe.drive.internal.biz.versioncue.service.call.GetScript;
import com.adobe.drive.internal.biz.versioncue.service.call.GetSearchCriteria;
import com.adobe.drive.internal.biz.versioncue.service.call.GetSearchResultSetPage;
import com.adobe.drive.internal.biz.versioncue.service.call.GetServerById;
import com.adobe.drive.internal.biz.versioncue.service.call.GetServerDetails;
import com.adobe.drive.internal.biz.versioncue.service.call.GetSortPropertyDefinitions;
import com.adobe.drive.internal.biz.versioncue.service.call.GetVersions;
import com.adobe.drive.internal.biz.versioncue.service.call.GetVolumeIcons;
import com.adobe.drive.internal.biz.versioncue.service.call.IngestFiles;
import com.adobe.drive.internal.biz.versioncue.service.call.MountServer;
import com.adobe.drive.internal.biz.versioncue.service.call.Move;
import com.adobe.drive.internal.biz.versioncue.service.call.PollInterest;
import com.adobe.drive.internal.biz.versioncue.service.call.PromoteVersion;
import com.adobe.drive.internal.biz.versioncue.service.call.RegisterInterest;
import com.adobe.drive.internal.biz.versioncue.service.call.RemoveAssetProperties;
import com.adobe.drive.internal.biz.versioncue.service.call.RenameProject;
import com.adobe.drive.internal.biz.versioncue.service.call.SaveProjectProperties;
import com.adobe.drive.internal.biz.versioncue.service.call.Search;
import com.adobe.drive.internal.biz.versioncue.service.call.SetXMP;
import com.adobe.drive.internal.biz.versioncue.service.call.UndeleteAssets;
import com.adobe.drive.internal.biz.versioncue.service.call.UnmountServer;
import com.adobe.drive.internal.biz.versioncue.service.call.UnregisterInterest;
import com.adobe.drive.internal.biz.versioncue.service.param.GetAssetParameter;
import com.adobe.drive.internal.biz.versioncue.service.param.GetAssetsParameter;
import com.adobe.drive.internal.biz.versioncue.service.param.GetLockedAssetsParameter;
import com.adobe.drive.internal.biz.versioncue.service.param.GetProjectParameter;
import com.adobe.drive.manager.interests.IInterestsManager;

import java.net.URL;

public class VersionCueService implements IVersionCueService {
	
	
	/**
	 * Name of the versions folder, kept separate so VERSIONS_FOLDER below is derived from the same
	 * string.
	 */
	public static final String VERSIONS_FOLDER_NAME = ".versions";

	/**
	 * Built once at class load from VERSIONS_FOLDER_NAME, then passed through forceAbsolute and
	 * forcePathToFolder in that order, so callers get one shared Path instead of rebuilding it.
	 */
	public static final Path VERSIONS_FOLDER = Path.newInstance( VersionCueService.VERSIONS_FOLDER_NAME, false ).forceAbsolute().forcePathToFolder();
	
	/**
	 * Shared monitor for calls that report no progress: the interest methods, fetchVersions and
	 * getMountedServers pass it in place of a caller-supplied monitor.
	 */
	public static final IProgressMonitor NULL_PROGRESS = ProgressMonitorFactory.getNullProgressMonitor();

	/**
	 * Named persistenceService but read through getPersistenceRunner and filled by
	 * setPersistenceRunner; mountServer also hands it straight to the MountServer call. Like every
	 * collaborator field here, it is null until bound and again after its own instance is unbound.
	 */
	private IPersistenceRunner persistenceService;
	
	/**
	 * Mount service exposed to call objects through getMountService; this class only stores and
	 * returns it.
	 */
	private IMountService mountService;
	
	/**
	 * Mount manager, set and cleared by setMountManager and unsetMountManager.
	 */
	private IMountManager mountManager;
	
	/**
	 * Content manager available to call objects through getContentManager.
	 */
	private IContentManager contentManager;
	
	/**
	 * Metadata manager, the one collaborator this class also calls itself, from the direct
	 * getAsset overload and getServerConnectionState.
	 */
	private IMetadataManager metadataManager;

	/**
	 * Project manager made available to call objects through getProjectManager.
	 */
	private IProjectManager projectManager;

	/**
	 * Interests manager, bound before the interest calls below can rely on it through
	 * getInterestsManager.
	 */
	private IInterestsManager interestsManager;
	
	/**
	 * Server info manager, filled by bindServerInfoManager and passed explicitly to MountServer as
	 * well as being reachable through its getter.
	 */
	private IServerInfoManager serverInfoManager;

	/**
	 * Offline work manager, filled by bindOfflineWorkManager.
	 */
	private IOfflineWorkManager offlineWorkManager;

	/**
	 * Wraps the path in a GetAssetParameter and runs GetAssetByURI; the declared result is the
	 * general IServiceCallResult, and the URL overload below narrows it further by casting.
	 */
	public IServiceCallResult getAsset( IProgressMonitor progressMonitor, Path uri ) throws DriveException {
		return ( IServiceCallResult )new GetAssetByURI( this ).execute( progressMonitor, new GetAssetParameter( uri ) );
	}

	/**
	 * Same parameter class as the path lookup, built from a reference string, but run through
	 * GetAssetByReference and cast to IReferenceResult.
	 */
	public IReferenceResult getAsset( IProgressMonitor progressMonitor, String reference ) throws DriveException {
		return ( IReferenceResult )new GetAssetByReference( this ).execute( progressMonitor, new GetAssetParameter( reference ) );
	}

	/**
	 * Lookup by numeric id through GetAssetById; the three overloads differ only in the
	 * GetAssetParameter constructor and the call class.
	 */
	public IAssetResult getAsset( IProgressMonitor progressMonitor, int id ) throws DriveException {
		return ( IAssetResult )new GetAssetById( this ).execute( progressMonitor, new GetAssetParameter( id ) );
	}

	/**
	 * Batch form of the id lookup: the whole id array goes into one GetAssetsParameter and one
	 * GetAssetsById call.
	 */
	public IAssetsResult getAssets( IProgressMonitor progressMonitor, int[] id ) throws DriveException {
		return (IAssetsResult) new GetAssetsById(this).execute(progressMonitor, new GetAssetsParameter(id));
	}

	/**
	 * Packs the path filter and the flag for new assets into a single GetLockedAssetsParameter
	 * before running GetLockedAssets.
	 */
	public IAssetsResult getLockedAssets(IProgressMonitor progressMonitor, Path[] pathFilter, boolean includeNewAssets) throws DriveException {
		GetLockedAssetsParameter param = new GetLockedAssetsParameter(pathFilter, includeNewAssets);
		return (IAssetsResult) new GetLockedAssets(this).execute(progressMonitor, param);
	}

	/**
	 * Only the path part of the URL is used, as returned by URL.getPath, so for a URL like
	 * file:/a/b.psd the lookup runs on /a/b.psd and any host or query is dropped. A null URL fails
	 * with a NullPointerException, and a result from the path lookup that is not an IAssetResult
	 * fails the cast.
	 */
	public IAssetResult getAsset(IProgressMonitor progressMonitor, URL fileURL) throws DriveException {
		return (IAssetResult) getAsset(progressMonitor, Path.newInstance(fileURL.getPath(), false));
	}

	/**
	 * Skips the call layer and goes straight to the metadata manager with all arguments unchanged,
	 * so it fails if no metadata manager is bound.
	 */
	public IAsset getAsset(IProgressMonitor progressMonitor, IMountPoint mountPoint, String assetId, Path path, String parentRemoteId) throws DriveException {
		return getMetadataManager().getAsset(progressMonitor, mountPoint, assetId, path, parentRemoteId);
	}

	/**
	 * Runs ExploreVersions with the caller's parameter and monitor unchanged.
	 */
	public IVersionsResult exploreVersions(IProgressMonitor progressMonitor, ExploreVersionsParameter param) throws DriveException {
		return (IVersionsResult) new ExploreVersions(this).execute(progressMonitor, param);
	}

	/**
	 * No cast is needed here because ExploreAssets.execute already returns a type assignable to
	 * IExploreAssetsResult.
	 */
	public IExploreAssetsResult exploreAssets(IProgressMonitor progressMonitor, ExploreAssetsParameter param) throws DriveException {
		return new ExploreAssets( this ).execute(progressMonitor, param);
	}

	/**
	 * GetChildren.execute likewise already returns an IAssetsResult, so the result is passed back
	 * as is.
	 */
	public IAssetsResult getChildren(IProgressMonitor progressMonitor,GetChildrenParameter param) throws DriveException {
		return new GetChildren(this).execute(progressMonitor,param);
	}

	/**
	 * Lists deleted assets through GetDeleted, cast to IAssetsResult.
	 */
	public IAssetsResult getDeleted(IProgressMonitor progressMonitor, GetDeletedParameter param) throws DriveException {
		return (IAssetsResult) new GetDeleted(this).execute(progressMonitor, param);
	}

	/**
	 * Project lookup by id; shares the GetProject call with the location overload below, differing
	 * only in the GetProjectParameter constructor.
	 */
	public IProjectResult getProject(IProgressMonitor progressMonitor, int id) throws DriveException {
		return (IProjectResult) new GetProject(this).execute(progressMonitor,new GetProjectParameter(id));
	}

	/**
	 * Project lookup by location path through the same GetProject call.
	 */
	public IProjectResult getProject(IProgressMonitor progressMonitor, Path location) throws DriveException {
		return (IProjectResult) new GetProject(this).execute(progressMonitor,new GetProjectParameter(location));
	}

	/**
	 * Creates a project through CreateProject and returns it as an IProjectResult.
	 */
	public IProjectResult createProject(IProgressMonitor progressMonitor, CreateProjectParameter param) throws DriveException {
		return (IProjectResult) new CreateProject(this).execute(progressMonitor, param);
	}

	/**
	 * Rename, save and delete of projects each run their own call class with the caller's
	 * parameter as given.
	 */
	public IProjectResult renameProject(IProgressMonitor progressMonitor, RenameProjectParameter param) throws DriveException {
		return (IProjectResult) new RenameProject(this).execute(progressMonitor, param);
	}

	public IProjectResult saveProjectProperties(IProgressMonitor progressMonitor, SaveProjectParameter param) throws DriveException {
		return (IProjectResult) new SaveProjectProperties(this).execute(progressMonitor, param);
	}

	public IDeletedAssetResult deleteProject(IProgressMonitor progressMonitor, DeleteProjectParameter param) throws DriveException {
		return (IDeletedAssetResult) new DeleteProject(this).execute(progressMonitor, param);
	}

	/**
	 * Unlike the other operations, this returns only the capabilities array taken from the call
	 * result, not the result object itself.
	 */
	public String[] getCapabilities(IProgressMonitor progressMonitor, GetCapabilitiesParameter param) throws DriveException {
		return new GetCapabilities(this).execute(progressMonitor, param).getCapabilities();
	}

	/**
	 * Returns the sort property definitions from GetSortPropertyDefinitions.
	 */
	public ISortPropertyDefinitionResult getSortPropertyDefinition(IProgressMonitor progressMonitor, GetSortPropertyDefinitionsParameter param) throws DriveException {
		return (ISortPropertyDefinitionResult) new GetSortPropertyDefinitions(this).execute(progressMonitor, param);
	}

	/**
	 * Lists projects through ExploreProjects.
	 */
	public IProjectsResult exploreProjects(IProgressMonitor progressMonitor, ExploreProjectsParameter param) throws DriveException {
		return (IProjectsResult) new ExploreProjects(this).execute(progressMonitor, param);
	}

	/**
	 * Check-in runs CheckIn with the caller's monitor, so progress of the check-in is reported to
	 * the caller.
	 */
	public IAssetsResult checkIn(IProgressMonitor progressMonitor, CheckInParameter param) throws DriveException {
		return (IAssetsResult) new CheckIn(this).execute(progressMonitor, param);
	}

	/**
	 * File ingest shares the IAssetsResult return type with check-in but runs its own IngestFiles
	 * call.
	 */
	public IAssetsResult ingestFiles(IProgressMonitor progressMonitor, IngestFilesParameter param) throws DriveException {
		return (IAssetsResult) new IngestFiles(this).execute(progressMonitor, param);
	}

	/**
	 * Promoting a version returns the single affected asset as an IAssetResult.
	 */
	public IAssetResult promoteVersion(IProgressMonitor progressMonitor, PromoteVersionParameter param) throws DriveException {
		return (IAssetResult) new PromoteVersion(this).execute(progressMonitor, param);
	}

	/**
	 * Version deletion reports only a status result.
	 */
	public IStatusResult deleteVersions(IProgressMonitor progressMonitor, DeleteVersionsParameter param) throws DriveException {
		return (IStatusResult) new DeleteVersions(this).execute(progressMonitor, param);
	}

	/**
	 * Returns the thumbnail as an IVersionResult from GetPreviewThumbnail.
	 */
	public IVersionResult getPreviewThumbnail(IProgressMonitor progressMonitor, GetPreviewThumbnailParameter param) throws DriveException {
		return (IVersionResult) new GetPreviewThumbnail(this).execute(progressMonitor, param);
	}

	/**
	 * Metadata view results come back as an IAssetsResult.
	 */
	public IAssetsResult getMetadataView(IProgressMonitor progressMonitor, GetMetadataViewParameter param) throws DriveException {
		return (IAssetsResult) new GetMetadataView(this).execute(progressMonitor, param);
	}

	/**
	 * Check-out, working-copy creation and cancel each run their own call class with the caller's
	 * monitor.
	 */
	public IAssetsResult checkOut(IProgressMonitor progressMonitor, CheckOutParameter param) throws DriveException {
		return (IAssetsResult) new CheckOut(this).execute(progressMonitor, param);
	}

	public IAssetResult createWorkingCopy(IProgressMonitor progressMonitor, CreateWorkingCopyParameter param) throws DriveException {
		return (IAssetResult) new CreateWorkingCopy(this).execute(progressMonitor, param);
	}

	public IAssetsResult cancelCheckOut(IProgressMonitor progressMonitor, CancelCheckOutParameter param) throws DriveException {
		return (IAssetsResult) new CancelCheckOut(this).execute(progressMonitor, param);
	}

	/**
	 * The interest methods take no monitor argument and always run with NULL_PROGRESS.
	 */
	public IStatusResult registerInterest(RegisterInterestParameter registerParam) throws DriveException {
		return (IStatusResult) new RegisterInterest(this).execute(VersionCueService.NULL_PROGRESS, registerParam);
	}

	/**
	 * Counterpart of registerInterest, also run without progress reporting.
	 */
	public IStatusResult unregisterInterest(UnregisterInterestParameter unregisterParam) throws DriveException {
		return (IStatusResult) new UnregisterInterest(this).execute(VersionCueService.NULL_PROGRESS, unregisterParam);
	}

	/**
	 * Polls for events through PollInterest, likewise without a caller monitor.
	 */
	public IEventResult pollInterests(PollInterestParameter param) throws DriveException {
		return (IEventResult) new PollInterest(this).execute(VersionCueService.NULL_PROGRESS, param);
	}

	/**
	 * Runs in a fixed order: fetchVersions runs first under NULL_PROGRESS, so the caller's monitor
	 * sees only the final GetVersions call. The asset identity held by the parameter is then
	 * passed to IdentityResolver.unresolve before the same parameter object is reused. The status
	 * returned by the fetch is discarded, and a DriveException from it stops the method before
	 * GetVersions runs.
	 */
	public IVersionsResult getVersions(IProgressMonitor progressMonitor, GetVersionsParameter param) throws DriveException {
		fetchVersions(param);
		IdentityResolver.unresolve(param.getAssetIdentity());
		return (IVersionsResult) new GetVersions(this).execute(progressMonitor, param);
	}

	/**
	 * Public on its own, and always run with NULL_PROGRESS since it takes no monitor.
	 */
	public IStatusResult fetchVersions(GetVersionsParameter param) throws DriveException {
		return (IStatusResult) new FetchVersions(this).execute(VersionCueService.NULL_PROGRESS, param);
	}
	
	/**
	 * Deletion is cast only to the general IServiceCallResult.
	 */
	public IServiceCallResult delete(IProgressMonitor progressMonitor, DeleteParameter param) throws DriveException {
		return (IServiceCallResult) new DeleteAsset(this).execute(progressMonitor, param);
	}

	/**
	 * UndeleteAssets.execute already returns an IAssetsResult, so no cast is needed.
	 */
	public IAssetsResult undelete(IProgressMonitor progressMonitor, UndeleteParameter param) throws DriveException {
		return new UndeleteAssets(this).execute(progressMonitor, param);
	}

	/**
	 * The caller's monitor is ignored in favour of NULL_PROGRESS, and the parameter is null, so
	 * GetMountedServers has to work without a parameter object.
	 */
	public IServerListResult getMountedServers(IProgressMonitor progressMonitor) throws DriveException {
		return (IServerListResult) new GetMountedServers(this).execute(VersionCueService.NULL_PROGRESS, null);
	}

	/**
	 * Looks up a server through GetServerById with the caller's parameter.
	 */
	public IServerResult getServerById(IProgressMonitor progressMonitor, GetServerByIdParameter param) throws DriveException {
		return (IServerResult) new GetServerById(this).execute(progressMonitor, param);
	}

	/**
	 * Answered directly by the metadata manager; the argument named mountPoint is an IServer and
	 * is passed on unchanged.
	 */
	public Integer getServerConnectionState(IServer mountPoint) throws DriveException {
		return this.getMetadataManager().getServerConnectionState( mountPoint );
	}

	/**
	 * The only call given collaborators directly: the current serverInfoManager and
	 * persistenceService field values are handed to MountServer alongside this service. A field
	 * that is unbound at that moment is passed as null.
	 */
	public IServerResult mountServer(IProgressMonitor progressMonitor, MountServerParameter mountServerParameter) throws DriveException {
		return (IServerResult) new MountServer(this, serverInfoManager, persistenceService).execute(progressMonitor, mountServerParameter);
	}

	/**
	 * Unmounting runs UnmountServer with the caller's monitor.
	 */
	public IServerResult unmountServer(IProgressMonitor progressMonitor, UnmountServerParameter param) throws DriveException {
		return (IServerResult) new UnmountServer(this).execute(progressMonitor, param);
	}

	/**
	 * Returns server details as an IServerDetailsResult.
	 */
	public IServerDetailsResult getServerDetails(IProgressMonitor progressMonitor, GetServerDetailsParameter param) throws DriveException {
		return (IServerDetailsResult) new GetServerDetails(this).execute(progressMonitor, param);
	}

	/**
	 * Fetches a script through GetScript.
	 */
	public IScriptResult getScript(IProgressMonitor progressMonitor, GetScriptParameter param) throws DriveException {
		return (IScriptResult) new GetScript(this).execute(progressMonitor, param);
	}

	/**
	 * A search and its later result pages run as separate calls, each cast to ISearchResult.
	 */
	public ISearchResult search(IProgressMonitor progressMonitor, SearchParameter param) throws DriveException  {
		return (ISearchResult) new Search(this).execute(progressMonitor, param);
	}

	/**
	 * Fetches a further page of search results through GetSearchResultSetPage.
	 */
	public ISearchResult getSearchResultSetPage(IProgressMonitor progressMonitor, GetSearchResultSetPageParameter param)throws DriveException {
		return (ISearchResult) new GetSearchResultSetPage(this).execute(progressMonitor, param);
	}

	/**
	 * Returns the search criteria from GetSearchCriteria.
	 */
	public ISearchCriteriaResult getSearchCriteria(IProgressMonitor progressMonitor, GetSearchCriteriaParameter param) throws DriveException {
		return (ISearchCriteriaResult) new GetSearchCriteria(this).execute(progressMonitor, param);
	}

	/**
	 * Writes XMP through SetXMP and returns the updated asset as an IAssetResult.
	 */
	public IAssetResult setXMP(IProgressMonitor progressMonitor, SetXMPParameter param) throws DriveException {
		return (IAssetResult) new SetXMP(this).execute(progressMonitor,param);
	}

	/**
	 * Copy and move take the same CopyMoveParameter type but run different call classes.
	 */
	public IAssetsResult copy(IProgressMonitor progressMonitor, CopyMoveParameter param) throws DriveException {
		return (IAssetsResult) new Copy(this).execute(progressMonitor, param);
	}

	public IAssetsResult move(IProgressMonitor progressMonitor, CopyMoveParameter param) throws DriveException {
		return (IAssetsResult) new Move(this).execute(progressMonitor, param);
	}

	/**
	 * The call result is discarded; failure is reported only by a thrown DriveException.
	 */
	public void addAssetProperties(IProgressMonitor progressMonitor, AddAssetPropertiesParameter param) throws DriveException {
		new AddAssetProperties(this).execute(progressMonitor, param);
	}

	/**
	 * Like addAssetProperties, returns nothing and reports failure only by exception.
	 */
	public void removeAssetProperties(IProgressMonitor progressMonitor, RemoveAssetPropertiesParameter param) throws DriveException {
		new RemoveAssetProperties(this).execute(progressMonitor,param);
	}

	/**
	 * Returns volume icons as an IIconsResult.
	 */
	public IIconsResult getVolumeIcons(IProgressMonitor progressMonitor, GetVolumeIconsParameter param) throws DriveException {
		return (IIconsResult) new GetVolumeIcons(this).execute(progressMonitor, param);
	}

	/**
	 * Returns the properties common to the given assets together with their definitions.
	 */
	public IPropertiesAndDefinitionsResult getAssetsCommonProperties(IProgressMonitor progressMonitor, GetAssetsCommonPropertiesParameter param) throws DriveException {
		return (IPropertiesAndDefinitionsResult) new GetAssetsCommonProperties(this).execute(progressMonitor, param);
	}

	/**
	 * The custom context command operations share ContextCommandParameter for enable checks,
	 * context info and execution, each through its own call class.
	 */
	public ICustomContextCommandsResult getCustomContextCommands(IProgressMonitor progressMonitor, GetCustomContextCommandsParameter param) throws DriveException {
		return (ICustomContextCommandsResult) new GetCustomContextCommands(this).execute(progressMonitor, param);
	}

	/**
	 * Asks whether a context command can be enabled for the given parameter.
	 */
	public ICanEnableContextCommandResult canEnableContextCommand(IProgressMonitor progressMonitor, ContextCommandParameter param) throws DriveException {
		return (ICanEnableContextCommandResult) new CanEnableContextCommand(this).execute(progressMonitor, param);
	}

	/**
	 * Returns context information for a command.
	 */
	public ICommandContextInfoResult getCommandContextInfo(IProgressMonitor progressMonitor, ContextCommandParameter param) throws DriveException {
		return (ICommandContextInfoResult) new GetCommandContextInfo(this).execute(progressMonitor, param);
	}

	/**
	 * Executing a context command returns the affected assets.
	 */
	public IAssetsResult executeContextCommand(IProgressMonitor progressMonitor, ContextCommandParameter param) throws DriveException {
		return (IAssetsResult) new ExecuteContextCommand(this).execute(progressMonitor, param);
	}

	/**
	 * The custom check-in UI methods follow the same pattern as the context commands, sharing
	 * CustomCheckInUIParameter.
	 */
	public ICanEnableCustomCheckInUIResult canEnableCustomCheckInUI(IProgressMonitor progressMonitor, CustomCheckInUIParameter param) throws DriveException {
		return (ICanEnableCustomCheckInUIResult) new CanEnableCustomCheckInUI(this).execute(progressMonitor, param);
	}

	/**
	 * Returns the custom check-in UI from GetCustomCheckInUI.
	 */
	public ICustomCheckInUIResult getCustomCheckInUI(IProgressMonitor progressMonitor, GetCustomCheckInUIParameter param) throws DriveException {
		return (ICustomCheckInUIResult) new GetCustomCheckInUI(this).execute(progressMonitor, param);
	}

	/**
	 * Returns the context information for the custom check-in UI.
	 */
	public ICustomCheckInUIContextInfoResult getCustomCheckInUIContextInfo(IProgressMonitor progressMonitor, CustomCheckInUIParameter param) throws DriveException {
		return (ICustomCheckInUIContextInfoResult) new GetCustomCheckInUIContextInfo(this).execute(progressMonitor, param);
	}

	/**
	 * Getters return whatever instance is bound at the time of the call, or null when none is;
	 * call objects read them during execute.
	 */
	public IPersistenceRunner getPersistenceRunner() {
		return persistenceService;
	}

	/**
	 * Returns the bound mount service, or null.
	 */
	public IMountService getMountService() {
		return mountService;
	}

	public IMountManager getMountManager() {
		return mountManager;
	}

	public IContentManager getContentManager() {
		return contentManager;
	}

	/**
	 * Also used internally by the direct getAsset overload and getServerConnectionState.
	 */
	public IMetadataManager getMetadataManager() {
		return metadataManager;
	}

	public IInterestsManager getInterestsManager() {
		return interestsManager;
	}

	public IProjectManager getProjectManager() {
		return projectManager;
	}
	/**
	 * Returns the bound server info manager, or null.
	 */
	public IServerInfoManager getServerInfoManager() {
		return serverInfoManager;
	}
	
	/**
	 * Returns the bound offline work manager, or null.
	 */
	public IOfflineWorkManager getOfflineWorkManager() {
		return offlineWorkManager;
	}

	/*
	 * LifeCycle Management
	 */
	protected void setInterestsManager(IInterestsManager interestsManager) {
		// The first bound instance wins: a later set while one is held is ignored. For example,
		// set A, then set B, leaves A; unset B changes nothing; unset A clears the field; only
		// then would a new set B take effect.
		if (this.interestsManager == null) {
			this.interestsManager = interestsManager;
		}
	}

	protected void unsetInterestsManager(IInterestsManager interestsManager) {
		// Compares by reference with ==, so only the instance currently held clears the field;
		// unsetting with null while the field is already null leaves it null.
		if (this.interestsManager == interestsManager) {
			this.interestsManager = null;
		}
	}

	protected void setProjectManager(IProjectManager projectManager) {
		// Same first-wins rule for the project manager.
		if (this.projectManager == null) {
			this.projectManager = projectManager;
		}
	}
	
	protected void unsetProjectManager(IProjectManager projectManager) {
		// Clears the project manager only if the given instance is the one held.
		if (this.projectManager == projectManager) {
			this.projectManager = null;
		}
	}

	protected void setMetadataManager(IMetadataManager metadataManager) {
		// Binding the metadata manager enables the direct getAsset overload and
		// getServerConnectionState.
		if (this.metadataManager == null) {
			this.metadataManager = metadataManager;
		}
	}

	protected void unsetMetadataManager(IMetadataManager metadataManager) {
		// After this clears the field, those direct methods fail until a manager is bound again.
		if (this.metadataManager == metadataManager) {
			this.metadataManager = null;
		}
	}

	protected void setMountManager(IMountManager mountManager) {
		// First-wins binding for the mount manager.
		if (this.mountManager == null) {
			this.mountManager = mountManager;
		}
	}

	protected void unsetMountManager(IMountManager mountManager) {
		// Clears the mount manager only when the same instance is unbound.
		if (this.mountManager == mountManager) {
			this.mountManager= null;
		}
	}

	protected void setMountService(IMountService mountService) {
		// First-wins binding for the mount service.
		if (this.mountService == null) {
			this.mountService = mountService;
		}
	}

	protected void unsetMountService(IMountService mountService) {
		// Reference comparison, as with the other unset methods.
		if (this.mountService == mountService) {
			this.mountService = null;
		}
	}

	protected void setContentManager(IContentManager contentManager) {
		// First-wins binding for the content manager.
		if (this.contentManager == null) {
			this.contentManager = contentManager;
		}
	}

	protected void unsetContentManager(IContentManager contentManager) {
		// Clears the content manager only for the held instance.
		if (this.contentManager == contentManager) {
			this.contentManager = null;
		}
	}

	protected void setPersistenceRunner(IPersistenceRunner service) {
		// Fills the persistenceService field used by getPersistenceRunner and mountServer.
		if (persistenceService == null) {
			persistenceService = service;
		}
	}

	protected void unsetPersistenceRunner(IPersistenceRunner service) {
		// After this clears the field, mountServer passes null to MountServer.
		if (persistenceService == service) {
			persistenceService = null;
		}
	}

	protected void bindServerInfoManager(IServerInfoManager manager) {
		// Uses bind/unbind naming but follows the same rule as the setters: the first manager is
		// kept.
		if (serverInfoManager == null) {
			serverInfoManager = manager;
		}
	}

	protected void unbindServerInfoManager(IServerInfoManager manager) {
		// Clears the server info manager only when the held instance is unbound.
		if (serverInfoManager == manager) {
			serverInfoManager = null;
		}
	}
	
	protected void bindOfflineWorkManager(IOfflineWorkManager manager) {
		// First-wins binding for the offline work manager.
		if (offlineWorkManager == null) {
			offlineWorkManager = manager;
		}
	}

	protected void unbindOfflineWorkManager(IOfflineWorkManager manager) {
		// Clears the offline work manager only when the held instance is unbound.
		if (offlineWorkManager == manager) {
			offlineWorkManager = null;
		}
	}
}
