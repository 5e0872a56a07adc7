/*
 * Delegates a common-properties query for several assets to the metadata manager, passing the
 * asset identities and the map from asset id to version number. It then repackages the three parts
 * of the answer, the properties, the collision properties and the property definitions, into a
 * PropertiesAndDefinitionsResult.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetAssetsCommonPropertiesParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IPropertiesAndDefinitionsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.metadata.CommonPropertiesResult;
import com.adobe.drive.internal.biz.versioncue.service.result.PropertiesAndDefinitionsResult;

public class GetAssetsCommonProperties
    extends VersionCueCall<GetAssetsCommonPropertiesParameter, IPropertiesAndDefinitionsResult>
{

    public GetAssetsCommonProperties( IVersionCueService versionCueService )
    {
        super(versionCueService, false);
    }
    

    @Override
    public IPropertiesAndDefinitionsResult executeItem( IProgressMonitor monitor,
            GetAssetsCommonPropertiesParameter parameter ) throws DriveException
    {
        final CommonPropertiesResult commonPropertiesResult = 
            getVersionCueService().getMetadataManager().getAssetsCommonProperties(parameter.getAssetIdentities(), parameter.getAssetIdAndVerNumMap());
        
        // The three parts are passed positionally, so their order must match the constructor's
        // parameter order.
        return 
            new PropertiesAndDefinitionsResult(commonPropertiesResult.getProperties(),
                    commonPropertiesResult.getCollisionProperties(),
                    commonPropertiesResult.getPropertyDefinitions());
    }
    

}
