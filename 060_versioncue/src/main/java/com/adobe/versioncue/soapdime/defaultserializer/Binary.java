/*
 * Wraps binary content in a DataHandler for transport as a SOAP attachment. Bytes or a stream are
 * turned into a DataSource by DataSourceFactory, or the handler is set directly or from an
 * AttachmentPart. getTypeDesc tells Axis to map the class as one XML element, datahandler, and
 * BauhausTypeDesc hides every other bean property.
 */
package com.adobe.versioncue.soapdime.defaultserializer;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.logging.Log;
import com.adobe.versioncue.soapdime.attachments.DataSourceFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPException;

import org.apache.axis.description.FieldDesc;
import org.apache.axis.description.TypeDesc;

public class Binary {

	private static final String DEFAULT_CONTENT = "application/dime";
	private DataHandler datahandler;
	
	public static final TypeDesc getTypeDesc(){
	  // The Class objects are looked up on first use and kept in the static fields, so later calls
	  // skip Class.forName.
	  TypeDesc td = new BauhausTypeDesc(binaryClass == null ? (binaryClass = loadClass("com.adobe.versioncue.soapdime.defaultserializer.Binary")) : binaryClass);
	  FieldDesc fd = new BinaryFieldDesc();
	  fd.setFieldName("datahandler");
	  fd.setJavaType(dataHandlerClass == null ? (dataHandlerClass = loadClass("javax.activation.DataHandler")) : dataHandlerClass);
      fd.setXmlName(new QName("","datahandler"));
	  td.addFieldDesc(fd);
	  return td;	
	}
	
	
	public Binary()
	{	
	}

	public Binary( byte[] data ) {
		this( data, DEFAULT_CONTENT );
	}
	
	public Binary( byte[] data, String mimeType ) {
		
	    initialize( data, mimeType );		

	}
	
    /**
     * Only this constructor replaces a null content type with DEFAULT_CONTENT.
     */
    public Binary( InputStream is, String mimeType ) {
        initialize( is,
            mimeType != null ? mimeType : DEFAULT_CONTENT );
    }


	
	public InputStream getInputStream()
	    throws IOException
	{
	  // Null when no handler exists: after the no-arg constructor, or when building the data
	  // source threw an IOException, which initialize logs rather than rethrows.
	  return datahandler != null ? datahandler.getInputStream() : null;
	}
	
    public DataHandler getDatahandler() {
        return datahandler;
    }

    public void setDatahandler( AttachmentPart attachmentPart ) throws SOAPException
    {
        assert attachmentPart != null : "attachmentPart != null";

        datahandler = attachmentPart.getDataHandler();
    }
	/**
	 * @param theDatahandler The datahandler to set.
	 */
	public void setDatahandler( DataHandler theDatahandler ) {
		datahandler = theDatahandler;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		  return "[Binary [DataHandler " + (datahandler != null ? datahandler.toString() : "is null") + "]" + " TempFileName:"+ (datahandler != null ? datahandler.getName() : "is null") +"]";
	}

	private void initialize( byte[] data, String mimeType ) {

		assert mimeType != null : "mimetype != null";

		try {
			// For example, 1000 bytes give an InMemoryDataSource, while 16384 bytes or more give
			// an OutOfMemoryDataSource.
			datahandler = new DataHandler( DataSourceFactory.createDataSource( data, mimeType ) );
    } catch ( IOException e ) {
      ILog log = Log.getInstance( "com.adobe.versioncue.soapdime" );
      log.error( this, "Failed to create DataHandler", e );
    }
	}

	private void initialize(InputStream is, String mimeType) {

	    assert mimeType != null : "mimetype != null";

	    try {
	        // The factory reads the whole stream now, keeping up to 16384 bytes in memory.
	        datahandler = new DataHandler( DataSourceFactory.createDataSource(is, mimeType) );
	    } catch ( IOException e ) {
	        ILog log = Log.getInstance( "com.adobe.versioncue.soapdime" );
	        log.error( this, "Failed to create DataHandler", e );
	    }
	}
	static Class binaryClass;
	static Class dataHandlerClass;



	/**
	 * A missing class surfaces as NoClassDefFoundError carrying the ClassNotFoundException as its
	 * cause.
	 */
	static Class loadClass(final String className) {
		try {
			try {
				return Class.forName(className);
			} catch (final ClassNotFoundException e) {
				throw new NoClassDefFoundError().initCause(e);
			}
		} catch (final Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * T is inferred as an unchecked type at the call site, so any throwable, checked ones
	 * included, passes up without a throws clause; the return type lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
		throw (T)t;
	}
}
