/*
 * Holds one method element from a soapinit XML stream: the SOAP name and namespace it is exposed
 * under, the manager factory and Java method behind it, the job handler factory, the
 * post-processor and a version. Digester fills the fields through the setters by attribute name,
 * so setter names decide which attributes are accepted.
 */
package com.adobe.versioncue.soapdime.xml;

public class SoapMethod 
{
    private String soapmethod;

    private String soapnamespace;
    
    private String managerfactory;

    private String method;

    private String jobhandlerfactory;

    private String postProcessor;
    
    private String version;
    
    public String getManagerfactory()
    {
        return managerfactory;
    }

    public String getMethod()
    {
        return method;
    }

    public String getSOAPMethodName()
    {
        return soapmethod;
    }

    public String getSOAPMethodNameSpace()
    {
        return soapnamespace;
    }

    public String getPostprocessor()
    {
        return postProcessor;
    }

    public String getJobHandlerFactory()
    {
        return jobhandlerfactory;
    }

    public void setManagerfactory(String methodfactory)
    {
        this.managerfactory = methodfactory;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public void setSoapmethod(String soapmethod)
    {
        this.soapmethod = soapmethod;
    }

    public void setSoapnamespace(String soapnamespace)
    {
        this.soapnamespace = soapnamespace;
    }

    public void setJobhandlerfactory(String jobmgr)
    {
        this.jobhandlerfactory = jobmgr;
    }

    public void setPostprocessor(String postProcessor)
    {
        this.postProcessor = postProcessor;
    }

	public void setVersion(String version) 
	{
	    // Only the first non-null value is kept. Digester sets the element's own attributes first,
	    // and SoapRegisterDelegate later passes the delegate's version, so a version attribute on
	    // the method element wins over the one from soapinit.
	    if (this.version == null)
        {
	        this.version = version;
        }
	}

    public String getVersion() 
    {
        return version;
    }

    public String toString()
    {
        return "[SoapMethod = " + this.soapmethod + ", SOAPNamespace = " + this.soapnamespace + 
            ", JavaClass = " + this.managerfactory + ", JavaMethod = " + this.method +
            ", PostProcess = " + this.postProcessor + ", JobHandlerFactory =" + 
            this.jobhandlerfactory + "]";
    }

}
