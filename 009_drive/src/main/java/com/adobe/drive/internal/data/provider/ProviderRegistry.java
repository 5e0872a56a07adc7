/*
 * Looks up content, metadata and project providers, which are OSGi services, by a data scheme
 * string. The add methods store each service reference under its "dataprovider.scheme" property.
 * The getters turn a reference into a service object through the component context the first time
 * a scheme is asked for, then cache that object. The remove methods drop both the reference and
 * any cached object for the scheme. A getter that has to resolve a reference needs activate to
 * have set the context first.
 */
package com.adobe.drive.internal.data.provider;

import com.adobe.drive.data.provider.IContentProvider;
import com.adobe.drive.data.provider.IMetadataProvider;
import com.adobe.drive.data.provider.IProjectProvider;
import com.adobe.drive.data.provider.IProviderRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.ServiceReference;
import org.osgi.service.component.ComponentContext;

public class ProviderRegistry implements IProviderRegistry {

	/**
	 * Cache of resolved service objects by scheme; only the getters fill it, and each remove
	 * method empties its entry.
	 */
	private final Map<String, IContentProvider> contentProviders = new ConcurrentHashMap<String, IContentProvider>();
	private final Map<String, IMetadataProvider> metadataProviders = new ConcurrentHashMap<String, IMetadataProvider>();
	private final Map<String, IProjectProvider> projectProviders = new ConcurrentHashMap<String, IProjectProvider>();
	/**
	 * References by scheme from the add methods; a second add with the same scheme replaces the
	 * earlier reference.
	 */
	private final Map<String, ServiceReference> contentReferences;
	private final Map<String, ServiceReference> metadataReferences;
	private final Map<String, ServiceReference> projectReferences = new ConcurrentHashMap<String, ServiceReference>();
	private ComponentContext context;

	public ProviderRegistry() {
		contentReferences = new ConcurrentHashMap<String, ServiceReference>();
		metadataReferences = new ConcurrentHashMap<String, ServiceReference>();
	}

	public IContentProvider getContentProvider(String dataScheme) {
		// A cache hit returns without touching the context, so it works even after deactivate.
		IContentProvider result = contentProviders.get(dataScheme);
		if (result != null)
			return result;
		ServiceReference ref = contentReferences.get(dataScheme);
		// An unknown scheme gives null.
		if (ref == null)
			return null;
		result = (IContentProvider) this.context.locateService("IContentProvider", ref);
		// A null from locateService is not cached, so the next call for that scheme tries to
		// resolve it again.
		if (result != null) {
			contentProviders.put(dataScheme, result);
		}

		return result;
	}

	public IMetadataProvider getMetadataProvider(String dataScheme) {
		IMetadataProvider result = metadataProviders.get(dataScheme);
		if (result != null)
			return result;
		ServiceReference ref = metadataReferences.get(dataScheme);
		if (ref == null)
			return null;
		result = (IMetadataProvider) this.context.locateService("IMetadataProvider", ref);
		if (result != null) {
			metadataProviders.put(dataScheme, result);
		}

		return result;
	}

	public IProjectProvider getProjectProvider(String dataScheme) {
		IProjectProvider result = projectProviders.get(dataScheme);
		if (result != null)
			return result;
		ServiceReference ref = projectReferences.get(dataScheme);
		if (ref == null)
			return null;
		result = (IProjectProvider) this.context.locateService("IProjectProvider", ref);
		if (result != null) {
			projectProviders.put(dataScheme, result);
		}

		return result;
	}

	protected void activate(ComponentContext context) {
		this.context = context;
	}

	protected void deactivate(ComponentContext context) {
		// Cached provider objects stay in the maps after the context is cleared.
		this.context = null;
	}

	protected void addContentProvider(ServiceReference ref) {
		contentReferences.put(ref.getProperty("dataprovider.scheme").toString(), ref);
	}

	protected void removeContentProvider(ServiceReference ref) {
		String scheme = ref.getProperty("dataprovider.scheme").toString();
		contentReferences.remove(scheme);
		// Dropping the cached object means a later lookup for this scheme returns null unless
		// another provider is added.
		contentProviders.remove(scheme);
	}

	protected void addProjectProvider(ServiceReference ref) {
		projectReferences.put(ref.getProperty("dataprovider.scheme").toString(), ref);
	}

	protected void removeProjectProvider(ServiceReference ref) {
		String scheme = ref.getProperty("dataprovider.scheme").toString();
		projectReferences.remove(scheme);
		projectProviders.remove(scheme);
	}

	protected void addMetadataProvider(ServiceReference ref) {
		metadataReferences.put(ref.getProperty("dataprovider.scheme").toString(), ref);
	}

	protected void removeMetadataProvider(ServiceReference ref) {
		String scheme = ref.getProperty("dataprovider.scheme").toString();
		metadataReferences.remove(scheme);
		metadataProviders.remove(scheme);
	}
}
