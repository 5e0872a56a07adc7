package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.IStatusVisitor;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.StatusVisitorAdapter;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.ui.UIComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class helping to simplify working with status visitors.
 */

public final class StatusVisitors
{
    /**
     * Static helpers only, so the class is never instantiated.
     */
    private StatusVisitors() {
    }
    
    /**
     * Creates the first result based on the given status.
     * @return the first result that matches the <tt>acceptedClass</tt> or <tt>null</tt> 
     *              if there is none
     */
    public static Object createFirstResultFromStatus(IStatus status, final Class acceptedClass) {
        // Collects every match and then takes the first, so the whole status tree is always
        // visited.
        List list = createResultsFromStatus(status, acceptedClass);
        if(!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
    /**
     * Creates the list of results based on this status instance.
     * @return the results that match the <tt>acceptedClass</tt>; empty if there are none
     */
    public static List createResultsFromStatus(IStatus status, final Class acceptedClass) {
        // Results keep visiting order; a payload found in several statuses is added once per
        // status.
        final List list = new ArrayList();
        status.accept(new IStatusVisitor() {
            // Returning true makes the visitor descend into the children of composite statuses.
            public boolean visitCompositeStatus(ICompositeStatus status) {
                return true;
            }

            public void visitStatus(IStatus status) {
                Object[] objs = getObjects(status);
                // Every element of the array is checked, so a null element would fail on
                // getClass().
                for(int i = 0; objs!=null && i < objs.length; i++) { 
                    Object obj = objs[i];
                    if (acceptedClass.isAssignableFrom(obj.getClass())) {
                        list.add(obj);
                    }
                }
            }

            private Object[] getObjects(IStatus status) {
                Object o = status.getPayload();
                
                // payload is of a searched class
                if(acceptedClass.isInstance(o)) {
                    return new Object[] {o};
                }
                else if(o instanceof IAdaptable) {
                    IAdaptable adaptor = (IAdaptable)o;
                    // The IModelObject[] class is looked up once and cached in a static field for
                    // later calls.
                    IModelObject[] objs = (IModelObject[])adaptor.getAdapter(modelObjectArrayClass != null ? modelObjectArrayClass : (modelObjectArrayClass = StatusVisitors.classForName("[Lcom.adobe.versioncue.model.IModelObject;")));
                    // When the adapter yields no model objects, the method falls through and
                    // returns an empty array.
                    if(objs != null) {
                        return objs;
                    }
                }
                else if(o instanceof Object[]) {
                    return (Object[])o;
                }
                else if(o != null) {
                    // Any other non-null payload is treated as a single candidate.
                    return new Object[] {o};
                }
                return new Object[] {};
            }
        });
        return list;
    }
    
    /**
     * Creates error message from status. If status is not a composite status
     * then simply take status else iterate through all leafs to find the
     * first one.
     */
    public static String createFirstErrorMessageFromStatus(IStatus status) {
        return createFirstErrorFromStatus(status).getMessage();
    }
    
    /**
     * Returns the status instance with error message.
     */
    public static IStatus createFirstErrorFromStatus(IStatus status) {
        final List msgs = new ArrayList();
        status.accept(new StatusVisitorAdapter() {
            public void visitStatus(IStatus status) {
                // Only leaves are collected, counting composites without children as leaves.
                if( !status.isCompositeStatus() || (status.isCompositeStatus() && ((ICompositeStatus)status).getChildren().length == 0) ){
                    msgs.add(status);
                }
            }
        });
        if (msgs.size() > 0) {
            IStatus result = (IStatus) msgs.get(0);
            // An empty message is replaced by a localized fatal-error text that names the module;
            // the other fields are kept.
            if(result.getMessage().length()==0) {
                Locale loc = (Locale)ProcessContextFilter.getSession().getAttribute("org.apache.struts.action.LOCALE");
                String msg = UIComponent.getInstance().getLocMessage(loc,"errors.fatalError",new String[] {result.getModule()});
                result = new Status(result.getModule(), 
                                    result.getSeverity(),
                                    result.getCode(), 
                                    msg,
                                    result.getException());
            }
            return result;
        } 
        else {
            // With no leaf found, a plain status for the UI module is returned.
            return new Status("com.adobe.versioncue.ui");
        }
    }
    
    /** Cached class object of <code>IModelObject[]</code>. */
    static Class modelObjectArrayClass;

    /** Loads the class with the given name, failing with a NoClassDefFoundError if it is missing. */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch( ClassNotFoundException e ) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

}
