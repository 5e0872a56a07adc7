/*
 * Bootstraps the metadata component: startup configures the XMP packet scanner factory, keeps the
 * scanner it returns and initializes the schema container, while shutdown releases the factory.
 * Each constructor call overwrites the static instance that getInstance, log and createErrorStatus
 * read, and getInstance creates one only when none exists.
 */
package com.adobe.versioncue.metadata;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.metadata.internal.SchemaContainer;
import com.adobe.versioncue.metadata.scanner.XMPPacketScannerFactory;
import com.adobe.versioncue.nativecomm.IProcessPoolFactory;

import java.util.Locale;

public class MetadataComponent extends AbstractComponent
{
   public static final boolean USE_BRIDGE = true;
   private static final String PROPERTY_POOLSIZE = "scannerPoolsize";
   public static final String ID = "com.adobe.versioncue.metadata";
   private static MetadataComponent instance = null;
   private IXMPPacketScanner scanner = null;
   
   public MetadataComponent()
   {
      instance = this;
   }
   
   public static MetadataComponent getInstance()
   {
      if (instance == null)
         new MetadataComponent();
      return instance;
   }

   @Override
   public void startup(IComponentDesc desc) throws ComponentException
   {
      super.startup(desc);

      try
      {
         // initialize xscan utilities
         XMPPacketScannerFactory.setComponentPath(desc.getPath());
         // Falls back to 2 when scannerPoolsize is not configured; the value becomes the factory's
         // thread count.
         int poolSize = this.getConfigPropertyAsInt(PROPERTY_POOLSIZE, 2);
         XMPPacketScannerFactory.setThreadNumber(poolSize);
         // The interface class is resolved by name once and cached in processPoolFactoryClass
         // before its extension is looked up.
         IProcessPoolFactory poolFactory = (IProcessPoolFactory) ComponentManagerFactory.getInstance().getExtension(
            processPoolFactoryClass == null ? (processPoolFactoryClass = class$("com.adobe.versioncue.nativecomm.IProcessPoolFactory"))
                  : processPoolFactoryClass);
         XMPPacketScannerFactory.setPoolFactory(poolFactory);

         // Fetched only after the path, thread count and pool factory are set on the factory.
         scanner = XMPPacketScannerFactory.getInstance();

         // Called for its side effect only; the returned container is discarded.
         SchemaContainer.getInstance();
         
      }
      catch (MetadataException me)
      {
      	// Keeps the message and the original exception as the cause.
      	throw new ComponentException(me.getMessage(), me);
      }
   }

   @Override
   public void shutdown() throws ComponentException
   {
      super.shutdown();

      XMPPacketScannerFactory.shutdown();
   }
   
   /**
    * Needs a component to exist already; unlike getInstance it creates none.
    */
   public static ILog log()
   {
      return instance.getLog();
   }

   public IXMPPacketScanner getScanner()
   {
      return scanner;
   }

   public static final IStatus createErrorStatus(Locale locale, int code, String typeID, Object[] params)
   {
      String message = MetadataComponent.getInstance().getLocMessage(locale, typeID, params);
      return new Status(ID, 4, code, message);
   }

   static Class processPoolFactoryClass;
   
   /**
    * A missing class is rethrown as NoClassDefFoundError with the ClassNotFoundException as its
    * cause.
    */
   static Class class$(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }
}
