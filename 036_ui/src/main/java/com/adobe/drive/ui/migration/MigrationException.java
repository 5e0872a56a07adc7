/*
 * Checked exception carrying either a failing file path or a numeric error code such as
 * GET_SERVER_INFO_ERROR; the unused one stays null or 0.
 */
package com.adobe.drive.ui.migration;

public class MigrationException extends Exception {
    private static final long serialVersionUID = 1L;
    public static final int GET_SERVER_INFO_ERROR = 1;
    private String filePath;
    private int errorCode = 0;
    public MigrationException(String filePath){
        this.filePath = filePath;
    }
    
    public MigrationException(int errorCode){
        this.errorCode = errorCode;
    }
    
    public String getFilePath(){
        return filePath;
    }
}
