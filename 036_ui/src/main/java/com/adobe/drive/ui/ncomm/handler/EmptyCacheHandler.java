/*
 * Empties the local cache on a UI request and replies with an XML status. handle runs purgeCache
 * inside a transaction from the bound persistence runner and writes an OK status on success. When
 * the run fails with InvocationTargetException, the wrapped DriveException's message and error
 * code are written as the status and logged instead.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.data.manager.ICacheManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;

import javax.xml.transform.sax.TransformerHandler;

public class EmptyCacheHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler {
    private static final long serialVersionUID = -7981316243137616786L;

    /**
     * Logger
     */
    private static Logger logger = Logger.getLogger(EmptyCacheHandler.class);
    
    private IPersistenceRunner persistenceService;
    
    private ICacheManager cacheManager;
    
    @Override
    public String handle(String extensionId, String request) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler transformerHandler = getTransformerHandler(baos);
        transformerHandler.startDocument();
        
        try {
            // The purge goes through runWithTransaction so it is done inside a transaction, and
            // its errors reach this method wrapped in InvocationTargetException.
            persistenceService.runWithTransaction(new PersistenceRunnableAdapter() {
                public void run() throws InvocationTargetException {
                    cacheManager.purgeCache();
                }
            });
            StatusUtil.writeOkResult(transformerHandler);
        } catch (InvocationTargetException e) {
            // The cause is cast to DriveException to read its error code; exceptions other than
            // InvocationTargetException propagate, and no reply is returned for them.
            DriveException ex = (DriveException) e.getCause();
            // The failure is reported inside the reply rather than thrown, so in this case the
            // caller still gets a finished document.
            StatusUtil.writeStatusResult(transformerHandler, ex.getMessage(), ex.getErrorCode().getErrorCode());
            logger.error(ex.getMessage());
        }
        
        transformerHandler.endDocument();
        return baos.toString("UTF-8");
    }
    
    protected void bindPersistenceRunner(final IPersistenceRunner persistenceService) {
        // The same bind rule as the other handlers applies: the first bound instance is kept, and
        // it is cleared only by unbinding that same instance.
        if (this.persistenceService == null) {
            this.persistenceService = persistenceService;
        }
    }
    
    protected void unbindPersistenceRunner(final IPersistenceRunner persistenceService) {
        if (this.persistenceService == persistenceService) {
            this.persistenceService = null;
        }
    }
    
    protected void bindCacheManager(ICacheManager cacheManager) {
        if (this.cacheManager == null) {
            this.cacheManager = cacheManager;
        }
    }

    protected void unbindCacheManager(ICacheManager cacheManager) {
        if (this.cacheManager == cacheManager) {
            this.cacheManager = null;
        }
    }
}
