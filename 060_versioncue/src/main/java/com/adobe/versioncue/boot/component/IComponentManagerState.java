/*
 * Reports the component manager's lifecycle state, one of the four constants below, plus progress.
 */
package com.adobe.versioncue.boot.component;

public interface IComponentManagerState 
{
  public static int STATE_INACTIVE = 0;
  public static int STATE_STARTING = 1;
  public static int STATE_RUNNING  = 2; 
  public static int STATE_STOPPING = 3;
  
  int getState();
  float getProgress();
}
