package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CopyMoveParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;

/**
 * Copy assets request handler.
 */
public class Copy extends CopyMove
{
    /**
     * Per-class logger; getLogger returns it so the shared CopyMove flow logs under Copy.
     */
    private static final Logger LOGGER = Logger.getLogger(Copy.class);

    /**
     * Method name for this request handler.
     */
    private static final String METHOD = "vcqa.Copy";

    /**
     * {@inheritDoc}
     */
    protected IAssetsResult callService(IProgressMonitor monitor, CopyMoveParameter copyParameter)
        throws DriveException
    {
        // This call is the only step that differs from Move. Request parsing, response mapping and
        // error handling all live in CopyMove.handle.
        return versionCueService.copy(monitor, copyParameter);
    }

    /**
     * Return the method corresponding to the current class.
     * 
     * @return the method name.
     */
    protected String getMethod()
    {
        return METHOD;
    }

    /**
     * Return the {@link Logger} for the current instance.
     * 
     * @return the logger.
     */
    protected Logger getLogger()
    {
        return LOGGER;
    }
}
