package com.adobe.versioncue.persistence;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Constructing the plugin creates the component, so both getInstance methods are set from then on.
 */
public class PersistenceComponentPlugin extends ComponentAdapter {

   private static PersistenceComponentPlugin instance;

   public static PersistenceComponentPlugin getInstance()
   {
	  return(instance);
   }

   public PersistenceComponentPlugin()
   {
	  super( new PersistenceComponent() );
	  instance = this;
   }
}
/*
 * Local Variables:
 * mode: java
 * c-basic-offset: 3
 * tab-width: 3
 * End:
 */
/*
 * ex: set ts=3 sts=3 et si ai:
 */
