package com.adobe.versioncue.ui.review.misc;

import com.adobe.review.bridge.DMSCommentsStore;
import com.adobe.review.bridge.DMSConnection;
import com.adobe.review.bridge.DMSDocument;
import com.adobe.review.exception.ReviewException;
import com.adobe.review.servlet.BaseServlet;
import com.adobe.versioncue.ui.internal.review.VCDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet is used to fetch the PDF data from the repository.
 */


public class FetchPDF extends BaseServlet {

    static final Logger logger = Logger.getLogger(FetchPDF.class.getName());
    static final String CRLF = "\r\n";
    static final boolean LOG_DEBUG_STATEMENTS = false;



    /**
     * Main entry point for authenticated requests.
     * @param ds
     * @throws ServletException
     * @throws IOException
     * 
     */
    public void doAuthenticatedGet(HttpServletRequest req, HttpServletResponse res, DMSConnection ds) throws IOException, ServletException {
        logger.info("*** START OF REQUEST ***");
        RandomAccessFile rfile = null;
		File file = null;
        int size = 0; // size of original file

        try {
           
            
            // get the file
            file = getFileForRandomAccess(req, ds);

            // check if the file exists
            if (file == null || !file.exists()) {
                doFileNotFoundResponse(req, res);
                return;
            }
            
            // get file size
            size = (int)file.length();

            // set last modified
            res.setDateHeader("Last-Modified",file.lastModified());
            
            // get range header and check against length
            String rangeHeader = req.getHeader("Range");        
            boolean sendWholeFile = (rangeHeader == null || rangeHeader.equals("") || !rangeHeader.startsWith("bytes="));
          
            // send entire file only if the range header is blank or invalid
            if (sendWholeFile) {
                // get whole file
                // send
                try {
                    sendFile(file, size, res);
                }
                catch (Exception x) {
                    logger.log(Level.INFO, "Unable to send file. Exception:", x);
                }
                return;
            }

            // process range header
            Range [] ranges = parseRange(rangeHeader.substring(6),size);

            // a single range is sent as a plain partial response
            if (ranges.length == 1) {
              Range range = ranges[0];
              rfile = new RandomAccessFile(file,"r");
              ServletOutputStream out = res.getOutputStream();
              logger.info("Singleton Range:" + range);
              
              range.readContent(rfile);
              
              res.setStatus(206);
              res.setHeader("Connection", "Keep-Alive");
              res.setContentType("application/pdf");
              res.setContentLength((range.getContent()).length);
              res.setHeader("Content-Range", "bytes " + range.toString() + "/" + String.valueOf(size));
              
              // tell browser we accept bytes
              if (byteRangeRequestsEnabled()) {
                res.setHeader("Accept-Ranges", "bytes");
              }
              
              range.write(out, rfile);
            }
            else {
              // create multipart/byte-range response
              String boundary = "--[0123456789012345678901234567890123456789]";
    
              rfile = new RandomAccessFile(file,"r");
    
              res.setStatus(206);
              res.setHeader("Connection", "Keep-Alive");
              res.setContentType("multipart/x-byteranges; boundary=" + boundary.substring(2));
              res.setContentLength(getSizeOfResponse(ranges, boundary, rfile));
              
              // tell browser we accept bytes
              if (byteRangeRequestsEnabled()) {
                res.setHeader("Accept-Ranges", "bytes");
              }
    
              ServletOutputStream out = res.getOutputStream();
              for (int i = 0; i < ranges.length; i++) {
                Range range = ranges[i];
                // skip ranges whose end byte is -1
                if (range.lastByte == -1)
                  continue;
                // add CRLF
                if (i > 0)
                  out.print(CRLF);
                // get header
                out.print(range.getRangeHeader(boundary));
                // write the file
                range.write(out, rfile);
              }
              out.print(getFooter(boundary));
              out.flush();
              out.close();
            } // is it a single/multiple range(s) request
        } // main try
        catch (Exception x) {
          logger.log(Level.WARNING, "Exception while serving PDF", x);          
            // send whole file
            try {
                if (rfile != null) { 
                    rfile.close();
                    rfile = null;
                }

                if (!res.isCommitted()) {
                    sendFile(file, size, res);
                }
            }
            catch (Exception x2) {
                logger.log(Level.INFO, "Unable to send whole file", x2);
            }
        }
		finally {
		    try {
                if (rfile != null) { 
                    rfile.close();
                }
            }
            catch (IOException x) {
                logger.log(Level.INFO, "Exception while closing file handle", x);
            }		
		}
    }


