/*
 * Holds the version-2 double variant serializer class after its first lookup. Class.forName
 * failures are rethrown as NoClassDefFoundError with the ClassNotFoundException as cause.
 */
package com.adobe.versioncue.soap.base.isobject;

class ISSoapVariant2DoubleHelper{
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }//end of method declaration

    static Class version2SSoapVariant2DoubleClass;

}
