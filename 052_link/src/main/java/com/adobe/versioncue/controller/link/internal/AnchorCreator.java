package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.refparser.IParserLink;

/**
 * Class to create a "URI link" when the incidence does not represent an asset,
 * but rather, the name of an anchor within the in-file.
 * <p>
 * The path referred to by the given incidence is added to the <code>
 * LinkCreatorInput.anchors</code>, and no asset is referred to by this incidence.
 */
public class AnchorCreator implements ILinkCreator
{
    public AnchorCreator()
    {
    }

    public boolean createLink(
        IProcessContext p_ctxParamUnused,
        IParserLink incidence,
        LinkCreatorInput input)
        throws ModelException,
            LinkException
    {
        assert incidence != null : "link != null";
        // 100 is the anchor link type
        assert incidence.getType() == 100 : "link.getType() == IParserLink.GC_LINK_TYPE_ANCHOR";
        assert input != null : "input != null";

        URI anchorUri = incidence.getURI();
        // Only the path of the anchor URI is recorded, forced relative, in the input's anchor
        // collection.
        input.getAnchors().add(anchorUri.getPath().forceRelative().toString());

        // Returns false: the incidence names an anchor within the in-file and refers to no asset.
        return false;
    }

}

// end of AnchorCreator.java
