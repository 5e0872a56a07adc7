/*
 * Maps each publish state item to its path on the publish server by dropping the first two
 * segments of its asset version's URI path. The result is wrapped, together with the item, in a
 * GLFileDeployState. The processor keeps no state, so cleanUp has nothing to release, and the
 * plugin options are never read.
 */
package com.adobe.versioncue.controller.golive.publish;

import com.adobe.versioncue.controller.publish.plugin.IFileDeployState;
import com.adobe.versioncue.controller.publish.plugin.IStructureProcessor;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.model.publish.IPublishStateItem;

import java.util.Map;

/**
 * Maps the path of an asset version to its path on the publish server.
 */
public class GLStructureProcessor implements IStructureProcessor {
    
    public static final String SIGNATURE = "golive_structurprocessor_2.0";
    
    /*
     * @see com.adobe.versioncue.controller.publish.plugin.IStructureProcessor#performStructureChange(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.publish.IPublishStateItem, java.util.Map)
     */
    public IFileDeployState performStructureChange(IProcessContext context, IPublishStateItem item, Map plugInOptions) throws ModelException {
        // These checks run only when assertions are enabled. Otherwise a null item fails at
        // getAssetVersion with a NullPointerException.
        assert context != null : "context != null";
        assert item != null : "item != null";
        IAssetVersion av = item.getAssetVersion();
        // A ModelException from getAssetVersion propagates unchanged to the caller.
        Path oldPath = av.getURI().getPath(); 
        String newUrl = createPathOnServer(oldPath);
        return new GLFileDeployState(newUrl, item);
    }

    /*
     * @see com.adobe.versioncue.controller.publish.plugin.IStructureProcessor#cleanUp(com.adobe.versioncue.model.publish.IPublishExecution, java.util.Map)
     */
    public void cleanUp(IPublishExecution publishExecution, Map plugInOptions) {
    }

    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IStructureProcessor#getSignature()
     */
    public String getSignature() {
        return SIGNATURE;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IStructureProcessor#plugInOptionsNameSpace()
     */
    public String plugInOptionsNameSpace() {
        // Always null. performStructureChange does not read its options map anyway.
        return null;
    }
    
    /** the server path is the asset path without its first two segments */
    String createPathOnServer(Path path) {
        // For example, a path with the segments a, b, site and index.html keeps only site and
        // index.html. A path with two or fewer segments keeps none.
        path = path.removeFirstSegments(2);
        return path.toString();
    }
}
