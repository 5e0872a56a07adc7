package com.adobe.drive.data.provider;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IResource;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.search.SearchResult;
import com.adobe.drive.data.provider.params.GetDeletedParameter;
import com.adobe.drive.data.provider.params.GetMetadataViewParameter;
import com.adobe.drive.data.provider.params.GetSearchCriteriaParameter;
import com.adobe.drive.data.provider.params.GetSearchResultSetPageParameter;
import com.adobe.drive.data.provider.params.GetVersionsParameter;
import com.adobe.drive.data.provider.params.ICPCopyMoveParameter;
import com.adobe.drive.data.provider.params.SearchParameter;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.drive.model.search.SortPropertyDefinition;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Called from metadata change requests and any time when the Drive client needs
 * meta data from the data provider
 * </p>
 */
public interface IMetadataProvider {
	/**
	 * Returns a list of versions of an asset.
	 * 
	 * This method adheres to a very specific contract. See the comments on
	 * {@link GetVersionsParameter} for details.
	 * 
	 * @param monitor
	 *            provides progress monitoring for the call
	 * @param parameter
	 *            parameter for this call
	 * @throws DriveException
	 */
	void getVersions(IProgressMonitor monitor, GetVersionsParameter parameter) throws DriveException;

	/**
	 * Retrieves assets that were deleted given a specific synchronization
	 * parameter
	 * 
	 * @param monitor
	 *            provides progress monitoring for the call
	 * @param parameter
	 *            parameter for this call
	 * @return a list of assets that were deleted in the given interval
	 * @throws DriveException
	 */
	IAsset[] getDeleted(IProgressMonitor monitor, GetDeletedParameter parameter) throws DriveException;

	/**
	 * Retrieves special resources for a certain project.
	 * 
	 * The naming of the resources decides whether it is being handled as resource that is part of a certain synchronized
	 * set of assets. A resource name that ends with the file separator "/" will be handled by the synchronizer as being
	 * a folder. Names without a leading file separator will be mapped to a synchronized folder
	 * ${ROOT}/.bsk/$user/$project/$resource-name
	 * 
	 * Absolute paths will be mapped to ${ROOT}/$absolute-path.
	 * 
	 * @param project
	 *            the project to retrieve the resources for
	 * @param types
	 *            the type of project resources requested by the user agent
     * @param customParameter
     *            a custom parameter passed by the user agent
	 * @return a list of absolute project paths
	 * @throws DriveException
	 */
	IResource[] getResources(IProject project, String[] types, ICustomParameter customParameter) throws DriveException;

	/**
	 * Returns the static resources that should be materialized for a specific project
	 * 
	 * @param project
	 *            the project the resources belong to
	 * @return the array of resources
	 * @throws DriveException
	 */
	IStaticFile[] getProjectStaticFiles(IProject project) throws DriveException;

	/**
	 * Creates an asset.
	 * 
	 * If it is a folder, this will just create the metadata entry for the folder. If it is a file, this will
	 * additionally create an empty version with the properties associated to the asset.
	 * 
	 * @param monitor
	 *            provides progress monitoring for the call
	 * @param parent
	 *            parent asset to create
	 * @param path
	 *            relative path of the asset to be added
	 * @param folder
	 *            indicates wether we deal with a file or folder
	 * @throws DriveException
	 */
	IAsset create(IProgressMonitor monitor, IAsset parent, String path, boolean folder) throws DriveException;
	
	/**
	 * Copies the given assets
	 * 
     * @param monitor
     *            provides progress monitoring for the call
	 * @param project
	 *            the project the assets belong to
	 * @param lock
	 *            the lock used for the copy
	 * @param copyAssets
	 *            the assets to be copied
	 * @param customParameter
	 *            a custom parameter passed by the user agent
	 * @return the copied assets
	 * @throws DriveException
	 */
	IAsset[] copy(IProgressMonitor monitor, IAsset project, ILock lock, List<ICPCopyMoveParameter> copyAssets, ICustomParameter customParameter) throws DriveException;

	/**
	 * Returns the available scripts for a specific asset.
	 * 
	 * @param monitor
	 *            provides progress monitoring for the call
	 * @param asset
	 *            the asset to return available scripts for
	 * @param type
	 *            the <strong>type</strong> of scripts to retrieve. Might be null.
	 * @param customParameter
	 *            a custom parameter passed by the user agent
	 * @return a list of available scripts
	 * @throws DriveException
	 */
	IScript[] getScripts(IProgressMonitor monitor, IProject asset, ScriptTypeEnum type, ICustomParameter customParameter) throws DriveException;

