/*
 * Serves SOAP calls with DIME attachments over HTTP on top of Apache Axis: each request is parsed
 * into an RPC call, matched by namespace, method name and parameter types to a registered function
 * call, and invoked. The result, or a status object standing in for it, is wrapped into a
 * "<method>Response" element and written back. Requests whose last path segment is "wsdl" get a
 * generated WSDL instead, and "reload" re-registers all mappings in debug mode. Function and type
 * mappings come from XML package descriptions parsed in setUpSoapDimeMgr, which also sets the temp
 * folder that attachments and disk-space checks rely on. One SOAPService is shared by every
 * request, while each thread keeps its own SoapDimeServer whose message context is set only for
 * the length of one call.
 */
package com.adobe.versioncue.soapdime;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IExtension;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.LowDiskSpaceException;
import com.adobe.versioncue.core.StartupManager;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.soapdime.exception.SoapDimeException;
import com.adobe.versioncue.soapdime.exception.SoapDimeFault;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;
import com.adobe.versioncue.soapdime.wsdl.ISoapWSDL;
import com.adobe.versioncue.soapdime.xml.SoapDelegate;
import com.adobe.versioncue.soapdime.xml.SoapRegisterDelegate;
import com.adobe.versioncue.soapdime.xml.SoapUnregisterDelegate;
import com.adobe.versioncue.soapdime.xml.XMLSoapDimeInit;
import com.adobe.versioncue.utils.component.Utils;
import com.adobe.versioncue.utils.performancelogging.PerformanceLogWriter;
import com.adobe.versioncue.webapp.IRequestHandler;
import com.adobe.versioncue.webapp.WebappComponent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPPart;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.MessageContext;
import org.apache.axis.attachments.AttachmentsImpl;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.schema.SchemaVersion;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.transport.http.NonBlockingBufferedInputStream;

/**
 * Besides handling requests it is itself a package and a register: it offers its own description
 * resource and an empty postInitialisation, and forwards mapping registration to the version
 * mapping stores.
 */
public class SoapDimeManager implements IRequestHandler, ISoapDimeRegister,ISoapDimePackage
{
    final public static String REGISTERFULLCHECK = "/fullinitcheck";

    /**
     * Resource name resolved relative to this class's package by getPackageDescription.
     */
    final public static String CONFIGFILENAME = "SoapDescription.xml";

    /**
     * Absolute path of the java.io.tmpdir folder, set by createTempFolder during setUpSoapDimeMgr;
     * it stays null until then, yet service passes it to Axis as the attachments directory and
     * checkFreeDiskSpace builds a Path from it.
     */
    private String tempFolderName;

    /**
     * Looked up lazily by getDiskSpaceChecker and cached here after the first successful lookup.
     */
    private IDiskSpaceChecker diskSpaceChecker;

    /**
     * One service shared by all threads and requests; its type mapping registry backs
     * versionTypeMappings and is the WSDL fallback mapping.
     */
    private SOAPService soapService;

    /**
     * Suffix appended to the component id to form the debug option that switches on timing logs in
     * service.
     */
    private static final String TIMING_OPT = "/monitor/timing";

    /**
     * Read on chunked uploads to size the disk-space check, and written on every response
     * alongside "x-contentlength".
     */
    private static final String X_CONTENTLENGTH = "x-soap-contentlength";

    /**
     * Holds one SoapDimeServer per thread, because service stores the current MessageContext on
     * the engine and clears it again in its finally block.
     */
    private ThreadLocal servers = new ThreadLocal();

    /**
     * SOAP actions that upload content; only requests naming one of these are checked for free
     * disk space.
     */
    private static final String[] UPLOAD_ACTION_STRINGS = new String[]{
        "uploadAssets",
        "checkinAssets",
        "saveAssetContents",
        "addAssetContents"
    };

    private static final List UPLOAD_ACTIONS = Arrays.asList(UPLOAD_ACTION_STRINGS);
    
    private static final String WSDL_KEY = "wsdl";

    private static final String WSDL_PARAMETER_CGI_NS = "service";

    private static final String WSDL_PARAMETER_CGI_VERSION = "version";
    /**
     * Used by wsdl when the "version" parameter is missing or empty.
     */
    private static final String WSDL_DEFAULT_VERSION_NUMBER = "2.0";

    private static final String RELOAD_KEY = "reload";
    
    /**
     * holds the registered TypeMappings
     */
    private VersionTypeMappings versionTypeMappings;

