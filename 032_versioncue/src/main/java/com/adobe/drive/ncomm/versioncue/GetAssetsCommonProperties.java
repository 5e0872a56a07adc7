package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetAssetsCommonPropertiesParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IPropertiesAndDefinitionsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.model.property.NumberPropertyDefinition;
import com.adobe.drive.model.property.PropertyDefinition;
import com.adobe.drive.model.property.StringPropertyDefinition;
import com.adobe.drive.model.type.PropertyType;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;
import com.adobe.versioncue.nativecomm.msg.NCNumber;
import com.adobe.versioncue.nativecomm.msg.NCString;
import com.adobe.versioncue.nativecomm.msg.NCType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handler for vcqa.GetAssetsCommonProperties
 * 
 */
public class GetAssetsCommonProperties extends VersionCueRequestHandler {

    /** Global LOGGER */
    private static final Logger LOGGER = Logger.getLogger(GetAssetsCommonProperties.class);
    /** Method */
    private static final String METHOD = "vcqa.GetAssetsCommonProperties";

    /** Constants for filling properties */
    private static final String PROPERTY_DEF_NAMESPACE = "ad_prop_def";

    /**
     * Appended directly to the property key, e.g. "tags" gives "tagsad_list_properties_count".
     */
    private static final String LIST_PROPERTY_COUNT = "ad_list_properties_count";

