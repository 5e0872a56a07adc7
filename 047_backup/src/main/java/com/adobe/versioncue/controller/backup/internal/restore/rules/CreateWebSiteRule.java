/*
 * Creates the persistent asset that represents a website when its element opens, and stores a
 * cache item for it. It wraps the asset as an IAsset owned by the ProjectImport's owner and keeps
 * it on the stack until the element closes. Unlike a project, it gets an ordinary asset ID, is
 * created through the leaf-asset home, and its enabled flag is left as it is.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Creates a WebSite for a backup</p>.
 * 
 */
public class CreateWebSiteRule extends Rule {

    /** The WebSite name. */
    private final String projectName;

    /** Creates an instance of the rule. */
    public CreateWebSiteRule(final String projectName) {
        this.projectName = projectName;
    }

    public void begin(String namespace, String element, Attributes attributes)
            throws ModelException {
        try {
            // 11 is the website link asset type, 508 the property bits
            final BHAsset pdo = BHAssetLeafHome
                    .getInstance()
                    .create(
                            SequenceManager.getInstance().createAssetId(),
                            "AssetLeaf",
                            11,
                            this.projectName,
                            ConversionManager.getInstance().booleanValueToShortValue(false),
                            508);
            BHAssetCacheItemHome.getInstance().create(pdo.getId(), 0, 0, 0, 0,
                    0, pdo);
            final IAsset website = (IAsset) WrapManager.getInstance()
                    .wrapObject((PDO) pdo);
            // The root must be the ProjectImport pushed first by CreateProjectImportRule; its
            // owner becomes the website's owner.
            ProjectImport projectImport = (ProjectImport)this.getDigester().getRoot();
            ((Asset)website).setOwner(projectImport.getOwner());
            // The website stays on the stack so that child elements act on it until end pops it.
            this.getDigester().push(website);
        } catch (PDOException e) {
            // Any PDOException raised in the try block is rethrown wrapped in a ModelException,
            // the only checked exception that begin declares.
            throw ModelException.wrap(e);
        }
    }

    public void end(String namespace, String element) throws Exception {
        this.getDigester().pop();
    }
}
