package com.adobe.versioncue.serialization.helper;

public final class CachedOutputStreamFactory {
    
    public static IFactory factoryFile = new IFactory() {
        public CachedOutputStream getCachedOutputStream() {
            return new CachedOutputStream();
        }};

    public static IFactory factoryStream = factoryFile;
    
    public interface IFactory {
        public CachedOutputStream getCachedOutputStream ();
    }
    
    /**
     * Sets the factory for the CachedOutputStreamFile 
     * @param factory is used to create streams of that type
     */
    public static void setFactoryFile (IFactory factory) {
        factoryFile = factory;
    }

    /**
     * Sets the factory for the CachedOutputStreamStream
     * @param factory is used to create streams of that type
     */
    public static void setFactoryStream (IFactory factory) {
        factoryStream = factory;
    }

    public static CachedOutputStream getCachedOutputStreamFile () {
        return factoryFile.getCachedOutputStream();
    }

    public static CachedOutputStream getCachedOutputStreamStream () {
        return factoryStream.getCachedOutputStream();
    }

}
