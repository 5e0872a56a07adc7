/*
 * Parses a small XPath-like path language by recursive descent. It pulls tokens one at a time from
 * an SXPathTokenizer into a single shared SXPathToken and reports each step it recognises to an
 * ISXPathClient callback, without building a tree. parse creates a fresh tokenizer, reads the
 * first token and hands off to parsePath, which loops over '/' and '[' steps and delegates to
 * parseQName, parseAttr and parseExpr/parsePredicate. Each helper expects the token to sit on the
 * first token of its construct and leaves it on the token just after it. Reports are sent as
 * parsing proceeds, so a path that fails may already have produced property reports before
 * reportParsingError.
 */
package com.adobe.versioncue.metadata.internal.schema;

public class SXPathParser implements SXPathConstants
{
    /********************************************************************
     * private static members
     */
    private static final int RESULT_ORDINAL = 0;
    private static final int RESULT_FUNCTION = 1;
    private static final int RESULT_ATTREXPRESSION = 2;
    private static final int RESULT_PROPEXPRESSION = 3;

    /** The client that will be called for handling the parsed string. */
    private ISXPathClient client = null;
    /** The tokenizer used by the parser. */
    private SXPathTokenizer tokenizer = null;


    /********************************************************************
     * constructor of the SXPathParser class
     * @param client the client the parser reports to
     */
    public SXPathParser(ISXPathClient client)
    {
        this.client = client;
    }


    /********************************************************************
     * parse the given xpath string
     * @param xpath the xpath to parse
     * @return returns true if successful, otherwise false is returned,
     */
    public boolean parse(String xpath)
    {
        // A new tokenizer on each call resets the read position, so one parser can parse several
        // strings in turn; all helpers below read from this field.
        this.tokenizer = new SXPathTokenizer(xpath);
        // One token object is reused for the whole parse, and each getNext overwrites its kind and
        // content.
        SXPathToken token = new SXPathToken();

        this.tokenizer.getNext(token);
        // Every false result comes after at least one reportParsingError; true means the
        // end-of-path token (13) was reached.
        return this.parsePath(token);
    }

 
    ////////////////////////////////////////////////////////////
    // private stuff
    ////////////////////////////////////////////////////////////


