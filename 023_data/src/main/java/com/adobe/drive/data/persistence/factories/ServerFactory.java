/*
 * Registers servers in the local store and looks them up. Creation takes an id from the server
 * sequence, copies every argument onto a new Server and stores it in the current unit of work.
 * Lookups go through the current session. By id they use get, which throws
 * ModelObjectNotFoundException on a miss. By guid or URI they use named queries whose single
 * result is returned.
 */
package com.adobe.drive.data.persistence.factories;

import com.adobe.drive.data.internal.model.Server;
import com.adobe.drive.data.internal.persistence.Session;
import com.adobe.drive.data.internal.persistence.UnitOfWork;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;
import com.adobe.drive.data.persistence.api.IQuery;

import java.net.URI;
import java.util.List;

import org.hibernate.HibernateException;

public class ServerFactory implements com.adobe.drive.data.model.ServerFactory.IFactory {

	/**
	 * Get all registered servers
	 */
	public IServer[] getAllServers() throws ModelException {

		// The named query Server.findAll takes no parameters; an empty result gives a zero-length
		// array.
		IQuery<IServer> query = Session.currentSession().getNamedQuery("Server.findAll");

		List<IServer> result = query.list();
		return result.toArray(new IServer[result.size()]);
	}

	/**
	 * Find an existing server by local id
	 * 
	 * @throws ModelObjectNotFoundException If the object is not found
	 */
	public IServer findServerById(int serverId) throws ModelObjectNotFoundException, ModelException {
		IServer result = Session.currentSession().get(Server.class, new Integer(serverId));

		if (result == null) {
			throw new ModelObjectNotFoundException(Server.class, serverId);
		}

		return result;
	}

	/**
	 * Find an existing server by guid
	 */
	public IServer findServerByGuid(String guid) throws ModelException {

		// This is checked only with assertions enabled; otherwise a null guid goes to the query as
		// its parameter.
		assert guid != null : "serverGuid != null";

		IQuery<IServer> query = Session.currentSession().getNamedQuery("Server.findByGuid");

		query.setParameter("guid", guid);

		// get yields the query's single result, which is cast to IServer.
		return (IServer) query.get();
	}

	/**
	 * Find an existing server by URI
	 */
	public IServer findServerByUri(URI uri) throws ModelException {

		assert uri != null : "serverUri != null";

		IQuery<IServer> query = Session.currentSession().getNamedQuery("Server.findByUri");

		// The URI object itself is bound as the parameter, not its string form.
		query.setParameter("uri", uri);

		return (IServer) query.get();
	}

	/**
	 * Create a Server in the local Store
	 */
	public IServer createServer(String name, String alias, String version, URI url, String userInputUrl,
			String guid, boolean isLocal, boolean autoMounted, String connectionType) throws ModelException {
		try {

			// Get the sequence id
			int serverId = com.adobe.drive.data.internal.model.SequenceManager.getInstance().createServerId();

			// Create the object
			Server server = new Server(serverId);
			server.setName(name);
			server.setAlias(alias);
			server.setVersion(version);
			server.setUrl(url);
			server.setUserInputUrl(userInputUrl);
			server.setGuid(guid);
			server.setLocal(isLocal);
			server.setAutoMounted(autoMounted);
			// The connection type arrives as a string and is handed straight to the string setter.
			server.setConnectionTypeString(connectionType);

			// Store it
			UnitOfWork.currentUnitOfWork().store(server);

			return server;
		} catch (HibernateException e) {
			throw PersistenceExceptionFactory.newPersistenceException(e);
		}

	}

}
