package com.adobe.versioncue.soap.base.managercall;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.StatusVisitorAdapter;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelObjectPayload;
import com.adobe.versioncue.model.urlvalidation.ValidationURLException;
import com.adobe.versioncue.soap.base.component.Component;
import com.adobe.versioncue.soap.base.component.SoapVersionFactory;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.IReceivedObjects;
import com.adobe.versioncue.soap.base.converter.ISoapConverterBase;
import com.adobe.versioncue.soap.base.converter.internal.ConverterRequestContainer;
import com.adobe.versioncue.soap.base.isobject.ISResult;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Base class for manager calls that execute a list of items and convert
 * the combined status into a result.
 */
public abstract class AbstractManagerCall {

    /**
     * No-op progress monitor to use if a real progress monitor is not available.
     */
    protected static final IProgressMonitor NOOP_MONITOR = ProgressMonitorFactory.getNullProgressMonitor();


    /**
     * Tells if this manager call shall check if this is a localmode operation.
     * A localmode operation is an operation which shall be served locally and not via remote call.
     * @return <code>true</code> check. Default is <code>false</code>
     */
    protected boolean checkLocalModeViolation() {
        // Subclasses return true to reject calls whose context is not in local mode.
        return false;
    }

    /**
     * Runs inside the per-item try block, so a violation turns into a failed status for each item
     * instead of aborting the call.
     */
    private void checkLocalModeViolation(IProcessContext processContext) throws BauhausException {
        if (checkLocalModeViolation()) {
            if (!processContext.isLocalMode()) {
                throw new BauhausException(
                        createErrorStatus(processContext,Component.getInstance(), 
                                           1415, "localmode_violation", new Object[]{}));
            }
        }

    }

    /**
     * Execute method
     * 
     * @param context the process context
     * @param monitor the progress monitor to be used.
     * @param items the items
     * @param inclStatusChild this is used to select fine granular status out of the cc package the cc package is just 
     *                        the container for one status or many status. So we have the possibility to filter and with this saving the performance
     * @return the result       
     */
    public ISResult execute(IProcessContext context, IProgressMonitor monitor, Object[] items,
            byte inclStatusChild) {
        // Same as the full overload with no filters, no received objects and no extra converter
        // parameters.
        return execute(context, monitor, items, null, inclStatusChild, null);
    }

    /**
     * Execute method
     * 
     * @param context the process context
     * @param monitor the progress monitor to be used.
     * @param items the items
     * @param filterList the filters to filter object properties
     * @param inclStatusChild this is used to select fine granular status out of the cc package the cc package is just 
     *                        the container for one status or many status. So we have the possibility to filter and with this saving the performance
     * @param receivedObjects the objects that have been previously received by the request, or null
     * @return the result          
     */
    public ISResult execute(IProcessContext context, IProgressMonitor monitor, Object[] items,
            String[] filterList, byte inclStatusChild, IReceivedObjects receivedObjects) {
        return execute(context, monitor, items, filterList, inclStatusChild, receivedObjects, null);
    }