    /**
     * Get the file to perform random access on.
     * @throws ReviewException
     * 
     */
    public File getFileForRandomAccess(HttpServletRequest req, DMSConnection ds) throws ReviewException {                   
        
        // get the file        
        DMSCommentsStore cs = getCommentsStore(req, ds);        
        DMSDocument doc = cs.getReviewDocument();      
        if (doc instanceof com.adobe.versioncue.ui.internal.review.VCDocument) {
            // only Version Cue documents are supported
            VCDocument vcDoc = (VCDocument)doc;
            return vcDoc.getFile();
        }
        throw new ReviewException("getFileForRandomAccess() needs to be updated to run outside of Beam.");
    }



    /**
     * Get the closing boundary of a multipart response.
     * 
     */
    private String getFooter(String boundary) {
      String footer = CRLF + boundary + "--" + CRLF + CRLF;
      return footer;
    }


    /**
     * Get the size (bytes) of the response to send back.
     * @throws Exception 
     * 
     */
    private int getSizeOfResponse(Range [] ranges, String boundary, RandomAccessFile rfile) throws Exception {
        int tally = 0;

        for (int i=0; i<ranges.length; i++) {            
            // add CRLF
            if (i > 0)
              tally += CRLF.length();
            // get header
            Range range = ranges[i];
            String header = range.getRangeHeader(boundary);
            int headerSize = header.length();
            tally += headerSize;
            // get range size            
            tally += range.getSize();            
        }
        // add in footer
        tally += getFooter(boundary).length();
        return tally;
    }



    /**
     * Sends the whole file.
     * @param file
     * @param size
     * @param res
     * @throws Exception
     * 
     */
    private void sendFile(File file, int size, HttpServletResponse res)
            throws Exception {

        res.setStatus(200);
        res.setHeader("Connection", "Keep-Alive");

        // tell browser we accept bytes
        if (byteRangeRequestsEnabled()) {
          res.setHeader("Accept-Ranges", "bytes");
        }

        // use a 200 response
        res.setContentType("application/pdf");
        res.setContentLength(size);

        // send the whole file
        InputStream inStream = null;
        OutputStream stubout = null;
        int sent = 0;

        try {
          inStream = new FileInputStream(file);

          if (inStream != null)
            stubout = res.getOutputStream();
          else
            res.sendError(HttpServletResponse.SC_NOT_FOUND, file.getName());

          int r;
          byte[] buffer = new byte[4096];

          while ((r = inStream.read(buffer, 0, buffer.length)) > 0) {
            sent = sent + r;
            if (stubout != null)
               stubout.write(buffer, 0, r);
          }
          inStream.close();
        }
        catch (IOException x) {
          logger.info("***Sent/Size " + String.valueOf(sent) + "/" + String.valueOf(size) + "***- Client closes the connection as part of the byte-range serving handshake.");
        }
        finally {
          if (inStream != null)
            inStream.close();
        }

    }

    
    
    /**
     * Parse byte ranges in request
     * @param range
     * @return
     * 
     */
    private Range[] parseRange(String range, int finalByte) throws ReviewException {
      Vector v = new Vector();
      StringTokenizer st = new StringTokenizer(range.trim(),",");

      while (st.hasMoreElements()) 
        v.addElement(new Range(st.nextToken(), finalByte));

      Range[] r = new Range[v.size()];
      r = (Range[]) v.toArray(r);
      return(r);
    }
    
    
    
