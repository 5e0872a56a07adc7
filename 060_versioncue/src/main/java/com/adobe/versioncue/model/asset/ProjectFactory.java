/*
 * Gives static access to project creation, lookup, deletion and size queries. Each call is handed
 * to the project factory that Model.getFactoryManager() returns at that moment, and the class
 * keeps no state of its own. Every method that takes a name (create, findByName, findByNameLike,
 * exists) Unicode-normalizes it first, so two spellings that normalize to the same string reach
 * the factory as one name. All other arguments pass through unchanged.
 */
package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

public final class ProjectFactory
{
	private ProjectFactory()
	{
	}

	public static IProject create(IProcessContext context, String name, IUser owner, boolean strict) throws ModelException
	{
		// The owner and the strict flag are passed on as given; only the name is normalized.
		return getInstance().create(context, Unicode.normalized(name), owner, strict);
	}

	public static void delete(IProcessContext context, IProject project) throws ModelException
	{
		// Deleting by project comes down to its id, so both delete overloads end in the same
		// factory call. A null project fails at getId().
		getInstance().delete(context, project.getId());
	}

	public static void delete(IProcessContext context, Integer projectid) throws ModelException
	{
		getInstance().delete(context, projectid);
	}

	public static IProject findByName(IProcessContext context, String name) throws ModelException
	{
		return getInstance().findByName(context, Unicode.normalized(name));
	}

	public static IProject[] findByNameLike(IProcessContext context, String name) throws ModelException
	{
		// The search pattern is normalized in the same way as exact names, so it matches names
		// stored in normalized form.
		return getInstance().findByNameLike(context, Unicode.normalized(name));
	}

	/**
	 * This lookup takes a primitive int, while delete takes an Integer id.
	 */
	public static IProject findById(IProcessContext context, int id) throws ModelException
	{
		return getInstance().findById(context, id);
	}

	public static IProject findByExample(IProcessContext context, IProject project) throws ModelException
	{
		// The whole example project is handed on, and the factory decides which of its fields to
		// match on.
		return getInstance().findByExample(context, project);
	}

	/**
	 * The name is Unicode-normalized before it is passed on.
	 */
	public static boolean exists(IProcessContext context, String name) throws ModelException
	{
		return getInstance().exists(context, Unicode.normalized(name));
	}

	public static IProject[] projects(IProcessContext context) throws ModelException
	{
		return getInstance().projects(context);
	}

	public static IProject[] projects(IProcessContext context, boolean deleted) throws ModelException
	{
		// The deleted flag is passed unchanged; the single-argument overload leaves that choice to
		// the factory.
		return getInstance().projects(context, deleted);
	}

	public static long getContentSize(IProcessContext context, IProject project) throws ModelException
	{
		return getInstance().getContentSize(context, project);
	}

	private static ProjectFactory.IFactory getInstance()
	{
		// This is resolved on every call, so a factory that is swapped in the manager takes effect
		// at once.
		return Model.getFactoryManager().getProjectFactory();
	}
	
	/**
	 * The static interface for the creation of projects.
	 *
	 */
	public interface IFactory
	{
		/**
		 * When called through the static methods, names arrive already normalized.
		 */
		public IProject create(IProcessContext context, String name, IUser owner, boolean strict) throws ModelException;

		public void delete(IProcessContext context, Integer projectid) throws ModelException;

		public IProject findByName(IProcessContext context, String name) throws ModelException;

		public IProject[] findByNameLike(IProcessContext context, String name) throws ModelException;

		public IProject findById(IProcessContext context, int id) throws ModelException;

		public IProject findByExample(IProcessContext context, IProject example) throws ModelException;

		public boolean exists(IProcessContext context, String name) throws ModelException;

		public IProject[] projects(IProcessContext context) throws ModelException;

		public IProject[] projects(IProcessContext context, boolean deleted) throws ModelException;

		public long getContentSize(IProcessContext context, IProject project) throws ModelException;
	}
}
