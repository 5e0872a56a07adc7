/*
 * Narrows the bean properties that Axis reports for a class to those with a field description
 * added to this type description, so a class such as Binary is serialized only through the fields
 * it declares.
 */
package com.adobe.versioncue.soapdime.defaultserializer;

import java.util.ArrayList;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.utils.BeanPropertyDescriptor;

public class BauhausTypeDesc
	extends TypeDesc
{

	public BauhausTypeDesc ( Class thisClass ) {
		super( thisClass );
	}

	public BeanPropertyDescriptor[] getPropertyDescriptors()
	{
		BeanPropertyDescriptor[] beanDesc = super.getPropertyDescriptors();
		
		// only keep the properties that have a field description
		if ( beanDesc != null ) {
			ArrayList beanDescList = new ArrayList( beanDesc.length );
			for ( int i = 0; i < beanDesc.length; i++ ) {
				// Getter-only properties are dropped here: for Binary, getInputStream yields an
				// inputStream property with no field description, so only datahandler remains.
				if ( getFieldByName( beanDesc[ i ].getName() ) != null ) {
					beanDescList.add( beanDesc[ i ] );			
				}
			}
			beanDesc = new BeanPropertyDescriptor[ beanDescList.size() ];
			beanDescList.toArray( beanDesc );
		}
		
		return beanDesc;	
	}
}