    /**
     * Builds the shared Axis service and binds the type mapping store to its registry, so the
     * mapping store and WSDL generation see the same registry.
     */
    public SoapDimeManager() 
    {
        this.soapService = new SOAPService();
        // send attachments as DIME
        this.soapService.setSendType(3);

        this.versionTypeMappings = VersionTypeMappings.getInstance(
            soapService.getTypeMappingRegistry());
    }

    public Path getRegisteredPath()
    {
        return (SoapDimeComponent.REGISTRATION_PATH);
    }

    /**
     * Accepts GET and POST in any letter case; a null method name yields false.
     */
    public boolean isMethodSupported(String httpMethodName)
    {
        boolean result = false;
        if (httpMethodName != null)
        {
            result = "get".equalsIgnoreCase(httpMethodName) || "post".equalsIgnoreCase(httpMethodName);
        }
        return (result);
    }

    /**
     * @see IRequestHandler#service
     */
    public void service(IProcessContext context, HttpServletRequest request, HttpServletResponse response)
    {        
        // Start of the receive phase measured by writeTimingLog.
        long startServerSideExecutionTime = com.adobe.versioncue.core.Core.milliTime();
        
        Locale locale = WebappComponent.getLocale(request);
        SoapDimeComponent.log(this, "SoapDime Service deserializing", null, 1);
        String method = "";
        
        // The engine belongs to the current thread, so concurrent requests never share this
        // message context.
        SoapDimeServer engine = this.getSOAPEngine();
        MessageContext msgContext = new MessageContext(engine);
        msgContext.setProperty("attachments.directory",this.getTempFolderName());
        msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
        // Unset again in the finally block so the engine does not keep this request alive after
        // the call.
        engine.setMessageContext(msgContext);

        SOAPEnvelope responseEnvelope = null;
        RPCParam param = null;

        org.apache.axis.Message responseMsg = null;
        
        // Called before any branch, including the wsdl and reload shortcuts.
        AssetCountManager.start();
        
        try
        {
            String url = request.getRequestURI();
            URI uri = URI.newInstance(url);

            // For example a request path ending in ".../wsdl" takes the WSDL branch, and one
            // ending in ".../reload" takes the reload branch; each returns without building a SOAP
            // response.
            String lastSegment = uri.getPath().lastSegment();           

            if (SoapDimeManager.WSDL_KEY.equals(lastSegment))
            {
                this.wsdl(context, request, response);
                return;
            }

            if (SoapDimeManager.RELOAD_KEY.equals(lastSegment))
            {
                this.reloadSoapManager();
                return;
            }
            
            // otherwise continue as usual

            Object invokeResult = null;
            RPCElement requestBody = null;

            long receivedClientRequestTime = 0;

            SOAPPart soappart = null;
            SOAPEnvelope requestEnvelope = null;

            try 
            {
                // Fresh empty header map for this call; entries added to it during invoke are
                // copied into HTTP headers by sendResponse, and the attribute is removed in the
                // finally block.
                context.addAttribute("ADD-SOAP-HEADER", new Hashtable());
                msgContext.setClassLoader(this.getClass().getClassLoader());
                msgContext.setService(this.soapService);
                // Responses are encoded with the 2001 XML Schema namespace.
                msgContext.setEncodingStyle(SchemaVersion.SCHEMA_2001.getXsdURI());
                    
                // Wraps the raw request stream together with its content type and location; the
                // false flag tells Axis the stream holds a whole message, not just a body.
                org.apache.axis.Message requestMsg = new org.apache.axis.Message(
                    request.getInputStream(), 
                    false,  
                    request.getHeader("Content-Type"),
                    request.getHeader("Content-Location")); 
                    
                msgContext.setRequestMessage(requestMsg);
                requestMsg.setMessageContext(msgContext);

                // The response envelope uses the same SOAP version constants as the request
                // context.
                responseEnvelope = new SOAPEnvelope(msgContext.getSOAPConstants());
                responseMsg = new Message(responseEnvelope);
                responseMsg.setMessageContext(msgContext);
            
                msgContext.setResponseMessage(responseMsg);            
                soappart = requestMsg.getSOAPPart();
                // Getting the envelope parses the request, so requestEnvelope is non-null only
                // once parsing has succeeded; the out-of-memory handler below relies on this.
                requestEnvelope = (SOAPEnvelope)soappart.getEnvelope();

                // prevent Uploads wenn nicht genügend Speicher ist
                this.checkFreeDiskSpace(request);

                Vector bodies = requestEnvelope.getBodyElements();
                requestBody = this.getRPCCallBody(msgContext.getOperation(), bodies);
                method = requestBody.getMethodName();
                                                
                // Splits the RPC params into types and values; the types select the function call
                // overload and the values are passed to invoke.
                CallParameter callParams = new CallParameter();
                callParams.set(requestBody.getParams());                    
               
                SoapDimeComponent.log(this, "SoapDime Service executing: "+method, null, 1);
                IFunctionCall fc = this.getFunctionCall(requestBody.getNamespaceURI(), method, callParams.getTypes());
                // Marks the end of the receive phase and the start of execution for the timing
                // log.
                receivedClientRequestTime = com.adobe.versioncue.core.Core.milliTime();
                invokeResult = fc.invoke(context, callParams.getValues());

            } 
            catch (java.lang.OutOfMemoryError e) 
            {
                ILog log = SoapDimeComponent.getInstance().getLog();
                log.fatal(this,"Out of memory.");
                
                // An OutOfMemoryError is not an Exception, so this rethrow bypasses sendFault and
                // leaves the method, running only the finally block.
                if (requestEnvelope == null)
                    throw e;
                
                // remove reference to the large inputstream, to enable its gc
                requestEnvelope.removeBody();
                requestEnvelope = null;
                requestBody.removeContents();
                msgContext.setRequestMessage(null);
                
                // Drops the only references to the request content first, so this collection can
                // reclaim it before the response is built.
                System.gc();

                invokeResult = SoapDimeComponent.getOutOfMemoryStatus();                    
            } 
            catch (com.adobe.versioncue.core.LowDiskSpaceException ldse)
            {
                invokeResult = SoapDimeComponent.getLowDiscSpaceStatus();
                
                Vector bodies = requestEnvelope.getBodyElements();
                requestBody = this.getRPCCallBody(msgContext.getOperation(), bodies);
                method = requestBody.getMethodName();                
            } 
            catch (ListCallSizeExceededException lcsee)
            {
                ILog log = SoapDimeComponent.getInstance().getLog();
                
                log.fatal(this,"List call size exceeded memory limit.");
                
                invokeResult = lcsee.getStatus();
            }

            
            // From here on the context is in the response phase.
            msgContext.setPastPivot(true);

            // send the message
            AttachmentsImpl ai = (AttachmentsImpl)responseMsg.getAttachmentsImpl();
            if (ai != null) {
                ai.setSendType(3);
            }

            // For example a call to "uploadAssets" is answered with an "uploadAssetsResponse"
            // element in the request's prefix and namespace.
            RPCElement responseBody = new RPCElement(method + "Response");
            responseBody.setPrefix(requestBody.getPrefix());
            responseBody.setNamespaceURI(requestBody.getNamespaceURI());
            responseBody.setEncodingStyle(msgContext.getEncodingStyle());

            // Adds a "return" part carrying the result; under SOAP 1.2 an rpc:result element
            // naming that part is added before it.
            if (invokeResult.getClass() != void.class) {
                QName returnQName = new QName("", "return");

                // Handle in/out/return naming for SOAP 1.2
                if (msgContext.getSOAPConstants() ==
                    SOAPConstants.SOAP12_CONSTANTS) {
                    RPCParam result = new RPCParam(
                            Constants.QNAME_RPC_RESULT,
                            returnQName.getLocalPart());
                    responseBody.addParam(result);
                }
                // Kept in param so the finally block can clear its value after sending.
                param = new RPCParam(returnQName, invokeResult);
                responseBody.addParam(param);
            }

            // ..add the body to the response
            responseEnvelope.addBodyElement(responseBody);

            long startSendingResponseTime = com.adobe.versioncue.core.Core.milliTime();

            sendResponse(context, responseMsg, msgContext, response);
            
            long finishedSendingResponseTime = com.adobe.versioncue.core.Core.milliTime();
            
            // Timing is logged only when the debug option
            // "com.adobe.versioncue.soapdime/monitor/timing" is exactly "true".
            String timing = StartupManager.getDebugOption("com.adobe.versioncue.soapdime"+TIMING_OPT);           
            if (timing != null && timing.equals("true"))
                writeTimingLog(startServerSideExecutionTime, request, method, receivedClientRequestTime, startSendingResponseTime,  finishedSendingResponseTime);                

        } 
        catch (Exception ex) 
        {
            // any unspecified exception
            SoapDimeComponent.log(this, ex.getMessage(), 
                    ex, 6);       

            this.sendFault(ex, msgContext, response, locale);
        } 
        finally 
        {
            // Runs on every path, including the early wsdl and reload returns, so the header map
            // never outlives the request.
            context.removeAttribute("ADD-SOAP-HEADER");

            engine.setMessageContext(null);
            // clear the value of the RPCParam to avoid a OoM
            if (responseEnvelope != null)
                responseEnvelope.removeBody();

            if (param != null)
                param.setValue(null);
        }
    }

