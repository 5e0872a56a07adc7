/*
 * Creates and initializes an IIOHandler for a connection's scheme. The first call asks the
 * component manager for all IIOHandler extensions and maps each protocol in a handler's
 * comma-separated list to that handler's class; later calls reuse the map. Each call instantiates
 * a new handler of the mapped class and initializes it with the connection info. An IOException
 * from init is rethrown, while other failures return null.
 */
package com.adobe.versioncue.core.io;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.logging.ILog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This Class acts as an IIOHandler Factory
 */
public class IOHandlerFactory {

  /**
   * Map containing the classes of ioHandlers,
   * key value is the protocol string, i.e. "file"
   */
  private HashMap ioHandlers = null;

  /**
   * Created eagerly; setInstance can replace it, e.g. with a subclass.
   */
  private static IOHandlerFactory sInstance = new IOHandlerFactory();

  IOHandlerFactory() {
  }

  public static IOHandlerFactory getInstance() {
    return (sInstance);
  }

  public static void setInstance(IOHandlerFactory theInstance) {
    sInstance = theInstance;
  }

  public synchronized IIOHandler createIOHandler(IConnectionInfo server) throws IOException {

    // A failed discovery leaves the map null, so the next call tries again.
    if (ioHandlers == null) {
      getAllIOHandlers();

      if (ioHandlers == null) {
        return null;
      }
    }

    IIOHandler newhandler = null;

    // First get the schema from server;
    String scheme = server.getScheme();
    // Get Class according to protocol
    Class handlerclass = (Class) ioHandlers.get(scheme);
    // An unregistered scheme gives a null class; the NullPointerException falls into the generic
    // catch, which returns null.
    try {
      newhandler = (IIOHandler) handlerclass.newInstance();
      newhandler.init(server);
    } catch (IOException ioex) {
      getLog().debug(null, "createIOHandler failed: ", ioex);
      // Init errors reach the caller, and the handler created for this call is discarded.
      throw ioex;
    } catch (Exception ex) {
      getLog().debug(null, "createIOHandler failed: ", ex);
      return null;
    }

    return (newhandler);

  }

  private void getAllIOHandlers() {
    try {
      Object[] ioobject = ComponentManagerFactory.getInstance().getExtensions(IIOHandler.class);

      ioHandlers = new HashMap();
      IIOHandler handler = null;

      for (int i = 0; i < ioobject.length; i++) {
        handler = (IIOHandler) ioobject[i];
        String[] prots = split(handler.supportedProtocols(), ",");

        for (int j = 0; j < prots.length; j++) {
          // Tokens are not trimmed, so "ftp, http" registers "ftp" and " http"; a protocol offered
          // by two handlers maps to the later one.
          ioHandlers.put(prots[j], handler.getClass());
        }

      }

      // DEBUG LOGGING
      Set tmpset = ioHandlers.keySet();
      Iterator iter = tmpset.iterator();
      while (iter.hasNext()) {
        String element = (String) iter.next();
        getLog().debug(IOHandlerFactory.class, "Supported protocol: " + element);
      }

    } catch (ComponentException e) {
      getLog().debug(null, "getAllIOHandlers failed: ", e);
      ioHandlers = null;

    }
  }


  /**
   * regex is used as a set of delimiter characters, not a regular expression, and empty tokens are
   * skipped, e.g. "file,,ftp" gives ["file", "ftp"].
   */
  private String[] split(String line, String regex) {
    StringTokenizer st = new StringTokenizer(line, regex);
    String[] field = new String[st.countTokens()];

    for (int i = 0; i < field.length; i++) {
      field[i] = st.nextToken();
    }

    return field;
  }

  private ILog getLog() {
    return Core.getInstance().getVCLog();
  }
}
