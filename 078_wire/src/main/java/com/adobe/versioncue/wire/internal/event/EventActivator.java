/*
 * Bundle activator that delivers incoming events to services registered under the IEventListener
 * interface. The constructor publishes the instance statically so EventHandler can reach it. Start
 * creates a single-thread executor and stop shuts it down. fireEvent selects the listeners whose
 * event_listener property equals the event name, ignoring case. It then submits one task that gets
 * each service, calls fire and releases the service, so listeners see events one at a time in
 * submission order.
 */
package com.adobe.versioncue.wire.internal.event;

import com.adobe.versioncue.wire.event.IEvent;
import com.adobe.versioncue.wire.event.IEventListener;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 */
public class EventActivator implements BundleActivator {

    // The plug-in ID
    public static final String ID = "com.adobe.versioncue.wire.event";
    // The shared instance
    private static EventActivator instance;
    // The bundle context
    private BundleContext context;
    // The event executor
    private ExecutorService eventExecutor;

    /**
     * Null until the framework constructs the activator, so callers such as EventHandler must
     * check for null.
     */
    public static EventActivator getInstance() {

        return EventActivator.instance;
    }

    /**
     * Creates the EventActivator instance.
     */
    public EventActivator() {

        EventActivator.instance = this;
    }

    public void start(BundleContext context) throws Exception {

        this.context = context;
        this.eventExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {

            private int i;

            public Thread newThread(Runnable r) {

                // The counter yields names such as Event Dispatcher-0, then Event Dispatcher-1 if
                // the executor has to replace its thread.
                return new Thread(r, "Event Dispatcher-" + (i++));
            }
        });
    }

    public void stop(BundleContext context) throws Exception {

        this.eventExecutor.shutdown();
        // Waits up to 5 seconds for pending deliveries. The result is ignored, so stop goes on to
        // clear its fields even if tasks are still running.
        this.eventExecutor.awaitTermination(5, TimeUnit.SECONDS);
        this.eventExecutor = null;
        this.context = null;
    }

    /**
     * Fires the event to the listener.
     * 
     * @param event the event to fired
     */
    public void fireEvent(final IEvent event) {

        // Events that arrive before start or after stop are dropped rather than queued.
        if ((this.eventExecutor == null) || (this.eventExecutor.isShutdown())) {

            return;
        }

        // Listeners are resolved now, on the caller's thread. A listener registered after this
        // call misses the event even though delivery happens later.
        final ServiceReference[] references = this.getEventListeners(event);
        if (references.length > 0) {
            final Runnable command = new Runnable() {

                public void run() {

                    for (ServiceReference reference : references) {
                        try {
                            // create the event listener object
                            IEventListener eventListener = (IEventListener) EventActivator.this.context.getService(reference);
                            // fire the event
                            eventListener.fire(event);

                        } catch (Throwable t) {
                            // don't catch ThreadDeath. the thread is being
                            // stopped
                            if (t instanceof ThreadDeath) {
                                // Any other error is only printed, so one failing listener does
                                // not stop the rest. If the service is gone, getService returns
                                // null and the resulting NullPointerException is handled the same
                                // way. The finally block still ungets the reference.
                                throw (ThreadDeath) t;
                            }

                            // output the exception
                            t.printStackTrace();
                        } finally {
                            // release the reference
                            EventActivator.this.context.ungetService(reference);
                        }
                    }
                }
            };
            // Returns at once; delivery happens later on the executor thread.
            this.eventExecutor.execute(command);
        }
    }

    private ServiceReference[] getEventListeners(IEvent event) {

        ServiceReference[] references;
        // get the service
        try {
            // A null filter asks for every IEventListener registration; matching by name is done
            // below.
            references = this.context.getServiceReferences(IEventListener.class.getName(), null);
        } catch (InvalidSyntaxException e) {
            // no filtering so this should never be thrown
            references = null;
        }
        // getServiceReferences returns null when nothing is registered. Returning an empty array
        // instead lets fireEvent skip submitting a task.
        if ((references == null) || (references.length == 0)) {
            return new ServiceReference[] {};
        }

        ArrayList<ServiceReference> result = new ArrayList<ServiceReference>(references.length);
        // Example: an event named "AssetChanged" matches a listener whose event_listener property
        // is "assetchanged".
        Filter filter = new EventFilter(event);
        for (ServiceReference reference : references) {

            if (filter.match(reference)) {
                result.add(reference);
            }
        }
        return (ServiceReference[]) result.toArray(new ServiceReference[result.size()]);
    }

    /**
     * Implementation of an OSGi Event Filter
     */
    public class EventFilter implements Filter {

        private String eventName;

        /**
         * Creates an EventFilter instance.
         * 
         * @param event the event to match
         */
        public EventFilter(IEvent event) {

            // The name is read once here, so matching each reference does not call back into the
            // event.
            this.eventName = event.getEventName();
        }

        public boolean match(Dictionary dictionary) {

            // Only the ServiceReference overload of match is supported; matching against a
            // dictionary throws.
            throw new UnsupportedOperationException();
        }

        public boolean match(ServiceReference reference) {

            String eventName = (String) reference.getProperty(IEventListener.EVENT_NAME_KEY);
            // A reference without the property never matches. A null event name also never
            // matches, because equalsIgnoreCase(null) is false. A property value that is not a
            // String makes the cast throw ClassCastException.
            return (eventName != null) ? eventName.equalsIgnoreCase(this.eventName) : false;
        }

        public boolean matchCase(Dictionary dictionary) {

            throw new UnsupportedOperationException();
        }
    }
}
