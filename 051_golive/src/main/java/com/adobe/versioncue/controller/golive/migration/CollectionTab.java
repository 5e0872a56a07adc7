/*
 * Converts collection site entries into collectiontab items. For each URL it records a
 * collectionUrl attribute and a collectionType taken from agl:collectionType. When an asset named
 * by the hash of the URL exists under the project's abstracthierarchy container, its logical link
 * target is recorded as a relative url attribute, and the link and its source asset are deleted.
 */
package com.adobe.versioncue.controller.golive.migration;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.generic.IGenericContainer;
import com.adobe.versioncue.model.asset.generic.IGenericRootContainer;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.ILogicalLink;
import com.adobe.versioncue.model.link.LinkFactory;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.utils.MD5Strategy;

public class CollectionTab extends BaseTab
{
    private static final String SECTION_TAB_NAME = "collectiontab";

    private static final String AGL_COLLECTION_TYPE = "agl:collectionType";

    private static final String COLLECTION_TYPE = "collectionType";

    private static final String URL_ATTRIBUTE_NAME = "collectionUrl";

    private static final String URL_LINK_ATTRIBUTE_NAME = "url";

    private static final String URL_LINK_RELATIVE_ATTRIBUTE_NAME = "isRelative";

    private static final String URL_LINK_RELATIVE_ATTRIBUTE_VALUE = "yes";

    protected static final String PERSISTENT_PROPERTY_KEY = "http://ns.adobe.com/GoLive/WG/1.0/SOAP/Data/CustomMetaData/collectiontab";

    protected void convertToAttribute(IProcessContext context, String url, String nameSpace, String localPart,
            byte[] value)
    {
        // Only agl:collectionType is used. Its last byte, read unsigned, becomes collectionType: a
        // value ending in 0xFF gives 255, one ending in 0x03 gives 3. At least one byte is
        // expected.
        if (AGL_COLLECTION_TYPE.equals(localPart))
        {
            byte b = value[value.length - 1];
            Attribute attribute = new Attribute(COLLECTION_TYPE, String.valueOf((int) b & 0xFF));
            this.addAttribute(url, attribute);
        }
    }

    /**
     * Calls the base first so collectionUrl precedes the link attributes in the item. The lookup
     * goes through the generic root container's abstracthierarchy child, naming the asset by
     * encodeName(url).
     */
    protected void addUrlAttribute(IProcessContext context, IProject project, String url) throws ModelException
    {
        super.addUrlAttribute(context, project, url);
        
        String name = this.encodeName(url);
        IGenericRootContainer rootContainer = (IGenericRootContainer) project.getRootContainer("generic"); 
        IGenericContainer hierarchy = (IGenericContainer) rootContainer.getChildByName("abstracthierarchy");

        if(hierarchy == null) // no previously migrated collection-tabs are available
        {
            return;
        }
        
        IAsset src = hierarchy.getChildByName(name); 
        if (src != null)
        {
            // Any exception in the link handling is caught. Attributes added before it stay in the
            // item, and when the path cannot be built none are added.
            try
            {
                ILink[] links = LinkFactory.getOutgoingLinks(context, src);
                // link type 2: logical link
                if (links.length > 0 && links[0].getType() == 2)
                {
                    // there should be only one logical link
                    String destUrl = this.getUrlFromLink((ILogicalLink)
                            links[0]);
                    Attribute attribute = new Attribute(URL_LINK_ATTRIBUTE_NAME, destUrl);
                    this.addAttribute(url, attribute);
                    attribute = new Attribute(URL_LINK_RELATIVE_ATTRIBUTE_NAME, URL_LINK_RELATIVE_ATTRIBUTE_VALUE);
                    this.addAttribute(url, attribute);
                    
                    // The link and its source asset are deleted once the target is recorded, so
                    // they do not remain after the migration.
                    this.deleteLogicalLink(context, links[0]);
                }
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Removes the source asset of the given link from its parent and
     * deletes the source asset and the link.
     * @param context
     * @param link
     * @throws ModelException
     * @throws PersistenceException
     */
    private void deleteLogicalLink(IProcessContext context, ILink link)
            throws ModelException, PersistenceException
    {
        IAsset linkSrc = link.getSource();
        IUnitOfWork uow = (IUnitOfWork) context
                .getAttribute(IUnitOfWork.class);
        
        linkSrc.getParent().remove(linkSrc);
        uow.deleteObject(linkSrc);
        uow.deleteObject(link);
    }
    
    /**
     * @param link
     * @return URL (path) to the asset which is used as collection
     */
    private String getUrlFromLink(ILogicalLink link) throws Exception
    {
        IAsset dest = link.getDestination();
        URI uri = dest.getURI();
        Path p = uri.getPath(); // e.g /vcp/project/web-content/xyz/abc.html
        p = p.removeFirstSegment(); // remove vcp
        String webFolder = p.firstSegment(); // web-content
        p = p.removeFirstSegment(); // xyz/abc.html
        // The segment after the first decides the form. web-content gives the rest as a relative
        // path, and any other folder F gives ../F/rest; for example /a/images/x/y.png gives
        // ../images/x/y.png.
        if(webFolder.equals("web-content"))
        {
            p = p.forceRelative(); // xyz/abc.html
        }
        else
        {
            p = Path.newInstance("../" + webFolder).append(p); // e.g ../images_copy/xyz/abc.html
        }
        return this.encodeUTF8(p.toString("UTF8", true)); // make sure the returned url is URL-happy
    }
    
    /**
     * Create a string based hash value from the given URL.
     *
     * @param url The URL to hash.
     *
     * @return A Base64 encoded MD5 hash of the URL.
     */
    protected String encodeName(String url)
    {
        MD5Strategy md5 = new MD5Strategy();
        md5.update(url);

        String name = md5.digestAsBase64String();
        // Base64 can contain '/', which is replaced by '_' so the hash is a single name. The
        // lookup in addUrlAttribute finds only assets named this same way.
        name = name.replace('/', '_');

        return name;
    }
    
    /**
     * The entry URL is written as collectionUrl, because in this section the url attribute holds
     * the link target.
     */
    protected String getUrlAttributName()
    {
        return URL_ATTRIBUTE_NAME;
    }
    
    protected String getSectionName()
    {
        return SECTION_TAB_NAME;
    }
    
    protected String getPersistentPropertyKey()
    {
        return PERSISTENT_PROPERTY_KEY;
    }

}
