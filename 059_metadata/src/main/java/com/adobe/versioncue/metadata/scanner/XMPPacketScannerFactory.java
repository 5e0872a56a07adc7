package com.adobe.versioncue.metadata.scanner;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.bridge.BridgeException;
import com.adobe.versioncue.bridge.IBridgeProcessPoolFactory;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.IProcessPoolFactory;
import com.adobe.versioncue.nativecomm.NativeCommException;

/**
 * Singleton factory that creates a scanner instance connected over a bridge.
 */
public final class XMPPacketScannerFactory {
  private static IProcessPoolFactory poolFactory = null;
  private static String componentPath = null;
  private static int threadNum = 2;
  private static XMPPacketScanner scanner = null;
  
  private static final String XMP_LIBRARY_PATH = "res";
  private static final String XMP_LIBRARY_NAME = "XMPPacketScannerLib";
  
  /**
   * Prohibit construction from the outside.
   */
  private XMPPacketScannerFactory() {
  }
  
  /**
   * Returns an instance of the scanner
   */
  public static XMPPacketScanner getInstance() throws MetadataException {
    // Created on first use on the regular bridge pool and cached until shutdown clears it.
    if (scanner == null) {
      scanner = createBridgePacketScanner(0);
    }
    return scanner;
  }
  
  public static XMPPacketScanner getDebugInstance(int debugPort) throws MetadataException {
    // Not cached: each call makes a new scanner on a debug pool at the given port, separate from
    // the getInstance one.
    return createBridgePacketScanner(debugPort);
  }

  /**
   * Sets the process pool factory.
   * 
   * @param processPoolFactory
   *          The factory to be used to create the process pool.
   */
  public static void setPoolFactory(IProcessPoolFactory processPoolFactory) {
    XMPPacketScannerFactory.poolFactory = processPoolFactory;
  }

  /**
   * Sets the fully qualified path of the native xmp packet scanner component.
   * 
   * @param componentPath
   *          The absolute path to the component
   */
  public static void setComponentPath(String componentPath) {
    XMPPacketScannerFactory.componentPath = componentPath;
  }

  /**
   * Sets the thread number for process pool thread usage. 
   * 
   * @param threadNumber
   *          The number of threads
   */
  public static void setThreadNumber(int threadNumber) {
    XMPPacketScannerFactory.threadNum = threadNumber;
  }

  /**
   * Shutdown of the xmp packet scanner.
   */
  public static void shutdown() {
    // Clearing the field lets the next getInstance build a new scanner.
    if (scanner != null) {
      scanner.shutdown();
      scanner = null;
    }
  }
  
  /**
   * Creates a packet scanner that sends all commands over a bridge. 
   * 
   * @return The packet scanner connected to a remote process.  
   */
  private static XMPPacketScanner createBridgePacketScanner(int port) throws MetadataException {
    try {
      // obtain factory
      IBridgeProcessPoolFactory bridge = (IBridgeProcessPoolFactory)ComponentManagerFactory.getInstance().getExtension(
        IBridgeProcessPoolFactory.class);
      // use the factory to obtain a bridge process pool
      IProcessPool pool = (port == 0) ? bridge.getAdobeBridgeProcessPool() : bridge.getAdobeBridgeProcessPoolDebug(port);
      return new XMPPacketScanner(pool);
    } catch (ComponentException ce) {
      throw new MetadataException("Could not create IBridgeProcessPoolFactory", ce);
    } catch (BridgeException be) {
      throw new MetadataException("Could not create IBridgeProcessPoolFactory", be);
    }
  }
}
