/*
 * Gives static access to label operations by handing each call to the label factory that
 * Model.getFactoryManager() supplies, fetched again on every call. The class holds no state of its
 * own and cannot be instantiated. Label names are Unicode-normalized before creation, while ids,
 * labels and asset versions are passed through unchanged.
 */
package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * The static interface of the ILabel factory.
 *
 */
public final class LabelFactory
{
    private LabelFactory()
    {
    }

    public static ILabel create(IProcessContext context, String name, String comment, IUser owner, ILabelAssetVersionSupplier struct) throws ModelException
    {
        // Only the name is normalized; the comment is stored as given, and the supplier fills in
        // the new label's versions.
        return getInstance().create(context, Unicode.normalized(name), comment, owner, struct);
    }

    public static ILabel findById(IProcessContext context, Integer id) throws ModelException
    {
        return getInstance().findById(context, id);
    }

    public static ILabel findByExample(IProcessContext context, ILabel label) throws ModelException
    {
        // Only the example's id is used, so the other fields of the example have no effect. A null
        // label fails at getId().
        return getInstance().findById(context, label.getId());
    }

    public static void deleteLabel(IProcessContext context, ILabel label) throws ModelException
    {
        getInstance().deleteLabel(context, label);
    }

    public static void deleteAllLabels(IProcessContext context) throws ModelException
    {
        getInstance().deleteAllLabels(context);
    }

    public static ILabel[] findForAssetVersion(IProcessContext context, IAssetVersion assetVersion) throws ModelException
    {
        return getInstance().findForAssetVersion(context, assetVersion);
    }

    private static LabelFactory.IFactory getInstance()
    {
        // The factory is resolved on each call, so the factory manager must be set up before any
        // static method is used.
        return Model.getFactoryManager().getLabelFactory();
    }

    /**
     * Implements the factory instance.
     * 
     */
    public interface IFactory
    {
        /**
         * When called through the static create above, the name arrives already normalized.
         */
        public ILabel create(IProcessContext context, String name, String comment, IUser owner, ILabelAssetVersionSupplier supplier) throws ModelException;

        public ILabel findById(IProcessContext context, Integer id) throws ModelException;

        public ILabel[] findForAssetVersion(IProcessContext context, IAssetVersion assetVersion) throws ModelException;

        public void deleteLabel(IProcessContext context, ILabel label) throws ModelException;

        public void deleteAllLabels(IProcessContext context) throws ModelException;
    }
}
