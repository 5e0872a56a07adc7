package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAddReqParams;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObject;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

/**
 * Request bean for an add call: path, MIME type, lock token and binary content.
 * SAddReqParamsSerializer writes each field under its PARAM_ name. A new field therefore needs a
 * setter, a serializer line and a deserializer target.
 */
public class SAddReqParams extends SoapObject implements ISAddReqParams {
	private String path;
	/* <simpleType name="SAddReqParamsPath">
	 *   <restriction base="soapenc:string">
	 *   </restriction>
	 * </simpleType>
	 */
	private String mimetype;
	/* <simpleType name="SAddReqParamsMimetype">
	 *   <restriction base="soapenc:string">
	 *   </restriction>
	 * </simpleType>
	 */
	private String locktoken;
	/* <simpleType name="SAddReqParamsLocktoken">
	 *   <restriction base="soapenc:string">
	 *   </restriction>
	 * </simpleType>
	 */
	private com.adobe.versioncue.soapdime.defaultserializer.Binary content;

	/* ********************************************************************************************** *
	 * ACCESSOR METHODS
	 * ********************************************************************************************** */

	/**
	 * Sets the value of the <i>path</i> property: <code>SAddReqParamsPath</code>.
	 * @param newPath The new value of {@link #path}.
	 * @see #path
	 */
	public void setPath(String newPath) {
		this.path = newPath;
	}

	/**
	 * Returns the value of the <i>path</i> property: <code>SAddReqParamsPath</code>.
	 * @return The current value of {@link #path}.
	 * @see #path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the value of the <i>mimetype</i> property: <code>SAddReqParamsMimetype</code>.
	 * @param newMimetype The new value of {@link #mimetype}.
	 * @see #mimetype
	 */
	public void setMimetype(String newMimetype) {
		this.mimetype = newMimetype;
	}

	/**
	 * Returns the value of the <i>mimetype</i> property: <code>SAddReqParamsMimetype</code>.
	 * @return The current value of {@link #mimetype}.
	 * @see #mimetype
	 */
	public String getMimetype() {
		return mimetype;
	}

	/**
	 * Sets the value of the <i>locktoken</i> property: <code>SAddReqParamsLocktoken</code>.
	 * @param newLocktoken The new value of {@link #locktoken}.
	 * @see #locktoken
	 */
	public void setLocktoken(String newLocktoken) {
		this.locktoken = newLocktoken;
	}

	/**
	 * Returns the value of the <i>locktoken</i> property: <code>SAddReqParamsLocktoken</code>.
	 * @return The current value of {@link #locktoken}.
	 * @see #locktoken
	 */
	public String getLocktoken() {
		return locktoken;
	}


	
	/**
	 * Content travels as a Binary rather than a string. The deserializer calls this setter only
	 * for non-null values, so an absent element leaves content null.
	 */
	public void setContent(Binary content) {
		this.content = content;
	}
	
	public Binary getContent() {
		return content;
	}
	
}
