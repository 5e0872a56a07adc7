package com.adobe.versioncue.soap.linkmgnt.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.link.ILinkController;
import com.adobe.versioncue.controller.link.predicates.AbstractPredicate;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

/**
 * Base class for group of a calls which can be performed via
 * porttype LinkManager
 * 
 * @see com.adobe.versioncue.soap.base.managercall.AbstractManagerCall
 */
public abstract class LinkManagerCall extends AbstractManagerCall {

	/**
	 * These must equal the filter strings clients send. LinkManager declares the same two values,
	 * and both copies must be kept identical.
	 */
	public final static String FILTER_INCOMING = "incominglinks";
	public final static String FILTER_OUTGOING = "outgoinglinks";

    /**
     * return the <tt>IAssetController</tt>
     * @return the <tt>IAssetController</tt>
     * @see com.adobe.versioncue.controller.asset.api.IAssetController
     */
    protected IAssetController getAssetController() {
        try {
            ControllerCore instance = ControllerCore.getInstance();
            // The Class object is looked up by name on first use and cached in a static field. Two
            // threads racing on that first call both store the same Class.
            return (IAssetController) instance.getController(iAssetControllerClass == null ? (iAssetControllerClass = classForName("com.adobe.versioncue.controller.asset.api.IAssetController")) : iAssetControllerClass);
        } catch (ComponentException e) {
            // ComponentException is wrapped in an unchecked exception so that callers need not
            // declare it.
            throw new BauhausRuntimeException(e);
        }
    }
    static Class iAssetControllerClass;
    
    static Class iLinkControllerClass;

    /**
     * return the <tt>ILinkController</tt>
     * @return the <tt>ILinkController</tt>
     * @see com.adobe.versioncue.controller.link.ILinkController
     */
    protected ILinkController getLinkController() {
        try {
            ControllerCore instance = ControllerCore.getInstance();
            return (ILinkController) instance.getController(iLinkControllerClass == null ? (iLinkControllerClass = classForName("com.adobe.versioncue.controller.link.ILinkController")) : iLinkControllerClass);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * Loads the class with the given name, reporting a missing class as
     * <tt>NoClassDefFoundError</tt>.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError has no constructor that takes a cause, so initCause attaches
            // the original ClassNotFoundException.
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
    
    /**
     * This is an inner class, not a static one, so it can only be created through a
     * LinkManagerCall instance.
     */
    public class IncomingLinkPredicate extends AbstractPredicate{

        /**
         * CTOR
         */
        public IncomingLinkPredicate(){
            super();
        }
        
        /**
         * CTOR
         * @param theChainedPredicate the chained Predicate;
         */
        public IncomingLinkPredicate(IPredicate theChainedPredicate){
            super(theChainedPredicate);
        }
        
        /**
         * Returns whether the given <tt>Object</tt> is valid. 
         * The given <tt>Object</tt> is only valid when the 
         * chained <tt>IPredicate</tt> is valid.
         * Additionally the source <tt>IAsset</tt> of the <tt>Link</tt> represented
         * by the given <tt>Object</tt> is not deleted
         * 
         * @param o the object to check
         * @return whether the given <tt>Object</tt> is valid
         * @see com.adobe.versioncue.controller.link.predicates.AbstractPredicate#select(java.lang.Object)
         */
        public boolean select(Object o) {
            try {
                IAsset source = ((ILink)o).getSource();
                // A link is rejected when its source is null or deleted. The chained predicate is
                // consulted only after both checks pass.
                return source != null && !source.isDeleted() && getChainedPredicate().select(o);
            }
            catch (ModelException e) {
                // A model error while reading the source rejects just this link instead of failing
                // the whole query.
                return false;
            }
        }

    }
    
}
