/*
 * Pushes a new, empty metadata object from MetadataFactory when its element opens so that nested
 * rules, such as search properties, attach to it, and pops it when the element closes.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.model.metadata.MetadataFactory;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/** 
 * Create an IXMPMetadata object
 */
public class CreateXMPMetadataRule extends Rule {
    public void begin(String namespace, String element, Attributes attributes)
            throws Exception {
        this.getDigester().push(MetadataFactory.newMetadata());
    }

    public void end(String namespace, String element) throws Exception {
        this.getDigester().pop();
    }
}
