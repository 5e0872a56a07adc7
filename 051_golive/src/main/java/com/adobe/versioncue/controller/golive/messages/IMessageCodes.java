/*
 * Groups string and number constants by purpose: localized function names, function-right names,
 * progress message keys, and error codes with their localization ids.
 */
package com.adobe.versioncue.controller.golive.messages;

public interface IMessageCodes {

  public interface LocFunctionName {
    public static final String SET_URI_ENCODING = "fktname_setUriEncoding";

    public static final String GET_URI_ENCODING = "fktname_getUriEncoding";
    public static final String CREATE_SITE_FOLDER = "fktname_createSiteFolder";
  }

  /**
   * These strings equal the literals the call constructors pass as function right, so changing one
   * means changing both.
   */
  public interface FunctionRight {
    public static final String SET_URI_ENCODING = "setUriEncoding";

    public static final String GET_URI_ENCODING = "getUriEncoding";
    public static final String CREATE_SITE_FOLDER = "createSiteFolder";
  }

  public interface Progress {

    /**
     * Passed to beginMonitor as the progress message key.
     */
    public static final String GET_ENCODING = "getencoding";
    public static final String SET_ENCODING = "setencoding";
  }

  public interface ContentProcessor {

    public interface ProcessingFailed {

      /**
       * Used together with LOC_ID below as one error entry.
       */
      public static final int CODE = 1100;
      public static final String LOC_ID = "contentprocessing_failed";
    }
  }

  public interface ErrorCreateProjectReferences {

    public static final String LOC_ID = "error_create_project_references";
    public static final int CODE = 99;
  }
}
