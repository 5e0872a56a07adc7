/*
 * Base for the metadata manager calls. It looks up the metadata and search controllers from the
 * ControllerCore singleton. Each controller interface is loaded by name once and then cached in a
 * static field. A ComponentException from the lookup is rethrown as the unchecked
 * BauhausRuntimeException, so subclasses need not declare it.
 */
package com.adobe.versioncue.soap.metadata.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.metadata.IMetadataController;
import com.adobe.versioncue.controller.search.ISearchController;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

public abstract class MetadataManagerCall extends AbstractManagerCall {
    
    static Class metadataControllerClass = null;
    static Class searchControllerClass = null;

    /**
     * Gives SetXMPMetadataCall access to the controller's setMetadata.
     */
    protected IMetadataController getMeatadataCtl() {
        try {
            ControllerCore core = ControllerCore.getInstance();
            return (IMetadataController)core.getController(
                (metadataControllerClass == null) ? (metadataControllerClass = classForName("com.adobe.versioncue.controller.metadata.IMetadataController")) : metadataControllerClass); 
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        } 
    }

    
    /**
     * Gives QueryFulltextCall access to the controller's searchText.
     */
    protected ISearchController getSearchCtl() {
        try {
           ControllerCore core = ControllerCore.getInstance();
           return (ISearchController)core.getController(
                (searchControllerClass == null) ? (searchControllerClass = classForName("com.adobe.versioncue.controller.search.ISearchController")) : searchControllerClass); 
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }   
    }

    static Class classForName(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException e) {
            // Converts the checked lookup failure into an Error that keeps the original exception
            // as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
