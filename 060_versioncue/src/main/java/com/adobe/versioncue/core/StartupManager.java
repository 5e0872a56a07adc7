/*
 * Starts and stops process-wide JMX state through static methods that share the instances array
 * and the debug flag. startup reads a bit mask: one flag initializes the configuration properties
 * and records the platform debug state, and another instantiates each LOAD_ON_STARTUP class and
 * registers it with the commons-modeler server. shutdown unregisters what startup recorded and
 * releases that server. invoke calls an operation by object name, and registerComponent builds a
 * model MBean for a component from its descriptor file.
 */
package com.adobe.versioncue.core;

import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.internal.boot.component.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistration;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.modelmbean.ModelMBean;

import org.apache.commons.modeler.ManagedBean;
import org.apache.commons.modeler.Registry;
import org.eclipse.core.internal.runtime.InternalPlatform;

/**
 * Bauhaus startup handler, performs following startup steps
 * <ul>
 * <li>Load ConfigProperties if requested</li>
 * <li>initialize StartupMBeans if requested</li>
 * </ul>
 */
public final class StartupManager {
	/**
	 * Bit flags ORed into the startOptions mask; e.g. START_CONFIGPROPERTIES | START_STARTUPMBEANS
	 * is 0x0018, which runs both steps in startup.
	 */
	public static final int START_HTMLADAPTORSERVER = 0x0001;
	public static final int START_RMICONNECTORSERVER = 0x0002;
	public static final int START_COMPONENTMANAGER = 0x0004;
	public static final int START_STARTUPMBEANS = 0x0008;
	public static final int START_CONFIGPROPERTIES = 0x0010;
	/**
	 * Sets all sixteen low bits, so every flag above is included.
	 */
	public static final int START_ALL = 0xFFFF;

	private static final String[] LOAD_ON_STARTUP = { "com.adobe.versioncue.core.logging.log4j.LogService" };

	/**
	 * Holds what the last START_STARTUPMBEANS run registered, one slot per LOAD_ON_STARTUP entry.
	 * It starts empty, so a shutdown before startup unregisters nothing.
	 */
	private static ObjectInstance[] instances = new ObjectInstance[0];

	/**
	 * Set only when configuration loads without an exception; getDebugOption reads it.
	 */
	private static boolean debug = false;

	private StartupManager() {
		// private constructor to prevent instantiation
	}

	public static void startup() {
		startup(START_ALL);
	}

	public static void startup(final int startOptions) {
		// Masking with a positive flag gives either 0 or the flag, so > 0 tests the bit. A failure
		// here is logged, not thrown, so startup goes on to the MBean step.
		if ((startOptions & START_CONFIGPROPERTIES) > 0) {
			// Initialize ConfigProperties
			try {
				ConfigProperties.init();
				debug = Platform.isDebugging();
			} catch (Exception e) {
				getLog()
						.error(
								e,
								"Can't load ConfigProperties! Please provide a configuration File.");
			}
		}

		if ((startOptions & START_STARTUPMBEANS) > 0) {
			// Loading initially registered MBeans
			instances = new ObjectInstance[LOAD_ON_STARTUP.length];

			for (int i = 0, length = LOAD_ON_STARTUP.length; i < length; ++i) {
				try {
					final Object o = Class.forName(LOAD_ON_STARTUP[i])
							.newInstance();
					// A class implementing MBeanRegistration picks its own ObjectName through
					// preRegister and that same object is registered; any other class is created
					// by name on the server.
					if (o instanceof MBeanRegistration) {
						final ObjectName objectName = ((MBeanRegistration) o)
								.preRegister(Registry.getServer(), null);
						instances[i] = Registry.getServer().registerMBean(o,
								objectName);
					} else {
						instances[i] = Registry.getServer().createMBean(
								LOAD_ON_STARTUP[i], null);
					}
				} catch (Exception e) {
					throw new BauhausRuntimeException(new Status(
							"com.adobe.versioncue.core", IStatus.ERROR, 0,
							"Failed to create" + LOAD_ON_STARTUP[i] + "'.", e));
				}
			}
		}
	}