    /**
     * Execute method
     * 
     * @param context the process context
     * @param monitor the progress monitor to be used.
     * @param items the items
     * @param filterList the filters to filter object properties
     * @param inclStatusChild this is used to select fine granular status out of the cc package the cc package is just 
     *                        the container for one status or many status. So we have the possibility to filter and with this saving the performance
     * @param receivedObjects the objects that have been previously received by the request, or null
     * @param additionalConverterParams some additional parameters for the converter, just in case
     * @return the result
     */
    public ISResult execute(IProcessContext context, IProgressMonitor monitor,
            Object[] items, String[] filterList, byte inclStatusChild, IReceivedObjects receivedObjects, Object additionalConverterParams) {

        assert context != null : "context != null";
        assert items != null : "items != null";

        // Starts as code 0 with the "ok" message; addStatusToOverAll rewrites both once any item
        // fails.
        ICompositeStatus overAllStatus = new CompositeStatus("com.adobe.versioncue.soap.base", 0, localize(context, Component.getInstance(), "ok", new Object[0]));
        ISResult statusResult = null;
        // 1000 units per item plus 100 for conversion, e.g. 3 items give 3100. The monitor must
        // not be null; NOOP_MONITOR serves when none exists.
        monitor.beginTask("", items.length * 1000 + 100);
        try {
            for (int i = 0; i < items.length; i++) {
                IStatus status = null;
                // A fresh task per item, so a failure undoes only what that item registered.
                CleanUpTask cleanUpTask = new CleanUpTask();
                try {
                    checkLocalModeViolation(context);
                    final IProgressMonitor itemMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 1000);
                    status = executeItem(context, itemMonitor, items[i], cleanUpTask);

                } catch (OperationCanceledException oce) {
                    // Cancellation skips this item's cleanup and leaves the loop; the outer
                    // handler converts the cancel status.
                    throw oce;
                } catch (BauhausException bhe) {
                    cleanUpTask.cleanUpOnError();
                    status = bhe.getStatus();
                    if (status == null) {
                        // Fallback when the exception carries no status: severity 4, code 4, the
                        // exception message.
                        status = new Status("Unknown", 4, 4, bhe.getMessage());
                    }
                } catch (ValidationURLException vue) {
                    cleanUpTask.cleanUpOnError();
                    // URL validation failures become code 1401 with the localized "invalid_url"
                    // message naming the offending URL.
                    status = new Status("com.adobe.versioncue.soap.base", 4, 1401,
                            Component.getInstance().getLocMessage(context.getClientLocale(), "invalid_url", new Object[]{vue.getViolatingURL()}),
                            vue);
                } catch (RuntimeException r) {
                    // Any other runtime exception cleans up this item, then aborts the remaining
                    // items; monitor.done still runs.
                    cleanUpTask.cleanUpOnError();
                    throw r;
                }
                // Every item's status is merged, whether it succeeded or failed.
                addStatusToOverAll(context, Component.getInstance(), overAllStatus, status);
            }
            final IProgressMonitor subMonitorOfMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 100);
            try {
                // A null filter list becomes an empty set. Facades stay null here and are filled
                // in by convertResult.
                final IConverterRequestContainer converterRequestContainer = createConverterRequestContainer(context, inclStatusChild, setFilterList(filterList), null, receivedObjects, additionalConverterParams);
                statusResult = convertResult(context, subMonitorOfMonitor, overAllStatus, converterRequestContainer);
            } catch (BauhausException bauhausException) {
                // Wrapped unchecked because this method declares no checked exceptions.
                throw new RuntimeException(bauhausException);
            }
        } catch (OperationCanceledException oce) {
            try {
                final ISoapConverterBase soapConverter = getSoapConverter(context);
                // The statuses of items already run are dropped. Only the cancellation status is
                // converted, with inclStatusChild 0 and no filters.
                IConverterRequestContainer converterRequestContainer = new ConverterRequestContainer(context, (byte) 0, null, null, null);
                statusResult = (ISResult) soapConverter.convert(oce.getStatus(), converterRequestContainer);
            } catch (BauhausException bauhausException) {
                throw new RuntimeException(bauhausException);
            }
        } finally {
            // Runs on success, on cancellation and on propagated exceptions alike.
            monitor.done();
        }
        return statusResult;
    }

    protected IConverterRequestContainer createConverterRequestContainer(IProcessContext context, byte inclStatusChild, Set filterList, Map facades, IReceivedObjects receivedObjects, Object additionalParams) {
        final IConverterRequestContainer reqCont = new ConverterRequestContainer(context, inclStatusChild, filterList, facades, receivedObjects);
        if (additionalParams != null) {
            // Stored under "requestContainerAdditionalParams" only when non-null, so readers must
            // expect the property to be absent.
            reqCont.setProperty("requestContainerAdditionalParams", additionalParams);
        }
        return reqCont;
    }

    /**
     * Prefetches the assets referenced by the status and converts the status into the result.
     * Subclasses can override the method to use their own strategy.
     * @param context the process context
     * @param monitor the progress monitor
     * @param overAllStatus the status to convert
     * @param converterRequestContainer the container
     * @return the converted result
     */
    protected ISResult convertResult(IProcessContext context, IProgressMonitor monitor, ICompositeStatus overAllStatus,
            IConverterRequestContainer converterRequestContainer) throws BauhausException {
        monitor.beginTask(null, 1000);
        try {
            final ISoapConverterBase soapConverter = getSoapConverter(context);
            // Prefetching comes first so the converter gets the facades for the referenced model
            // objects.
            Map facades = prefetchAssets(overAllStatus, soapConverter, converterRequestContainer);
            converterRequestContainer.setFacades(facades);
            return (ISResult) soapConverter.convert(overAllStatus, converterRequestContainer);
        } finally {
            monitor.done();
        }
    }

    private ISoapConverterBase getSoapConverter(IProcessContext context) {
        assert context != null : "context != null";
        SoapVersionFactory soapFactory = SoapVersionFactory.getInstance();
        // The converter is chosen per context, so calls from different SOAP versions can share
        // this class.
        ISoapConverterBase converterBase = soapFactory.getSoapConverterBase(context);
        assert converterBase != null : "ISoapConverterBase implementation not found";
        return converterBase;
    }

    private Map prefetchAssets(ICompositeStatus overAllStatus, ISoapConverterBase baseConverter,
            IConverterRequestContainer converterRequestContainer) throws BauhausException {
        IModelObject[] objectToPrefetch = getModelObjectsToPrefetch(overAllStatus, converterRequestContainer);
        // Every entry in the filter set must be a String, or toArray throws ArrayStoreException.
        final String[] filterList = (String[]) converterRequestContainer.getFilterList().toArray(new String[]{});
        return baseConverter.prefetch(objectToPrefetch, filterList);
    }

    private IModelObject[] getModelObjectsToPrefetch(ICompositeStatus overAllStatus,
            final IConverterRequestContainer converterRequestContainer) {
        // A set, so a model object reached through several statuses is prefetched once.
        final Set assetsToPrefetch = new HashSet();
        overAllStatus.accept(new StatusVisitorAdapter() {

            public boolean visitCompositeStatus(ICompositeStatus status) {
                // Children are visited only if bit 1 or 2 is set; with 0 nothing is collected and
                // an empty array is prefetched.
                return ((converterRequestContainer.getInclStatusChild() & 3) > 0);
            }

            public void visitStatus(IStatus status) {
                // bit 2 selects OK children, bit 1 selects failed children
                if (((converterRequestContainer.getInclStatusChild() & 2
                        ) > 0 && status.isOK()) ||
                        ((converterRequestContainer.getInclStatusChild() & 1
                        ) > 0 && !status.isOK())) {
                    setPayload(status.getPayload());
                    setPayload(status.getSubPayload());
                }
            }

            // Turns any payload into an array: a ModelObjectPayload is unwrapped, a Collection is
            // copied and a single object is wrapped. Null adds nothing.
            private void setPayload(Object payload) {
                if (payload == null) {
                    return;
                }
                if (payload instanceof ModelObjectPayload) {
                    payload = ((ModelObjectPayload) payload).getObjects();
                }
                if (payload instanceof Collection) {
                    payload = ((Collection) payload).toArray();
                }
                if (!payload.getClass().isArray()) {
                    payload = new Object[]{payload};
                }
                for (int k = 0; k < ((Object[]) payload).length; k++) {
                    Object tempPayload = ((Object[]) payload)[k];
                    if (tempPayload instanceof IModelObject) {
                        assetsToPrefetch.add(tempPayload);
                    } else if (tempPayload instanceof IAdaptable) {
                        // The adapter may yield one object or an array. Entries that are neither
                        // model objects nor adaptable are ignored.
                        Object adaptables = ((IAdaptable) tempPayload).getAdapter(IModelObject.class);
                        if (adaptables != null) {
                            if (adaptables.getClass().isArray()) {
                                assetsToPrefetch.addAll(Arrays.asList((Object[]) adaptables));
                            } else {
                                assetsToPrefetch.add(adaptables);
                            }
                        }
                    }
                }
            }
        });
        // Every collected element must be an IModelObject, or this toArray throws
        // ArrayStoreException.
        return (IModelObject[]) assetsToPrefetch.toArray(new IModelObject[0]);
    }

    protected void addStatusToOverAll(
            IProcessContext context,
            AbstractComponent component,
            ICompositeStatus overAllStatus,
            IStatus status) {

        // Once any item fails, the overall code becomes 50 with the "multi_error" message, and
        // later OK items do not reset it.
        if (!status.isOK()) {
            overAllStatus.reassignCode(50);
            overAllStatus.refreshMessage(localize(context, component, "multi_error", new Object[0]));
        }

        overAllStatus.merge(status);
    }

    public IStatus createErrorStatus(
            IProcessContext context,
            AbstractComponent component,
            int code,
            String locMessage,
            Object[] args) {

        return createErrorStatus(context, component, code, locMessage, args, null);
    }

    
    public IStatus createErrorStatus(
            IProcessContext context,
            AbstractComponent component,
            int code,
            String locMessage,
            Object[] args,
            Throwable origin) {

        // Always severity 4 under the "com.adobe.versioncue.soap.base" plugin, with a message
        // localized for the client.
        return new Status(
                "com.adobe.versioncue.soap.base",
                4,
                code,
                localize(context, component, locMessage, args),
                origin);
    }

    protected static void checkNotNull(Object o, String message) throws IllegalArgumentException {
        // The message names the parameter and follows the fixed "Parameter is null: " prefix.
        if (o == null) {
            throw new IllegalArgumentException("Parameter is null: " + message);
        }
    }

    public IStatus createStatusOK(String message) {
        return new Status(message);
    }

    public IStatus createStatusOK(String message, Object payload) {
        Status status = new Status(message);
        status.setPayload(payload);
        return status;
    }

    public IStatus createStatusOK(String message, int code, Object payload) {
        Status status = new Status(message, 0, code, "OK");
        status.setPayload(payload);
        return status;
    }

    /**
     * @param component the component that holds the message.
     * @param processContext the context that gives the client locale.
     * @param locid the message key.
     * @return the localised message.
     */
    protected String localize(AbstractComponent component, IProcessContext processContext, String locid) {
        // Takes the component before the context, unlike the four-argument overload it delegates
        // to.
        assert locid != null : "locid != null";
        return localize(processContext, component, locid, new Object[]{});
    }

    protected String localize(
            IProcessContext context,
            AbstractComponent component,
            String locid,
            Object[] arguments) {
        assert component != null : "component != null";
        assert context != null : "context != null";
        assert locid != null : "locid != null";
        assert arguments != null : "arguments != null";

        String locMessage;

        // An empty key comes back as is, without any lookup.
        if (locid.length() == 0) {
            return locid;
        }

        Locale locale = context.getClientLocale();

        locMessage = component.getLocMessage(locale, locid, arguments);
        // If the base component also lacks the key, its own "<msg for key '" text is returned.
        if (locMessage.startsWith("<msg for key '")) { //this indicates that we didn't find the message in the (sub-) component
            Component baseComponent = Component.getInstance();
            locMessage = baseComponent.getLocMessage(locale, locid, arguments);
        }

        return locMessage;
    }

    /**
     * Transforms a string array into a HashSet containing the same references
     * @param filterList the filters to filter the object properties
     * @return the set
     */
    protected Set setFilterList(String[] filterList) {
        // Null yields an empty set, and duplicate filters collapse into one entry.
        final Set filterSet = new java.util.HashSet();
        if (filterList != null) {
            filterSet.addAll(Arrays.asList(filterList));
        }
        return filterSet;
    }

    /**
     <p> 
     Calls the specific implementation for a single item

     @param context   The  context (see IProcessContext) that the job will execute in.
     <br>             Context variables can be retrieved through the getAttribute method.  
     @param monitor   To monitor a long running operation.
     @param parameter The item to execute.
     @param cleanUpTask Takes what has to be cleaned up on error.
     @return          IStatus response indicating if the
     call was successful and what the result of the work was.
     <p/>
     */
    protected abstract IStatus executeItem(
            IProcessContext context,
            IProgressMonitor monitor,
            Object parameter,
            ICleanUpTask cleanUpTask) throws BauhausException;

    /**
     * Decodes a UTF-8 percent-encoded string.
     * @param context the context used to find a localized message
     * @param component the module name of the error status
     * @param name the UTF-8 percent-encoded string
     * @throws BauhausException to mark that the string was not a valid encoded UTF8 String
     * @return String decoded string
     */
    protected String decodeUTF8Percent(IProcessContext context, String component, String name) throws BauhausException {
        try {
            // On a format error, name still holds the undecoded input, so the message with code
            // 108 shows what the client sent.
            name = Unicode.getUTF8PercentDecoded(name);
        } catch (UnicodeStringFormatException uChEx) {
            IStatus status = new Status(
                    component,
                    4,
                    108,
                    Component.getInstance().getLocMessage(context.getClientLocale(), "illegal_url_format", new Object[]{name}));
            throw new BauhausException(status);
        } catch (UnsupportedEncodingException uEx) {
            // UTF-8 is always supported
            assert false : "Illegal encoding: " + uEx.getMessage();
        }
        return name;
    }

    /**
     * Holds at most one cleanup action; a later setToCleanUp replaces the earlier one.
     */
    protected class CleanUpTask implements ICleanUpTask {
        IToCleanUP toCleanUp;

        /* (non-Javadoc)
         * @see com.adobe.versioncue.soap.base.managercall.ICleanUpTask#setToCleanUp(com.adobe.versioncue.soap.base.managercall.AbstractManagerCall.IToCleanUP)
         */
        public void setToCleanUp(IToCleanUP toCleanUp) {
            this.toCleanUp = toCleanUp;
        }

        public void cleanUpOnError() {
            // Nothing registered means an error needs no cleanup.
            if (toCleanUp != null) {
                toCleanUp.cleanUpOnError();
            }
        }
    }

    protected interface IToCleanUP {

        void cleanUpOnError();

    }

}