    /**
     * Splits a call into three phases. For example, start 1000, received 1040, send start 1100 and
     * send end 1130 give receive 40 ms, exec 60 ms and response 30 ms, 130 ms in total.
     */
    private void writeTimingLog(long startServerSideExecutionTime, HttpServletRequest request, String method, long receivedClientRequestTime, long startSendingResponseTime, long finishedSendingResponseTime) {
        /*
         * Ask the client if he wants some statistic about the soap call
         * executed
         */
        String qePerformanceLogFileName = request.getHeader("X-QE-PerformaceLogFile");

        String qeLogfileDescription = request.getHeader("X-QE-TestDescription");

        String qeReportDescription = request.getHeader("X-QE-ReportDescription");
        
        // A performance log entry is written only when the client names a non-empty log file in
        // the "X-QE-PerformaceLogFile" header; the summary line below is logged in every case.
        if (qePerformanceLogFileName != null
            && qePerformanceLogFileName.length() > 0) 
        {               
            PerformanceLogWriter.write(method,
                receivedClientRequestTime - startServerSideExecutionTime,                            
                startSendingResponseTime - receivedClientRequestTime,
                finishedSendingResponseTime - startSendingResponseTime,
                qePerformanceLogFileName,
                qeReportDescription,
                qeLogfileDescription
                );
        }

        // log the performance
        SoapDimeComponent.log(this,"SOAP call '"+method+"' took total "+
            (finishedSendingResponseTime - startServerSideExecutionTime)+" ms. " +
            "Receive: "+(receivedClientRequestTime - startServerSideExecutionTime)+" ms. "+
            "Exec: "+(startSendingResponseTime - receivedClientRequestTime)+" ms "+
            "Response: "+(finishedSendingResponseTime - startSendingResponseTime) + " ms",  null, 2);
	}

