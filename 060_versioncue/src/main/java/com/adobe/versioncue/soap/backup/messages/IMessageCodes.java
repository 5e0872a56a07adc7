package com.adobe.versioncue.soap.backup.messages;

/**
 * Error codes and localization ids used by the backup SOAP interface.
 */
public interface IMessageCodes
{

  /**
   * Backup manager message ids.
   */
  public interface Backup
  {
    /**
     * Backup and Project both declare a NotFoundById, so refer to it with the outer interface name
     * (600 versus 800).
     */
    public interface NotFoundById
    {
      public static final int ERR_CODE = 600;
      public static final String LOC_ID = "find_backup_by_id_error";
    }
  }

  /** Project ERROR IDs */
  public interface Project
  {
    public interface NotFoundById
    {
      public static final int ERR_CODE = 800;
      public static final String LOC_ID = "find_project_by_id_error";
    }
  }
}
