/*
 * Base set of Digester rules that turns an XML element named after an asset class into an asset
 * object and fills in its common fields. The element name comes from the Class given to the
 * constructor, and a CreateAssetRule carrying the optional listener handles the element itself.
 * Typed rules set the name, access right, dates and deleted flag from child elements. Subclasses
 * call addRuleInstances first and then add rules under the same root pattern.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.IDigesterListener;
import com.adobe.versioncue.controller.backup.internal.restore.rules.CreateAssetRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetBooleanRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetDateRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetIntegerRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

/**
 * Rule set to extract <code>com.adobe.versioncue.model.internal.asset.Asset</code> information from restore files.
 */
public abstract class AssetRuleSet implements RuleSet {

    private final Class type;
    /**
     * This is null when the one-argument constructor is used, and it is passed unchanged to each
     * CreateAssetRule.
     */
    private final IDigesterListener listener;

    public AssetRuleSet(final Class theType) {
        this(theType,null);
    }
    
    public AssetRuleSet(final Class theType,final IDigesterListener listener) {
        this.type = theType;
        this.listener = listener;
    }

    /*
     * (non-Javadoc)
     * @see org.apache.commons.digester.RuleSet#getNamespaceURI()
     */
    public String getNamespaceURI() {
        // no namespace
        return null;
    }

    public void addRuleInstances(final Digester digester) {

        assert digester != null : "digester != null";
        
        final String rootPattern = this.getPattern();
        assert rootPattern != null : "pattern != null";
        final Class checkedType = this.getType();
        assert checkedType != null : "checkedType != null";

        digester.addRule(rootPattern, new CreateAssetRule(listener));
        // With zero parameters, Digester passes the element's body text to setName on the object
        // at the top of its stack.
        digester.addCallMethod(rootPattern + "/name", "setName", 0);
        digester.addRule(rootPattern + "/accessRight", new SetIntegerRule("setAccessRight"));
        digester.addRule(rootPattern + "/creationDate", new SetDateRule("setCreationDate"));
        digester.addRule(rootPattern + "/modificationDate", new SetDateRule("setModificationDate"));
        digester.addRule(rootPattern + "/deleted", new SetBooleanRule("setDeleted"));

    }

    protected String getPattern() {
        return "*/" + this.getType().getName();
    }

    Class getType() {
        return this.type;
    }

}
