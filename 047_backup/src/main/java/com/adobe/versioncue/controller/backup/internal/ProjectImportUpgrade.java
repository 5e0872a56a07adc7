/*
 * Applies static upgrade steps to a restored project, and every step reads the current user or
 * unit of work from the process context. upgradeProject adds renditions, collections and
 * alternates root containers, runs the GoLive migration, turns old encoding settings into a
 * project_encoding property and resets access rights. convertProperties walks the project's assets
 * and versions and hands each persistent property to the IPropertyConverter extensions registered
 * for its name, collecting failures into one BackupException. saveSiteServersettings writes the
 * siteServer settings section as an XML file, and convertWebSiteToProject moves web site
 * properties and settings onto the project.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.backup.IPropertyConverter;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.golive.migration.GoLiveMigration;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileRootContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ISiteRootContainer;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.IWebSite;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.collections.ICollectionRootContainer;
import com.adobe.versioncue.model.asset.generic.IGenericRootContainer;
import com.adobe.versioncue.model.internal.Thumbnail;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetProperty;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.model.settings.ISettingsSection;
import com.adobe.versioncue.persistence.IUnitOfWork;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings({"unchecked"})
public final class ProjectImportUpgrade
{
	// Private so the class is only used through its static methods.
	private ProjectImportUpgrade()
	{
	}

	public static void upgradeProject(IProcessContext ctx, ProjectImport projectimport)
		throws BauhausException, UnsupportedEncodingException
	{
		// The project is normalized through WrapManager before any change, so the containers and
		// properties below are set on the normalized object.
		IProject project = (IProject) WrapManager.getInstance().normalizeObject(projectimport.getProject());
		IUser user = getContextUser(ctx);
		IFileRootContainer renditionsRootContainer = FileAssetFactory.createFileRootContainer(null, "renditions", user);
		// The leading zero makes 0664 an octal literal, as with the other access rights in this
		// class.
		renditionsRootContainer.setAccessRight(0664);
		project.add(renditionsRootContainer);
		ICollectionRootContainer collectionsRootContainer = CollectionFactory.createRootContainer(null, "collections", user);
		collectionsRootContainer.setAccessRight(0664);
		project.add(collectionsRootContainer);
		ICollectionRootContainer alternatesRootContainer = CollectionFactory.createRootContainer(null, "alternates", user);
		alternatesRootContainer.setAccessRight(0664);
		project.add(alternatesRootContainer);
		// The migration runs after the three new root containers have been added to the project.
		GoLiveMigration.getInstance().migrate(ctx, project);
		// Runs only while project_encoding is absent, so an upgraded project keeps its existing
		// encoding.
		if(project.getPersistentProperty(PropertyCategoryEnum.INTERNAL, "project_encoding") == null)
		{
			ISettings settings = project.getSettings();
			ISettingsSection setencoding = settings.getSection("encoding");
			ISettingsSection setescaping = settings.getSection("is_escaping");
			// With neither section present, this gives "utf8" with escaping on; Boolean.valueOf
			// returns false for any value other than "true", ignoring case.
			URIEncoding encoding = new URIEncoding(setencoding != null ? setencoding.getValue() : "utf8", setescaping != null ? Boolean.valueOf(setescaping.getValue()).booleanValue() : true);
			IUnitOfWork uow = getUnitOfWork(ctx);
			// Removed sections are also deleted through the unit of work, so the old settings do
			// not stay persisted next to the new property.
			if(setencoding != null)
				uow.deleteObject(settings.removeSection(setencoding));
			if(setescaping != null)
				uow.deleteObject(settings.removeSection(setescaping));
			project.setPersistentProperty(PropertyCategoryEnum.INTERNAL, "project_encoding", encoding);
		}
		project.setAccessRight(0777);
		IGenericRootContainer genericRootContainer = (IGenericRootContainer) project.getChildByName("generic");
		if(genericRootContainer != null)
			genericRootContainer.setAccessRight(00444);
	}

	// Builds a map from property name to the converters that support it; a converter naming
	// several properties appears in several lists, and a converter returning null is skipped.
	public static void convertProperties(IProcessContext ctx, ProjectImport projectImport)
		throws BauhausException, InvocationTargetException
	{
		Object obj[] = ComponentManagerFactory.getInstance().getExtensions(IPropertyConverter.class);
		Map listenerMap = new HashMap();
		 for(int i =0; i < obj.length; i++)
		 {
		     IPropertyConverter iPropertyConverter = (IPropertyConverter)obj[i];
		     String supportedProperties[] = iPropertyConverter.supportedProperties();
		     if(supportedProperties != null)
		         for( int j =0; j < supportedProperties.length; j++)
		         {
		        	 List list = (List)listenerMap.get(supportedProperties[j]);
		        	 if(list == null)
		        	 {
		        		 list = new ArrayList();
		        		 listenerMap.put(supportedProperties[j], list);
		        	 }
		        	 list.add(iPropertyConverter);		             
		         }
		 }
		final Map listenerMap1 = listenerMap;
		// Wrapped as unmodifiable, so converters can read the old-id mapping but not change it.
		final Map oldIds = Collections.unmodifiableMap(projectImport.getOldIds());
		// Maps each failed property to its exception, or to null for an unsupported property
		// class; a later failure on the same property replaces the earlier entry.
		final Map errors = new HashMap();
		 projectImport.getProject().accept(new AssetVisitorAdapter() {
		
		public void visitAsset(IAsset asset)
			throws InvocationTargetException
		{
			try
			{
			    IModelObjectProperty properties[] = asset.getPersistentProperties();
			    for(int i = 0; i < properties.length; i++)
			    	convertProperty(properties[i]);
			    if(!(asset instanceof IVersionedAsset))
			        return;
			    IAssetVersion versions[] = ((IVersionedAsset)asset).versions();
			    for(int i = 0; i < versions.length; i++)
			    {
			    	properties = versions[i].getVersionPersistentProperties();
			    	for(int j = 0; j < properties.length; j++)
			    		convertProperty(properties[j]);
			    }
			}
			catch(ModelException e)
			{
				// ModelException is wrapped because InvocationTargetException is the only checked
				// exception visitAsset declares.
				throw new InvocationTargetException(e);
			}
		}

		private void convertProperty(IModelObjectProperty property)
			throws ModelException
		{
			String propertyName = property.getName();
			// Version-level thumbnail properties skip the converter map and are replaced by a real
			// thumbnail instead.
			if(propertyName.equals("thumbnail") && ((property instanceof IAssetVersionProperty)))
			{
				convertPropertyToThumbnail((IAssetVersionProperty)property);
				return;
			}
			List list = (List)listenerMap1.get(propertyName);
			if(list == null)
				return;
			for(Iterator it = list.iterator(); it.hasNext();)
			{
				IPropertyConverter converter = (IPropertyConverter)it.next();
				try
				{
					if(property instanceof AssetProperty)
						converter.convertAssetProperty(ctx, (AssetProperty)property, oldIds);
					else
					if(property instanceof AssetVersionProperty)
						converter.convertAssetVersionProperty(ctx, (AssetVersionProperty)property, oldIds);
					else
						errors.put(property, null);
				}
				catch(BauhausException e)
				{
					// The loop continues, so the remaining converters for this property still run
					// after one fails.
					errors.put(property, e);
				}
			}

		}

		// replaces the old thumbnail property by a real small thumbnail
		private void convertPropertyToThumbnail(IAssetVersionProperty property)
			throws ModelException
		{
			Thumbnail thumbnail = (Thumbnail)property.getValue();
			IAssetVersion version = property.getVersion();
			// The new small thumbnail takes the old value's width, height, format and data, and
			// must be created before the property is deleted.
			ThumbnailFactory.createThumbnail(ctx, version, ThumbnailTypeEnum.SMALL, thumbnail.getWidth(), thumbnail.getHeight(), thumbnail.getFormat(), thumbnail.getData());
			IUnitOfWork uow = (IUnitOfWork)ctx.getAttribute(IUnitOfWork.class);
			uow.deleteObject(property);
		}
	    });
		if(errors.size() != 0)
		{
			StringBuffer error = new StringBuffer();
			IModelObjectProperty property;
			// The append sits in the loop's update clause, so it runs after each key is read; two
			// failures give "a: e1\nb: e2\n".
			for(Iterator i = errors.keySet().iterator(); i.hasNext(); error.append(property.getName()).append(": ").append(errors.get(property)).append('\n'))
			    property = (IModelObjectProperty)i.next();
			// Conversion is not rolled back here: properties converted before the error keep their
			// changes, and the message lists all failures together.
			throw new BackupException(new Status("com.adobe.versioncue.controller.backup", 4, -1, BackupControllerComponent.getInstance().getLocMessage(Locale.getDefault(), "restore_project_backup_property_conversion", new Object[] {
			    error.toString()
			})));
		} else
		{
			return;
		}
	}

	// Returns without change when the project has no settings or no siteServer section; otherwise
	// it expects a "files" root container to exist.
	public static void saveSiteServersettings(IProcessContext ctx, ProjectImport projectImport)
		throws BauhausException, UnsupportedEncodingException
	{
		IProject project = projectImport.getProject();
		IUser user = getContextUser(ctx);
		if(project.getSettings() == null)
			return;
		ISettingsSection sectionsiteServer = project.getSettings().getSection("siteServer");
		if(sectionsiteServer == null)
			return;
		IFileRootContainer root = (IFileRootContainer)project.getChildByName("files");
		IFileContainer webSettingsContainer = (IFileContainer)root.getChildByName("web-settings");
		if(webSettingsContainer == null)
		{
			// Creates the web-settings folder only when it is missing; the file below is always
			// created with newFile.
			webSettingsContainer = root.newFileContainer("web-settings", user);
			webSettingsContainer.setAccessRight(0664);
		}
		// The settings value is encoded as UTF-8, and the byte count is passed to saveContent as
		// the content length.
		byte serverByte[] = sectionsiteServer.getValue().getBytes("UTF-8");
		IFile file = webSettingsContainer.newFile("siteServersettings.xml", user);
		getAssetCtl().saveContent(ctx, ProgressMonitorFactory.getNullProgressMonitor(), file, new ByteArrayInputStream(serverByte), new Long(serverByte.length), "text/xml", null, "", false, false);
	}

	private static IUser getContextUser(IProcessContext ctx)
	{
		 return (IUser)ctx.getAttribute(IUser.class);
	}

	private static IUnitOfWork getUnitOfWork(IProcessContext ctx)
	{
		return (IUnitOfWork)ctx.getAttribute(IUnitOfWork.class);
	}

	// Returns null when the controller lookup throws ComponentException, which would then fail in
	// saveSiteServersettings at saveContent.
	private static IAssetController getAssetCtl()
	{
		IAssetController result = null;
		try
		{
			ControllerCore core = ControllerCore.getInstance();
			result = (IAssetController)core.getController(IAssetController.class);
		}
		catch(ComponentException e) { }
		return result;
	}

	public static void convertWebSiteToProject(IProcessContext ctx, IProject project) throws BauhausException
	{
		// The parameter is reassigned to the normalized project, so all later changes go to that
		// object.
		project = (IProject)WrapManager.getInstance().normalizeObject(project);
		// Without a "sites" root container there is nothing to convert and the project stays
		// unchanged.
		ISiteRootContainer root =(ISiteRootContainer)project.getChildByName("sites");
		if(root == null)
			return;
		IAsset assets[] = root.assets();
		for(int i = 0; i < assets.length; i++)
			if((assets[i] instanceof IWebSite))
			{
				IWebSite webSite = (IWebSite)assets[i];
				IAssetProperty properties[] = webSite.getPersistentProperties();
				for(int j = 0; j < properties.length; j++)
				{
					String name = properties[j].getName();
					// Renamed so a web site's content encoding becomes the project encoding that
					// upgradeProject also uses.
					if(name.equals("site_web_content_encoding"))
						name = "project_encoding";
					// Properties are copied with their category; when several web sites share a
					// property name, the last one processed wins.
					project.setPersistentProperty(properties[j].getCategory(), name, properties[j].getValue());
				}

				copySettings(webSite.getSettings(), project);
			}

		// The sites container is removed even when it holds no web site, then deleted through the
		// unit of work.
		project.remove(root);
		IUnitOfWork uow = (IUnitOfWork)ctx.getAttribute(IUnitOfWork.class);
		uow.deleteObject(root);
	}

	// With no project settings, the whole settings object is copied onto the project; otherwise
	// each section is copied and appended to the existing settings.
	private static void copySettings(ISettings settings, IProject proj) throws ModelException
	{
		if(settings == null)
			return;
		ISettings projSetts = proj.getSettings();
		if(projSetts == null)
		{
			settings.copy(proj);
			return;
		}
		ISettingsSection section[] = settings.sections();
		for(int i = 0; i < section.length; i++)
			projSetts.addSection(section[i].copy(projSetts));

	}
}