    /**
     * checks if we can load the posted file to the axis temp directory
     *
     * @throws LowDiskSpaceException if there is not enough space
     */
    void checkFreeDiskSpace(HttpServletRequest request)
                        throws com.adobe.versioncue.core.LowDiskSpaceException
    {
        // read the header
        String clStr = null;

        // chunked transfers can have the length in the x-soap-contentlength header.
        // querying for the contentLength returns -1, so we check first before ....
        String transferEncoding = request.getHeader("Transfer-Encoding");

        // Chunked requests have no usable Content-Length, so the size comes from the
        // x-soap-contentlength header; that header may be absent, leaving clStr null and skipping
        // the check.
        if (transferEncoding != null && transferEncoding.indexOf("chunked") != -1)
        {
            clStr = request.getHeader(X_CONTENTLENGTH);
        }
        else
        {
            // getContentLength returns -1 when the length is unknown, so "-1" can be passed on and
            // parsed as -1.
            clStr = Integer.toString(request.getContentLength());
        }

        String soapAction = request.getHeader("soapaction");

        if (soapAction != null)
        {
            try
            {
                // Keeps only the text after the last '#'; for example "urn:svc#uploadAssets"
                // becomes "uploadAssets", and an action without '#' is kept whole because
                // lastIndexOf gives -1 and the substring starts at 0.
                soapAction = soapAction.substring(soapAction.lastIndexOf('#') + 1, 
                    soapAction.length());
            }
            catch (StringIndexOutOfBoundsException sioob)
            {
            }

            // only compare if we have some content ...
            if (clStr != null && UPLOAD_ACTIONS.contains(soapAction))
            {
                this.checkFreeDiskSpace(clStr);
            }
        }
    }

    /**
     * Returns the SoapDimeServer stored local to the current thread,
     * creating it on first use.
     * @return the server of the current thread
     */
    private SoapDimeServer getSOAPEngine()
    {
        // The first call on a thread creates its engine; later calls on that thread reuse it.
        SoapDimeServer server = (SoapDimeServer) servers.get();
        if (server == null)
        {
            server = new SoapDimeServer();
            servers.set(server);
        }
        return (server);
    }