    /**
     * Returns the available sort property definitions.
     * 
     * @param monitor
     *            the monitor for progress and to check for cancellation.
     * @param project
     *            the project
	 * @param customParameter
	 *            a custom parameter passed by the user agent
     * @return a list of available sort property definitions.
     * @throws DriveException
     */
    SortPropertyDefinition[] getSortPropertyDefinitions(IProgressMonitor monitor, IProject project, ICustomParameter customParameter) throws DriveException;

	/**
	 * Returns an optional Version that the user can use to create a preview thumbnail
	 * 
     * @param monitor
     *            provides progress monitoring for the call
	 * @param asset
	 *            the asset we deal with
	 * @param size
	 *            the requested thumbnail size
	 * @param customParameter
	 *            a custom parameter passed by the user agent
	 * @return the preview version
	 * @throws DriveException
	 */
	public IVersion getPreviewThumbnail(IProgressMonitor monitor, IAsset asset, int size, ICustomParameter customParameter) throws DriveException;

    /**
     * Executes a search.
     * 
     * @param monitor
     *            progress monitor
     * @param searchParams
     *            parameters for the search.
     * @return search result with first result set page and paging information.
     * @throws DriveException
     */
    SearchResult search(IProgressMonitor monitor, SearchParameter[] searchParams) throws DriveException;

    /**
     * Returns the next result set page of the given search result.
     * 
     * @param monitor
     *            progress monitor
     * @param searchResultSetPageParams
     *            parameters for the result set page
     * @return next result set page.
     * @throws DriveException
     */
    SearchResult getSearchResultSetPage(IProgressMonitor monitor, GetSearchResultSetPageParameter searchResultSetPageParams) throws DriveException;
    
    /**
     * Returns all search criteria that can be used for a search.
     * 
     * @param monitor
     *            progress monitor
     * @param searchCriteriaParams
     *            project base syncpoint, sortOrderKey.
     * @return all search criteria that can be used for a search.
     * @throws DriveException
     */
    SearchCriteria[] getSearchCriteria(IProgressMonitor monitor, GetSearchCriteriaParameter searchCriteriaParams) throws DriveException;

    /**
     * Returns the content of a metadata view
     * 
     * @param monitor
     *            progress monitor
     * @param metadataViewParams
     *            parameters for the metadata view.
     * @return the assets of the metadata view.
     * @throws DriveException
     */
    IAsset[] getMetadataView(IProgressMonitor monitor, GetMetadataViewParameter[] metadataViewParams) throws DriveException;

    /**
     * <p>
     * A static file within a certain project
     * </p>
     */
	public static interface IStaticFile {
	    /**
	     * These are fixed file names and are not translated, hence NON-NLS. The macOS volume icon
	     * file uses this name.
	     */
	    public static final String OSX_VOLUME_ICON = ".VolumeIcon.icns"; //$NON-NLS-1$
		/**
		 * The trailing carriage return is part of the file name. Dropping or trimming it produces
		 * a different name that macOS does not treat as the folder icon.
		 */
		public static final String OSX_FOLDER_ICON = "Icon\r"; //$NON-NLS-1$
		/**
		 * This is the Windows counterpart of OSX_VOLUME_ICON and differs only in the .ico
		 * extension.
		 */
		public static final String WIN32_VOLUME_ICON = ".VolumeIcon.ico"; //$NON-NLS-1$
		/**
		 * Note that this name does not follow the .VolumeIcon pattern of the other icon constants.
		 */
		public static final String WIN32_FOLDER_ICON = ".ProjectIcon.ico"; //$NON-NLS-1$
		/**
		 * Windows reads folder customisation from a file with this name. Compare the exact case
		 * when matching paths from getPath.
		 */
		public static final String WIN32_DESKTOP_INI = "Desktop.ini"; //$NON-NLS-1$

		/**
		 * Retrieves the relative path of the file e.g. to the project
		 */
		public abstract String getPath();

		/**
		 * Retrieves the input stream of the file
		 */
		public abstract InputStream getInputStream();

		/**
		 * Checks whether the file should be visible
		 */
		public abstract boolean isVisible();
		
		/**
		 * The properties associated with the resource
		 * The following properties are used:
         * <ul>
         * <li>"SIZE" as {@link Long}</li>
         * and the following timestamps as {@link java.util.Date} (optional)
         * <li>"CREATED"</li>
         * <li>"MODIFIED"</li>
         * <li>"ACCESSED"</li>
         * </ul>
         *
		 * @return the properties of this file
		 */
		public abstract Map<String, Object> getProperties();
	}
}
