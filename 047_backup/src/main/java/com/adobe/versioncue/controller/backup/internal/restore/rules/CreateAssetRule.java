/*
 * Restores one asset from a backup document during Digester parsing. When an element opens, begin
 * looks up the element name in a static table of model class names, creates a persistent project
 * or asset-leaf record plus a matching cache record, wraps it as a model asset owned by the
 * import's owner, and pushes it on the Digester stack. Elements nested inside it therefore see it
 * on top of the stack. When the element closes, end pops the asset, attaches it to the enclosing
 * container if it still has no parent, and optionally lets a listener attach the enclosing
 * containers and observe the finished asset.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.IDigesterListener;
import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.edgextend.BHProjectHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateAssetRule extends Rule
{
    /**
     * Optional callback; when null, end only attaches the asset to its direct container and does
     * no further work.
     */
    private final IDigesterListener listener;

    public CreateAssetRule(final IDigesterListener listener)
    {
        this.listener = listener;
    }

    /**
     * The element name arrives as type and must be a fully qualified class name that is a key of
     * classToTypeMap; any other name leaves value null, so the assert fails when assertions are
     * on, and intValue throws otherwise.
     */
    public void begin(String namespace, String type, Attributes attributes) throws ModelException
    {
        try
        {
            Integer value = (Integer) classToTypeMap.get(type);
            assert(value != null) : "type != null";
            BHAsset pdo = null;
            // Only the value 3, which the table assigns to the Project class name, creates a
            // project record with a project id; every other type creates an asset-leaf record with
            // an asset id.
            if (value.intValue() == 3)
            {
                BHProjectHome home = (BHProjectHome)BHProjectHome.getInstance();
                int id = SequenceManager.getInstance().createProjectId();
                pdo = home.create(id,
                                "Project",
            		            value,
            		            "",
            		            ConversionManager.getInstance().booleanValueToShortValue(false),
            		            508);
            }
            else
            {
                BHAssetLeafHome home = (BHAssetLeafHome)BHAssetLeafHome.getInstance();
                int id = SequenceManager.getInstance().createAssetId();
                pdo = home.create(id,
                                "AssetLeaf",
                                value,
                                "",
                                ConversionManager.getInstance().booleanValueToShortValue(false),
                                508);
            }

            // Each new asset record gets a companion cache record keyed by the same id, with
            // zeroed counters and a link back to the asset record.
            BHAssetCacheItemHome home = (BHAssetCacheItemHome)BHAssetCacheItemHome.getInstance();
            home.create(pdo.getId(), 0, 0, 0, 0, 0, pdo);

            IAsset asset = (IAsset) WrapManager.getInstance().wrapObject((PDO) pdo);

            if (asset instanceof IAlternateCollection)
            {
                ((IAlternateCollection) asset).add(asset);
            }

            // The owner comes from the ProjectImport at the root of the Digester stack, so every
            // restored asset gets the importing project's owner.
            ProjectImport input_details = (ProjectImport) getDigester().getRoot();
            ((Asset) asset).setOwner(input_details.getOwner());

            // Left on the stack until end pops it; nested rules that peek expect this asset on
            // top.
            getDigester().push(asset);
        }
        catch (PDOException e)
        {
            // Persistence failures reach the parser as ModelException, which aborts this element.
            throw ModelException.wrap(e);
        }
    }

    /**
     * Runs when the element closes, after nested elements have been processed, so the asset is
     * again on top and its enclosing object lies just below it.
     */
    public void end(String namespace, String name) throws Exception
    {
        Digester digester = getDigester();
        WrapManager wrap_manager = WrapManager.getInstance();

        Asset asset = (Asset) digester.pop();

        // An asset may already have been attached to a parent while its nested elements were
        // processed; only unattached assets are added here.
        if (asset.getParent() == null)
        {
            IAssetContainer parent_container = (IAssetContainer) wrap_manager.normalizeObject((IModelObject) digester.peek());
            // Called reflectively so that the add overload matching the asset's runtime type is
            // chosen on whatever container class sits below it on the stack.
            MethodUtils.invokeMethod(parent_container, "add", asset);
        }

        if (listener != null) {
            // The walk starts at the new top of the stack (peek(0)), which must be an asset. For
            // example, if the top is a container with no parent and peek(1) is a container, that
            // container adds it and becomes the new child. The loop stops as soon as a child
            // already has a parent or the next entry down is not an IAssetContainer.
            if (listener.willTriggerAction(asset)) {
                // attach the enclosing containers that have no parent yet
                IAsset child = (IAsset) wrap_manager.normalizeObject((IModelObject) digester.peek());
                int i = 1;
                while (child.getParent() == null && getDigester().peek(i) instanceof IAssetContainer) {
                    IAssetContainer parent_container = (IAssetContainer) wrap_manager.normalizeObject((IModelObject) digester.peek(i));
                    parent_container.add(child);
                    child = parent_container;
                    i++;
                }
            }
            // Reported for every finished asset whenever a listener is set, whether or not the
            // attachment walk ran.
            listener.finishedObject(asset);
        }
    }

    /**
     * Filled in once by the static initializer through loadClass; only their names are used to
     * build the lookup table.
     */
    private static Class projectClass = null;
    private static Class fileRootContainerClass = null;
    private static Class fileClass = null;
    private static Class fileContainerClass = null;
    private static Class fileItemRefClass = null;
    private static Class fileItemPhantomClass = null;
    private static Class webSiteClass = null;
    private static Class siteRootContainerClass = null;
    private static Class colorContainerClass = null;
    private static Class colorItemRefClass = null;
    private static Class colorClass = null;
    private static Class colorRootContainerClass = null;
    private static Class masterColorRootContainerClass = null;
    private static Class externalContainerClass = null;
    private static Class externalItemRefClass = null;
    private static Class externalClass = null;
    private static Class externalRootContainerClass = null;
    private static Class masterExternalRootContainerClass = null;
    private static Class fontContainerClass = null;
    private static Class fontItemRefClass = null;
    private static Class fontClass = null;
    private static Class fontRootContainerClass = null;
    private static Class masterFontRootContainerClass = null;
    private static Class genericContainerClass = null;
    private static Class genericRefClass = null;
    private static Class genericRootContainerClass = null;
    private static Class collectionRootContainerClass = null;
    private static Class modifiableCollectionClass = null;
    private static Class alternateCollectionClass = null;

    /**
     * Maps a fully qualified model class name to the integer type passed to the record factories
     * in begin.
     */
    private static Map classToTypeMap = new HashMap();
    static
    {
        // The two arrays are parallel: names[i] is stored with values[i]. For example, index 8
        // maps ColorContainer to 1101, and the last three map CollectionRootContainer,
        // ModifiableCollection and AlternateCollection to 1504, 1503 and 1505. Both arrays hold 29
        // entries, and adding or removing a class means editing both at the same position.
        String[] names = new String[] {
            ((projectClass == null) ? (projectClass = loadClass("com.adobe.versioncue.model.internal.asset.Project")) : projectClass).getName(),
            ((fileRootContainerClass == null) ? (fileRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.files.FileRootContainer")) : fileRootContainerClass).getName(),
            ((fileClass == null) ? (fileClass = loadClass("com.adobe.versioncue.model.internal.asset.files.File")) : fileClass).getName(),
            ((fileContainerClass == null) ? (fileContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.files.FileContainer")) : fileContainerClass).getName(),
            ((fileItemRefClass == null) ? (fileItemRefClass = loadClass("com.adobe.versioncue.model.internal.asset.files.FileItemRef")) : fileItemRefClass).getName(),
            ((fileItemPhantomClass == null) ? (fileItemPhantomClass = loadClass("com.adobe.versioncue.model.internal.asset.files.FileItemPhantom")) : fileItemPhantomClass).getName(),
            ((webSiteClass == null) ? (webSiteClass = loadClass("com.adobe.versioncue.model.internal.asset.WebSite")) : webSiteClass).getName(),
            ((siteRootContainerClass == null) ? (siteRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.SiteRootContainer")) : siteRootContainerClass).getName(),
            ((colorContainerClass == null) ? (colorContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.colors.ColorContainer")) : colorContainerClass).getName(),
            ((colorItemRefClass == null) ? (colorItemRefClass = loadClass("com.adobe.versioncue.model.internal.asset.colors.ColorItemRef")) : colorItemRefClass).getName(),
            ((colorClass == null) ? (colorClass = loadClass("com.adobe.versioncue.model.internal.asset.colors.Color")) : colorClass).getName(),
            ((colorRootContainerClass == null) ? (colorRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.colors.ColorRootContainer")) : colorRootContainerClass).getName(),
            ((masterColorRootContainerClass == null) ? (masterColorRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.colors.MasterColorRootContainer")) : masterColorRootContainerClass).getName(),
            ((externalContainerClass == null) ? (externalContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.externals.ExternalContainer")) : externalContainerClass).getName(),
            ((externalItemRefClass == null) ? (externalItemRefClass = loadClass("com.adobe.versioncue.model.internal.asset.externals.ExternalItemRef")) : externalItemRefClass).getName(),
            ((externalClass == null) ? (externalClass = loadClass("com.adobe.versioncue.model.internal.asset.externals.External")) : externalClass).getName(),
            ((externalRootContainerClass == null) ? (externalRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.externals.ExternalRootContainer")) : externalRootContainerClass).getName(),
            ((masterExternalRootContainerClass == null) ? (masterExternalRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.externals.MasterExternalRootContainer")) : masterExternalRootContainerClass).getName(),
            ((fontContainerClass == null) ? (fontContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.fonts.FontContainer")) : fontContainerClass).getName(),
            ((fontItemRefClass == null) ? (fontItemRefClass = loadClass("com.adobe.versioncue.model.internal.asset.fonts.FontItemRef")) : fontItemRefClass).getName(),
            ((fontClass == null) ? (fontClass = loadClass("com.adobe.versioncue.model.internal.asset.fonts.Font")) : fontClass).getName(),
            ((fontRootContainerClass == null) ? (fontRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.fonts.FontRootContainer")) : fontRootContainerClass).getName(),
            ((masterFontRootContainerClass == null) ? (masterFontRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.fonts.MasterFontRootContainer")) : masterFontRootContainerClass).getName(),
            ((genericContainerClass == null) ? (genericContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.generic.GenericContainer")) : genericContainerClass).getName(),
            ((genericRefClass == null) ? (genericRefClass = loadClass("com.adobe.versioncue.model.internal.asset.generic.GenericRef")) : genericRefClass).getName(),
            ((genericRootContainerClass == null) ? (genericRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.generic.GenericRootContainer")) : genericRootContainerClass).getName(),
            ((collectionRootContainerClass == null) ? (collectionRootContainerClass = loadClass("com.adobe.versioncue.model.internal.asset.collections.CollectionRootContainer")) : collectionRootContainerClass).getName(),
            ((modifiableCollectionClass == null) ? (modifiableCollectionClass = loadClass("com.adobe.versioncue.model.internal.asset.collections.ModifiableCollection")) : modifiableCollectionClass).getName(),
            ((alternateCollectionClass == null) ? (alternateCollectionClass = loadClass("com.adobe.versioncue.model.internal.asset.collections.AlternateCollection")) : alternateCollectionClass).getName()
        };
        int[] values = new int[] {
            3, 4, 6, 7, 9, 10, 11, 12,
            1101, 1102, 1103, 1104, 1105,
            1201, 1202, 1203, 1204, 1205,
            1301, 1302, 1303, 1304, 1305,
            1401, 1402, 1403,
            1504, 1503, 1505
        };

        // The loop is bounded by names.length, so values must be at least as long as names, or the
        // loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++)
        {
            classToTypeMap.put(names[i], new Integer(values[i]));
        }
    }

	/**
	 * Turns a missing class into a NoClassDefFoundError that keeps the ClassNotFoundException as
	 * its cause; when this is thrown from the static initializer, CreateAssetRule itself fails to
	 * initialize.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}


}