    /**
     * checks if we can load the posted file to the axis temp directory
     *
     * @param bytes the content length as string
     * @throws LowDiskSpaceException if there is not enough space
     */
    void checkFreeDiskSpace(String bytes)
                        throws com.adobe.versioncue.core.LowDiskSpaceException
    {
        // *error handling* read the header content length in bytes,
        // if the header is not set we always try wo write it
        long cl = 0;
        try
        {
            // A missing or malformed value leaves cl at 0, so the checker is still called, with
            // zero required bytes.
            cl = Long.parseLong(bytes);
        }
        catch (NumberFormatException nfe)
        {
            SoapDimeComponent.log(this, "NumberFormatException parsing header x-contentlength",
                                  null, 1);
        }

        // call the diskSpace Checker
        Path axisTmpPath = Path.newInstance(this.getTempFolderName(), false);
        // The checker signals lack of space by throwing LowDiskSpaceException, which service turns
        // into a low-disk status result.
        this.getDiskSpaceChecker().checkDiskSpace(axisTmpPath, cl);
    }

    /**
     * @param e the exception produces by the bauhaus functioncall
     * @param msgContext the context
     */
    protected void sendFault(Exception e, MessageContext msgContext, HttpServletResponse response, Locale locale)
    {
        assert (e != null) : "exception != null";
        org.apache.axis.Message msg = null;
        // I/O errors map to fault code "90" with a localized generic message, and low disk space
        // maps to "95" with the exception message inserted; all other exceptions use the default
        // fault built from the exception.
        if (e instanceof java.io.IOException)
        {
            msg = new org.apache.axis.Message (new SoapDimeFault(e, Integer.toString(90),
                                      SoapDimeComponent.getInstance().localizeString(locale, "UNDEF_IO_ERROR", null)));
        }
        else if (e instanceof LowDiskSpaceException)
        {
            msg = new org.apache.axis.Message (new SoapDimeFault(e, Integer.toString(95),
                                      SoapDimeComponent.getInstance().localizeString(locale, "LOW_DISKSPACE_ERROR", new Object[]{e.getMessage()}),
                                      null,false));
        }
        else
        {
            msg = new org.apache.axis.Message(new SoapDimeFault(e));
        }

        // The fault message shares the request's context so it is written with the same SOAP
        // version.
        msg.setMessageContext(msgContext);
        try
        {
            // send an axis fault
            this.sendResponse(null, msg, msgContext, response);
        }
        catch (Exception ex)
        {
            // it was not possible to send the original error, so now we
            // deliver a real error message;
            this.setInternalServerError(response,ex);
       }
    }

    /**
     * Sends an Internal Server Error 500
     * @param response the Servlet Response
     * @param ex the error
     */
    protected void setInternalServerError(HttpServletResponse response, Exception ex)
    {
        try
        {
            // Sets status 500 and an HTML content type before anything is written.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.setContentType("text/html");

            StringBuffer content = new StringBuffer();

            content.append("<html>");
            content.append("<head>");
            content.append("<meta http-equiv=\"content-type\" content=\"text/html;charset=iso-8859-1\"/>");
            content.append("<title>Internal Server Error</title>");
            content.append("</head>");
            content.append("<body bgcolor=\"#ffffff\">");
            content.append("<h1>Errordescription:</h1>");
            content.append("<p>");

            // The exception message is escaped so markup in it is shown as text; a null message
            // leaves the paragraph empty.
            if (ex.getMessage() != null)
                content.append(escapeHtml(ex.getMessage()));

            content.append("</p>");
            content.append("</body>");
            content.append("</html>");

            // The length is the number of characters, which matches the byte count only for
            // single-byte characters.
            response.setContentLength(content.length());

            PrintWriter pw = response.getWriter();
            pw.print(content.toString());
            pw.flush();
        }
        catch (IOException ioe)
        {
            // Write failures are only logged, since no other channel to the client is left.
            SoapDimeComponent.log(this, "Error creating 501 Response", null, 5);
        }
    }

