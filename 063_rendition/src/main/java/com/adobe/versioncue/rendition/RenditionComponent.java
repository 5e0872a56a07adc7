/*
 * Starts the rendition component and records it in a static field so other code can reach it
 * through getInstance; a second startup is refused.
 */
package com.adobe.versioncue.rendition;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * Rendition component
 * 
 */
public class RenditionComponent extends AbstractComponent
{
   public static final String ID = "com.adobe.versioncue.rendition"; //$NON-NLS-1$

   private static RenditionComponent instance;

   /**
    * Returns null until startup has run.
    */
   public static RenditionComponent getInstance()
   {
      return instance;
   }

   @Override
   public void startup(final IComponentDesc desc) throws ComponentException
   {
      // The base startup runs before the check, so a refused second instance has still been
      // started by the base class.
      super.startup(desc);
      // Locking on the class makes the check and the assignment one step, so two concurrent
      // startups cannot both register.
      synchronized (RenditionComponent.class)
      {
         if (instance != null)
         {
            throw new ComponentException(
                  "RenditionComponent already initialised.", null); //$NON-NLS-1$
         }
         instance = this;
      }
   }
}
