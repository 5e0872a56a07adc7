/*
 * Deletes every label through LabelFactory when the component starts, running the deletion as an
 * IPersistenceRunnable inside a persistence transaction on a new anonymous process context. Model
 * errors are wrapped so they end up logged instead of stopping startup, and cancellation is
 * dropped. The constructor also stores itself as the static instance, which localize uses to look
 * up text from the Message built with the component ID.
 */
package com.adobe.versioncue.controller.publish.cleanup;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.LabelFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.persistence.IPersistenceRunnable;
import com.adobe.versioncue.persistence.PersistenceComponent;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * This component is invoked at startup to delete the labels left by the old publisher.
 */
public class PublishCleanupComponent extends AbstractComponent {
    public static final String ID = "com.adobe.versioncue.controller.publish.cleanup";
    /**
     * Each constructor call overwrites this, so localize throws NullPointerException until one
     * instance has been constructed.
     */
    private static PublishCleanupComponent instance;
    private Message message;
    
    public static final PublishCleanupComponent getInstance() {
        return instance;
    }
    
    public static final String localize(String key,Object[] args) {
        return getInstance().message.getMessage(key, args);
    }
    
    public PublishCleanupComponent() {
        message = new Message(ID);
        instance = this;
    }
    
    public void startup(IComponentDesc desc) throws ComponentException {
        super.startup(desc);
        
        // Runs synchronously, so startup returns only after the deletion has finished, failed or
        // been cancelled.
        deleteAllLabels();
    }
    
    /**
     * Lombok lets checked exceptions not caught below propagate without a throws clause.
     */
    @SneakyThrows
    void deleteAllLabels() {
        IPersistenceRunnable pr = new IPersistenceRunnable(){
            public void run(IProcessContext context, IProgressMonitor monitor)
                    throws InvocationTargetException, OperationCanceledException {
                try {
                    LabelFactory.deleteAllLabels(context);
                } catch (ModelException e) {
                    // run may only throw InvocationTargetException or cancellation, so the
                    // ModelException is wrapped and reaches the logging catch.
                    throw new InvocationTargetException(e);
                }
            }
            public void onRetry(IProcessContext context,int tries) throws InvocationTargetException {
            }
        };
        IProcessContext context = ContextFactory.createAnonymous();
        try {
            // Registered before the transaction and always deregistered in finally, so the
            // registration never outlives this call.
            EventTransaction.register(context);
            PersistenceComponent.runWithTransaction(pr, context, new NullProgressMonitor());
        } catch (OperationCanceledException e) {
            // cancellation is ignored
        } catch (InvocationTargetException e) {
            getLog().error(this, "Error deleting old publish labels", e);
        } finally {
            EventTransaction.deregister(context);
        }
    }
}
