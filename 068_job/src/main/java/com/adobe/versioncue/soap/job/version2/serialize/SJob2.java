/*
 * Carries a job's numeric id and its result object, on top of the inherited status fields, for
 * version 2 SOAP transfer; id stays 0 and result null until set.
 */
package com.adobe.versioncue.soap.job.version2.serialize;

import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;
import com.adobe.versioncue.soap.job.isobject.ISJob;

public class SJob2 extends SSerializableStatus2 implements ISJob 
{
	private Object result;

	private int id;

	public SJob2() {
		super();
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
