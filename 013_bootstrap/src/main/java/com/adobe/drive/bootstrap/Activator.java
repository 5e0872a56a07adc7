/*
 * Starts, when this bundle starts, each resolved bundle flagged by the auto-start manifest header,
 * and stops each active flagged bundle, in reverse bundle-list order, when it stops.
 */
package com.adobe.drive.bootstrap;

import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class Activator  implements  BundleActivator {


    /**
     * Matched case-insensitively against "true": "TRUE" qualifies, but " true" with surrounding
     * spaces does not.
     */
    public static final String AUTOSTART_HEADER = "Adobe-AutoStart";

    @Override
    public void start(BundleContext bundleContext) throws Exception {

        //Start all resolved bundles whose auto-start header is "true"
        Bundle [] bundles = bundleContext.getBundles();
        for(Bundle bundle : bundles) {
            int state = bundle.getState();

            // Bundles still INSTALLED (unresolved) or already ACTIVE are skipped.
            if(state == Bundle.RESOLVED) {
                //Get this bundle's headers
                Dictionary dictionary = bundle.getHeaders();
                String autoStart = (String) dictionary.get(AUTOSTART_HEADER);
                if(autoStart != null && autoStart.toLowerCase().equals("true")) {
                    try {
                        // Transient start leaves the bundle's persisted autostart setting
                        // unchanged, so the framework's own record of it does not change.
                        bundle.start(Bundle.START_TRANSIENT);
                    } catch (BundleException e) {
                        // Printing and continuing keeps one failing bundle from blocking the rest.
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        // Stopping the startup bundle ends the client: the auto-started bundles stop, the last first.
        Bundle [] bundles = bundleContext.getBundles();
        for(int i = bundles.length - 1; i >= 0; i--) {
            String autoStart = (String) bundles[i].getHeaders().get(AUTOSTART_HEADER);
            if(bundles[i].getState() == Bundle.ACTIVE && autoStart != null && autoStart.toLowerCase().equals("true")) {
                try {
                    // Transient stop likewise leaves the persisted setting untouched.
                    bundles[i].stop(Bundle.STOP_TRANSIENT);
                } catch (BundleException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