	/**
	 * Shutdown of jmx beans.
	 */
	public static void shutdown() {
		final Registry registry = Registry.getRegistry(null, null);

		// Null slots are skipped. An unregister failure ends the loop with a runtime exception,
		// and the server is then not released.
		for (int i = 0; i < instances.length; i++) {
			if (instances[i] == null) {
				continue;
			}
			try {
				registry.getMBeanServer().unregisterMBean(
						instances[i].getObjectName());
			} catch (InstanceNotFoundException e) {
				throw new BauhausRuntimeException(new Status("com.adobe.versioncue.core",
						IStatus.ERROR, 0, "Failed to unregister"
								+ instances[i].getObjectName().toString() + "'.",
						e));
			} catch (MBeanRegistrationException e) {
				throw new BauhausRuntimeException(new Status("com.adobe.versioncue.core",
						IStatus.ERROR, 0, "Failed to unregister"
								+ instances[i].getObjectName().toString() + "'.",
						e));
			}
		}
		// The server is released and detached from the registry only after every recorded instance
		// is unregistered.
		MBeanServerFactory.releaseMBeanServer(Registry.getServer());
		registry.setMBeanServer(null);
	}

	/**
	 * Calls the named no-argument operation on the registry's MBean server. Name, lookup and
	 * invocation errors are caught without rethrowing, and every path returns null.
	 */
	public static ObjectInstance invoke(final String instanceName,
			final String methodName) {
		try {
			final ObjectName objectName = new ObjectName(instanceName);
			final Registry registry = Registry.getRegistry(null, null);
			registry.getMBeanServer().invoke(objectName, methodName,
					new Object[] {}, new String[] {});
		} catch (MalformedObjectNameException e) {
		} catch (InstanceNotFoundException e) {
		} catch (MBeanException e) {
		} catch (ReflectionException e) {
		}

		return null;
	}

	public static ILog getLog() {
		return Core.getInstance().getVCLog();
	}
	
	public static String getDebugOption(final String option) {
		// Yields null unless startup set debug; otherwise the option lookup goes to the Eclipse
		// internal platform.
		return debug ? InternalPlatform.getDefault().getOption(option) : null;
	}
	
	public static void registerComponent(final AbstractComponent component) {
		InputStream in = null;
		try {
			// A component without mbean-descriptor.xml is skipped without logging.
			final URL url = component.find("mbean-descriptor.xml");
			if (url != null) {
				in = url.openStream();
				// The descriptor must be loaded into the registry before findManagedBean can find
				// the component's descriptor name.
				Registry.loadRegistry(in);

				final ManagedBean managedBean = Registry.getRegistry()
						.findManagedBean(component.getDescriptor().getName());
				String domain = managedBean.getDomain();
				if (domain == null) {
					domain = Registry.getServer().getDefaultDomain();
				}

				final ClassLoader loader = component.getClass().getClassLoader();
				final Class clazz = loader.loadClass(managedBean.getClassName());
				final ModelMBean mbean = (ModelMBean)clazz.newInstance();
				mbean.setModelMBeanInfo(managedBean.createMBeanInfo());
				// The component itself becomes the managed resource, passed as an object
				// reference.
				mbean.setManagedResource(component, "objectReference");

				// E.g. a managed bean named X with type Y is registered as Bauhaus:name=X,type=Y.
				final ObjectName objectName  = new ObjectName("Bauhaus:name=" + managedBean.getName() + ",type=" + managedBean.getType());
				Registry.getServer().registerMBean(mbean, objectName);
			}
		} catch (Exception e1) {
			// Any failure in lookup, loading, instantiation or registration is logged and not
			// rethrown, so the caller carries on.
			getLog().error(null, "Failed to load 'mbean-descriptor.xml' for "+component.getDescriptor().getName(), e1);
		}
		finally {
			// The stream is closed whatever happened; a failure while closing is ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}
	}
}
