/*
 * Declares the operations a client calls on assets, versions, projects, mounted servers, searches,
 * interest subscriptions and custom commands. Each takes either a plain key or a dedicated
 * parameter object and returns a typed result interface. All but five methods take an
 * IProgressMonitor as the first argument. Every method declares the checked DriveException, so
 * each call site must catch or propagate it. Several operations share one parameter type, which
 * lets a caller build a single request object and pass it to related calls.
 */
package com.adobe.drive.biz.versioncue.api.service;

import com.adobe.csi.utils.Path;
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
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IServer;

import java.net.URL;

/**
 * The interface for Version Cue services.
 */
public interface IVersionCueService {

	/**
	 * Four getAsset overloads are chosen by the static type of the second argument: Path, String,
	 * URL or int. Only the URL and int forms are typed to return IAssetResult. The Path form
	 * returns the broader IServiceCallResult and the String form returns IReferenceResult, so
	 * callers of those two work with different result interfaces.
	 */
	IServiceCallResult getAsset(IProgressMonitor monitor, Path path) throws DriveException;

	IReferenceResult getAsset(IProgressMonitor monitor, String versionCueRef) throws DriveException;

	IAssetResult getAsset(IProgressMonitor monitor, URL url) throws DriveException;

	IAssetResult getAsset(IProgressMonitor monitor, int id) throws DriveException;

	/**
	 * Batch form of the int-keyed getAsset overload; the ids arrive as a primitive int array and
	 * come back as the plural IAssetsResult.
	 */
	IAssetsResult getAssets(IProgressMonitor monitor, int[] ids) throws DriveException;

	/**
	 * One recursive flag accompanies the whole paths array, so the same setting applies to every
	 * path in a single call; paths needing different settings need separate calls.
	 */
	IAssetsResult getLockedAssets(IProgressMonitor monitor, Path[] paths, boolean recursive) throws DriveException;

	/**
	 * Overloaded like getAsset, by int id or by Path; both forms return IProjectResult, so callers
	 * handle the result the same way whichever key they hold.
	 */
	IProjectResult getProject(IProgressMonitor monitor, int projectId) throws DriveException;

	IProjectResult getProject(IProgressMonitor monitor, Path path) throws DriveException;

	/**
	 * Shares GetVersionsParameter with fetchVersions below. Only this form takes a progress
	 * monitor and is typed to return the version list itself.
	 */
	IVersionsResult getVersions(IProgressMonitor monitor, GetVersionsParameter parameter) throws DriveException;

	/**
	 * Takes no progress monitor and is typed to return only an IStatusResult, so a caller that
	 * needs the versions themselves uses getVersions with the same parameter object.
	 */
	IStatusResult fetchVersions(GetVersionsParameter parameter) throws DriveException;

	/**
	 * checkOut, cancelCheckOut and checkIn each take their own parameter type and all return the
	 * plural IAssetsResult.
	 */
	IAssetsResult checkOut(IProgressMonitor monitor, CheckOutParameter parameter) throws DriveException;

	/**
	 * Unlike checkOut, this is typed to return the single IAssetResult.
	 */
	IAssetResult createWorkingCopy(IProgressMonitor monitor, CreateWorkingCopyParameter parameter) throws DriveException;

	IAssetsResult cancelCheckOut(IProgressMonitor monitor, CancelCheckOutParameter parameter) throws DriveException;

	IAssetsResult checkIn(IProgressMonitor monitor, CheckInParameter parameter) throws DriveException;

	/**
	 * Returns the same IAssetsResult type as checkIn.
	 */
	IAssetsResult ingestFiles(IProgressMonitor monitor, IngestFilesParameter request) throws DriveException;

	/**
	 * The three interest methods take no progress monitor, and each uses its own parameter type.
	 * registerInterest and unregisterInterest return only an IStatusResult, while pollInterests
	 * returns an IEventResult.
	 */
	IStatusResult registerInterest(RegisterInterestParameter request) throws DriveException;

	IStatusResult unregisterInterest(UnregisterInterestParameter request) throws DriveException;

	IEventResult pollInterests(PollInterestParameter request) throws DriveException;

	/**
	 * Typed to return the general IServiceCallResult, whereas undelete returns IAssetsResult, so
	 * the two are not symmetric at the type level.
	 */
	IServiceCallResult delete(IProgressMonitor monitor, DeleteParameter request) throws DriveException;

	IAssetsResult undelete(IProgressMonitor monitor, UndeleteParameter request) throws DriveException;

	/**
	 * Returns a single IAssetResult, whereas deleteVersions below returns only an IStatusResult.
	 */
	IAssetResult promoteVersion(IProgressMonitor monitor, PromoteVersionParameter request) throws DriveException;

	IStatusResult deleteVersions(IProgressMonitor monitor, DeleteVersionsParameter request) throws DriveException;

	/**
	 * Takes nothing but the monitor and returns the server list; getServerById instead returns a
	 * single IServerResult.
	 */
	IServerListResult getMountedServers(IProgressMonitor monitor) throws DriveException;

	IServerResult getServerById(IProgressMonitor monitor, GetServerByIdParameter request) throws DriveException;

	/**
	 * This takes an IServer directly with no monitor and returns a boxed Integer rather than a
	 * primitive int. Unboxing the result throws NullPointerException if an implementation returns
	 * null.
	 */
	Integer getServerConnectionState(IServer server) throws DriveException;

    /**
     * createProject, renameProject and saveProjectProperties all return IProjectResult, the same
     * type as getProject. deleteProject instead returns IDeletedAssetResult.
     */
    IProjectResult createProject(IProgressMonitor monitor, CreateProjectParameter request) throws DriveException;

