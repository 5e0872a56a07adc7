/*
 * Keeps one shared SoapDimeManager, which getInstance creates when none is held; setInstance
 * replaces it, and setting null makes the next getInstance build a new one.
 */
package com.adobe.versioncue.soapdime;

/**
 * Factory to instantiate a SoapDimeManager service.
 */
public final class SoapDimeFactory {

    private SoapDimeFactory() {
    }

    private static SoapDimeManager soapDimeMgr = null;

    public static SoapDimeManager getInstance() {
        if(soapDimeMgr == null) {
            soapDimeMgr = new SoapDimeManager();
        }
        return soapDimeMgr;
    }
    
    public static void setInstance(SoapDimeManager sDMgr){
        soapDimeMgr = sDMgr;
    }
}
