/*
 * Adds one search property to the metadata object that encloses it. begin resets the reused
 * PropertyInfo and pushes it for child rules. end pops it and creates a property from the stored
 * category and name on the IXMPMetadata now on top of the stack. It then stores the value.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.helper.PropertyInfo;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.metadata.XMPSearchProperty;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.MetadataFactory;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Create a search property object
 */
public class CreateXMPSearchPropertyRule extends Rule {

    /** Data to process. */
    private final PropertyInfo info = new PropertyInfo();

    public void begin(String namespace, String element, Attributes attributes)
            throws ModelException {
        this.info.clear();
        this.getDigester().push(this.info);
    }

    public void end(String namespace, String element) throws Exception {
        this.getDigester().pop();

        final IXMPMetadata xmpMetadata = (IXMPMetadata) this.getDigester()
                        .peek();
        
        // The factory result is cast to the internal XMPSearchProperty because the setters used
        // below are called on that type.
        final XMPSearchProperty prop = (XMPSearchProperty) MetadataFactory.newSearchProperty(xmpMetadata, 
        	this.info.getCategory(), this.info.getName());
        final Object value = this.info.getValue();
        
        // The raw flag decides which of the two setters receives the same value object.
        if(this.info.isRaw()) {
        	prop.setRAWValue(value);
        } else {
        	prop.setValue(value);
        }
        
    }
}
