/*
 * Bundle activator that builds one JobHandler when the bundle starts and registers it as the
 * IJobHandler OSGi service with no properties, then stops and unregisters it when the bundle
 * stops.
 */
package com.adobe.drive.core.internal.jobs;

import com.adobe.drive.core.jobs.IJobHandler;

import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {

    private JobHandler jobHandler;
    private ServiceRegistration jobHandlerRegistration;

    /** {@inheritDoc} */
    public void start( final BundleContext context ) {
        this.jobHandler = new JobHandler();
        this.jobHandlerRegistration =
            context.registerService( IJobHandler.class.getName(),
                                     this.jobHandler,
                                     new Hashtable<Object, Object>() );
    }

    /** {@inheritDoc} */
    public void stop( final BundleContext context ) {
        try {
            // The handler is stopped before unregistering, and the finally clears both fields even
            // if either call throws.
            this.jobHandler.stop();
            this.jobHandlerRegistration.unregister();
        } finally {
            this.jobHandlerRegistration = null;
            this.jobHandler = null;
        }
    }
}
