/*
 * Mutable migration status record holding a status code, a sub-status code and a file path.
 */
package com.adobe.drive.ui.migration;

public interface IMigrationStatus {
	public int getStatusCode();

	public void setStatusCode(int code);

	public int getSubStatusCode();

	public void setSubStatusCode(int subStatusCode);

	public String getFilePath();

	public void setFilePath(String filePath);
}