    /**
     * Escapes the HTML special characters of a text.
     */
    private static String escapeHtml(String text)
    {
        // Replaces the four characters with their entities. For example, "a<b & c" becomes "a&lt;b
        // &amp; c".
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                // Every other character is copied unchanged.
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Sends the responseMessage to client
     *
     * @param msgContext context created from the request
     */
    private void sendResponse(
                                IProcessContext context,
                                org.apache.axis.Message responseMsg,
                                MessageContext msgContext,
                                HttpServletResponse response)
                                throws AxisFault,
                                    IOException,
                                    SOAPException
    {
        // Only called with a null context from sendFault, so faults never carry the extra headers.
        if (context != null)
        {
            Object headers = context.getAttribute("ADD-SOAP-HEADER");
            // Each key and value is cast to String, so the map may only hold strings.
            if ((headers!= null) && Map.class.isAssignableFrom(headers.getClass()))
            {
                Iterator iter = ((Map)headers).keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value =  (String) ((Map)headers).get(key);
                    response.addHeader(key, value);
                }
            }
        }

        // The content type follows the SOAP version and, when attachments are present, the DIME
        // packaging.
        String s = responseMsg.getContentType(msgContext.getSOAPConstants());
        response.setContentType(s);

        // The computed message length is sent in both custom headers, e.g. a 2048-byte message
        // yields "x-soap-contentlength: 2048" and "x-contentlength: 2048".
        long contentlength = responseMsg.getContentLength();
        String clen = new Long(contentlength).toString();
        response.addHeader(X_CONTENTLENGTH, clen);
        response.addHeader("x-contentlength", clen);

        responseMsg.writeTo(response.getOutputStream());
        // Flushes only if writing did not already commit the response.
        if (!response.isCommitted())
            response.flushBuffer();
    }

    /**
      * Convert servlet input stream to AXIS message implementation
      *
      * @throws SoapDimeException if the Content-Length header is invalid
      */
    protected NonBlockingBufferedInputStream getInputstreamFromRequest(HttpServletRequest request)
        throws IOException, SoapDimeException {
        int contentLength = 0;

        NonBlockingBufferedInputStream is = new NonBlockingBufferedInputStream();
        // be careful to return the original inputstream all time (even in case of incomplte dime)
        is.setInputStream(request.getInputStream());

        // Without a Content-Length header the length stays unset on the wrapper; a non-numeric
        // value raises SoapDimeException code 1300.
        if (request.getHeader("Content-Length") != null) {

            try {
                contentLength = new Integer(
                        request.getHeader("Content-Length")).intValue();

            } catch (NumberFormatException e) {
                throw new SoapDimeException("com.adobe.versioncue.soapdime",
                                            1300,
                                            "invalid Content-Length");
            }

            is.setContentLength(contentLength);
        }
        return (is);
    }

    // get the first body element
    protected RPCElement getRPCCallBody(OperationDesc operation,Vector bodies)
        throws Exception
    {
        RPCElement body = null;
        // Stops at the first body element that yields a call; if none does, null is returned.
        for (int bNum = 0; (body == null) && (bNum < bodies.size()); bNum++) 
        {
            if (!(bodies.get(bNum) instanceof RPCElement)) 
            {
                SOAPBodyElement bodyEl =
                        (SOAPBodyElement) bodies.get(bNum);
                // A plain root element without an id is accepted only when an operation is known
                // and has a parameter at this element's index; its value is converted to that
                // parameter's type and wrapped into a call named after the operation.
                if (bodyEl.isRoot() && operation != null && bodyEl.getID() == null) 
                {
                    ParameterDesc param = operation.getParameter(bNum);
                    if (param != null) 
                    {
                        Object val = bodyEl.getValueAsType(param.getTypeQName());
                        // create a new RPCElement from these objects
                        body = new RPCElement("", operation.getName(), 
                        new Object[] {val});
                    }
                }
            } 
            else 
            {
                // An element that already is an RPC call is used as it is.
                body = (RPCElement) bodies.get(bNum);
            }
        }
        return (body);
    }

    /**
     * initializes the SOAPDIME manager
     */
    protected void setUpSoapDimeMgr()
                              throws ComponentException
    {
        // activate the soap base component
        IComponentDesc desc = ComponentManagerFactory.getInstance().
                getComponentDescription("com.adobe.versioncue.soap.base");

        ComponentManagerFactory.getInstance().
            activateComponent(desc);

        IExtension[] packageImpl = ComponentManagerFactory.getInstance().getExtensions2(ISoapDimePackage.class);
        // Each registered package extension first has its description parsed and registered, and
        // only then gets postInitialisation with this manager, so it can add to or rely on the
        // mappings already in place.
        for (int i=0; (packageImpl != null) && (i<packageImpl.length); i++)
        {
            ISoapDimePackage soapDimePackage = (ISoapDimePackage)packageImpl[i].getObject();

            // feed every variant the internal descriptions stream
            this.registerMappings(soapDimePackage, new SoapRegisterDelegate());

            // call the postInitialisation()
            soapDimePackage.postInitialisation(this);
        }
        // prepare the temp folder for attachments
        this.createTempFolder();
    }

