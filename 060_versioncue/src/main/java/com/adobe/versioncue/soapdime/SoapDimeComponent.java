/*
 * Starts the SOAP DIME component and offers process-wide static helpers. Each construction stores
 * the new component in a static field, which getInstance and the static log method read. Startup
 * first runs the base component startup through init, then asks the manager from SoapDimeFactory
 * to set itself up. Two status objects sit in static fields for other code to set and read.
 */
package com.adobe.versioncue.soapdime;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.utils.uri.Path;

import java.util.Locale;

/**
 * SOAP DIME Component containing all the code for SOP framework
 * 
 */
public class SoapDimeComponent extends AbstractComponent {
    /**
     * Every constructor call replaces this; it stays null until one runs, and while it is null the
     * log method drops messages.
     */
    private static SoapDimeComponent instance = null;

    public static final String ID = "com.adobe.versioncue.soapdime";

    public static final Path REGISTRATION_PATH = Path.newInstance("/soap/");

    public static final String SUPPORTED_HTTP_METHOD_POST = "post";

    public static final String SUPPORTED_HTTP_METHOD_GET = "get";
    
    /**
     * Log levels for log: only 1, 2 and 6 have their own branch, while 5 and any other value go to
     * fatal.
     */
    public static final int LOG_ALWAYS = 6;
    
    public static final int LOG_DEBUG = 1;
    
    public static final int LOG_INFO = 2;
    
    public static final int LOG_FATAL = 5;
    
    //Constants for names of additional SOAP Header fields 
    public static final String SOAP_HEADER_FIELDS = "ADD-SOAP-HEADER";
    
    //Object statuses
    private static Object outOfMemoryStatus = null;
    
    /**
     * Both status fields are static, so all component instances share one value; each is null
     * until its setter runs.
     */
    private static Object lowDiscSpaceStatus = null;
    
    public SoapDimeComponent() {
        instance = this; 
    }

    public static final SoapDimeComponent getInstance() {
        return instance;
    }
    
  
    
	/** Logs through the component's log; unknown levels are logged as fatal */
    public static void log( Object obj, String message, Throwable t, int logState){
        // With no instance or no log yet, the message is dropped without an error.
        if(SoapDimeComponent.getInstance() != null && SoapDimeComponent.getInstance().getLog()!= null){
            switch(logState){
            case LOG_DEBUG :
                 SoapDimeComponent.getInstance().getLog().debug( obj, message, t);
                 break;
            case LOG_INFO :
                 SoapDimeComponent.getInstance().getLog().info( obj, message, t);
                 break;
            case LOG_ALWAYS :
                 SoapDimeComponent.getInstance().getLog().always( obj, message, t);
                 break;                
            // Reached by LOG_FATAL and by unknown levels such as 3 or 4.
            default :      
                 SoapDimeComponent.getInstance().getLog().fatal( obj, message, t);
            }
        }
       
     }
    
    public static void setOutOfMemoryStatus(Object outOfMemoryStatus) {
    	SoapDimeComponent.outOfMemoryStatus = outOfMemoryStatus;
    }
    
    public static Object getOutOfMemoryStatus() {
    	return outOfMemoryStatus;
    }
    
    public static void setLowDiscSpaceStatus(Object lowDiscSpaceStatus) {
    	SoapDimeComponent.lowDiscSpaceStatus = lowDiscSpaceStatus;
    }
    
    public static Object getLowDiscSpaceStatus() {
    	return lowDiscSpaceStatus;
    }

    public String localizeString(Locale locale, String id, Object[] additionalInfo){
        return getLocMessage( locale, id, additionalInfo);
    }
    
   /**
    * @return true if the "/debug" debug option is set to "true" else false
    */
    public boolean isDebugMode() {
        String ret;
        ret = super.getDebugOption("/debug");
        // The check is case-sensitive: only the exact string "true" enables debug mode, so "TRUE"
        // or a missing option gives false.
        if((ret != null) && ret.equals("true"))
            return true;
        else
            return false;
    }
    
    /* Runs the base startup, then sets up the SoapDimeManager. */
    public void startup(IComponentDesc desc) throws ComponentException {
        // The base component must be started before the manager is set up.
        init(desc);
        SoapDimeFactory.getInstance().setUpSoapDimeMgr();
    }
    
    /* Calls super.startup(IComponentDesc) */
    public void init(IComponentDesc desc) throws ComponentException {
        super.startup(desc);
    }
}
