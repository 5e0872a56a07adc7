/*
 * A prepared write target with its physical id, file path and release.
 */
package com.adobe.versioncue.utils.content;

public interface IContentOutput {
	public String getPhysicalId();
	public String getFile();
	public void release();
}
