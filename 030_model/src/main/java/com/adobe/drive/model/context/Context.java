package com.adobe.drive.model.context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Represents an execution context. A context is entered by calling {@link Context#run(Callable, IProcessInfo)} and exited when that method returns.
 * 
 */
public final class Context {

	/**
	 * Holds at most one context per thread. newInstance binds it and dispose clears it.
	 */
	private static final ThreadLocal<Context> TLS_CONTEXT = new ThreadLocal<Context>();
	/**
	 * Ids start at 1 and are unique across all threads for the life of the JVM.
	 */
	private static final AtomicLong CONTEXT_COUNTER = new AtomicLong();

	private final long contextId;
	private final Map<String, Object> attributes;

	/**
	 * Constructor
	 * 
	 * @param contextId_
	 *            the context ID
	 */
	private Context(long contextId_) {
		super();
		contextId = contextId_;
		attributes = new HashMap<String, Object>();
	}

	/**
	 * Runs a callable in a context, creating a new one if the current thread has none.
	 * 
	 * @param <T>
	 *            the result type
	 * @param callable
	 *            the callable to execute
	 * @param proc
	 *            the process info to associate with a new context
	 * @return the result of {@code callable}
	 * @throws Exception
	 *             any exception thrown while executing {@code callable}.
	 */
	public static <T> T run(Callable<T> callable, IProcessInfo proc) throws Exception {
		// A nested run reuses the outer context. In that case proc is ignored and nothing is
		// disposed here.
		if (hasContext()) {
			return callable.call();
		} else {
			// Created outside the try block, so if newInstance fails there is no context to
			// dispose.
			Context context = newInstance(proc);
			try {
				return callable.call();
			} finally {
				// Runs even when callable throws. Without it, a pooled thread would keep a stale
				// context and a later run would reuse it.
				context.dispose();
			}
		}
	}

	/**
	 * Gets the current context. Throws an IllegalStateException if none has been set up.
	 * 
	 * @return the thread bound context
	 */
	public static Context currentContext() {
		final Context result = TLS_CONTEXT.get();
		if (result == null) {
			throw new IllegalStateException("No active context.");
		}
		return result;
	}

	/**
	 * Tests whether a context has been set up for the current thread.
	 * 
	 * @return {@code true} if a context is associated with the current thread, {@code false} otherwise.
	 */
	public static boolean hasContext() {
		return TLS_CONTEXT.get() != null;
	}

	/**
	 * Creates an instance and binds it to the current thread.
	 * 
	 * @param proc
	 *            initial process info
	 * @return the new context
	 */
	private static Context newInstance(IProcessInfo proc) {
		// run checks hasContext first, so this is reached only when a context is already bound.
		if (hasContext()) {
			final String message = "Context.newInstance may only be called once per thread";
			throw new IllegalStateException(message);
		}
		final Context result = new Context(CONTEXT_COUNTER.incrementAndGet());
		TLS_CONTEXT.set(result);
		// Stored under the interface's class name, which is the key read by getProcessInfo and by
		// get(IProcessInfo.class).
		result.set(IProcessInfo.class.getName(), proc);
		return result;
	}

	/**
	 * @return the context ID
	 */
	public long getId() {
		return contextId;
	}

	/**
	 * Sets a context object
	 * 
	 * @param name
	 *            the name
	 * @param value
	 *            the value
	 */
	public void set(final String name, final Object value) {
		// These asserts run only when assertions are enabled. Without them, a null name is stored
		// as a HashMap key, and a call from another thread is not detected.
		assert isOwnerThread() : "isOwnerThread()"; // final test to ensure we do not cross threads
		assert name != null : "name != null";
		attributes.put(name, value);
	}

	/**
	 * Sets a context object
	 * 
	 * @param clazz
	 *            the class whose fully qualified name identifies the context object
	 * @param value
	 *            the value
	 */

	public void set(final Class<?> clazz, final Object value) {
		// The class's fully qualified name is the key, so these entries share one namespace with
		// string keys.
		assert isOwnerThread() : "isOwnerThread()"; // final test to ensure we do not cross threads
		assert clazz != null : "clazz != null";
		set(clazz.getName(), value);
	}

	/**
	 * Gets a context object
	 * 
	 * @param name
	 *            the name under which the context object has been stored
	 * @return the context object or {@code null} if it was not found.
	 */
	public Object get(String name) {
		assert isOwnerThread() : "isOwnerThread()"; // final test to ensure we do not cross threads
		assert name != null : "name != null";
		return attributes.get(name);
	}

	/**
	 * Gets a context object
	 * 
	 * @param clazz
	 *            class whose fully qualified name identifies the context object
	 * @return the context object or {@code null} if it was not found.
	 */
	public Object get(Class<?> clazz) {
		assert isOwnerThread() : "isOwnerThread()"; // final test to ensure we do not cross threads
		assert clazz != null : "clazz != null";
		return get(clazz.getName());
	}

	/**
	 * Removes a context object
	 * 
	 * @param name
	 *            the name under which the context object has been stored
	 * @return the object that was removed or {@code null} if none was removed.
	 */
	public Object remove(String name) {
		assert isOwnerThread() : "isOwnerThread()"; // final test to ensure we do not cross threads
		assert name != null : "name != null";
		return attributes.remove(name);
	}

	/**
	 * Removes a context object
	 * 
	 * @param clazz
	 *            class whose fully qualified name identifies the context object
	 * @return the object that was removed or {@code null} if none was removed.
	 */
	public Object remove(Class<?> clazz) {
		assert isOwnerThread() : "isOwnerThread()"; // final test to ensure we do not cross threads
		assert clazz != null : "clazz != null";
		return remove(clazz.getName());
	}

	// Convenience methods

	/**
	 * Gets the IProcessInfo associated with this context
	 * 
	 * @return the IProcessInfo or {@code null} if not available.
	 */
	public IProcessInfo getProcessInfo() {
		assert isOwnerThread() : "isOwnerThread()"; // final test to ensure we do not cross threads
		return (IProcessInfo) attributes.get(IProcessInfo.class.getName());
	}

	/**
	 * Disposes this context. All context objects implementing IContextObject are notified and the context is unbound from the current thread.
	 */
	private void dispose() {
		assert isOwnerThread() : "isOwnerThread()"; // final test to ensure we do not cross threads
		// Callbacks run before the thread is unbound, so contextDisposed can still call
		// currentContext. A callback that throws stops the loop: later objects are not notified
		// and the context stays bound. A callback that changes the attributes breaks this
		// iteration.
		for (Object o : attributes.values()) {
			if (o instanceof IContextObject) {
				((IContextObject) o).contextDisposed();
			}
		}
		// After this, hasContext returns false, and this instance fails isOwnerThread.
		TLS_CONTEXT.set(null);
	}

	/**
	 * @return {@code true} if this context is owned by the current thread, {@code false} otherwise.
	 */
	private boolean isOwnerThread() {
		// Identity check. Any use from another thread, or after dispose, fails it.
		return TLS_CONTEXT.get() == this;
	}
}
