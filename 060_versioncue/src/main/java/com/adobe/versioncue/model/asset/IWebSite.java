package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.generic.IGenericItemRef;
import com.adobe.versioncue.model.settings.ISettings;

/**
 * Represents a web site in the model.  The tree structure is:
 * <p>
 * site
 * <ul>
 * <li> header- content data (homepage, abstracts and stylesheets). </li>
 * <li> abstracthierarchy -  contains the pagehierarchy for this site. </li>
 * <li> content - content or binary data. </li>
 * <li> data - .sites_httpd and .sites_cgi data. </li>
 * <li> externals - shared content e.g. images, css and js files.</li>
 * <li> colors - saves the colors of the site </li>
 * <li> fonts - saves the fonts of the site </li>
 * </ul>
 * </p>
 * 
 * 
 */
public interface IWebSite extends IAssetContainer
{
    /** Container for header- content data (homepage, abstracts and stylesheets). */
    public static final String CONTENT_CONTAINER_NAME = "web-content";
    /** Container for .sites_httpd and .sites_cgi files. */
    public static final String DATA_CONTAINER_NAME = "web-data";

    /** Container settings.sites  */
    public static final String SETTINGS_CONTAINER_NAME = "web-settings";
    /**
     * Name of the child container holding the site's colors, the "colors" entry in the tree above.
     * Unlike the content, data and settings containers, it has no "web-" prefix.
     */
    public static final String COLOR_CONTAINER_NAME = "colors";
    /**
     * Name of the child container holding the site's fonts, the "fonts" entry in the tree above.
     * It also has no "web-" prefix, so any lookup must use this exact string.
     */
    public static final String FONT_CONTAINER_NAME = "fonts";

    /** Container for externals (images, movies, pdfs etc.) which will be used in all site subpages. */
    public static final String EXTERNALS_CONTAINER_NAME = "externals";
    /** Container for external page(s), which will be used in all site subpages. */
    public static final String GENERIC_CONTAINER_NAME = "abstracthierarchy";

    /** the name of the root container for site entries. */
    public static final String SITE_ENTRY_ROOT_CONTAINER = "siteEntry";

    /** the name for the home page (.sites_httpd home). */
    public static final String HOMEPAGE_NAME = "home";
    
	/** The web content encoding for this project.  Stored as a persistent property. */
	public static final String PROPERTY_WEBCONTENT_ENCODING_NAME = "site_web_content_encoding";

    /**
     * Returns the site's content container of this site.
     * @return the site's content container of this site.
     */
    public IFileItemRef getContent() throws ModelException;

    /**
     * Returns the site's data container of this site.
     * @return the site's data container of this site.
     */
    public IFileItemRef getData() throws ModelException;

    /**
     * Returns the site's generic (abstract hierarchy) container of this site.
     * @return the site's generic container of this site.
     */
    public IGenericItemRef getAbstractHierarchy() throws ModelException;

    /**
     * Returns the site's homepage when it is an linked or included element of the site.
     * {@code null} will be returned if no home page is associated with this site.
     * @return the site's homepage or null.
     */
    public IFile getHomepage() throws ModelException;

    /**
     * Associates the file as home page of the site. If the file can not be an home page of the site an {@link IllegalArgumentException} will be thrown.
     * An home page for a site can be only a reference to no more than one real asset - a alias to an <code>File</code> in the site content
     * container.
     * 
     * @param file the file to associate with the site as homepage.
     * @param user the user that associates the home page to the site. Ownership is not changed for already existing references on this site.
     *            This parameter may not be null.
     * @return the home page that is associated with the site.or null if an reference with the name 'home' already exists.
     */
    public IFileItemRef setHomepage(IFile file, IUser user) throws ModelException;

    /**
     * Associates the site setting object with this site.
     * 
     * @param settings the site settings to be set.
     */
    public void setSettings(ISettings settings) throws ModelException;

    /**
     * Returns a (transient) settings object which is a snapshot of the project. The content of the returned instance can be changed an will be synched by saving it after.
     * 
     * @return the requested project settings instance. If no settings exist for the project, the settings will be created with the default values.
     */
    public ISettings getSettings() throws ModelException;


    /**
     * Creates a unique name of the web sites webcontent properties. This name used as internal key for encoding changes only.   
     */
    public abstract void changeURLEncoding(String targetEncoding) throws ModelException;

	
	/** 
	 * Traverses the objects of the whole web site and sets the current encoding.  
	 * This is used after an import of a project on a target system (different encoding). 
	 */ 		 
	public void reassignURLEncoding(String sourceEncoding) throws ModelException;

}
