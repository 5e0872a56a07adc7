package com.adobe.versioncue.controller.backup.internal;

/**
 * Listener that is told about objects produced while digesting.
 */
public interface IDigesterListener {

  /**
   * Called with each produced object before finishedObject.
   */
  boolean willTriggerAction(Object object);

  /**
   * Any exception may be thrown, so callers must catch Exception.
   */
  void finishedObject(Object object) throws Exception;
}