    /**
     * Returns true if the 'byteRangeRequests' flag is true.
     * If it is not set, then true is returned.
     * @return boolean
     * 
     */
    private boolean byteRangeRequestsEnabled() {
      String byteServingEnabled = "true";
      if (byteServingEnabled == null) {
        return true;
      }
      else if (byteServingEnabled.equalsIgnoreCase("false") ||
               byteServingEnabled.equalsIgnoreCase("no") ||
               byteServingEnabled.equals("0")) {
        return false;
      }
      else {
        return true;
      }
    }
    
    
    
    public void doFileNotFoundResponse(HttpServletRequest req, HttpServletResponse res) throws IOException {
            res.setStatus(404);
            String body = "Adobe LiveCycle Review Connector - File Not Found";
            byte [] bodyBytes;
            try {
                bodyBytes = body.getBytes(res.getCharacterEncoding());
            }
            catch (UnsupportedEncodingException e) {
                bodyBytes = body.getBytes();            
            }        
            res.setContentLength(bodyBytes.length);
            Writer out = res.getWriter();            
            out.write(body);
    }
    
    
    private class Range {
     
      private int firstByte;
      private int lastByte;
      private int fileSize;
      private byte [] content;
     

      
      
  
      /**
       * Constructor 
       * @param range
       * @param size of original file (ie the whole file size)
       * @throws ReviewException
       */
      public Range(String range, int size) throws ReviewException {
        fileSize = size;

        int i = range.indexOf('-');
        if (i == 0) {
            firstByte = Math.max(0, size - Integer.parseInt(range.substring(1).trim()));
            lastByte = size - 1;
        }
        // make upper bound be the end of the file
        // range must end with a '-'. For example: 50-
        // is a valid byte range request.
        else {
          if (i == (range.length() - 1)) {
            firstByte = Integer.parseInt(range.substring(0, i).trim());
            lastByte = size - 1; // this indexes from zero
          }
          else {
            firstByte = Integer.parseInt(range.substring(0, i).trim());
            lastByte = Integer.parseInt(range.substring(i + 1).trim());
          }
        }
        
        // a range may not extend past the end of the file
        if (lastByte > size - 1) {
          lastByte = size - 1;
        }

        // check valid range
        if ((firstByte > 0 && lastByte < 0) ||
            (firstByte < 0 && lastByte > 0) ||
            (firstByte > lastByte)) {
          throw new ReviewException("Invalid byte-range: " + this.toString());
        }
            
      }
      
      

      /**
       * Get the header for this range
       * @return
       */
      public String getRangeHeader(String boundary) {
        String header =
            boundary + CRLF +
            "Content-Type: application/pdf" +   CRLF +
            "Content-Range: bytes " + this.toString() + "/" + String.valueOf(fileSize) + CRLF +
            CRLF;

        return header;
      }
      
      
      
      /**
       * Get the size of the range
       * @return
       * 
       */
      public int getSize() {
        return (lastByte - firstByte + 1);
      }
      
      
      
      /**
       * Read the content of the range in the file.
       * @param file
       * @throws Exception
       */
      public void readContent(RandomAccessFile file) throws Exception {
          int numberOfBytesToRead = lastByte - firstByte;
          content = new byte[numberOfBytesToRead + 1];          
          file.seek(firstByte);
          file.readFully(content);          
      }

      
      public byte[] getContent() {
        return content;
      }
      
      
      /**
       * Writes the range of bytes to the stream.
       * @param out
       * @throws Exception
       */
      public void write(ServletOutputStream out, RandomAccessFile rfile) throws Exception {
          try {
            rfile.seek(firstByte);
            byte [] b = new byte[getSize()];
            rfile.readFully(b);
            out.write(b);            
          }
          catch (Exception x) {
            logger.log(Level.SEVERE, "Unable to read/write range: " +  this.toString() + " : " + x);
            throw x;
          }
      }
      
      
      

      public int getFirstByte() {
        return firstByte;
      }



      public int getLastByte() {
        return lastByte;
      }



      public String toString() {
        return String.valueOf(firstByte) + "-" + String.valueOf(lastByte);
      }
    }


}
