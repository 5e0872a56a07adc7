/*
 * Shared string constants naming the performance log file, report description and test description
 * keys.
 */
package com.adobe.versioncue.utils.performancelogging;

public interface IConstants {

	
	public static final String X_QE_HEADER_FILENAME=	"X-QE-PerformaceLogFile";
	public static final String X_QE_REPORTDESCRIPTION="X-QE-ReportDescription";
	public static final String X_QE_TESTDESCRIPTION = "X-QE-TestDescription";
	
	
}
