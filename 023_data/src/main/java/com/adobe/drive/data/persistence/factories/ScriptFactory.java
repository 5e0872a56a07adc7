package com.adobe.drive.data.persistence.factories;

import com.adobe.drive.data.internal.model.Script;
import com.adobe.drive.data.internal.persistence.Session;
import com.adobe.drive.data.internal.persistence.UnitOfWork;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;
import com.adobe.drive.data.persistence.api.IQuery;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;

public class ScriptFactory implements com.adobe.drive.data.model.ScriptFactory.IPersistentFactory {

	/**
	 * Create an IScript
	 */
	public IScript createScript(IAsset asset, ScriptTypeEnum type, String mimeType, boolean compiledJs,
			InputStream scriptStream) throws ModelException {
		// No argument is checked before use. The stream is handed to the script as is through
		// setDataStream.
		try {

			// Get the sequence id
			int id = com.adobe.drive.data.internal.model.SequenceManager.getInstance().createScriptId();

			// Create the object
			IScript script = new Script(id);
			script.setAsset(asset);
			script.setType(type);
			script.setMimetype(mimeType);
			script.setIsCompiled(compiledJs);
			script.setDataStream(scriptStream);

			UnitOfWork.currentUnitOfWork().store((IModelObject) script);

			return script;
		} catch (HibernateException e) {
			throw PersistenceExceptionFactory.newPersistenceException(e);
		}
	}

	/**
	 * Not implemented.
	 *
	 * @throws UnsupportedOperationException always
	 */
	public IScript createFromTemplate(IScript script) throws ModelException {
		// This throws for every argument, including null.
		throw new UnsupportedOperationException("not implemented");
	}

	/**
	 * Find an IScript given its local ID
	 * 
	 * @throws ModelObjectNotFoundException if no object has been found
	 */
	public IScript findScriptById(int id) throws ModelException, ModelObjectNotFoundException {
		// A HibernateException from the session is converted to a persistence exception here.
		IScript script;
		try {
			Session session = Session.currentSession();
			script = session.get(Script.class, new Integer(id));
		} catch (HibernateException e) {
			throw PersistenceExceptionFactory.newPersistenceException(e);
		}
		if (script == null) {
			throw new ModelObjectNotFoundException(Script.class, id);
		}
		return script;
	}

	/**
	 * Find the IScripts for a given asset
	 */
	public IScript[] findScript(int assetId, ScriptTypeEnum type) throws ModelException {

		assert type != null : "type != null";

		// Only assetId is bound to the named query. The scripts of other types are dropped here,
		// unless ALL is asked for, as in Asset.getScripts.
		IQuery<IScript> query = Session.currentSession().getNamedQuery("Script.findByAssetId");
		query.setParameter("assetId", assetId);
		List<IScript> result = query.list();
		for (Iterator<IScript> it = result.iterator(); it.hasNext();) {
			if (it.next().getType() != type && type != ScriptTypeEnum.ALL) {
				it.remove();
			}
		}
		// An empty query result gives an empty array, not null.
		return result.toArray(new IScript[result.size()]);
	}
}
