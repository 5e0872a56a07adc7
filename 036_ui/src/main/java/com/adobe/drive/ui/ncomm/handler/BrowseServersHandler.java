/*
 * Writes an XML "servers" element with one "server" child for each entry in the server info array
 * it builds. The array is sorted by case-insensitive name, and it skips any entry whose persisted
 * record is currently mounted. All of this runs inside a persistence transaction. Errors are
 * logged, and the document is still ended and returned.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.vcdetector.IServerInfo;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Comparator;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Handler to implement fetching all available servers.
 *
 */
public class BrowseServersHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler {
	private static final long serialVersionUID = -3729959110383010211L;
	private static final Logger LOGGER = Logger.getLogger(BrowseServersHandler.class);
	/**
	 * Elements and attributes have an empty namespace and local name, so only their qualified
	 * names identify them.
	 */
	private static final String NS_URI="";
	private static final String LOCAL_NAME="";

	private IPersistenceRunner persistenceService;
	private IMountManager mountManager;

	@Override
	public String handle(String extensionId, String request) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final TransformerHandler transformerHandler = getTransformerHandler(baos);
		transformerHandler.startDocument();

		try {
			// writeServiceInfo calls ServerFactory lookups, and they run inside this transaction.
			persistenceService.runWithTransaction(new PersistenceRunnableAdapter() {

				public void run() throws InvocationTargetException {
					try {
						AttributesImpl atts = new AttributesImpl();
						transformerHandler.startElement(NS_URI, LOCAL_NAME, "servers", atts);

						IServerInfo[] serviceInfos = new IServerInfo[0];
						Arrays.sort(serviceInfos, new ServiceInfoComparator());
						for (IServerInfo info : serviceInfos) {
							writeServiceInfo(transformerHandler, info);
						} // @For
						transformerHandler.endElement(NS_URI, LOCAL_NAME, "servers");
					}
					catch (IllegalArgumentException e) {
						// run may only throw InvocationTargetException, so SAX and argument errors
						// are wrapped here and then logged by the outer catch.
						throw new InvocationTargetException(e);
					}
					catch (SAXException e) {
						throw new InvocationTargetException(e);
					} // @Catch
				}
			});
		}
		catch (InvocationTargetException e) {
			// The failure is only logged; handle still ends the document and returns whatever was
			// written so far.
			LOGGER.error("browsing servers failed", e);
		} // @Catch
		transformerHandler.endDocument();
		return baos.toString("UTF-8");
	}

	/**
	 * A server whose record is mounted is left out; any other entry becomes an empty "server"
	 * element whose online attribute is always "true". Each checked exception is logged and drops
	 * only that entry.
	 */
	private void writeServiceInfo(TransformerHandler transformerHandler, IServerInfo info) {
		try {
			IServer server = ServerFactory.findServerByGuid(info.getGuid());
			if (server != null) {
				boolean isMounted = mountManager.isMounted(server);

				if (isMounted) {
					return;
				} // @If
			} // @If

			AttributesImpl attributes = new AttributesImpl();
			attributes.addAttribute(NS_URI, LOCAL_NAME, "name", "CDATA", info.getName());
			attributes.addAttribute(NS_URI, LOCAL_NAME, "version", "CDATA", info.getVersion());
			attributes.addAttribute(NS_URI, LOCAL_NAME, "guid", "CDATA", info.getGuid());
			attributes.addAttribute(NS_URI, LOCAL_NAME, "adminUrl", "CDATA", getAdminUrl(info).toString());
			attributes.addAttribute(NS_URI, LOCAL_NAME, "url", "CDATA", info.getURI().toString());
			attributes.addAttribute(NS_URI, LOCAL_NAME, "online", "CDATA", "true");

			transformerHandler.startElement(NS_URI, LOCAL_NAME, "server", attributes);
			transformerHandler.endElement(NS_URI, LOCAL_NAME, "server");
		}
		catch (ModelException e) {
			LOGGER.error("Caught exception.", e);
		} // @Catch
		catch (URISyntaxException e) {
			LOGGER.error("Caught exception.", e);
		} // @Catch
		catch (DriveException e) {
			LOGGER.error("Caught exception.", e);
		} // @Catch
		catch (SAXException e) {
			LOGGER.error("Caught exception.", e);
		} // @Catch
	}

	private static class ServiceInfoComparator implements Comparator<IServerInfo> {

		/**
		 * The identity check lets a pair that is the same object return 0 before the names are
		 * lower-cased; "alpha" sorts before "Beta" because "alpha" compares below "beta".
		 */
		public int compare(IServerInfo info1, IServerInfo info2) {
			if (info1 == info2) {
				return 0;
			}

			String name1 = info1.getName().toLowerCase();
			String name2 = info2.getName().toLowerCase();
			return name1.compareTo(name2);
		}
	}

	/**
	 * Builds the admin URL of the server: its URI with the "http" scheme.
	 */
	private URI getAdminUrl(IServerInfo info) throws URISyntaxException {
		URI uri = info.getURI();
		// Only the scheme changes, so the port is kept as it is: an https URI with port 443
		// becomes an http URI that still has port 443.
		return new URI("http", uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), uri
				.getFragment());
	}

	/**
	 * Keeps the first runner bound; unbind clears it only for that same instance.
	 */
	protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == null) {
			this.persistenceService = persistenceService;
		}
	}

	protected void unbindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == persistenceService) {
			this.persistenceService = null;
		}
	}

	/**
	 * Keeps the first mount manager bound; unbind clears it only for that same instance.
	 */
	protected void bindMountManager(IMountManager mountManager) {
		if (this.mountManager == null) {
			this.mountManager = mountManager;
		} // @If
	}

	protected void unbindMountManager(IMountManager mountManager) {
		if (this.mountManager == mountManager) {
			this.mountManager = null;
		} // @If
	}

}
