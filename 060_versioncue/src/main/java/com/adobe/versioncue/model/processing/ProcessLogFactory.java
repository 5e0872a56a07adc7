package com.adobe.versioncue.model.processing;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;

/**
 * Factory class for process logs. The corresponding factory object is obtained
 * from the model's factory manager.
 * 
 */
public final class ProcessLogFactory {
	/**
	 * Hide public constructor.
	 */
	private ProcessLogFactory() {
	}

	/**
	 * Creates a new process log.
	 * 
	 * @param ctx
	 *            The process context.
	 * @param logcontroller
	 *            The controller that will handle this log over its lifetime.
	 * @return The new process log.
	 * @throws ModelException
	 *             If the log creation fails.
	 */
	public static IProcessLog newProcessLog(IProcessContext ctx, String logcontroller)
			throws ModelException {
		// logcontroller is handed on unchanged. This class neither checks it nor keeps a reference
		// to the created log.
		return getInstance().newProcessLog(ctx, logcontroller);
	}

	/**
	 * Finds a process log by using a log object as template. This method is
	 * intended to retrieve project tables specified by location; it can be used
	 * for other tables with care.
	 * 
	 * @param ctx
	 *            The process context.
	 * @param template
	 *            The template log.
	 * @return The required log, or <code>null</code> if the specified log does
	 *         not exist.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	public static IProcessLog findByExample(IProcessContext ctx, IProcessLog template) 
		throws ModelException {
		// Meant for project tables located through the template. A null result means no log
		// matched and is not treated as an error.
		return getInstance().findByExample(ctx, template);
	}

	/**
	 * Finds the process log specified by the given id.
	 * 
	 * @param ctx
	 *            The process context.
	 * @param id
	 *            The required process log's id.
	 * @return The required process log, or <code>null</code> if the specified
	 *         id does not exist.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	public static IProcessLog findById(IProcessContext ctx, Integer id) 
		throws ModelException {
		// A missing id gives null, not an exception, so the result must be tested before use.
		return getInstance().findById(ctx, id);
	}

	/**
	 * Returns the factory instance.
	 * 
	 * @return The process log factory.
	 */
	private static IFactory getInstance() {
		// Looked up on every call and never cached, so a factory replaced in the model's factory
		// manager takes effect on the next call and this class keeps no state.
		return Model.getFactoryManager().getProcessLogFactory();
	}

	/**
	 * Interface for the process log factory.
	 */
	public interface IFactory {
		/**
		 * Creates a new process log.
		 * 
		 * @param ctx
		 *            The process context.
		 * @param logcontroller
		 *            The controller that will handle this log over its lifetime.
		 * @return The new process log.
		 * @throws ModelException
		 *             If the log creation fails.
		 */
		IProcessLog newProcessLog(IProcessContext ctx, String logcontroller) 
			throws ModelException;

		/**
		 * Finds a process log by using a log object as template. This method is
		 * intended to retrieve project tables specified by location; it can be
		 * used for other tables with care.
		 * 
		 * @param ctx
		 *            The process context.
		 * @param template
		 *            The template log.
		 * @return The required log, or <code>null</code> if the specified log
		 *         does not exist.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		IProcessLog findByExample(IProcessContext ctx, IProcessLog template) 
			throws ModelException;

		/**
		 * Finds the process log specified by the given id.
		 * 
		 * @param ctx
		 *            The process context.
		 * @param id
		 *            The required process log's id.
		 * @return The required process log, or <code>null</code> if the
		 *         specified id does not exist.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		IProcessLog findById(IProcessContext ctx, Integer id) 
			throws ModelException;
	}
}
