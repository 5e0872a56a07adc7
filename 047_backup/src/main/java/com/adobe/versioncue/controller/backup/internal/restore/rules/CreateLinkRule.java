/*
 * Recreates a link between restored assets when the digester closes a link element. begin resets
 * the reused LinkInfo and pushes it for child rules to fill. end pops it and translates the stored
 * source and destination IDs through the ProjectImport's old-to-new map. It then builds the link
 * through LinkFactory and sets the fields that belong to its type. The finished link goes to the
 * listener given to the constructor, if there is one.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.IDigesterListener;
import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.helper.LinkInfo;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.ILogicalLink;
import com.adobe.versioncue.model.link.IURILink;
import com.adobe.versioncue.model.link.LinkFactory;

import java.util.Map;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Creates a link for restore. If a listener is registered, the new object will
 * be hand off to that.
 * 
 */
public class CreateLinkRule extends Rule {

	/** Data to process. */
	private final LinkInfo info = new LinkInfo();

	/** Listener notified about finished links. */
    private final IDigesterListener listener;
    
    /**
     * The listener may be null; links are then created without any notification.
     */
    public CreateLinkRule(final IDigesterListener listener) {
        this.listener = listener;
    }

	public void begin(String namespace, String element, Attributes attributes) {
		this.info.clear();
		this.getDigester().push(this.info);
	}

	public void end(String namespace, String element) throws Exception {
		this.getDigester().pop();
        
        final Map oldIds = ((ProjectImport) this.getDigester().getRoot())
            .getOldIds();
        final Integer srcId = (Integer) oldIds
            .get(this.info.getSrcId());
        final Integer dstId = (Integer) oldIds
            .get(this.info.getDstId());
        final IAsset src = AssetFactory.findById(null, srcId);
        // A destination ID that is absent from the map gives a null destination asset, and no
        // lookup is made for it.
        final IAsset dst = (dstId != null) ? AssetFactory.findById(null,
            dstId.intValue()) : null;
        final String realURI = this.info.getRealUriInFile();
        // Each char of the stored real URI is narrowed to its low eight bits, so 'a' (97) becomes
        // byte 97. A null URI gives an empty array.
        final char[] chars = (realURI != null) ? realURI.toCharArray() : new char[0];
        final byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; ++i) {
            bytes[i] = (byte)chars[i];
        }
        final ILink link = LinkFactory.createLink(this.info.getType(), src,
            dst, this.info.getUriInFile(), bytes);
        if (this.info.getSubType() != null) {
            link.setSubType(this.info.getSubType());
        }
        link.setRelative(this.info.isRelative());
        // Type 1 links are cast to IURILink and type 2 links to ILogicalLink, so the factory must
        // return those interfaces for these types. For type 2, the link text is stored as the
        // link's data.
        if (this.info.getType() == 1) {
            final IURILink uriLink = (IURILink)link;
            uriLink.setDirty(this.info.isDirty());
            if (this.info.getLinkText() != null) {
                uriLink.setLinkText(this.info.getLinkText());
            }
        } else if (this.info.getType() == 2) {
            final ILogicalLink logicalLink = (ILogicalLink)link;
            if (this.info.getLinkText() != null) {
                logicalLink.setData(this.info.getLinkText());
            }
        }
        // if we have a listener, notify it that object can be picked up.
        if (this.listener != null) {
            this.listener.finishedObject(link);
        }
	}
}
