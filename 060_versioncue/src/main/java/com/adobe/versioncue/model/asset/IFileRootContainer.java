package com.adobe.versioncue.model.asset;

/**
 * This asset interface represents the default root file container to be added to any project automatically.
 * By default it contains the files of the project.
 * @see {@link IProject#getRootContainer(String)}
 * 
 */
public interface IFileRootContainer extends IFileContainer, IRootContainer
{
	/** The name of the files root container. */
	public static final String DEFAULT_NAME="files";
	
	/**
	 *  The name of the renditions root container.
	 *  This externals repository is defined to be checked for renditions of files.
	 */
	public static final String RENDITIONS_NAME="renditions";
}
