package com.adobe.versioncue.soapdime.exception;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.axis.AxisFault;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SoapDimeFault extends AxisFault {

  /**
   * Create a fault from an exception
   * 
   * @param e an exception that was produced while processing a client request
   */
  public SoapDimeFault(Exception e) {
    // Passing null for code, string and actor means the values come from a BauhausException's
    // status, or AxisFault's own values for other exceptions.
    this(e, null);
  }

  /**
   * Create a fault with a given fault code
   * 
   * @param e an exception that was produced while processing a client request
   * @param faultCode the fault code; if null, the status code of a
   *  <code>BauhausException</code> is used
   */
  public SoapDimeFault(Exception e, String faultCode) {
    this(e, faultCode, null);
  }

  /**
   * Create a fault with a given fault code and a given faultString
   * 
   * @param e an exception that was produced while processing a client request
   * @param faultCode the fault code; if null, the status code of a
   *  <code>BauhausException</code> is used
   * @param faultString the fault string; if null, the status message of a
   *  <code>BauhausException</code> is used
   */
  public SoapDimeFault(Exception e, String faultCode, String faultString) {
    this(e, faultCode, faultString, null);
  }

  /**
   * Create a fault with a given fault code, a given
   * faultString, and a specific fault actor
   * 
   * @param e an exception that was produced while processing a client request
   * @param faultCode the fault code; if null, the status code of a
   *  <code>BauhausException</code> is used
   * @param faultString the fault string; if null, the status message of a
   *  <code>BauhausException</code> is used
   * @param faultActor   who caused the Exception
   */
  public SoapDimeFault(Exception e, String faultCode, String faultString, String faultActor) {
    // super(e) lets AxisFault take its defaults from the exception first. setFault then overrides
    // only the values it resolves.
    super(e);
    setFault(e, faultCode, faultString, faultActor);
  }
  
  /**
   * Create a fault with a given fault code, a given
   * faultString, and a specific fault actor
   * 
   * @param e an exception that was produced while processing a client request
   * @param faultCode the fault code; if null, the status code of a
   *  <code>BauhausException</code> is used
   * @param faultString the fault string; if null, the status message of a
   *  <code>BauhausException</code> is used
   * @param faultActor   who caused the Exception
   * @param showDetails  If <code>false</code> the <code>AxisFault</code> details are removed.
   */
  public SoapDimeFault(Exception e, String faultCode, String faultString, String faultActor, boolean showDetails) {
    // Unlike the other exception constructors, e is not passed to AxisFault. When details are
    // hidden, the status elements that setFault just added are discarded as well.
    super();
    setFault(e, faultCode, faultString, faultActor);
    if (!showDetails) {
        super.faultDetails = null;
    }
 }


 /**
  * Creates an {@link SoapDimeFault}.
  *
  * @param faultCode    the fault code
  * @param faultString  the fault string
  * @param faultActor   who caused the Exception
  */
  public SoapDimeFault(String faultCode, String faultString, String faultActor)
  {
	// No exception, so only non-null arguments replace AxisFault's default code, string and actor.
	setFault(null,faultCode,faultString,faultActor);
  }

protected void setFault(Exception e, String faultCode, String faultString, String faultActor)
{
    // add status to details ( display status entry )
   
    if(e!=null && e instanceof BauhausException) 
    {
      BauhausException be = (BauhausException) e;
      IStatus status = be.getStatus();
      // The code gets no namespace. With no explicit code, a status code of 1305 becomes the fault
      // code "1305".
      super.faultCode= new QName(null,(faultCode!=null ? faultCode : String.valueOf(status.getCode())));
      super.faultString = (faultString!=null ? faultString : status.getMessage());
      super.faultActor = (faultActor!=null ?  faultActor : super.faultActor);
      // catch the caught status objects
      // and create the matching dom object for the details
      setStatusToDetail(status, null, null);
    } else {
    	// For other exceptions a null argument keeps the value AxisFault already set.
    	if (faultCode != null) {
    		super.faultCode = new QName(null, faultCode);
    	}
    	super.faultString = (faultString != null ? faultString : super.faultString);
    	super.faultActor = (faultActor != null ?  faultActor : super.faultActor);
    }
}

/**
 * Recursive. Top-level calls pass null for doc and element; nested calls share one Document and
 * append into the parent composite element.
 */
protected void setStatusToDetail( IStatus status, Document doc, Element element ) {
	
	if (doc == null) {
		try {
			doc = XMLUtils.newDocument();
		} catch ( ParserConfigurationException e ) {
			throw new IllegalStateException( e.toString() );
		}
	}
	
	// Created lazily, so the details gathered by AxisFault stay in place and status entries are
	// added after them.
	if (super.faultDetails == null){
		super.faultDetails = new Vector();
	}
									             	
	// A leaf becomes <status> and a composite becomes <compositestatus>. Both hold modulname,
	// message, code and severity in that order.
	if (!status.isCompositeStatus())
	 {
	    Element elementstatus = doc.createElement("status");
	    				     
	    Element modulname = doc.createElement("modulname");
	    modulname.appendChild(doc.createTextNode(status.getModule()));
	    Element message = doc.createElement("message");
	    message.appendChild(doc.createTextNode(status.getMessage()));
	    Element code = doc.createElement("code");
	    code.appendChild(doc.createTextNode(String.valueOf(status.getCode())));
	    Element severity = doc.createElement("severity");
	    severity.appendChild(doc.createTextNode(String.valueOf(status.getSeverity())));
	    
	    elementstatus.appendChild(modulname);
	    elementstatus.appendChild(message);
	    elementstatus.appendChild(code);
	    elementstatus.appendChild(severity);
	    
	    // Only the outermost status is a separate detail entry; nested ones go inside their parent
	    // element.
	    if (element == null) {
	    	super.faultDetails.add(elementstatus);
	    } else {
	    	element.appendChild(elementstatus);
	    }
	 }
	else
	 {
	   Element elementcomposite = doc.createElement("compositestatus");
	   Element modulname = doc.createElement("modulname");
	   modulname.appendChild(doc.createTextNode(status.getModule()));
	   Element message = doc.createElement("message");
	   message.appendChild(doc.createTextNode(status.getMessage()));
	   Element code = doc.createElement("code");
	   code.appendChild(doc.createTextNode(String.valueOf(status.getCode())));
	   Element severity = doc.createElement("severity");
	   severity.appendChild(doc.createTextNode(String.valueOf(status.getSeverity())));
	   
	   elementcomposite.appendChild(modulname);
	   elementcomposite.appendChild(message);
	   elementcomposite.appendChild(code);
	   elementcomposite.appendChild(severity);
	   									      
	   // Children are appended after the four fields. A composite with two leaf children gives one
	   // compositestatus holding 4 field elements and 2 status elements. A null children array
	   // adds none.
	   IStatus[] substatus = status.getChildren();
	   for (int i=0; substatus != null && i < substatus.length; i++) {
	      setStatusToDetail( substatus[ i ], doc, elementcomposite );
	   }
				
   if (element == null) {
    	super.faultDetails.add(elementcomposite);
    } else {
    	element.appendChild(elementcomposite);
    }
  }

 }
}
