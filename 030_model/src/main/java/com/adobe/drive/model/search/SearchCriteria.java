package com.adobe.drive.model.search;

/**
 * Describes a search criteria. It provides information about the name, which name space it belongs to, which value
 * type it has, which operators it supports and which operator is the default.
 */
public class SearchCriteria {
    
    private final LocalizedObject name;
    private final String namespace;
    private final SearchValueType type;
    private final LocalizedObject[] operators;
    private final LocalizedObject defaultOperator;
    
    public SearchCriteria(LocalizedObject name, String namespace, SearchValueType type, LocalizedObject[] operators,
            LocalizedObject defaultOperator) {
        this.name = name;
        this.namespace = namespace;
        this.type = type;
        // The array is kept and handed back by getOperators() as the same instance, so a change
        // made through any reference shows up in this criteria.
        this.operators = operators;
        // Nothing here checks that defaultOperator is one of operators, or that any argument is
        // non-null.
        this.defaultOperator = defaultOperator;
        
    }
    
    /**
     * @return the name
     */
    public LocalizedObject getName() {
        return name;
    }
    
    /**
     * @return the namespace
     */
    public String getNamespace() {
        return namespace;
    }
    
    /**
     * @return the type
     */
    public SearchValueType getType() {
        return type;
    }
    
    /**
     * @return the operators
     */
    public LocalizedObject[] getOperators() {
        return operators;
    }
    
    /**
     * @return the defaultOperator
     */
    public LocalizedObject getDefaultOperator() {
        return defaultOperator;
    }
    
    /**
     * Pairs a type string with its allowed values. There are no setters, so both stay fixed after
     * construction.
     */
    public static class SearchValueType {
        private String type;
        private LocalizedObject[] values;
        
        public SearchValueType(String type, LocalizedObject[] values) {
            this.type = type;
            this.values = values;
        }
        
        public LocalizedObject[] getValues() {
            return values;
        }
        
        public String getType() {
            return type;
        }
    }
    
    /**
     * Holds a key together with its display text. Neither can change once it is built.
     */
    public static class LocalizedObject {
        
        private String key;
        private String displayValue;
        
        public LocalizedObject(String key, String display) {
            this.key = key;
            this.displayValue = display;
        }
        
        public String getDisplayValue() {
            return displayValue;
        }

        public String getKey() {
            return key;
        }
    }
}
