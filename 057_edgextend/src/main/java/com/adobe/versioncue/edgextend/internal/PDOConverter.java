package com.adobe.versioncue.edgextend.internal;

/**
 * Add the capability for the Container to manage Persistable Data Objects at
 * runtime by registering this PDOConverter with the DDC runtime.
 */
public class PDOConverter extends com.persistence.ddc.pdo.PDOConverter {

    private static PDOConverter m_instance = null;

    public static PDOConverter getInstance() {
        return m_instance;
    }


    /**
     * Register with the DDC runtime.
     */
    static
    {
        // The instance is assigned before registration, so getInstance already returns it while
        // registerPDOConverter runs.
        m_instance = new PDOConverter();
        com.persistence.ddc.pdo.PDOConverter.registerPDOConverter(m_instance);
    }

    protected Class getClassForName(String className) throws ClassNotFoundException {
        // Class.forName resolves through this class's own loader and initializes the named class.
        // An unknown name throws ClassNotFoundException.
        return Class.forName(className);
    }
}
