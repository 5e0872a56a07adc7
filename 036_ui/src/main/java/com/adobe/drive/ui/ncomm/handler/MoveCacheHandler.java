/*
 * Moves the cache folder to the path in the "cache_location" parameter and replies with a status
 * document. The move runs inside the persistence runner's transaction call. The cache manager's
 * boolean result picks between an OK status and a MOVE_CACHE_IMPOSSIBLE status with a fixed
 * message.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.data.manager.ICacheManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCallableAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

public class MoveCacheHandler extends AbstractUIInvocationHandler implements
		IExtensionInvocationHandler {

	private static final long serialVersionUID = -9093597230184227270L;

	private static Logger logger = Logger.getLogger(MoveCacheHandler.class);

	private IPersistenceRunner persistenceService;
	private ICacheManager cacheManager;

	@Override
	public String handle(String extensionId, String request) throws Exception {
		Map<String, String> params = deserializeRequest(request);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = getTransformerHandler(baos);
		transformerHandler.startDocument();
		// A missing parameter gives a null path, which reaches new File inside the transaction,
		// and that constructor throws NullPointerException for null.
		final String path = params.get("cache_location");
		try {
			boolean moving = persistenceService
					.runWithTransaction(new PersistenceCallableAdapter<Boolean>() {
						@Override
						public Boolean run() throws InvocationTargetException {
							return cacheManager.moveCacheFolder(new File(path));
						}
					});
			// False means the cache manager declined the move without throwing, and this is
			// reported with MOVE_CACHE_IMPOSSIBLE.
			if (moving) {
				StatusUtil.writeOkResult(transformerHandler);
			} else {
				StatusUtil.writeStatusResult(transformerHandler,
						"Cannot move cache folder",
						ErrorCodeEnum.MOVE_CACHE_IMPOSSIBLE.getErrorCode());
			}
		} catch (InvocationTargetException e) {
			DriveException ex = (DriveException) e.getCause();
			StatusUtil.writeStatusResult(transformerHandler, ex.getMessage(),
					ex.getErrorCode().getErrorCode());
			logger.error(ex.getMessage());
		}
		transformerHandler.endDocument();
		return baos.toString("UTF-8");
	}

	/**
	 * Only the first runner is kept; unbind clears the field only for that same instance. The
	 * cache manager pair below follows the same rule.
	 */
	protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
		if (this.persistenceService == null) {
			this.persistenceService = persistenceService;
		}
	}

	protected void unbindPersistenceRunner(
			IPersistenceRunner persistenceService) {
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
