/*
 * Holds the static serializer-class caches that the ISResult wrapper fills lazily, plus a lookup
 * that turns ClassNotFoundException into NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.base.isobject;

class ISResultHelper{
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }//end of method declaration

    static Class version1SResultClass;

    static Class version2SResult2Class;

}
