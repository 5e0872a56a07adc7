/*
 * Turns a parsed color reference into a link state and registers it. createLink hands the link
 * source and the outgoing-links snapshot to createColorLink. That method resolves the destination
 * color in three steps: by value in the source's project, then through the destination id the
 * snapshot remembers for that value, and finally by creating a new color. The result goes through
 * getLinkTarget and is wrapped in a LinkState, which smartRegisterLink records against the current
 * and added links. The link controller is either injected or looked up lazily, and is needed only
 * when a color must be created.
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
import com.adobe.versioncue.model.asset.colors.ColorFactory;
import com.adobe.versioncue.model.asset.colors.IColor;
import com.adobe.versioncue.refparser.IParserLink;

public class ColorLinkCreator extends LinkCreator
{
    /**
     * Null when the no-argument constructor is used; filled in on the first call to
     * getLinkController.
     */
    private LinkController linkController;
    
    public ColorLinkCreator()
    {
    }
    
    public ColorLinkCreator(final LinkController theLinkController)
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
        assert link.getType() == IParserLink.GC_LINK_TYPE_COLOR : "link.getType() == IParserLink.GC_LINK_TYPE_COLOR";
        assert input != null : "input != null";
        
        LinkState linkState = createColorLink(
            context,
            input.getLinkSource(),
            link,
            input.getOutgoingLinksSnapshot());
        smartRegisterLink(linkState, input.getCurrentLinks(), input.getAddedLinks());
        // Tells the caller whether registering this link left it dirty.
        return linkState.isDirty();
    }    

    private LinkState createColorLink(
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
            // The color value is the URI path made relative. It serves both as the lookup key
            // within the project and as the key into the snapshot.
            String colorValue = uri.getPath().forceRelative().toString();            
            IProject project = linkSource.getProject();            
            IColor dest = ColorFactory.findByValue(context, project, colorValue);
            if(dest == null)
            {
                // No color with this value exists in the project, so fall back to the destination
                // id the outgoing-links snapshot recorded for the same value.
                Integer destId = outgoingLinksSnapshot.getDestinationId(colorValue);
                if(destId != null)
                {
                    dest = (IColor)AssetFactory.findById(context, destId);
                    // A link resolved only through the snapshot id is marked broken, because the
                    // color it reaches was not found by its value in this project. If the id
                    // lookup also fails, broken stays false.
                    broken = dest != null;
                }
                
                if(dest == null)
                {
                    // Neither lookup found a color, so a new one with this value is created and
                    // the link is not broken.
                    dest = createColor(context, project, colorValue);
                }
            }
            
            dest = (IColor)getLinkTarget(dest);            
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
            // Any BauhausException from the lookups, creation or getLinkTarget is turned into the
            // LinkException thrown here.
            throw LinkController.handleException(e);
        }
    }
    
    private IColor createColor(
        final IProcessContext context,
        final IProject project,
        final String value)
    throws ModelException
    {        
        return getLinkController().createColor(context, project, value);
    }
    
    /**
     * Synchronized so that concurrent first calls do not both perform the lookup and assign the
     * field at the same time.
     */
    private synchronized LinkController getLinkController()
    {
        // look up the controller lazily on first use
        if(linkController == null)
        	linkController = LinkComponent.getLinkController();
		return linkController;
    }    

}
