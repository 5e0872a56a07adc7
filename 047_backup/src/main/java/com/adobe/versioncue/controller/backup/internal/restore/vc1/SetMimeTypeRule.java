package com.adobe.versioncue.controller.backup.internal.restore.vc1;

import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.MimeTypeFactory;

import org.apache.commons.digester.Rule;

/**
 * This rule sets the mimeType of all versions of the IFile object
 * on the top of the digester based on the name of the mimeType.
 */
public class SetMimeTypeRule extends Rule {
    
    /**
     * Constructor.
     */    
    public SetMimeTypeRule() {
    }

    /**
     * The body method is called when the body of the
     * mimeType element is processed.
     *
     * @param namespace Namespace to which the element belongs.
     * @param element   Name of the element.
     * @param value     Content of the element which represents the
     *                  mimeType name.
     *
     * @exception Exception Thrown if an error ocurrs while processing the
     *                      element.
     */
    public void body(String namespace, String element, String value)
        throws Exception {
        
        // Parameter validation
        assert element != null : "element != null";
        assert value != null : "value != null";

        final IMimeType type = MimeTypeFactory.findByName(value);
        assert type != null : "mimeType != null";
        
        // The stack top must be an IFile, or the cast throws ClassCastException.
        final IFile file = (IFile) getDigester().peek();
        assert file != null : "file != null";
        
        // Only versions that exist when this body is read get the type. A file with no versions is
        // left unchanged.
        final IAssetVersion[] av = file.versions();
        for (int i = 0; i < av.length; i++) {
            av[i].setMimeType(type);
        }
    }
}
