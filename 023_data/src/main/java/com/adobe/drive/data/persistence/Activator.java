/*
 * Wires the persistence implementations into the data model when the OSGi bundle starts, and
 * detaches them when it stops. start creates one implementation for each model-side factory holder
 * and passes it to that holder's static setFactory. stop passes null to the same ten setters, in a
 * different order. Neither method reads the BundleContext.
 */
package com.adobe.drive.data.persistence;

import com.adobe.drive.data.internal.model.AssetReferenceFactory;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.persistence.factories.AssetFactory;
import com.adobe.drive.data.persistence.factories.IconFactory;
import com.adobe.drive.data.persistence.factories.MetadataFactory;
import com.adobe.drive.data.persistence.factories.MetadataViewFactory;
import com.adobe.drive.data.persistence.factories.ResourceFactory;
import com.adobe.drive.data.persistence.factories.ScriptFactory;
import com.adobe.drive.data.persistence.factories.ServerFactory;
import com.adobe.drive.data.persistence.factories.ThumbnailFactory;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        // Two separate persistence AssetFactory instances are created: one for the asset holder
        // and, on the next statement, one for the mount-point holder, so the two holders never
        // share an object.
        com.adobe.drive.data.model.asset.AssetFactory.setFactory(new AssetFactory());
        MountPointFactory
                .setFactory(new AssetFactory());

        com.adobe.drive.data.model.asset.ThumbnailFactory
                .setFactory(new ThumbnailFactory());
        com.adobe.drive.data.model.metadata.MetadataFactory
                .setFactory(new MetadataFactory());
        com.adobe.drive.data.model.ResourceFactory
                .setFactory(new ResourceFactory());
        com.adobe.drive.data.model.ServerFactory.setFactory(new ServerFactory());
        // Unlike the other implementations, this one comes from the internal model package rather
        // than the persistence factories package.
        com.adobe.drive.data.model.asset.AssetReferenceFactory
                .setFactory(new AssetReferenceFactory());
        com.adobe.drive.data.model.ScriptFactory.setFactory(new ScriptFactory());
        com.adobe.drive.data.model.IconFactory.setFactory(new IconFactory());
        com.adobe.drive.data.model.MetadataViewFactory
                .setFactory(new MetadataViewFactory());
    }

    @Override
    public void stop(BundleContext context) {
        // Every holder set in start is reset here, though in another order; a holder added to
        // start needs a matching null call here.
        com.adobe.drive.data.model.ServerFactory.setFactory(null);
        com.adobe.drive.data.model.ResourceFactory.setFactory(null);
        com.adobe.drive.data.model.metadata.MetadataFactory.setFactory(null);
        com.adobe.drive.data.model.asset.ThumbnailFactory.setFactory(null);
        com.adobe.drive.data.model.asset.AssetFactory.setFactory(null);
        MountPointFactory.setFactory(null);
        com.adobe.drive.data.model.asset.AssetReferenceFactory.setFactory(null);
        com.adobe.drive.data.model.ScriptFactory.setFactory(null);
        com.adobe.drive.data.model.IconFactory.setFactory(null);
        com.adobe.drive.data.model.MetadataViewFactory.setFactory(null);
    }
}
