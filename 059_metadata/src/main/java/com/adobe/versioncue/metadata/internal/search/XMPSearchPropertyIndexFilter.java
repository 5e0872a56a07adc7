package com.adobe.versioncue.metadata.internal.search;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.metadata.MetadataComponent;
import com.adobe.versioncue.metadata.internal.parser.XMPPathNSResolver;
import com.adobe.versioncue.metadata.internal.parser.XMPPathScanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides methods to ask if a given property path has a index enabled or disabled,
 * based on the searchable XMP properties configured in ConfigProperties.
 *
 */
public class XMPSearchPropertyIndexFilter {

    // configures the properties, that are searchable by XMP search
    private String[] properties;

    private static final String[] CONFIGPROP_KEY_XMP_SEARCH_PROPERTIES = new String[]{
    		"com.adobe.versioncue.metadata.search", "XMPSearchableProperties"};
    private static final String[] CONFIGPROP_KEY_XMP_INDEX_BYPASS =
    	new String[] {"com.adobe.versioncue.metadata.search", "Bypass"};

    private static XMPSearchPropertyIndexFilter instance;

    /**
     * Filtering is only active when the searchable list is configured and Bypass is false, its
     * default. Otherwise properties is null and every path counts as indexed.
     */
    private XMPSearchPropertyIndexFilter() {
        List xmlSearchProperties = ConfigProperties
                .getPropertyAsList(CONFIGPROP_KEY_XMP_SEARCH_PROPERTIES);
        boolean byPass = true;

        if (xmlSearchProperties != null) {
            byPass = ConfigProperties.getPropertyAsBool(CONFIGPROP_KEY_XMP_INDEX_BYPASS, false);
        }

        if (!byPass) {
            init(xmlSearchProperties);
        } else {
            this.properties = null;
        }

    }

    /**
     * Creates a filter for the given property paths.
     * 
     * @param xmlSearchProperties
     */
    XMPSearchPropertyIndexFilter(List xmlSearchProperties) {
        init(xmlSearchProperties);
    }

    /**
     * If any configured path fails to scan, the error is logged and properties is left as it was.
     * In the constructors that means null, so every path counts as indexed.
     */
    private void init(List xmlSearchProperties) {
        try {
            this.properties = normalizeProperties(xmlSearchProperties);

        } catch (Exception e) {
            MetadataComponent.log().fatal(this,
                "Error setup XMP Index properties. The format of the properties is illegel. " +
                    "Please check VersionCue.settings. ", e);
        }
    }

    /**
     * Return the only instance of this class.
     * 
     * @return the filter instance.
     */
    public static XMPSearchPropertyIndexFilter getInstance() {

        if (instance == null) {

            instance = new XMPSearchPropertyIndexFilter();
        }
        return instance;
    }

    /**
     * Normalizes the configured property paths into XMP search paths.
     * 
     * @param rawProperties raw definitions
     * @return effective definitions
     * @throws Exception
     */
    private String[] normalizeProperties(List rawProperties) throws Exception {

        // Configured paths are rewritten into the same search-path form the searches use, so
        // indexEnabled compares like with like.
        List effectiveList = new ArrayList();
        Iterator iter = rawProperties.iterator();

        while (iter.hasNext()) {

            String rawProperty = (String) iter.next();

            XMPPathScanner pathScanner = XMPPathScanner.getInstance();
            XMPPathNSResolver resolver = new XMPPathNSResolver();

            pathScanner.scan(resolver, rawProperty);
            String effectiveIxProperty = resolver.getXMPSearchPath();

            effectiveList.add(effectiveIxProperty);
        }

        String[] propList = (String[]) effectiveList.toArray(new String[effectiveList.size()]);

        return propList;
    }

    /**
     * Returns if the property path is indexable by VersionCue.
     * 
     * @param propertyPathToCheck XMP property path.
     * @return <code>true</code> if property is searchable.
     */
    public boolean indexEnabled(String propertyPathToCheck) {

        // A null list means no filter is configured.
        if (properties == null) {

            return true; // default if no configured property
        }

        for (int i = 0; i < properties.length; i++) {

            // check on wildcard
            String property = properties[i];

            // An entry ending in '*' matches by the prefix before the star, so "a/b*" matches
            // "a/bc" and "*" matches every path.
            if (property.charAt(property.length() - 1) == '*') {

                String cmp = property.substring(0, property.length() - 1);

                if (cmp.length() <= propertyPathToCheck.length()) {
                    if (propertyPathToCheck.startsWith(cmp)) {

                        return true;
                    }
                }
            } else {

                // prefix check
                if (propertyPathToCheck.startsWith(properties[i])) {

                    return true;
                }
            }
        }

        // No entry matched, so the path is not indexed.
        return false;
    }

}