    /**
     * the Inputstream for soapdime-packages -> for registrationextension
     * @return description from xml-file
     */
    public InputStream getPackageDescription()
    {
        // Returns null when the resource is not found, which registerMappings treats as nothing to
        // register.
        return (this.getClass().getResourceAsStream(CONFIGFILENAME));
    }

    /**
     * @see ISoapDimePackage#postInitialisation(ISoapDimeRegister)
     */
    public void postInitialisation(ISoapDimeRegister register)
    {
    }

    /**
     * Registers a SOAPDIME-Package by getting the Inputstream for this file
     * @param is inputstream for packagedescription
     */
    public void registerPackageDescription(InputStream is)
    {       
        this.registerPackageDescription(is, null);
    }
    
    /**
     * A null stream is ignored; a null delegate defaults to registering the parsed mappings.
     */
    public void registerPackageDescription(InputStream is, SoapDelegate sd)
    {
        if (is != null)
            this.registerMappings(new InitSoapDimePackage(is), sd != null ? sd : new SoapRegisterDelegate());
    }

    /**
     * Unregisters a SOAPDIME-Package by getting the Inputstream for this file
     * @param is inputstream for packagedescription
     */
    public void unregisterPackageDescription(InputStream is)
    {
        this.unregisterPackageDescription(is, null);
    }
    
    /**
     * Uses the same parsing path as registration; only the delegate differs, so a custom delegate
     * decides what actually happens.
     */
    public void unregisterPackageDescription(InputStream is, SoapDelegate sd)
    {
        if (is != null)
            this.registerMappings(new InitSoapDimePackage(is), sd != null ? sd : new SoapUnregisterDelegate());
    }
    
    /**
     * @see ISoapDimeRegister#registerTypeMapping(ITypeMapping)
     */
    public void registerTypeMapping(ITypeMapping typeMapping)
                            throws BauhausException
    {
        // Type mappings go into the store bound to this manager's service registry.
        this.versionTypeMappings.register(typeMapping);
    }

    /**
     * @see ISoapDimeRegister#unregisterTypeMapping(ITypeMapping)
     */
    public void unregisterTypeMapping(ITypeMapping typeMapping)
                            throws BauhausException
    {
        this.versionTypeMappings.unregister(typeMapping);
    }
    
    /**
     * @see ISoapDimeRegister#isTypeMappingRegistered(ITypeMapping)
     */
    public boolean isTypeMappingRegistered(ITypeMapping typeMapping)
    {
        return this.versionTypeMappings.isRegistered(typeMapping);
    }

    /**
     * @see ISoapDimeRegister#registerFunctionCall(IFunctionCall)
     */
    public void registerFunctionCall(IFunctionCall fc)
                        throws BauhausException
    {
        // Function calls go into the process-wide VersionMethodMappings instance, which
        // getFunctionCall, wsdl and reloadSoapManager also use.
        VersionMethodMappings.getInstance().register(fc);
    }

    /**
     * 
     * @see ISoapDimeRegister#unregisterFunctionCall(IFunctionCall)
     */
    public void unregisterFunctionCall(IFunctionCall fc)
                        throws BauhausException
    {
        VersionMethodMappings.getInstance().unrgister(fc);
    }

    /**
     * @see ISoapDimeRegister#isFunctionCallRegistered(IFunctionCall)
     */
    public boolean isFunctionCallRegistered(IFunctionCall functionCall)
    {
        return VersionMethodMappings.getInstance().isRegistered(functionCall);
    }
    
    /**
     * get the {@linkplain IFunctionCall} for a specified methodname.
     *
     * @param namespace Namespace of the service
     * @param methodname the methodname to be called
     * @param params Parameters of the functioncall
     * @return the functioncall
     * @throws BauhausException if an error happens
     */
    public IFunctionCall getFunctionCall(String namespace, String methodname, Class[] params)
                            throws BauhausException
    {
        // The lookup is keyed by namespace, method name and parameter classes, so the same method
        // name can map to different calls per namespace or signature.
        return VersionMethodMappings.getInstance().getFunctionCall(namespace, methodname, params);
    }