    /********************************************************************
     * parse the path
     */
    private boolean parsePath(SXPathToken token)
    {
        // name holds the pending property, which is reported only once the next step shows it is
        // not indexed. For 'xmp:A/xmp:B[2]/@rdf:c', A is reported when B starts; B goes out as
        // reportPropertyIndex(xmp, B, 2, null) and is then cleared; the attribute yields
        // reportAttribute(rdf, c).
        QName name = new QName();

        // root must be a property
        if(this.parseQName(token, name))
        {
            // iterate over all children until EOF is reached (5 = '/', 10 = '[')
            while((token.getToken() == 5) || (token.getToken() == 10))
            {
                if(token.getToken() != 10)
                    this.tokenizer.getNext(token);

                // child property        
                if(token.getToken() == 1)
	            {                
	                // Flush the pending property before parsing the next one.
	                if(name.isNew() == false)
	                {
	                    this.client.reportProperty(name.getPrefix(), name.getName());
	                    name = new QName();
	                }
	                // parseQName returns with the token after the name, which then drives the loop
	                // condition.
	                if(this.parseQName(token, name) == false)
	                {
	                    this.client.reportParsingError(0, "Wrong Property after '/'! Format is [prefix':']name.");
	                    return false;
	                }
	            }

                // indexed child property
                else if(token.getToken() == 10)
                {
	                // No property is pending right after an index, because the name was reset
	                // there, so 'a[1][2]' is rejected at the second index.
	                if(name.isNew() == true)
	                {
                        //  [x] can only be after a property
                        //
                        // Wrong Format like '[x][...']
	                    this.client.reportParsingError(0, "Property expected before index expression (property/*[...])!");
	                    return false;
	                }

                    // is the index an expression, a function or a simple index?
	                Expression index = new Expression();
	                if(this.parseExpr(token, index) == true)
	                {                        
	                    // now look what we got
	                    switch(index.getType())
	                    {
	                        // For an ordinal the function argument is null; in the function case
	                        // below the ordinal is passed as 0.
	                        case RESULT_ORDINAL:
	                        {
	                            this.client.reportPropertyIndex(name.getPrefix(), name.getName(), index.getOrdinal(), null);
	                            break;
	                        }
	                        case RESULT_FUNCTION:
	                        {
	                            this.client.reportPropertyIndex(name.getPrefix(), name.getName(), 0, index.getFunction());
	                            break;
	                        }
	                        case RESULT_ATTREXPRESSION:
	                        {
	                            this.client.reportPropertyAttrIndex(name.getPrefix(), 
	                                                                name.getName(),
	                                                                index.getPrefix(),
	                                                                index.getName(),
	                                                                index.getLiteral());
	                            break;
	                        }
	                        case RESULT_PROPEXPRESSION:
	                        {
	                            this.client.reportPropertyPropIndex(name.getPrefix(),
	                                                                name.getName(), 
	                                                                index.getPrefix(), 
	                                                                index.getName(), 
	                                                                index.getLiteral());
	                            break;
	                        }
	                    }
	                    // The property was just reported together with its index, so it is cleared
	                    // to keep it from being reported again as a plain property.
	                    name = new QName();
	                }
	                else
	                {
	                    // parseExpr has already reported its specific error, so the client
	                    // receives two errors for this one failure.
	                    this.client.reportParsingError(0, "Wrong Expression after '/'! Format is '*['predicate']'.");
	                    return false;
	                }                    
                }
	        
                // attribute of the parent property
                else if(token.getToken() == 12)
	            {
	                // The property before the attribute is reported first, as a plain property.
	                if(name.isNew() == false)
	                {
	                    this.client.reportProperty(name.getPrefix(), name.getName());
	                    name = new QName();
	                }
	            
	                QName qName = new QName();	                
	                if(this.parseAttr(token, qName) == true)
	                {
	                    // Breaking leaves the token after the attribute name; anything but end of
	                    // path then fails the check below, so 'a/@b/c' is rejected.
	                    this.client.reportAttribute(qName.getPrefix(), qName.getName());
	                    // Attributes can only be at the end of the path!
	                    break;
	                }
	                else
	                    return false;
	            }
	            else
	            {
	                // This branch is also reached when the tokenizer returned its 0 token for a
	                // character it does not accept, such as a space.
	                this.client.reportParsingError(0, "Property, index expression or attribute expected after '/'!");
	                return false;
	            }
	        }


            // EOF must be reached
	        if(token.getToken() == 13)
	        {
	            // is last token a property -> report it
	            if(name.isNew() == false)
	                this.client.reportProperty(name.getPrefix(), name.getName());
	            return true;
	        }
	        else
	        {
	            // Any other token, including the tokenizer's 0 token for input it cannot tokenize,
	            // ends the parse here.
	            this.client.reportParsingError(0, "EOF expected!");
	            return false;
	        }
        }
        else
        {
        	// A path must begin with a name. '/a' and '@a' fail here, and so does the empty
        	// string, because its first token is already 13.
        	this.client.reportParsingError(0, "Property expected as first item!");
            return false;
        }
    }


    /**
     * parse an expression with format: [Expr]
     * @param token token used for parsing
     * @param result pointer to store the parse results
     */
    private boolean parseExpr(SXPathToken token, Expression result)
    {
        // Called with the token on '['; skipping it lets parsePredicate start on the predicate's
        // first token.
        this.tokenizer.getNext(token);
        if(this.parsePredicate(token, result) == true)
        {
            if(token.getToken() == 11)
            {
                // just go on
                this.tokenizer.getNext(token);
                // Consume ']' so the caller's loop sees the following '/', '[' or end.
                return true;
            }
            else
            {
        	    this.client.reportParsingError(0, "']' expected at the end of an expression!");
                return false;
            }
        }
        else
            return false;
    }