    IProjectResult renameProject(IProgressMonitor monitor, RenameProjectParameter request) throws DriveException;

    IProjectResult saveProjectProperties(IProgressMonitor monitor, SaveProjectParameter request) throws DriveException;

    IDeletedAssetResult deleteProject(IProgressMonitor monitor, DeleteProjectParameter request) throws DriveException;

    IProjectsResult exploreProjects(IProgressMonitor monitor, ExploreProjectsParameter request) throws DriveException;

    /**
     * The only method here that returns a plain String array instead of a result interface.
     */
    String[] getCapabilities(IProgressMonitor monitor, GetCapabilitiesParameter request) throws DriveException;

    IExploreAssetsResult exploreAssets(IProgressMonitor monitor, ExploreAssetsParameter request) throws DriveException;

    /**
     * Returns IVersionsResult, the same type as getVersions, so code handling either result can be
     * shared.
     */
    IVersionsResult exploreVersions(IProgressMonitor monitor, ExploreVersionsParameter request) throws DriveException;

    IAssetsResult getChildren(IProgressMonitor monitor, GetChildrenParameter request) throws DriveException;

    IAssetsResult getDeleted(IProgressMonitor monitor, GetDeletedParameter request) throws DriveException;

    /**
     * mountServer and unmountServer both return IServerResult, the same type as getServerById.
     */
    IServerResult mountServer(IProgressMonitor monitor, MountServerParameter request) throws DriveException;

    IServerResult unmountServer(IProgressMonitor monitor, UnmountServerParameter request) throws DriveException;

    IServerDetailsResult getServerDetails(IProgressMonitor monitor, GetServerDetailsParameter request) throws DriveException;

    IScriptResult getScript(IProgressMonitor monitor, GetScriptParameter request) throws DriveException;

    ISortPropertyDefinitionResult getSortPropertyDefinition(IProgressMonitor monitor, GetSortPropertyDefinitionsParameter request) throws DriveException;

    IVersionResult getPreviewThumbnail(IProgressMonitor monitor, GetPreviewThumbnailParameter request) throws DriveException;

    IAssetsResult getMetadataView(IProgressMonitor monitor, GetMetadataViewParameter request) throws DriveException;

    /**
     * search and getSearchResultSetPage both return ISearchResult, so a page obtained either way
     * is handled through the same result type.
     */
    ISearchResult search(IProgressMonitor monitor, SearchParameter request) throws DriveException;

    ISearchResult getSearchResultSetPage(IProgressMonitor monitor, GetSearchResultSetPageParameter request) throws DriveException;

    ISearchCriteriaResult getSearchCriteria(IProgressMonitor monitor, GetSearchCriteriaParameter request) throws DriveException;

    IAssetResult setXMP(IProgressMonitor monitor, SetXMPParameter request) throws DriveException;

    /**
     * copy and move share CopyMoveParameter and return IAssetsResult. Which operation runs depends
     * only on the method called, not on the parameter object.
     */
    IAssetsResult copy(IProgressMonitor monitor, CopyMoveParameter request) throws DriveException;

    IAssetsResult move(IProgressMonitor monitor, CopyMoveParameter request) throws DriveException;

    /**
     * addAssetProperties and removeAssetProperties return void, so success is signalled only by
     * returning without throwing DriveException.
     */
    void addAssetProperties(IProgressMonitor monitor, AddAssetPropertiesParameter request) throws DriveException;

    void removeAssetProperties(IProgressMonitor monitor, RemoveAssetPropertiesParameter request) throws DriveException;

    IIconsResult getVolumeIcons(IProgressMonitor monitor, GetVolumeIconsParameter request) throws DriveException;

    IPropertiesAndDefinitionsResult getAssetsCommonProperties(IProgressMonitor monitor, GetAssetsCommonPropertiesParameter request) throws DriveException;

    ICustomContextCommandsResult getCustomContextCommands(IProgressMonitor monitor, GetCustomContextCommandsParameter request) throws DriveException;

    ICustomCheckInUIResult getCustomCheckInUI(IProgressMonitor monitor, GetCustomCheckInUIParameter request) throws DriveException;

    /**
     * getCommandContextInfo, canEnableContextCommand and executeContextCommand all take
     * ContextCommandParameter. One request object can therefore be reused across the info query,
     * the enable check and the execution.
     */
    ICommandContextInfoResult getCommandContextInfo(IProgressMonitor monitor, ContextCommandParameter request) throws DriveException;

    /**
     * Mirrors the context-command calls. getCustomCheckInUIContextInfo and
     * canEnableCustomCheckInUI share CustomCheckInUIParameter, while getCustomCheckInUI uses its
     * own GetCustomCheckInUIParameter.
     */
    ICustomCheckInUIContextInfoResult getCustomCheckInUIContextInfo(IProgressMonitor monitor, CustomCheckInUIParameter request) throws DriveException;

    ICanEnableContextCommandResult canEnableContextCommand(IProgressMonitor monitor, ContextCommandParameter request) throws DriveException;

    ICanEnableCustomCheckInUIResult canEnableCustomCheckInUI(IProgressMonitor monitor, CustomCheckInUIParameter request) throws DriveException;

    /**
     * The other context-command methods return dedicated info or enable results, but this one
     * returns IAssetsResult, the same type as checkIn.
     */
    IAssetsResult executeContextCommand(IProgressMonitor monitor, ContextCommandParameter request) throws DriveException;
}
