package com.adobe.versioncue.webdav.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Status;

import java.io.OutputStream;
import java.util.Stack;

import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;

/**
 * This class serializes XML elements to an output stream.
 * The resulting XML is not indented.
 * 
 */

public class WebDavSerializer {

	/**
	 * the handler of the serializer
	 */
	private TransformerHandler handler;
	
	/**
	 * the internal serializer 
	 */
	private ExtSerializerToXML serializer;
	
    /**
     * a stack for the elements. can be used to check if all elements are closed properly 
     */
    private Stack elementStack;
	

	/**
	 * constructs a WebDavSerializer object
     * @param os outputstream where the data will be written to
	 * @exception BauhausException in case of any errors
	 */
	public WebDavSerializer(OutputStream os) throws BauhausException 
	{
        // This is only an assertion. With assertions off, a null stream reaches setOutputStream.
        assert os != null : "OS should not be null";
		try {
			// Create a TransformerHandler for serializing output.
			SAXTransformerFactory saxFactory =
				(SAXTransformerFactory) SAXTransformerFactory.newInstance();
			handler = saxFactory.newTransformerHandler();

			// Get the Transformer object in order to set some properties.
			Transformer transformer = handler.getTransformer();
			transformer.setParameter(
                "http://xml.org/sax/features/namespaces",
                Boolean.TRUE);
			transformer.setParameter(
                "http://xml.org/sax/features/namespace-prefixes",
				Boolean.TRUE);
			// Prepare a SAXResult object using a SerializerToXML object
            SAXResult saxResult = new SAXResult();
			// Events sent to the handler end up in this serializer. CDATA markers and raw output
			// call the serializer directly, so they must be issued in document order with the
			// handler calls.
			serializer = new ExtSerializerToXML();
			serializer.setOutputStream(os);
			saxResult.setHandler(serializer.asContentHandler());

			// Set the output encoding of this serializer. It is
			// possible to set some attributes in this part.
			transformer.setOutputProperty("encoding", "UTF-8");
			transformer.setOutputProperty("method", "xml");
			// Pass the SAXResult object (with serializer)
			// to the transformer handler. This is
			// a ContentHandler binded to a serializer SAX object.
			handler.setResult(saxResult);
			// The stack is created last. Any failure above leaves the constructor through a
			// BauhausException, so no half-built instance is returned.
			elementStack = new Stack();
		} catch (Exception e) {
			// Every exception type, including factory configuration errors, is wrapped here.
			throwBauhausException(e);
		}
	}

	/**
	 * starts a new document
	 * @exception BauhausException in case of any errors
	 */
	public void startDocument()
		throws BauhausException {

		try {
			handler.startDocument();
		} catch (Exception e) {
			throwBauhausException(e);
		}

	}

	/**
	 * ends a new document
	 * 
	 * @exception BauhausException
	 *                in case of any errors
	 */
	public void endDocument()
		throws BauhausException 
	{
        // Unclosed elements are not closed automatically. Only an assertion reports a non-empty
        // stack.
        assert elementStack.isEmpty() : "stack not emty";
		try {
			handler.endDocument();
		} catch (Exception e) {
			throwBauhausException(e);
		}
	}

	/**
	 * starts a new element 
     * @param namespace namespace of the element
	 * @param prefix prefix of the element
	 * @param elementname  name of the element
	 * @exception BauhausException in case of any errors
	 */
	public void startElement(String namespace, String prefix, String elementname)
		throws BauhausException {

    	// Null namespace and prefix become "" before being stored, so endElement() replays the
    	// same values. An empty namespace makes ExtSerializerToXML skip prefixing entirely.
    	if (namespace == null)
    		namespace = "";
    	if (prefix == null)
    		prefix = ""; 
    	
		try {
		    // The push happens before the handler call. If the handler throws, the entry stays on
		    // the stack.
		    elementStack.push(new StackEntry(namespace, prefix, elementname));
			// The second argument sits in the SAX local-name slot and carries the prefix, matching
			// the parameter order of ExtSerializerToXML.startElement. Null attributes are replaced
			// there.
			handler.startElement(namespace, prefix, elementname, null);
		} catch (Exception e) {
			throwBauhausException(e);
		}
	}

	/**
	 * ends the element last started.
	 * 
	 * @exception BauhausException
	 *                in case of any errors
	 */
	public void endElement()
		throws BauhausException {

		try 
		{
		    // Popping an empty stack throws EmptyStackException, which the catch turns into a
		    // BauhausException.
		    StackEntry stackEntry = (StackEntry)elementStack.pop();
			handler.endElement(stackEntry.getNamespace(), stackEntry.getPrefix(), stackEntry.getElementName());
		} catch (Exception e) 
        {
			throwBauhausException(e);
		}
	}

