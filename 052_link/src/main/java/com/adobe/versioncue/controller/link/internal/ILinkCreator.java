package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.refparser.IParserLink;

/**
 * The color and font implementations register the resolved link through the input's current and
 * added link collections. Their return value reports whether the link state is dirty.
 */
public interface ILinkCreator
{
    /**
    * Checks a parsed link and resolves it to a given source asset, a
    * target asset, and the parsed link text.
    * 
    * @param context  the process context for this operation.
    * @param link     the parsed link to check
    * @param input    the context under which link will be checked.
    * @return         <code>true</code> if the resulting link is dirty, <code>false</code> otherwise.
    * @throws ModelException
    * @throws LinkException
    */
    boolean createLink(IProcessContext context, IParserLink link, LinkCreatorInput input) throws ModelException, LinkException;
}
