/*
 * Bundle activator that records itself as a static singleton when constructed. When the bundle
 * starts, it reads the Bundle-Version manifest header into an OSGi Version for later lookup.
 */
package com.adobe.drive.core;

import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;

/**
 * The <i>Core</i>
 * <ul>
 * <li>Activates the core bundle</li>
 * </ul>
 */
public class Core implements BundleActivator {

    /**
     * Holds the most recently constructed activator; it is null until the framework creates one.
     */
    private static Core instance;

    private Version version;

    public static Core getInstance() {
        return instance;
    }

    public Core() {
        instance = this;
    }

    public Version getVersion() {
        return version;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        version = parseVersion(context.getBundle());
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // nothing to do

    }

    // --->> private

    private Version parseVersion(Bundle bundle) {
        Dictionary<String, String> headers = bundle.getHeaders();
        String bundleVersion = (String) headers.get("Bundle-Version");

        // Report version 2.0.0 as 5.0.3
        bundleVersion = bundleVersion.replaceAll("2\\.0\\.0", "5.0.3");
        // The regex matches any literal 2.0.0 substring, so 2.0.0.qualifier becomes
        // 5.0.3.qualifier, and 12.0.0 would become 15.0.3.
        return new Version(bundleVersion);
    }

}
