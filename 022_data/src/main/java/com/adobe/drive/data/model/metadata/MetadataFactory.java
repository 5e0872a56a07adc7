/*
 * Static entry point that passes every XMP metadata create and lookup call to a pluggable IFactory
 * implementation. setFactory must run before any other call here.
 */
package com.adobe.drive.data.model.metadata;

import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;

import java.io.IOException;
import java.io.InputStream;

public class MetadataFactory
{

    /**
     * Stays null until setFactory is called. Until then, each create or find method throws
     * NullPointerException.
     */
    private static IFactory factory;

    /**
     * Replaces the delegate for all later calls, and passing null puts the class back into its
     * unset state.
     */
    public static void setFactory(IFactory _factory)
    {
        MetadataFactory.factory = _factory;
    }

    public static IXMPMetadata createXMPMetadata(XMPMetadataTypeEnum type, byte[] data) throws ModelException
    {
        return factory.createXMPMetadata(type, data);
    }

    public static IXMPMetadata createXMPMetadata(XMPMetadataTypeEnum type, InputStream stream) throws IOException,
            ModelException
    {
        return factory.createXMPMetadata(type, stream);
    }

    public static IXMPMetadata findXMPMetadataById(int xmpId) throws ModelObjectNotFoundException, ModelException
    {
        return factory.findXMPMetadataById(xmpId);
    }

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * methods.
     */
    private MetadataFactory()
    {
    }

    /**
     * Implementations supply the real construction and lookup, and the static methods above
     * forward their arguments to them unchanged.
     */
    public interface IFactory
    {
        IXMPMetadata createXMPMetadata(XMPMetadataTypeEnum type, byte[] data) throws ModelException;

        IXMPMetadata createXMPMetadata(XMPMetadataTypeEnum type, InputStream stream) throws IOException, ModelException;

        IXMPMetadata findXMPMetadataById(int xmpId) throws ModelObjectNotFoundException, ModelException;
    }
}
