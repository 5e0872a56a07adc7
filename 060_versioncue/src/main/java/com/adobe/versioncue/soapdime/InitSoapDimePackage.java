package com.adobe.versioncue.soapdime;

import java.io.InputStream;

/**
 * An ISoapDimePackage whose package description is the InputStream given
 * to the constructor.
 */
public class InitSoapDimePackage implements ISoapDimePackage {
    private InputStream is;
    
    public InitSoapDimePackage(InputStream is){
        this.is = is;
    }
    
    /**
     * Every call returns the same stream that was given to the constructor.
     */
    public InputStream getPackageDescription(){
        return is;
    }
    public void postInitialisation(ISoapDimeRegister register){
        //nothing to do here
    }

}