    /**
     * parse an expression with format: Attr/Prop = "simple"
     * @param token token used for parsing
     * @param result pointer to store the parse results
     */
    private boolean parsePredicate(SXPathToken token, Expression result)
    {
        // A run of digits becomes the ordinal. Integer.parseInt throws NumberFormatException for a
        // run beyond int range, and since nothing catches it here, it propagates out of parse.
        if(token.getToken() == 2)
        {
            result.setType(RESULT_ORDINAL);
            result.setOrdinal(Integer.parseInt(token.getContent()));
            this.tokenizer.getNext(token);
        }
        else if(token.getToken() == 4)
        {
            // The tokenizer delivers a function as just the name before '()', e.g. 'last()' gives
            // 'last'.
            result.setType(RESULT_FUNCTION);
            result.setFunction(token.getContent());
            this.tokenizer.getNext(token);
        }
        else
        {
            // first the left side (Attr/Prop)
            if((token.getToken() == 1) && this.parseQName(token, result) == true)
                result.setType(RESULT_PROPEXPRESSION);
            else if((token.getToken() == 12) && this.parseAttr(token, result) == true)
                result.setType(RESULT_ATTREXPRESSION);
            else
            {
	            // This is reached when the token is neither a name nor '@', or when the name or
	            // attribute after it is malformed. Because Expression extends QName, the left
	            // side's prefix and name are stored in the same result object that later holds the
	            // literal.
	            this.client.reportParsingError(0, "Property or Attribute expected after '['");
	            return false;
            }

            // now the middle part (=)
            if(token.getToken() != 9)
            {
                this.client.reportParsingError(0, "'=' expected after Property or Attribute in an expression!");
                return false;
            }
            // Move past '=' to the literal.
            this.tokenizer.getNext(token);

            // now the rightside (simple)
            if(token.getToken() == 3)
            {
                // The tokenizer has already stripped the surrounding quotes.
                result.setLiteral(token.getContent());
                this.tokenizer.getNext(token);
                return true;
            }
            else
            {
                this.client.reportParsingError(0, "Literal expected after '=' in an expression!");
                return false;
            }
        }

        // Shared exit for the ordinal and function forms, each of which consumes exactly one
        // token.
        return true;        
    }


    /**
     * parse a qualified name with format: [Prefix:]name
     */
    private boolean parseQName(SXPathToken token, QName result)
    {
        // first the name
        if(token.getToken() == 1)
        {
            // The first name is stored as the name and moves to the prefix if a ':' follows.
            // 'dc:title' gives prefix 'dc' and name 'title'; 'title' alone leaves the prefix null.
            result.setName(token.getContent());
            this.tokenizer.getNext(token);

            // is there a prefix ?
            if(token.getToken() == 6)
            {
                // A ':' that is not followed by a name makes this method return false without a
                // report, leaving the error message to the caller.
                this.tokenizer.getNext(token);
                if(token.getToken() == 1)
                {
                    result.setPrefix(result.getName());
                    result.setName(token.getContent());
                    this.tokenizer.getNext(token);
                }
                else
                    return false;
            }

            // success
            return true;
        }
        else
            return false;
    }


    /**
     * parse an attribute with format: @QName
     */
    private boolean parseAttr(SXPathToken token, QName result)
    {
        // first the '@'
        if(token.getToken() == 12)
        {
            // Skip '@' and read the qualified name; a token other than '@' returns false without a
            // report.
            this.tokenizer.getNext(token);
            if(this.parseQName(token, result) == false)
            {
                this.client.reportParsingError(0, "An Attribute has the form '@QName'!");
                return false;
            }
            else
                return true;
        }
        else
            return false;
    }


    ////////////////////////////////////////////////////////////
    // private inner classes
    ////////////////////////////////////////////////////////////

    /********************************************************************
     * class representing a qualified name (prefix:name)
     */
    private class QName
    {
        /**
         * Stays true until setName or setPrefix is called; parsePath uses it to tell whether a
         * property is waiting to be reported.
         */
        private boolean isNew = true;
        private String prefix = null;
        private String name = null;

        public boolean isNew()
        {
            return this.isNew;
        }

        public String getName()
        {
            return this.name;
        }

        public String getPrefix()
        {
            return this.prefix;
        }

        public void setName(String name)
        {
            this.isNew = false;
            this.name = name;
        }

        public void setPrefix(String prefix)
        {
            this.isNew = false;
            this.prefix = prefix;
        }
    }
  
   
   /********************************************************************
    * class representing a parse result for an expression
    */
    private class Expression extends QName
    {
        /**
         * Holds one of the RESULT_ constants; it stays 0, the ordinal value, until parsePredicate
         * sets it.
         */
        private int type;
        /**
         * Sent only for ordinal results; function results send 0 instead.
         */
        private int ordinal = 0;
        private String function = null;
        private String literal = null;

        private Expression()
        {
            super();
        }

        public int getType()
        {
            return this.type;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public String getFunction()
        {
            return this.function;
        }

        public void setFunction(String function)
        {
            this.function = function;
        }

        public String getLiteral()
        {
            return this.literal;
        }

        public void setLiteral(String literal)
        {
            this.literal = literal;
        }

        public int getOrdinal()
        {
            return this.ordinal;
        }

        public void setOrdinal(int ordinal)
        {
            this.ordinal = ordinal;
        }
    }
}
