/*
 * Bridges the OSGi service registry to the method registry. On start it opens a tracker for
 * services published under IMethodExecution that carry a method-name property, and the tracker
 * callbacks register, re-register or unregister each execution under that name in Registration.
 * init starts the installed bundles whose manifest asks for it, so that their services get
 * published. start must run first, because init does nothing without the stored context.
 */
package com.adobe.versioncue.internal.serialization;

import com.adobe.versioncue.serialization.IMethodExecution;
import com.adobe.versioncue.serialization.registration.Registration;

import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Filter;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class Activator implements BundleActivator, ServiceTrackerCustomizer {

    /**
     * The plugin id.
     */
    public final static String ID = "com.adobe.versioncue.serialization";

    /**
     * BundleContext required for the serivce tracker.
     */
    private BundleContext context;

    /**
     * The service tracker.
     */
    private ServiceTracker serviceTracker;

    /**
     * Set by the constructor to the most recently created activator, and null until the framework
     * creates one.
     */
    private static Activator instance;

    /**
     * Static guard so that the bundle scan in init runs at most once. It is set before the scan
     * starts, so a failure partway through is not retried.
     */
    private static boolean isInit = false;

    public Activator() {
        instance = this;
    }

    /**
     * Get plugin instance
     * 
     * @return Plugin instance
     */
    public static Activator getInstance() {
        return instance;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(final BundleContext context) throws Exception {

        // Store the context from the bundle
        this.context = context;

        // Initialize the Filter and and the Service Tracker
        final String REGISTER_METHOD_KEY = IMethodExecution.REGISTER_METHOD_KEY;
        // LDAP filter that matches only services registered under the IMethodExecution interface
        // name that also carry the serialization.method property with any value.
        final Filter filter =
                        context.createFilter("(&(objectClass=" + IMethodExecution.class.getName() + ")("
                                        + REGISTER_METHOD_KEY + "=*))");

        // Passing this as the customizer routes each matching service through addingService,
        // modifiedService and removedService, and open begins tracking, including services that
        // are already registered.
        serviceTracker = new ServiceTracker(context, filter, this);
        serviceTracker.open();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(final BundleContext context) throws Exception {
        serviceTracker.close();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.osgi.util.tracker.ServiceTrackerCustomizer#addingService(org.osgi.framework.ServiceReference
     *      )
     */
    public Object addingService(final ServiceReference reference) {
        // The returned execution becomes the tracked object handed back to modifiedService and
        // removedService. A null return leaves the service untracked.
        final String methodname = (String) reference.getProperty(IMethodExecution.REGISTER_METHOD_KEY);
        final IMethodExecution execution = (IMethodExecution) context.getService(reference);
        // Registration happens only when both the name property and the service object are
        // present.
        if (methodname != null && execution != null) {
            Registration.getInstnace().registerMethod(methodname, execution);
        }
        return execution;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.osgi.util.tracker.ServiceTrackerCustomizer#modifiedService(org.osgi.framework.ServiceReference
     *      , java.lang.Object)
     */
    public void modifiedService(final ServiceReference reference, final Object service) {
        final String methodname = (String) reference.getProperty(IMethodExecution.REGISTER_METHOD_KEY);
        // Registers the tracked service again under the name the property holds now.
        Registration.getInstnace().registerMethod(methodname, (IMethodExecution) service);

    }

    /**
     * {@inheritDoc}
     * 
     * @see org.osgi.util.tracker.ServiceTrackerCustomizer#removedService(org.osgi.framework.ServiceReference
     *      , java.lang.Object)
     */
    public void removedService(final ServiceReference reference, final Object service) {
        final String methodname = (String) reference.getProperty(IMethodExecution.REGISTER_METHOD_KEY);

        // Unregisters by the name read from the reference now, then releases the service obtained
        // in addingService.
        Registration.getInstnace().unregisterMethod(methodname);
        context.ungetService(reference);

    }

    /**
     * The Init method checks all available Bundles and starts those
     * whose manifest marks them to be started and which are not active yet.
     */
    @SuppressWarnings("unchecked")
	public void init() {

        // Does nothing before start has stored the context, or after a first run.
        if (!isInit && context != null) {
            isInit = true;
            final Bundle[] bundles = context.getBundles();
            for (final Bundle b : bundles) {
                // Boolean.valueOf accepts only the text true, in any letter case, so a missing
                // header or any other value gives false.
                final Dictionary dict = b.getHeaders();
                // 检索是否有register的services
                final boolean registerExecution =
                        Boolean.valueOf((String) dict.get("VC-Start-Service"));
                if (registerExecution) {
                    final int bit = b.getState();
                    // getState returns a single state constant, so this test fails only for
                    // ACTIVE, and bundles in RESOLVED or STARTING reach the start call.
                    if ((bit & Bundle.ACTIVE) == 0) {
                        // START_TRANSIENT starts the bundle without recording it for automatic
                        // start on the next framework launch.
                        try {
                            // Bundle 没有启动的时候启动
                            b.start(Bundle.START_TRANSIENT);
                        } catch (final BundleException e) {
                            // A bundle that fails to start is reported and skipped, and the loop
                            // goes on with the rest.
                            System.err.println("Failed to start Bundle : " + b.getSymbolicName());
                        }
                    }

                }
            }
        }

    }
}
