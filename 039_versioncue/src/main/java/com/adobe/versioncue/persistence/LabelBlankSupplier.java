package com.adobe.versioncue.persistence;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.asset.ILabelAssetVersionSupplier;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Dummy supplier which does nothing.
 */
public class LabelBlankSupplier implements ILabelAssetVersionSupplier {
   private IProject project;

   public LabelBlankSupplier(IProject proj) {
      // The non-null check only runs when assertions are enabled; otherwise a null project is
      // stored as given.
      assert(null != proj) : "project != null";
      project = proj;
   }
   public IProject getProject() {
      return(project);
   }
   /**
    * Intentionally leaves the target label unchanged.
    */
   public void fillLabel(IProcessContext context, ILabel target) {
   }
}

/*
 * Local Variables:
 * mode: java
 * c-basic-offset: 3
 * tab-width: 3
 * End:
 */
/*
 * ex: set ts=3 sts=3 et si ai:
 */
