/*
 * Builds a link from a parsed font reference and registers it. createLink gives createFontLink the
 * link source and outgoing-links snapshot. createFontLink looks for the font by value in the
 * source's project, falls back to the destination id the snapshot holds for that value, and
 * otherwise creates a new font. The found or created font is mapped through getLinkTarget into a
 * LinkState, and smartRegisterLink files that state among the current and added links. The link
 * controller can be injected through the constructor or fetched on first need, which arises only
 * when a font has to be created.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.fonts.FontFactory;
import com.adobe.versioncue.model.asset.fonts.IFont;
import com.adobe.versioncue.refparser.IParserLink;

public class FontLinkCreator extends LinkCreator
{
    /**
     * Stays null after the no-argument constructor until getLinkController first fetches it.
     */
    private LinkController linkController;
    
    public FontLinkCreator()
    {
    }
    
    public FontLinkCreator(final LinkController theLinkController)
    {
        linkController = theLinkController;
    }
    
    public boolean createLink(
        final IProcessContext context,
        final IParserLink link,
        final LinkCreatorInput input)
    throws ModelException, LinkException
    {
        assert context != null : "context != null";
        assert link != null : "link != null";
        assert link.getType() == IParserLink.GC_LINK_TYPE_FONT : "link.getType() == IParserLink.GC_LINK_TYPE_FONT";
        assert input != null : "input != null";
        
        LinkState linkState = createFontLink(
            context,
            input.getLinkSource(),
            link,
            input.getOutgoingLinksSnapshot());
        smartRegisterLink(linkState, input.getCurrentLinks(), input.getAddedLinks());
        // The result reports whether the registered link state is dirty.
        return linkState.isDirty();
    }    
    
    private LinkState createFontLink(
        final IProcessContext context,
        final IAsset linkSource,
        final IParserLink parserLink,
        final OutgoingLinksSnapshot outgoingLinksSnapshot)
    throws LinkException
    {
        assert context != null : "context != null";
        assert linkSource != null : "linkSource != null";
        assert parserLink != null : "parserLink != null";
        assert outgoingLinksSnapshot != null : "outgoingLinksSnapshot != null";
        
        URI uri = parserLink.getURI();
        try {
            boolean broken = false;            
            // The relative form of the URI path is the font value. It is the key for the project
            // lookup and for the snapshot lookup below.
            String fontValue = uri.getPath().forceRelative().toString();            
            IProject project = linkSource.getProject();            
            IFont dest = FontFactory.findByValue(context, project, fontValue);
            if(dest == null)
            {
                // The project has no font with this value, so try the destination id that the
                // snapshot kept for the same value.
                Integer destId = outgoingLinksSnapshot.getDestinationId(fontValue);
                if(destId != null)
                {
                    dest = (IFont)AssetFactory.findById(context, destId);
                    // Broken is true only when the font was reached through the snapshot id rather
                    // than by its value in the project. A failed id lookup leaves it false.
                    broken = dest != null;
                }
                
                if(dest == null)
                {
                    // Neither the value nor the snapshot id led to a font, so a new font with this
                    // value is created; such a link is not broken.
                    dest = createFont(context, project, fontValue);
                }
            }
            
            dest = (IFont)getLinkTarget(dest);            
            LinkState linkState = new LinkState(
                1, 
                linkSource, 
                dest, 
                parserLink.getLinkText(), 
                dest.getValue(), 
                parserLink.getRawURIData(), 
                false, 
                broken);            
            return linkState;
        }
        catch(BauhausException e)
        {
            // BauhausExceptions from the lookups, font creation or getLinkTarget leave this method
            // as the LinkException produced here.
            throw LinkController.handleException(e);
        }
    }
    
    private IFont createFont(
        final IProcessContext context,
        final IProject project,
        final String value)
    throws ModelException
    {        
        return getLinkController().createFont(context, project, value);
    }
    
    /**
     * Synchronized so that two first calls cannot race on fetching and assigning the controller
     * field.
     */
    private synchronized LinkController getLinkController()
    {
        // look up the controller lazily on first use
        if(linkController == null)
        	linkController = LinkComponent.getLinkController();
		return linkController;
    }    
}
