/*
 * Static facade over one pluggable IFactory that builds IIcon objects. setFactory must be called
 * before createIcon, which forwards its arguments unchanged, with height ahead of width. If no
 * factory is set, createIcon throws NullPointerException. The factory sits in a plain static
 * field, so the last setFactory call wins.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;

public class IconFactory
{
    private static IFactory factory;
    public static void setFactory(IFactory factory)
    {
        IconFactory.factory = factory;
    }
    
    public static IFactory getFactory() 
    {
        return factory;
    }
    
    /**
     * Factory to construct concrete IIcon instances.
     */
    public interface IFactory
    {
        IIcon createIcon(IAsset asset, String remoteId, int height, int width, String format, byte[] data) throws ModelException;
     }
    
    public static IIcon createIcon(IAsset asset, String remoteId, int height, int width, String format, byte[] data) throws ModelException
    {
        return factory.createIcon(asset, remoteId, height, width, format, data);
    }
}
