/*
 * Abstract base for service-facing helpers that act for one owning VersionCueProvider, fixed at
 * construction. Subclasses reach the asset, project and search services for a given mount point
 * through thin factory wrappers. They turn model custom parameters into wire DTOs before sending
 * requests.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.ProjectServiceFactory;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.search.ISearchService;
import com.adobe.versioncue.wire.search.SearchServiceFactory;

import java.util.Map;

public abstract class Provider {

    /**
     * The owning provider.
     */
    private VersionCueProvider provider;

    /**
     * Stores the owning provider.
     * 
     * @param provider
     */
    protected Provider(final VersionCueProvider provider) {
        // Checked only when assertions are enabled; otherwise a null provider is stored as is.
        assert provider != null : "provider !=  null"; //$NON-NLS-1$

        this.provider = provider;
    }

    protected VersionCueProvider getProvider() {
        return this.provider;
    }

    /**
     * Null input yields a null DTO; otherwise the creator id and the parameter map, as returned,
     * go straight to the DTO constructor.
     */
    protected CustomParameterDTO createCustomParameterDTO(final ICustomParameter customParameter) {
        CustomParameterDTO customParameterDTO = null;
        if (customParameter != null) {
            final Map<String, Object> parameters = customParameter.getParameterMap();
            customParameterDTO = new CustomParameterDTO(customParameter.getCreatorId(), parameters);
        }
        return customParameterDTO;
    }

    /**
     * Each service getter only forwards the mount point to its factory, giving subclasses one
     * overridable place per service.
     */
    protected IAssetService getAssetService(final IMountPoint mountPoint) {
        return AssetServiceFactory.getAssetService(mountPoint);
    }

    protected IProjectService getProjectService(final IMountPoint mountPoint) {
        return ProjectServiceFactory.getProjectService(mountPoint);
    }

    protected ISearchService getSearchService(final IMountPoint mountPoint) {
        return SearchServiceFactory.getSearchService(mountPoint);
    }

}
