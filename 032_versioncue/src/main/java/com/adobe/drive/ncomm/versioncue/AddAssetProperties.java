package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.AddAssetPropertiesParameter;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.model.property.BooleanPropertyDefinition;
import com.adobe.drive.model.property.NumberPropertyDefinition;
import com.adobe.drive.model.property.PropertyDefinition;
import com.adobe.drive.model.property.StringPropertyDefinition;
import com.adobe.drive.model.type.PropertyType;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class adds asset properties
 * 
 */
public class AddAssetProperties extends VersionCueRequestHandler {
    // ===============================================================================================================
    // ATTRIBUTES
    // ===============================================================================================================

    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(AddAssetProperties.class);
    /** Request method */
    private static final String METHOD = "vcqa.AddAssetProperties";

    private static final String PROPERTY_DEF_NAMESPACE = "ad_prop_def";
    /**
     * Key suffix for a list size entry. For example, "tagsad_list_properties_count" = 2 gathers
     * "tags0" and "tags1" into "tags".
     */
    private static final String LIST_PROPERTY_COUNT = "ad_list_properties_count";
    private static final String LIST_PROPERTY_TYPE = "ad_list_properties_type";

    // ===============================================================================================================
    // METHODS
    // ===============================================================================================================

    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
        // The whole budget of 10000 units is handed to the service's sub-monitor.
        monitor.beginTask("AddAssetProperties", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            AddAssetPropertiesParameter parameter = createParameter(params);
            versionCueService.addAssetProperties(ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (DriveException e) {
            // DriveException is written into resultMap instead of thrown; BadMessageException from
            // parsing still reaches the caller.
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            // Runs on success and failure alike, so the monitor is always closed.
            monitor.done();
        }
    }

    private AddAssetPropertiesParameter createParameter(NCMap params) throws BadMessageException {
        AssetIdentity identity = getAssetIdentity(params, new Identities());
        NCMap callParam = params.getMap("properties");
        int versionNum = params.getInt("version.number");
        // appName is optional and is null when absent.
        String appName = params.containsKey("appName") ? params.getString("appName") : null;
        ICustomParameter customParameter = getCustomParameter(callParam);
        @SuppressWarnings("unchecked")
        Map<String, Object> properties = (Map) getTypedValue(params.getMap("properties"));
        @SuppressWarnings("unchecked")
        Map<String, Object> rawPropertyDefinitions = params.containsKey("propertyDefinitions") ? (Map) getTypedValue(params
                .getMap("propertyDefinitions")) : new TreeMap<String, Object>();

        // Rewrites properties in place, so the parameter receives the assembled lists.
        checkAddAssetProperties(properties);
        // Definitions must exist before attributes are applied; attributes for a key with no
        // ":type" entry are dropped.
        Map<String, PropertyDefinition> propertyDefinitions = initializeDefintions(rawPropertyDefinitions);
        checkPropertyDefinitions(rawPropertyDefinitions, propertyDefinitions);
        return new AddAssetPropertiesParameter(identity, versionNum, properties, propertyDefinitions, appName, customParameter);
    }

    /**
     * There are several attributes which can be included for each
     * PropertyDefinition. Any attribute that is provided here will overwrite
     * any existing value in NC.
     * 
     * @param rawDefinitions
     * @param propertyDefinitions
     */
    private void checkPropertyDefinitions(Map<String, Object> rawDefinitions, Map<String, PropertyDefinition> propertyDefinitions) {
        PropertyDefinition definition;
        // Each raw key is "<property>:<attribute>". Values must already have the Java type each
        // setter casts to, or a ClassCastException is thrown.
        for (Map.Entry<String, Object> e : rawDefinitions.entrySet()) {
            // If there is an value refering the name, set it into to the
            // respective PropertyDefinition
            definition = findPropertyDefintion(getPropertyKey("name", e.getKey()), propertyDefinitions);
            if (definition != null) {
                definition.setName((String) e.getValue());
            }

            // If there is an value refering the isReadonly value, set it into
            // to the respective PropertyDefinition
            definition = findPropertyDefintion(getPropertyKey("isReadonly", e.getKey()), propertyDefinitions);
            if (definition != null) {
                definition.setReadOnly((Boolean) e.getValue());
            }

            // If there is an value refering the isDeletable value, set it into
            // to the respective PropertyDefinition
            definition = findPropertyDefintion(getPropertyKey("isDeletable", e.getKey()), propertyDefinitions);
            if (definition != null) {
                definition.setDeletable((Boolean) e.getValue());
            }

            // If there is an value refering the isMultiValued value, set it
            // into to the respective PropertyDefinition
            definition = findPropertyDefintion(getPropertyKey("isMultiValued", e.getKey()), propertyDefinitions);
            if (definition != null) {
                definition.setMultiValued((Boolean) e.getValue());
            }

            // If there is an value refering the isRequired value, set it into
            // to the respective PropertyDefinition
            definition = findPropertyDefintion(getPropertyKey("isRequired", e.getKey()), propertyDefinitions);
            if (definition != null) {
                definition.setRequired((Boolean) e.getValue());
            }

            // If there is an value refering the maxLength value, set it into to
            // the respective PropertyDefinition IF and only IF the
            // PropertyDefinition is a StringPropertyDefinition
            definition = findPropertyDefintion(getPropertyKey("maxLength", e.getKey()), propertyDefinitions);
            // Length limits apply only to string definitions and are ignored for other types.
            if (definition != null && definition instanceof StringPropertyDefinition) {
                ((StringPropertyDefinition) definition).setMaxLength((Integer) e.getValue());
            }

            // If there is an value refering the minLength value, set it into
            // to the respective PropertyDefinition IF and only IF the
            // PropertyDefinition is a StringPropertyDefinition
            definition = findPropertyDefintion(getPropertyKey("minLength", e.getKey()), propertyDefinitions);
            if (definition != null && definition instanceof StringPropertyDefinition) {
                ((StringPropertyDefinition) definition).setMinLength((Integer) e.getValue());
            }

            // If there is an value refering the maxValue value, set it into to
            // the respective PropertyDefinition IF and only IF the
            // PropertyDefinition is a NumberPropertyDefinition
            definition = findPropertyDefintion(getPropertyKey("maxValue", e.getKey()), propertyDefinitions);
            // Value limits apply only to number definitions and must arrive as Integer.
            if (definition != null && definition instanceof NumberPropertyDefinition) {
                ((NumberPropertyDefinition) definition).setMaxValue((Integer) e.getValue());
            }

            // If there is an value refering the minValue value, set it into to
            // the respective PropertyDefinition IF and only IF the
            // PropertyDefinition is a NumberPropertyDefinition
            definition = findPropertyDefintion(getPropertyKey("minValue", e.getKey()), propertyDefinitions);
            if (definition != null && definition instanceof NumberPropertyDefinition) {
                ((NumberPropertyDefinition) definition).setMinValue((Integer) e.getValue());
            }
        }
    }

    private PropertyDefinition findPropertyDefintion(String key, Map<String, PropertyDefinition> definitions) {
        // A null key means the raw key did not end with the looked-up attribute.
        if (key == null) {
            return null;
        }

        if (definitions.containsKey(key)) {
            return definitions.get(key);
        }
        return null;
    }

    private Map<String, PropertyDefinition> initializeDefintions(Map<String, Object> rawDefinitions) {
        Map<String, PropertyDefinition> result = new TreeMap<String, PropertyDefinition>();
        PropertyDefinition definition;
        String propKey;
        Integer propType;
        for (Map.Entry<String, Object> e : rawDefinitions.entrySet()) {
            // Only "<property>:type" entries create definitions; "rating:type" yields the key
            // "rating".
            propKey = getPropertyKey("type", e.getKey());
            if (propKey == null || result.containsKey(propKey)) {
                continue;
            }

            // The type is the PropertyType ordinal, so reordering that enum changes the meaning of
            // incoming values. Unknown ordinals create no definition, and a null value fails on
            // unboxing.
            propType = (Integer) e.getValue();
            if (propType == PropertyType.INTEGER.ordinal()) {
                definition = new NumberPropertyDefinition(propKey);
                result.put(propKey, definition);
            } else if (propType == PropertyType.BOOLEAN.ordinal()) {
                definition = new BooleanPropertyDefinition(propKey);
                result.put(propKey, definition);
            } else if (propType == PropertyType.STRING.ordinal()) {
                definition = new StringPropertyDefinition(propKey);
                result.put(propKey, definition);
            }
        }
        return result;
    }

    private String getPropertyKey(String defField, String defParameter) {
        // Strips ":<field>", so ("type", "rating:type") gives "rating"; a key without that suffix
        // gives null.
        String suffixKey = ":" + defField;

        if (defParameter.endsWith(suffixKey)) {
            return defParameter.substring(0, defParameter.length() - suffixKey.length());
        }

        return null;
    }

    /**
     * transform properties value map and update properties list value if the
     * list is fake
     * 
     * @param properties
     */
    private void checkAddAssetProperties(Map<String, Object> properties) {
        Map<String, Integer> listPropertyCountInfo = new TreeMap<String, Integer>();

        // extract the list property count entries, assemble value when the list is
        // fake
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            // Count entries are collected first so properties is not modified while its entries
            // are being iterated.
            String key = e.getKey();
            if (key.endsWith(LIST_PROPERTY_COUNT)) {
                listPropertyCountInfo.put(key, (Integer) e.getValue());
            }
        }

        for (Map.Entry<String, Integer> e : listPropertyCountInfo.entrySet()) {
            // The suffix is removed with no separator, so "tagsad_list_properties_count" gives
            // "tags".
            String listPropKey = e.getKey().substring(0, e.getKey().length() - LIST_PROPERTY_COUNT.length());

            // if this list property is fake:the properties size is -1
            if (e.getValue() == -1) {
                // A count of -1 sends the list property as null and drops the count entry.
                properties.remove(e.getKey());
                properties.put(listPropKey, null);
                continue;
            }

            // extract the list value and assemble the ths list value
            LinkedList<Object> listValue = new LinkedList<Object>();
            // Element keys are the list key plus an index from 0 to count-1. Missing indices are
            // skipped, so the list can be shorter than the count; a count of 0 gives an empty
            // list.
            for (Integer i = 0; i < e.getValue(); i++) {
                String subKey = listPropKey + i;
                if (properties.containsKey(subKey)) {
                    listValue.add(properties.get(subKey));
                    // Element entries are removed so only the assembled list remains.
                    properties.remove(subKey);
                }
            }
            properties.remove(e.getKey());
            // Replaces any value already stored under the bare list key.
            properties.put(listPropKey, listValue);
        }
    }
}
