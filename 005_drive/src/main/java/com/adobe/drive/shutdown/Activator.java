/*
 * Stops the bundle whose symbolic name is com.adobe.drive.startup from inside the OSGi framework
 * as soon as this bundle starts; stopping this bundle does nothing.
 */
package com.adobe.drive.shutdown;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * Activator responsible for shutting down the
 * com.adobe.drive.startup bundle using the OSGi API.
 *
 */
public class Activator implements BundleActivator {

    /* (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception {
        Bundle[] bundles = context.getBundles();
        for ( int i = 0; i < bundles.length; i++) {
            if ( "com.adobe.drive.startup".equals(bundles[i].getSymbolicName())) {
                try {
                    bundles[i].stop();
                    // Returns after the first successful stop; if stop throws, the message goes to
                    // standard error and the scan goes on through the remaining bundles.
                    return;
                } catch (BundleException e) {
                    System.err.println("Failed: " + e.getMessage());
                }
            }
        }
    }
    

    /* (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception {
    }

}
