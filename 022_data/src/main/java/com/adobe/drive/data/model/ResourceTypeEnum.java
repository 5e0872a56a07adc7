/*
 * Kinds of resource, each mapped to the string literal that getStringLiteral returns; JS_UNSPEC
 * maps to "undef".
 */
package com.adobe.drive.data.model;

public enum ResourceTypeEnum {
    JS_CHECKIN("jsCheckin"),
    JS_MENU("jsCustomMenu"),
    JS_UNSPEC("undef")
    ;
    
    private String stringLiteral;
    
    private ResourceTypeEnum(String stringLiteral) {
        this.stringLiteral = stringLiteral;
    }
    
    public String getStringLiteral() {
        return stringLiteral;
    }
}