    /**
     * Registers the Function- and Typemappings
     * @param client the package providing the description
     * @param delegate handles the parsed mappings
     */
    private void registerMappings(final ISoapDimePackage client, SoapDelegate delegate)
    {
        // The package supplies its own description stream, and its class loader is handed to the
        // parser.
        InputStream is = client.getPackageDescription();
        try
        {            
            if (is != null)
                XMLSoapDimeInit.parseXMLStream(is, delegate, client.getClass().getClassLoader());               
        }
        catch (BauhausException e)
        {
            // Parse errors are logged with the package class name and not rethrown, so one bad
            // package does not stop the others from registering.
            SoapDimeComponent.log(this,"Error reading/parsing XML-File from Modul " + client.getClass().getName() + ":", e, 6);
        }        
    }

    /**
     * creates the folder given by the java.io.tmpdir system property
     * @throws ComponentException
     */
    private void createTempFolder()
                           throws ComponentException
    {
        // Read system property
        File tempFolder = new File(System.getProperty("java.io.tmpdir"));
        // Creates the folder if it is missing, then fails setup when it still does not exist or
        // cannot be written.
        if (!tempFolder.exists())
            tempFolder.mkdirs();

        if (!tempFolder.exists() || !tempFolder.canWrite())
            throw new ComponentException("Folder not accessable: " +
                                        tempFolder, null);

        this.tempFolderName = tempFolder.getAbsolutePath();
    }
    
    /**
     * Looks the checker up on the first request that needs it and caches it.
     */
    protected IDiskSpaceChecker getDiskSpaceChecker()
    {
        // get the diskSpace Service
        if (this.diskSpaceChecker == null)
            this.diskSpaceChecker = (IDiskSpaceChecker)Utils.getComponent(IDiskSpaceChecker.class);
        
        return this.diskSpaceChecker;
    }

    protected String getTempFolderName()
    {
        return this.tempFolderName; 
    }

    private void wsdl(IProcessContext context, HttpServletRequest request, HttpServletResponse response)
        throws BauhausException
    {
        // read the service and version parameters
        String service = request.getParameter(SoapDimeManager.WSDL_PARAMETER_CGI_NS);
        // Both values come from the query string; "service" is passed through unchanged to the
        // WSDL generator.
        String version = request.getParameter(SoapDimeManager.WSDL_PARAMETER_CGI_VERSION);
        
        // use 2.0 as default
        if (version == null || version.length() == 0)
            version = SoapDimeManager.WSDL_DEFAULT_VERSION_NUMBER;
        
        // get all the registered functions
        IFunctionCall[] functionCalls = VersionMethodMappings.getInstance().getRegisteredFunctionCalls();
        
        try
        {
            // get the WSDL generator
            ISoapWSDL wsdl = (ISoapWSDL)Utils.getComponent(ISoapWSDL.class);
            
            // try to get a custom TypeMapping !!, if a custom TypeMapping was
            // registered, use it for the version
            SoapDimeTypeMapping versionTypeMapping = this.versionTypeMappings.getTypeMappingForVersion(version);
            ByteArrayOutputStream bos = wsdl.getWSDL(context, service, version, functionCalls, 
                                        (versionTypeMapping != null ? versionTypeMapping : 
                                        (TypeMapping)this.soapService.getTypeMappingRegistry().getDefaultTypeMapping()));

            // The buffered size is known, so Content-Length is set exactly before the bytes are
            // written.
            response.setContentLength(bos.size());
            response.setHeader("content-type", "text/xml");
            bos.writeTo(response.getOutputStream());
        }
        catch (java.io.IOException ioe)
        {
            // I/O errors while writing are wrapped so service answers them with a SOAP fault.
            throw new BauhausException(new Status("com.adobe.versioncue.soapdime", 4, 4, ioe.getMessage(), ioe));
        }
    }
    
    /**
     * Clears and re-registers all mappings; only in debug mode.
     */
    private void reloadSoapManager()
                                throws BauhausException
    {
        // Outside debug mode the call does nothing and the client receives no body.
        if (SoapDimeComponent.getInstance().isDebugMode())
        {
            // clear the all mappings
            VersionMethodMappings.getInstance().clear();
            this.versionTypeMappings.clear();
    
            // reregister soapdime
            try
            {
                setUpSoapDimeMgr();
            }
            catch (ComponentException ce)
            {
                // Setup failures are wrapped so service reports them as a SOAP fault.
                throw new BauhausException(ce);
            }
        }
    }
}
// end of class