    private static final String LIST_PROPERTY_TYPE = "ad_list_properties_type";

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handle(final IProgressMonitor monitor, final NCMap params, final NCMap resultMap) throws BadMessageException {
        monitor.beginTask("GetAssetsCommonProperties", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            final GetAssetsCommonPropertiesParameter parameter = createParameter(params);
            final IPropertiesAndDefinitionsResult propertiesResult = versionCueService.getAssetsCommonProperties(ProgressMonitorFactory
                    .createMonitor(monitor, 10000), parameter);
            putCommonPropertiesToResultMap(propertiesResult, resultMap);

            traceResponse(LOGGER, METHOD, resultMap);
        } catch (final DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    /**
     * Puts the given PropertiesAndDefinitionsResult to the given resultMap.
     * 
     * @param propResult
     *            The result of the GetAssetsCommonProperties Service call that should be returned as a NComm message.
     * @param resultMap
     *            The NCMap where the results will be stored.
     */
    private void putCommonPropertiesToResultMap(final IPropertiesAndDefinitionsResult propResult, final NCMap resultMap) {

        // *** ASSET PROPERTIES ***
        NCMap props = new NCMap();
        // Values stored as byte arrays are taken to be serialized lists and flattened into indexed
        // keys. If the bytes cannot be read as a list, the key gets a count of 0.
        for (final Map.Entry<String, Object> e : propResult.getProperties().entrySet()) {
            final String key = e.getKey();
            final Object propValue = e.getValue();
            if (propValue instanceof byte[]) {
                final List<?> listValue = getListFromBytes((byte[]) propValue);
                // fill list entry from list
                putListValue(props, key, listValue);
            } else {
                props.put(key, getNCommValue(propValue));
            }
        }
        resultMap.put("asset.properties", props);

        // *** PROPERTIES WITH COLLSISION ***
        props = new NCMap();
        // Collision properties are copied as they are, without the byte-array list handling.
        for (final Map.Entry<String, Object> e : propResult.getCollisionProperties().entrySet()) {
            final String key = e.getKey();
            props.put(key, getNCommValue(e.getValue()));
        }
        resultMap.put("asset.propertiesWithCollisions", props);

        // *** PROPERTIES DEFINITIONS ***
        props = new NCMap();
        for (final Map.Entry<String, PropertyDefinition> e : propResult.getPropertyDefinitions().entrySet()) {
            // When the not_supported marker is met, it is written as 1 and the loop stops.
            // Definitions not yet visited in map iteration order are left out.
            if (e.getKey().equals(PROPERTY_DEF_NAMESPACE + ":" + "not_supported")) {
                props.put(e.getKey(), getNCommValue(Integer.valueOf(1)));
                break;
            }
            final PropertyDefinition def = e.getValue();
            if (def == null) {
                // no definition available
                continue;
            }
            putDefinitionInResults(props, def);
        }
        resultMap.put("asset.properties.definitions", props);

    }

    /**
     * Create a parameter object for getAssetsCommonProperties call on the service.
     * 
     * @param params
     * @return GetAssetsCommonPropertiesParameter
     * @throws BadMessageException
     */
    private GetAssetsCommonPropertiesParameter createParameter(final NCMap params) throws DriveException, BadMessageException {
        final NCMap assetIdVersMap = params.getMap("asset.versions.map");

        final AssetIdentity[] assetIdentities = getAssetIdentities(getAssetLocalIds(params));
        // create map
        final Map<Integer, Integer> asserIdAndVersMap = new HashMap<Integer, Integer>();
        // Keys of asset.versions.map are decimal asset ids sent as strings, and values are version
        // numbers. A non-numeric key throws NumberFormatException. Two keys that parse to the same
        // id, such as "7" and "07", leave the later one.
        final Iterator<Map.Entry<NCType, NCType>> it = assetIdVersMap.entries();
        while (it.hasNext()) {
            final Map.Entry<NCType, NCType> entry = it.next();
            final int assetId = Integer.parseInt(((NCString) entry.getKey()).string());
            final int verNum = ((NCNumber) entry.getValue()).intValue();
            asserIdAndVersMap.put(assetId, verNum);
        }
        // The third constructor argument is always null here.
        return new GetAssetsCommonPropertiesParameter(assetIdentities, asserIdAndVersMap, null);
    }

    /**
     * helper method to transfer a PropertyDefinition to a NCMap
     * 
     * @param definition
     * @param map
     */
    private void putDefinitionInResults(final NCMap map, final PropertyDefinition definition) {
        map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "key", getNCommValue(definition
                .getKey()));
        map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "name", getNCommValue(definition
                .getName()));
        map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "isReadonly", getNCommValue(definition
                .isReadOnly()));
        map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "isDeletable", getNCommValue(definition
                .isDeletable()));
        map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "isMultiValued", getNCommValue(definition
                .isMultiValued()));
        map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "isRequired", getNCommValue(definition
                .isRequired()));
        // The type is sent as the enum ordinal, so reordering PropertyType changes the number the
        // caller receives.
        map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "type", getNCommValue(Integer.valueOf(definition
                .getType().ordinal())));

        // Length and value bounds are keyed by getKey(), like the fields above.
        if (definition instanceof StringPropertyDefinition) {
            StringPropertyDefinition strDef = (StringPropertyDefinition) definition;
            map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "maxLength", getNCommValue(Integer.valueOf(strDef
                    .getMaxLength())));
            map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "minLength", getNCommValue(Integer.valueOf(strDef
                    .getMinLength())));
        } else if (definition instanceof NumberPropertyDefinition) {
            NumberPropertyDefinition intDef = (NumberPropertyDefinition) definition;
            map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "maxValue", getNCommValue(intDef
                    .getMaxValue()));
            map.put(PROPERTY_DEF_NAMESPACE + ":" + definition.getKey() + ":" + "minValue", getNCommValue(intDef
                    .getMinValue()));
        }
    }

    /**
     * Helper method to put list value.
     * 
     * @param map
     *            The map to set the list value.
     * @param key
     *            The key for the list.
     * @param listValue
     *            The list.
     */
    private void putListValue(final NCMap map, final String key, final List<?> listValue) {

        // get number of elements
        final int listValueSize = listValue == null ? 0 : listValue.size();
        // get value type from first element
        final Object sampleListValue = listValue != null && listValue.size() > 0 ? listValue.get(0) : null;

        // Elements go under key + index. For example, "tags" with ["a","b"] gives "tags0"="a",
        // "tags1"="b", a count of 2 and STRING as the type.
        for (int index = 0; index < listValueSize; index++) {
            map.put(key + index, getNCommValue(listValue.get(index)));
        }
        map.put(key + LIST_PROPERTY_COUNT, getNCommValue(Integer.valueOf(listValueSize)));
        // The type comes from the first element only. A null or empty list gives count 0 and
        // UNDEFINED.
        map.put(key + LIST_PROPERTY_TYPE, getNCommValue(getValueType(sampleListValue)));
    }

    /**
     * @param value
     * @return the integer value for the PropertyType
     * 
     */
    private Integer getValueType(final Object value) {

        // Only Integer, Boolean and String map to a specific type; everything else, including
        // null, is UNDEFINED. Values are ordinals, so they depend on PropertyType's declaration
        // order.
        if (value instanceof Integer) {
            return PropertyType.INTEGER.ordinal();
        }

        if (value instanceof Boolean) {
            return PropertyType.BOOLEAN.ordinal();
        }

        if (value instanceof String) {
            return PropertyType.STRING.ordinal();
        }

        return PropertyType.UNDEFINED.ordinal();
    }

    /**
     * helper method that converts bytes to a List
     * 
     * @param propBytesValue
     *            bytes of a property value
     * @return the deserialized list, or null if the bytes do not hold a list
     */
    private List<?> getListFromBytes(byte[] propBytesValue) {
        try {
            final ByteArrayInputStream bais = new ByteArrayInputStream(propBytesValue);
            // Only classes allowed by isListContentClass are resolved, and proxy classes are
            // always refused. A refused class raises InvalidClassException, an IOException, so the
            // method returns null.
            final ObjectInputStream ois = new ObjectInputStream(bais) {
                @Override
                protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isListContentClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in list property value");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(final String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("proxy class not expected in list property value");
                }
            };
            final Object listObject = ois.readObject();
            // An object that deserializes but is not a List fails this cast and also yields null.
            return (List<?>) listObject;
        } catch (final IOException e) {
            // not readable, fall through to null
        } catch (final ClassNotFoundException e) {
            // unknown class, fall through to null
        } catch (final ClassCastException e) {
            // not a list, fall through to null
        }
        return null;

    }

    /**
     * Checks whether a serialized class may appear in a list property value, i.e. whether it belongs directly to
     * java.lang or java.util (arrays of those or of primitives included).
     * 
     * @param className
     *            the class name from the stream
     * @return true if the class may be read
     */
    private static boolean isListContentClass(final String className) {
        String name = className;
        // Array descriptors are reduced to their element type. "[[I" becomes "I", and
        // "[Ljava.lang.String;" becomes "java.lang.String".
        if (name.startsWith("[")) {
            while (name.startsWith("[")) {
                name = name.substring(1);
            }
            if (name.length() == 1) {
                // array of primitives
                return true;
            }
            if (name.startsWith("L") && name.endsWith(";")) {
                name = name.substring(1, name.length() - 1);
            } else {
                return false;
            }
        }
        // Both prefixes are 10 characters long. No further dot from index 10 means the class sits
        // directly in the package, so "java.util.ArrayList" passes and "java.util.concurrent.Foo"
        // does not.
        return (name.startsWith("java.lang.") || name.startsWith("java.util.")) && name.indexOf('.', 10) < 0;
    }
}
