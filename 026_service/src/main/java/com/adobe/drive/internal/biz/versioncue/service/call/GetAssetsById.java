/*
 * Looks up each integer id in the parameter through DeprecatedAssetFactory and returns the assets
 * that were found, in the order of their ids.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.DeprecatedAssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.internal.biz.versioncue.service.param.GetAssetsParameter;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

import java.util.ArrayList;
import java.util.List;

public class GetAssetsById
    extends VersionCueCall<GetAssetsParameter, IAssetsResult>
{
    /**
     * Creates a new service call for retrieving a set of assets
     * from a set of identifiers
     *
     * @param service The VersionCue service
     */
    public GetAssetsById(IVersionCueService service)
    {
        super(service);
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.internal.biz.versioncue.service.call.VersionCueCall#executeItem(com.adobe.drive.core.progress.IProgressMonitor, java.lang.Object)
     */
    @Override
    public IAssetsResult executeItem(IProgressMonitor monitor,
                                                  GetAssetsParameter parameter)
        throws DriveException
    {
        final int[] ids = parameter.getIds();

        final List<IAsset> assets = new ArrayList<IAsset>();
        
        // Each id is looked up separately, with no de-duplication, so a repeated id can add the
        // same asset more than once, and an empty id array gives an empty result.
        for (final int id: ids) {
            final IAsset asset = DeprecatedAssetFactory.findAssetById(id);
            // Ids that find no asset are dropped silently, so the result can be shorter than the
            // input and positions need not line up with the ids.
            if (asset != null){
                assets.add(asset);
            }
        }
        
        return new AssetsResult(assets);
    }
}
