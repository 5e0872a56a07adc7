/*
 * Holds string constants for processor types; the nested Thumbnail group adds the class name
 * expected for its instructions and the keys WIDTH and HIGHT.
 */
package com.adobe.versioncue.rendition;

import java.util.Map;

/**
 * Provides different static instruction values
 * 
 */
public interface IRenditionProcessorType
{

   String PDF = "default.pdf";

   interface Thumbnail
   {

      public static final String TYPE = "default.thumbnail";

      /**
       * Holds the fully qualified name of java.util.Map, taken from the class itself rather than
       * written as a literal.
       */
      public static final String PROC_INSTRUCTION_CLASSNAME = Map.class
            .getName();

      public static final String WIDTH = "thumbnail.width";

      public static final String HIGHT = "thumbnail.hight";

   }

   String UNDEF = "undfined";

}
