/*
 * Boot component that records itself as the single shared instance and then registers every
 * IQueueProcessor extension from the component manager with the QueueManagerFactory instance
 * before starting it. shutdown stops that manager. ProcessQueueComponent.getInstance is how other
 * code in the package, such as QueueDispatcher, reaches the component log.
 */
package com.adobe.versioncue.processqueue;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.processqueue.internal.QueueManagerFactory;

public class ProcessQueueComponent extends AbstractComponent {
    public static final String ID = "com.adobe.versioncue.processqueue";

    /**
     * Set once by startup; getInstance returns null until then.
     */
    private static ProcessQueueComponent instance = null;

    public static ProcessQueueComponent getInstance() {
        return instance;
    }

    public void startup(IComponentDesc compDesc)
            throws ComponentException {
        super.startup(compDesc);

        // Locks on the class object, which is looked up once and then cached, so two concurrent
        // startups cannot both see instance as null. The second startup throws ComponentException.
        synchronized (processQueueComponentClass == null ? (processQueueComponentClass = classForName("com.adobe.versioncue.processqueue.ProcessQueueComponent"))
                : processQueueComponentClass) {
            if (instance != null)
                throw new ComponentException(
                        "ProcessQueueComponent already initialised.", null);

            instance = this;
        }

        IComponentManager compMgrFactory = ComponentManagerFactory
                .getInstance();

        // getExtensions returns Object[], so each element is cast into a typed IQueueProcessor
        // array before registration.
        Object tmp[] = compMgrFactory
                .getExtensions(queueProcessorClass == null ? (queueProcessorClass = classForName("com.adobe.versioncue.processqueue.IQueueProcessor"))
                        : queueProcessorClass);
        IQueueProcessor procs[] = new IQueueProcessor[tmp.length];
        for (int i = 0; i < tmp.length; i++)
            procs[i] = (IQueueProcessor) tmp[i];

        // Processors are registered before start is called on the same factory instance.
        QueueManagerFactory.getInstance().registerProcessors(procs);
        QueueManagerFactory.getInstance().start();
    }

    /**
     * instance is not cleared, so a later startup on another ProcessQueueComponent still fails
     * with "already initialised".
     */
    public void shutdown() {
        QueueManagerFactory.getInstance().stop();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the original
     * as its cause.
     */
    static Class classForName(String className) {
        Class result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError())
                    .initCause(notFound);
        }
        return result;
    }

    static Class processQueueComponentClass;
    static Class queueProcessorClass;
}
