package com.adobe.versioncue.controller.publish.plugin;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.model.publish.IPublishStateItem;

import java.util.Map;

/**
 * <p>
 * This interface has to implement plugin which want to manipulate the structure or some structure element informations.
 * 
 */
public interface IStructureProcessor
{

    /**
     * <p>
     * 
     * @return signature of this plugin
     */
    public String getSignature();

    /**
     * <p>
     * return a name space, which is used to distinguish options from all options for the publish process for this
     * plugin
     * 
     * @return
     */
    public String plugInOptionsNameSpace();

    /**
     * <p>
     * this methode is called before the file will deploy.
     * 
     * @param ctx
     * @param state, the structure item which will publish
     * @param options, the publish options
     * @return the deploy state of the file
     * @throws BauhausException
     */
    public IFileDeployState performStructureChange( final IProcessContext ctx,
                                                    final IPublishStateItem state, final Map options)
            throws BauhausException;

    /**
     * 
     * <p>
     * Cleans up after the publish process.
     * 
     * @param execution
     * @param options
     * @throws BauhausException
     */
    public void cleanUp( final IPublishExecution execution, final Map options) throws BauhausException;

}
