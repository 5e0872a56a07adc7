package com.adobe.versioncue.soapdime;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;

import javax.xml.namespace.QName;

/**
 * Utility class to help keep the QName of a class
 */
public class Pair {
	/**
	 * Pairs a class name with an XML type. The class itself is loaded lazily through the given
	 * loader.
	 */
	private String className;
    private QName xmlType; 
	private ClassLoader loader;
	private Class classInstance;
	private int hashCode;
	
	/**
	 * Constructor
	 * @param className
	 * @param xmlType
	 */
	public Pair( String className, QName xmlType,ClassLoader loader) {
		// Null arguments are caught here only when assertions are enabled.
		assert className!=null: "ClassName != null";
		assert xmlType!=null: "xmlType != null";
		
		this.className = className;
        this.xmlType = xmlType;
		this.loader=loader;

	}
	
	public String getClassName() {
		return className;
	}
	
	public Class getClassInstance(){
		// The first call loads and initialises the class. A failure leaves classInstance null, so
		// the next call tries again.
		if( classInstance==null ){
			try {
				classInstance=Class.forName(className,true,loader);
			} catch(Exception e) {
                throw new BauhausRuntimeException(new Status(
                SoapDimeComponent.ID, 4, 4, 
                "Error loading class :"+className,e));
            } 
		}
		return classInstance;
	}
	
	public QName getXmlType() {
		return xmlType;
	}
	/**
     * Hashcode matches equals with respect to QName name and namespace
     */
    public int hashCode() {
        // The hash is cached. A computed value of 0 is simply recomputed on each call.
        if (hashCode == 0)
        {
            hashCode = className.hashCode() ^ xmlType.hashCode();
        }
        return hashCode;
    }
	
	/**
	 * Override: comparison is only based on the classname and QName's name and namespace
	 */
	public boolean equals(Object o) {
        if( o==null ) return false;
        
		if (this == o) {
            return true;
        }
        
        // The loader is not compared, so pairs with the same names but different loaders are
        // equal.
        return className.equals(((Pair)o).getClassName()) && xmlType.equals(((Pair)o).getXmlType());	
	}
    
    public String toString(){
        return "[ClassName : " + className + " QName : " + xmlType.toString();
    }
}
