/*
 * Builds connection-options objects from their string form. On first use it asks the component
 * manager for all IIOConnectionOptions extensions and maps each one's supported type to its class.
 * It keeps the last extension found as a sample for reading the type. createFromStream then
 * instantiates the class for the stream's type and has it parse the stream, logging failures.
 */
package com.adobe.versioncue.core.io;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.logging.ILog;

import java.util.HashMap;
import java.util.Map;

/**
 * This Class acts as an IIOConnectionOptions Factory
 */


public class IOConnectionOptionsFactory {
  /*
  * Map containing the classes of the connection options,
  * key value is the transferoption type, i.e. "file"
  */
  private static Map transferOptMap;

  /**
   * Sample instance, used only to call extractType.
   */
  private static IIOConnectionOptions typeTest;

  private static IOConnectionOptionsFactory instance;
  
  public synchronized IIOConnectionOptions createFromStream(String stream) {
    // A failed discovery leaves the map null, so the next call tries again.
    if (transferOptMap == null) {
      getAllTransferOptionsTypes();
      if (transferOptMap == null) {
        return null;
      }
    }
    
    // Stays null when discovery found no extensions, leaving an empty map.
    if (typeTest == null) {
      return null;
    }
    // First get the type from connectionOptsStream
    String type = typeTest.extractType(stream);
    // Get Class according to type
    IIOConnectionOptions ioTransferOption = null;
    // An unknown type gives a null class; the NullPointerException from newInstance is caught
    // below and null is returned.
    Class clazz = (Class) transferOptMap.get(type);
    
    try {
      ioTransferOption = (IIOConnectionOptions) clazz.newInstance();
      // If parsing throws, the instance already created is still returned.
      ioTransferOption.initFromString(stream);
    } catch (Exception e) {
      getLog().debug(null, "Create transferoption for  " + type + "failed " + e.toString());
    } 
    return (ioTransferOption);
  }

  private void getAllTransferOptionsTypes() {
    try{
        Object[] foundObjs = getIOHandlers();
      
        transferOptMap = new HashMap();
        IIOConnectionOptions conOption; 
      
       for(int i = 0; i < foundObjs.length; i++) {
      
            conOption = (IIOConnectionOptions) foundObjs[i];
              // When two extensions report the same type, the later one's class wins.
              transferOptMap.put(conOption.getSupportedType(), conOption.getClass());
              typeTest= conOption;
         }
    }catch(ComponentException e){            
        getLog().debug(null, "getAllTransferOptionsTypes failed: ", e);
        transferOptMap = null;  
    }
  }
  
  /**
   * Gets all connection option extensions via the Component Manager
   */

  protected Object[] getIOHandlers() throws ComponentException {
    // Protected so a subclass can supply the extensions another way.
    return ComponentManagerFactory.getInstance().getExtensions(IIOConnectionOptions.class.getName());
  }

  private static ILog getLog() {
    return Core.getInstance().getVCLog();
  }

  public static void setInstance(IOConnectionOptionsFactory theInstance) {
    instance = theInstance;
  }

  /**
   * Creates a default instance on first use unless setInstance supplied one.
   */
  public static IOConnectionOptionsFactory getInstance() {
    if (instance == null) {
      instance = new IOConnectionOptionsFactory();
    }

    return instance;
  }
}
