/*
 * Holds the state shared by one manager call and its retries: registered services, the flush mode,
 * and the remote-handler proxies the call obtained. On the first run, each requested handler is
 * wrapped in a proxy that records the outcome of its execute method. After setRetryCount sets a
 * positive count, getRemoteHandler returns the same proxies again in the order they were first
 * handed out. Those proxies replay the recorded result or exception instead of calling the real
 * handler again.
 */
package com.adobe.drive.manager.executor;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.service.IConnectorServiceFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.persistence.api.FlushMode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ManagerCallContext {

    private final Map<Class<?>, Object> serviceMap;
    /**
     * Proxies in the order they were created, which is the order they are replayed in on a retry.
     */
    private final List<Object> proxyList;
    private FlushMode.MODE flushMode;
    private int retryCount;
    /**
     * Index of the next proxy to return during a retry; setRetryCount resets it to zero.
     */
    private int currentHandler;

    public ManagerCallContext() {
        this(FlushMode.MODE.COMMIT);
    }

    public ManagerCallContext(FlushMode.MODE flushMode) {
        assert flushMode != null;
        this.flushMode = flushMode;
        this.serviceMap = new HashMap<Class<?>, Object>();
        this.proxyList = new LinkedList<Object>();
    }

    public FlushMode.MODE getFlushMode() {
        return flushMode;
    }

    public boolean isRetry() {
        return retryCount > 0;
    }

    @SuppressWarnings("unchecked")
    public <T extends IRemoteHandler> T getRemoteHandler(IMountPoint mountPoint, Class<T> remoteHandlerClass)
            throws RemoteHandlerNotImplementedException {
        // On a retry, handlers must be requested in the same order, and no more times, than on the
        // first run. For example, if the first run got A then B, the first request after a retry
        // gets A's proxy and the second gets B's.
        if (isRetry()) {
            return (T) proxyList.get(currentHandler++);
        }
        // Needs an IConnectorServiceFactory registered first, otherwise lookup throws
        // IllegalStateException.
        IConnectorServiceFactory factory = lookup(IConnectorServiceFactory.class);
        Object remoteHandler = factory.getRemoteHandler(mountPoint, remoteHandlerClass);

        // The proxy implements only the interfaces declared directly on the handler's own class,
        // so the cast to T works only if T is among them.
        T proxy = (T) Proxy.newProxyInstance(remoteHandler.getClass().getClassLoader(), remoteHandler.getClass()
                .getInterfaces(), new RemoteHandlerProxy<T>((T) remoteHandler));

        proxyList.add(proxy);
        return proxy;
    }

    /**
     * Each class can be registered once; a second registration under the same key throws rather
     * than replacing the first.
     */
    public <T> void register(Class<T> clazz, T service) {
        if (serviceMap.containsKey(clazz)) {
            throw new IllegalStateException("Service already registered with context.");
        }
        serviceMap.put(clazz, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T lookup(Class<T> clazz) {
        T result = (T) serviceMap.get(clazz);
        if (result == null) {
            throw new IllegalStateException("No such service registered with context");
        }
        return result;
    }

    void setRetryCount(int newRetryCount) {
        this.retryCount = newRetryCount;
        this.currentHandler = 0;
    }

    /**
     * Records the outcome of the most recent execute call on one handler so that a retry can
     * reproduce it.
     */
    private class RemoteHandlerProxy<T> implements InvocationHandler {

        private Object result;
        private Throwable throwable;
        private T handler;

        public RemoteHandlerProxy(T handler) {
            this.handler = handler;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only 'execute' calls are recorded and replayed on retry
            if (!method.getName().equals("execute")) {
                // Unwrapping InvocationTargetException makes callers see the handler's own
                // exception, not the reflection wrapper.
                try {
                    return method.invoke(handler, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }

            if (!isRetry()) {
                try {
                    result = method.invoke(handler, args);
                    throwable = null;
                    return result;
                } catch (InvocationTargetException e) {
                    throwable = e.getCause();
                    throw throwable;
                } catch (Throwable t) {
                    throwable = t;
                    throw t;
                }
            } else {
                // A recorded exception is rethrown so the retry fails the same way the first
                // attempt did.
                if (throwable != null) {
                    throw throwable;
                }
                return result;
            }
        }

    }
}
