/*
 * Creates a new, disabled project record when the digester opens the project element. begin
 * allocates a project ID, stores the persistent asset and a matching cache item, wraps them as an
 * IProject and gives it the owner set on the ProjectImport at the stack root. The project then
 * stays on the stack so that nested rules add to it, until end pops it.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHProjectHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Creates a project for a backup</p>.
 * 
 */
public class CreateProjectRule extends Rule {

    /** The project name. */
    private final String projectName;

    /** Creates an instance of the rule. */
    public CreateProjectRule(final String projectName) {
        this.projectName = projectName;
    }

    public void begin(String namespace, String element, Attributes attributes)
            throws ModelException {
        try {
            // 3 is the project asset type, 508 the property bits
            final BHAsset pdo = BHProjectHome
                    .getInstance()
                    .create(
                            SequenceManager.getInstance().createProjectId(),
                            "Project",
                            3,
                            this.projectName,
                            ConversionManager.getInstance().booleanValueToShortValue(false),
                            508);
            // Every asset needs a cache item keyed by its ID; here it is created with zero in each
            // numeric field.
            BHAssetCacheItemHome.getInstance().create(pdo.getId(), 0, 0, 0, 0,
                    0, pdo);
            final IProject project = (IProject) WrapManager.getInstance()
                    .wrapObject((PDO) pdo);
            project.setEnabled(false);
            // getRoot relies on CreateProjectImportRule having pushed the ProjectImport first,
            // with its owner already set.
            ProjectImport projectImport = (ProjectImport)this.getDigester().getRoot();
            ((Asset )project).setOwner(projectImport.getOwner());
            this.getDigester().push(project);
        } catch (PDOException e) {
            // Persistence failures are rethrown wrapped in a ModelException, the only checked
            // exception that begin declares.
            throw ModelException.wrap(e);
        }
    }

    public void end(String namespace, String element) throws Exception {
        this.getDigester().pop();
    }
}
