/*
 * Holds the static serializer-class caches that the ISNullPayload wrapper fills on first use, plus
 * a lookup that rethrows a missing class as an unchecked NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.base.isobject;

class ISNullPayloadHelper{
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }//end of method declaration

    static Class version1SNullPayloadClass;

    static Class version2SNullPayload2Class;

}
