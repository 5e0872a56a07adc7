/*
 * Groups controller status codes with the localization ids of their messages, one nested interface
 * per condition, mostly as a LOC_ID and CODE pair. It also holds a parameter key with its default
 * and three container names. Callers read them as qualified constants, for example
 * IConstants.JobHandling.Pending.CODE.
 */
package com.adobe.versioncue.controller.core;

/**
 * Constants (mostly status codes) that are used throughout the controller.
 */
public interface IConstants
{
   interface Params
   {
      String VALIDATE_CONTROLLER_PARAM = "validatecontrollerparameter";
      boolean VALIDATE_CONTROLLER_PARAM_DEFAULT = true;
   }

   // success

   interface OK
   {
      String LOC_ID = "ok";
      int CODE = 0;
   }

   // multi status

   interface MultiError
   {
      String LOC_ID = "multi_error";
      int CODE = 50;
   }

   // invalid url

   interface InvalidURL
   {
      String LOC_ID = "invalid_url";
      int CODE = 1401;
   }

   // not executed


   interface NotExecutedCancled
   {
      String LOC_ID = "not_exec_cancled";
      int CODE = 1405;
   }


   interface NotExecutedError
   {
      String LOC_ID = "not_exec_error";
      int CODE = 1410;
   }

   /**
    * ControllerListCall uses this code for every list item that was skipped because another item
    * in the same list failed.
    */
   interface NotExecutedTransactionFailed
   {
      String LOC_ID = "not_exec_transaction_failed";
      int CODE = 85;
   }

   // local mode violation

   interface LocalModeViolation
   {
      String LOC_ID = "localmode_violation";
      int CODE = 1415;
   }

   interface OptimisticLock
   {
      String LOC_ID = "optimisticloc_error";
      int CODE = 1430;
   }

   interface LowDiskSpace
   {
      String LOC_ID = "lowdiskspace";
      int CODE = 95;
   }

   interface SystemError
   {
      String LOC_ID = "system_error";
      int CODE = 99;

      /**
       * Nested inside SystemError, so it is referenced as SystemError.ListSizeExceeded.
       */
      interface ListSizeExceeded
      {
         String LOC_ID = "exceeded_list_size";
         int CODE = 60;
      }
   }

   interface JobHandling
   {
      /**
       * Unlike its siblings, this group names its code ERR_CODE, and JobHandler reads it under
       * that name.
       */
      interface JobNotFound
      {
         String LOC_ID = "job_not_found";
         int ERR_CODE = 105;
      }

      interface Pending
      {
         String LOC_ID = "jobpending";
         int CODE = 106;
      }

      interface ServerBusy
      {
         String LOC_ID = "server_busy";
         int CODE = 109;
      }
   }

   // Configuration constants.
   interface WebSiteFolder
   {
      String CONTENT_CONTAINER_NAME = "web-content";
      String DATA_CONTAINER_NAME = "web-data";
      String SETTINGS_CONTAINER_NAME = "web-settings";
   }
}
