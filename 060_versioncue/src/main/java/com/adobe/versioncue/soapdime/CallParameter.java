package com.adobe.versioncue.soapdime;

import java.util.Vector;

import org.apache.axis.message.RPCParam;

/**
 * Holds the values for one call together with their runtime classes. types[i] is the class of
 * values[i], or null where that value is null.
 */
public class CallParameter {

    private Class[] types;

    private Object[] values;

    public Class[] getTypes() {
        return types;
    }

    public Object[] getValues() {
        return values;
    }

    /**
     * Define the method paramters using values taken from a set of RPC
     * paramaters.
     * 
     * @param params
     *            set from which to obtain values
     */

    public void set(Vector params) {
        // A null vector gives two empty arrays, not null ones.
        int length = params != null ? params.size() : 0;
        values = new Object[length];
        types = new Class[length];
        for(int i = 0; i < length; i++) {
            RPCParam param = (RPCParam) params.elementAt(i);
            values[i] = param.getObjectValue();
            types[i] = (values[i] != null) ? values[i].getClass() : null;
        }
    }

    /**
     * Define the method parameters using values explicitly set by calling code.
     * 
     * @param params
     *            set from which to obtain values
     */
    public void set(Object[] params) {
        int length = params != null ? params.length : 0;
        // The caller's array is kept as given. A null params leaves values null while types is
        // empty.
        this.values = params;
        this.types = new Class[length];
        for(int i = 0; i < length; ++i) {
            types[i] = (params[i] != null) ? params[i].getClass() : null;
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("Params :");

        String seperator = ",";
        // Only the types are printed, for example "Params :class java.lang.String,null".
        if(types == null || types.length == 0) {
            sb.append("empty");
        } else {
            for(int i = 0; i < types.length; i++) {
                sb.append(String.valueOf(types[i]));
                if(i + 1 < types.length) {
                    sb.append(seperator);
                }
            }
        }
        return sb.toString();
    }

}
