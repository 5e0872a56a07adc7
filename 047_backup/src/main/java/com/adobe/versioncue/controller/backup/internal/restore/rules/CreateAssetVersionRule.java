/*
 * Restores one asset version during Digester parsing. begin creates a version record and its cache
 * record, wraps them as an AssetVersion stamped with the current time, and pushes it for nested
 * rules. end pops it, adds it to the VersionedAsset below, and files it in the import's active
 * changelist, creating that changelist on first use. Finally it touches a cache flag on the parent
 * asset.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHAssetVersionCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetVersionHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetVersion;
import com.adobe.versioncue.model.internal.asset.VersionedAsset;
import com.persistence.ddc.pdo.PDOException;

import java.util.Date;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateAssetVersionRule extends Rule
{
    public CreateAssetVersionRule() {}

    public void begin(String namespace, String name, Attributes attributes) throws ModelException
    {
        try
        {
            short falseFlag = ConversionManager.getInstance().booleanValueToShortValue(false);
            BHAssetVersionHome home = (BHAssetVersionHome) BHAssetVersionHome.getInstance();
            int id = SequenceManager.getInstance().createAssetVersionId();
            // The new record starts with 0 and four false flags, each converted to its short form.
            BHAssetVersion pdo = (BHAssetVersion) home.create(id, 0, falseFlag, falseFlag, falseFlag, falseFlag);

            BHAssetVersionCacheItemHome cacheItemHome = (BHAssetVersionCacheItemHome) BHAssetVersionCacheItemHome.getInstance();
            cacheItemHome.create(pdo.getId(), 0, 0, 0, pdo);

            AssetVersion assetVersion = (AssetVersion) WrapManager.getInstance().wrapObject(pdo);
            // The creation date is set to the moment of restore, not to any value read from the
            // element.
            assetVersion.setCreationDate(new Date());

            getDigester().push(assetVersion);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    public void end(String namespace, String name) throws Exception
    {
        IAssetVersion version = (IAssetVersion) getDigester().pop();
        // The element is expected to be nested in an asset element, so the object under the
        // version must be a VersionedAsset.
        VersionedAsset parent = (VersionedAsset) getDigester().peek();
        ProjectImport input_details = (ProjectImport) getDigester().getRoot();
        parent.addVersion(version);

        IChangelist changelist = input_details.getActiveChangelist();
        // The first restored version creates a changelist owned by the user looked up by the name
        // "system" and stores it on the ProjectImport root. Every later version in the same import
        // reuses that changelist.
        if(changelist == null)
        {
            changelist = ChangelistFactory.create("TEMP-DEFAULTCHANGELIST",  UserFactory.findByName(null, "system"), new IAssetVersion[0]);
            input_details.setActiveChangelist(changelist);
        }
        else
        {
            // A stored changelist is normalized through WrapManager before use; a freshly created
            // one is used as is.
            changelist = (IChangelist)WrapManager.getInstance().normalizeObject(changelist);
        }
        changelist.add(version);
        CacheFlagManager.getInstance().touch(parent, 4);
    }
}