    /**
     * ends an element.
     * 
     * @exception BauhausException
     *                in case of any errors
     */
    public void endElement(String namespace, String prefix, String elementname)
            throws BauhausException
    {

        try
        {
            // The popped entry is not compared with the arguments. The arguments, not the stored
            // values, are what gets written, and they are not normalised from null to "".
            elementStack.pop();
            handler.endElement(namespace, prefix, elementname);
        }
        catch (Exception e)
        {
            throwBauhausException(e);
        }
    }
	/**
	 * sets the data
	 * 
	 * @param data
	 *            data
	 * @exception BauhausException
	 *                in case of any errors
	 */
	public void setData(String data)
		throws BauhausException 
	{
        // Null data writes nothing, so the element stays empty.
        if (data != null)
        	setData(data.toCharArray());
	}

	/**
	 * sets the data
	 * 
	 * @param data data
	 * @exception BauhausException in case of any errors
	 */
	public void setData(char[] data)
		throws BauhausException {
        if(data != null)
        {            
		    try {
    			// Unlike writeToOutput, this text passes through the serializer's character
    			// escaping.
    			handler.characters(data, 0, data.length);
    		} catch (Exception e) {
    			throwBauhausException(e);
    		}
        }
	}

	/**
	 * Write the startCDATA tag.
	 */	
	public void startCData()
	    throws BauhausException
    {
	    try
	    {
            // Only SAXException is wrapped. Runtime exceptions pass through unwrapped.
            serializer.startCDATA();
        }
        catch (SAXException e)
        {
            throwBauhausException(e);
        }
    }

	/**
	 * Write the endCDATA tag.
	 */	
	public void endCData()
	    throws BauhausException
    {
	    try 
	    {
            serializer.endCDATA();
        }
        catch (SAXException e)
        {
            throwBauhausException(e);
        }
    }

	/**
	 * Write the data with the CDATA tags around it.
	 */	
	public void writeCData(String data)
	    throws BauhausException
    {
        startCData();
        // Null data still produces the start and end CDATA calls, with nothing written between
        // them.
        setData(data);
        endCData();
    }

    /**
     * This method writes directly on the output stream without escaping the data received.
     * @param data the data
     * @throws BauhausException if something went wrong
     */
    public void writeToOutput(String data) throws BauhausException
    {
        if (data != null)
        {
            try
            {
                // Raw output skips both the handler and escaping.
                serializer.writeToOutput(data); 
            }
            catch (Exception e)
            {
                throwBauhausException(e);
            }
        }
    }
	
	/**
     * adds a new empty element with the specified name to the current element
     * @param namespace namespace of the element
     * @param prefix prefix of the element
     * @param elementname name of the elementd
     * @exception BauhausException in case of any errors
     */
    public void addElement(String namespace, String prefix, String elementname)
        throws BauhausException
    {
        // One push and one pop, so the stack depth is the same afterwards.
        startElement(namespace, prefix, elementname);
        endElement(namespace, prefix, elementname);
    }
	
	
	/**
	 * adds a new element with the specified name to the current element
	 * @param namespace namespace of the element
	 * @param prefix prefix of the element
	 * @param elementname name of the element
	 * @param data data of the element
	 * @exception BauhausException in case of any errors
	 */
	public void addElement(
		String namespace,
		String prefix,
		String elementname,		
		String data)
		throws BauhausException {

    	startElement(namespace, prefix, elementname);
		setData(data);
        endElement(namespace, prefix, elementname);
	}

	/**
	 * adds a new element with the specified name to the current element
	 * @param namespace namespace of the element
	 * @param prefix prefix of the element
	 * @param elementname name of the element
	 * @param data data of the element
	 * @exception BauhausException in case of any errors
	 */
	public void addElement(
		String namespace,
		String prefix,
		String elementname,		
		StringBuffer data)
		throws BauhausException {

    	startElement(namespace, prefix, elementname);
        // A null buffer gives an empty element, the same as null data in the String overload.
        if(data != null)
            setData(data.toString());
        endElement(namespace, prefix, elementname);
	}
	
	/**
	 * throws an Bauhaus exception based on the given java exception
	 * @exception BauhausException always
	 */
	protected void throwBauhausException(Exception e)
		throws BauhausException {
        // An existing BauhausException is rethrown unchanged rather than wrapped a second time.
        // This method never returns normally.
        if (e instanceof BauhausException) throw (BauhausException)e;
		throw new BauhausException((new Status("WebDav",4,4,e.getMessage(),e)));
	}

    /**
     * inner entry to be saved for a stack element. 
     */
	private class StackEntry
	{
	    private String namespace;
	    private String prefix;
	    private String elementName;
	    /**
	     * constructs a StackEntry object
	     * @param namespace namespace of the element
	     * @param prefix prefix of the element
	     * @param elementName name of the element
	     */
	    public StackEntry(String namespace, String prefix, String elementName)
        {
            super();
            this.namespace = namespace;	    
            this.prefix = prefix;
            this.elementName = elementName;
        }
        /**
         * returns the elementName
         * @return the elementName
         */
        public String getElementName()
        {
            return elementName;
        }
        /**
         * returns the namespace
         * @return the namespace
         */
        public String getNamespace()
        {
            return namespace;
        }
        /**
         * returns the prefix
         * @return the prefix
         */
        public String getPrefix()
        {
            return prefix;
        }
	}	
}
