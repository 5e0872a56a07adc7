/*
 * Translates the repository's custom property definitions for one asset type into the drive
 * model's boolean, number and string definitions, for each property key the request lists. The
 * request's asset type is first mapped to a CMIS object type, and that type's definition map is
 * fetched from the repository. For each requested key, a PropertyVisitor is built that holds the
 * flags shared by every kind of definition, and it dispatches on the definition's runtime class by
 * reflection. Keys missing from the map, date-time definitions, and definitions whose dispatch
 * throws are skipped, so the response can hold fewer entries than were requested.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetPropertyDefinitionsHandler;
import com.adobe.drive.connector.api.request.GetPropertyDefinitionRequest;
import com.adobe.drive.connector.api.response.GetPropertyDefinitionResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.connector.cmis.client.model.Repository;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.BooleanPropertyDefinition;
import com.adobe.drive.model.property.NumberPropertyDefinition;
import com.adobe.drive.model.property.StringPropertyDefinition;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public class GetPropertyDefinitionsHandler extends Handler implements
        IGetPropertyDefinitionsHandler {
    public GetPropertyDefinitionsHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetPropertyDefinitionRequest request,
            GetPropertyDefinitionResponse response) throws RemoteHandlerException {
        // done() in finally closes the task on every path, including both early returns below.
        monitor.beginTask("getPropertyDefinitions", 1000);
        try {
            String assetType = ModelHelper.getObjectType(request.getRemoteAssetType());

            // An asset type with no CMIS object type produces an empty response, not an error.
            if (assetType == null) {
                return;
            }

            Iterator<GetPropertyDefinitionRequest.Item> items = request.iterator();
            Repository repository = getCMISProxy().getRepository();

            Map<String, PropertyDefinition> propertyDefinition = repository
                    .getCustomDataType(assetType);
            // Likewise, a type with no custom data definitions returns with nothing added.
            if (propertyDefinition == null) {
                return;
            }
            while (items.hasNext()) {
                GetPropertyDefinitionRequest.Item item = items.next();
                String key = item.getPropertyKey();
                com.adobe.drive.model.property.PropertyDefinition modelDef = null;
                PropertyDefinition definition = propertyDefinition.get(key);

                // Requested keys that the type does not define are skipped silently.
                if (definition == null) {
                    continue;
                }
                String displayName = definition.getDisplayName();
                String updatability = definition.getUpdatability();
                // Matching ignores case, so "READONLY" and "readOnly" are both read-only; any
                // other value, such as "readwrite", counts as writable.
                boolean isReadOnly = updatability.equalsIgnoreCase("readonly");
                // Deletable is always false for every definition produced here.
                boolean isDeletable = false;
                String cardinality = definition.getCardinality();
                // Only "multi", in any case, marks the property multi-valued; every other
                // cardinality is single-valued.
                boolean isMultiValued = cardinality.equalsIgnoreCase("multi");
                boolean isRequired = definition.isRequired();
                PropertyVisitor visitor = new PropertyVisitor(displayName, isReadOnly, isDeletable,
                        isMultiValued, isRequired);
                try {
                    // The static type is PropertyDefinition, so this call binds to visit(Object),
                    // which picks the typed overload by reflection; any failure there is printed
                    // and leaves modelDef null.
                    modelDef = visitor.visit(definition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null modelDef comes from a date-time definition or a failed dispatch; either
                // way the key is left out of the response.
                if (modelDef != null) {
                    response.AddPropertyDefinition(modelDef);
                }
            }
        } finally {
            monitor.done();
        }
    }

    /**
     * Carries the per-property flags computed in execute and builds the matching drive model
     * definition for one CMIS definition class.
     */
    private class PropertyVisitor {
        private String displayName = null;
        private boolean isReadOnly = true;
        private boolean isDeletable = false;
        private boolean isMultiValued = false;
        private boolean isRequired = false;

        public PropertyVisitor(String displayName, boolean isReadOnly, boolean isDeletable,
                boolean isMultiValued, boolean isRequired) {
            this.displayName = displayName;
            this.isReadOnly = isReadOnly;
            this.isDeletable = isDeletable;
            this.isMultiValued = isMultiValued;
            this.isRequired = isRequired;
        }

        public com.adobe.drive.model.property.PropertyDefinition visit(
                PropertyDefinition.PropertyBooleanDefinition definition) {
            BooleanPropertyDefinition booleanDef = new BooleanPropertyDefinition(
                    definition.getId(), displayName, isReadOnly, isDeletable, !isRequired);
            booleanDef.setMultiValued(isMultiValued);
            return booleanDef;
        }

        public com.adobe.drive.model.property.PropertyDefinition visit(
                PropertyDefinition.PropertyIntegerDefinition definition) {
            NumberPropertyDefinition numberDef = new NumberPropertyDefinition(definition.getId(),
                    displayName, isReadOnly, isDeletable, !isRequired);
            numberDef.setMultiValued(isMultiValued);
            definition.getDefaultValue();
            Integer maxValue = definition.getMaxValue();
            // Bounds are copied only when the repository supplies them; with none set, the model
            // definition keeps its own defaults.
            if (maxValue != null) {
                numberDef.setMaxValue(maxValue);
            }

            Integer minValue = definition.getMinValue();
            if (minValue != null) {
                numberDef.setMinValue(minValue);
            }
            return numberDef;
        }

        public com.adobe.drive.model.property.PropertyDefinition visit(
                PropertyDefinition.PropertyStringDefinition definition) {
            StringPropertyDefinition strDef = new StringPropertyDefinition(definition.getId(),
                    displayName, isReadOnly, isDeletable, !isRequired);
            strDef.setMultiValued(isMultiValued);
            Integer maxLen = definition.getMaxLength();
            // A missing max length leaves the string definition's own default in place.
            if (maxLen != null) {
                strDef.setMaxLength(maxLen);
            }
            return strDef;
        }

        // date/time properties are not exposed
        public com.adobe.drive.model.property.PropertyDefinition visit(
                PropertyDefinition.PropertyDateTimeDefinition definition) {
            return null;
        }

        // dispatches to the visit overload matching the runtime type
        public com.adobe.drive.model.property.PropertyDefinition visit(Object o) throws Exception {
            // getMethod needs an exact parameter-type match on a public method, so a definition
            // class without its own overload raises NoSuchMethodException; an exception thrown
            // inside the chosen overload arrives wrapped in InvocationTargetException.
            Method m = getClass().getMethod("visit", new Class<?>[] { o.getClass() });
            return (com.adobe.drive.model.property.PropertyDefinition) m.invoke(this,
                    new Object[] { o });
        }
    }
}
