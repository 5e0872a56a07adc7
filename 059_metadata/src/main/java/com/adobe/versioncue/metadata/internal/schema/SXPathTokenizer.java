/*
 * Splits a path string into tokens on demand. Each getNext call scans from the saved position with
 * a small state machine and writes the token kind, plus the text for names, numbers, literals and
 * functions, into the caller's SXPathToken. Kinds are plain ints that SXPathParser matches: 1
 * name, 2 number, 3 quoted literal, 4 function, 5 '/', 6 ':', 9 '=', 10 '[', 11 ']', 12 '@', 13
 * end of path, and EOF (0) for input it cannot tokenize. Position and buffer persist between
 * calls, so one instance serves one string, read front to back.
 */
package com.adobe.versioncue.metadata.internal.schema;

public class SXPathTokenizer implements SXPathConstants
{
    /********************************************************************
     * public static members
     */
    public static final int EOF = 0;

    /** the xpath string to split */
    private final char xpath[];
    /** the result string */
    private StringBuffer buffer = new StringBuffer();
    /** position in the string */
    private int pos = 0;


    /********************************************************************
     * constructor of the SXPathTokenizer class
     * @param xpath the path to split
     */
    public SXPathTokenizer(String xpath)
    {
        // A null path throws NullPointerException here.
        this.xpath = xpath.toCharArray();
    }


    /********************************************************************
     * get the next token of the xpath
     * @param result the parameter for the result string
     */
    public void getNext(SXPathToken result)
    {
		// The states are locals, so every call starts in STD; only pos and buffer carry over
		// between calls.
		final int STD = 0;
		final int SIMPLE = 1;
		final int SIMPLE_APO = 2;
		final int NAME = 3;
		final int FUNC = 4;
		final int NUMBER = 5;
		final int FUNC_KLAMMER = 6;
		
		int state = STD;

        char c;
	    // Cleared on each call so a token's text never includes the previous token's.
	    this.buffer.setLength(0);
	    final int len = this.xpath.length;
	    
	    // Using <= len gives one extra pass past the last character, in which c is the 0 sentinel.
	    // pos then exceeds len, and the loop ends with token 13.
	    for(; this.pos <= len; )
	    {
	        // use char 0 as EOS
	        c = (this.pos < len) ? this.xpath[this.pos] : 0;
	        // pos advances before the state is handled, so states that must not consume c step it
	        // back.
	        this.pos++;

	        switch (state)
	        {
		        // Default
		        case STD:
		        {
		            // check the content of the string
		            switch(c)
		            {
		                // The opening quote itself is not buffered, only the characters up to the
		                // matching quote.
		                case '"':
		                {
		                    state = SIMPLE;
		                    break;
		                }
		                case '\'':
		                {
		                    state = SIMPLE_APO;
		                    break;
		                }
		                case '=':
		                {
                            result.setToken(9);
                            return;
                        }
                        case '[':
                        {
                            result.setToken(10);
                            return;
                        }
                        case ']':
		                {
                            result.setToken(11);
                            return;
                        }
                        case ':':
                        {
		                    result.setToken(6);
		                    return;
                        }
                        case '/':
                        {
                            result.setToken(5);
                            return;
                        }
                        case '@':
                        {
                            result.setToken(12);
                            return;
                        }
                        // '*' is accepted only as '*[', which yields the same token as a plain
                        // '['.
                        case '*':
                        {
                            state = FUNC;
                            break;
                        }
                        // A digit starts a number that continues over digits only, so there is no
                        // sign or decimal point.
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                        {
                        	// first number
                        	buffer.append(c);
                            state = NUMBER;
                            break;
                        }

                        // EOF
		                case 0:
		                {
                            // When the sentinel is reached in STD, the loop ends and token 13
                            // follows, so an empty path returns 13 on its first call.
                            break;
                        }
                        default:
		                {
                    		// Any other character that cannot start an identifier, whitespace
                    		// included, yields EOF (0), which the parser rejects.
                    		if (Character.isUnicodeIdentifierStart(c))
                    		{
	                        	// first char
	                        	buffer.append(c);
	                            state = NAME;
	                            break;
                    		}
                    		else
                    		{
	                            result.setToken(EOF);
	                            return;
	                        }
		                }
		            }
		            break;
		        }

		        case SIMPLE:
		        {
		            switch (c)
		            {
		                // EOF
		                case 0:
		                {
	                        // If the input ends inside quotes, the result is EOF rather than a
	                        // literal.
	                        result.setToken(EOF);
	                        return;
		                }

		                case '"':
		                {
		                    // There is no escape, and the next '"' always ends the literal. A
		                    // double quote can therefore appear only inside an apostrophe-quoted
		                    // literal, and the reverse holds for apostrophes.
		                    result.setToken(3, this.buffer.toString());
		                    return;
		                }
	
		                default:
		                {
		                    this.buffer.append(c);
		                    break;
		                }
		            }
		            break;
		        }

                case SIMPLE_APO:
		        {
		            switch (c)
		            {
		                // EOF
		                case 0:
		                {
		                    result.setToken(EOF);
		                    return;
		                }

		                case '\'':
		                {
		                    result.setToken(3, this.buffer.toString());
		                    return;
		                }
	
		                default:
		                {
		                    this.buffer.append(c);
		                    break;
		                }
		            }
		            break;
		        }

                case NAME:
		        {
		            // c == 0 is tested separately because Character.isUnicodeIdentifierPart counts
		            // ignorable control characters, the 0 character among them, as identifier
		            // parts. Without this test the sentinel would be appended to the name.
		            if (!(Character.isUnicodeIdentifierPart(c)) || (c == 0))
		            {
	                    // A '(' right after a name makes it a function; 'last()' gives token 4
	                    // with content 'last'.
	                    if (c == '(')
	                    	state = FUNC_KLAMMER;
	                    else
	                    {
	                        // Step back so the terminating character, or the sentinel, is read
	                        // again by the next call. For 'a/b', the '/' after 'a' becomes the
	                        // next token.
	                        this.pos--;
		                    state = STD;
		                    result.setToken(1, this.buffer.toString());
		                    return;
		                }
                    }
		            else
		            	this.buffer.append(c);   
		            break;
                }

		        case FUNC:
		        {
                    switch(c)
                    {
                        case '[':
                        {
                            result.setToken(10);
                            return;
                        }
                        default:
                        {
                            // Any character after '*' other than '[' is rejected.
                            result.setToken(EOF);
                            return;
                        }
                    }
		        }

                case FUNC_KLAMMER:
                {
                    switch(c)
                    {
                        // EOF
                        case 0:
                        {
                            result.setToken(EOF);
                            return;
                        }
                        case ')':
                        {
                            // Only empty parentheses are accepted; any other character after '('
                            // yields EOF.
                            result.setToken(4, this.buffer.toString());
                            return;
                        }
                        default:
                        {
                            result.setToken(EOF);
                            return;
                        }
                    }
                }

		        case NUMBER:
		        {
                    switch(c)
                    {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                        {
                            this.buffer.append(c);
                            break;
                        }
                        default:
                        {
	                        // Push back the first non-digit as in NAME; '12]' gives token 2 with
	                        // '12', and the ']' comes on the next call.
	                        this.pos--;
                            result.setToken(2, this.buffer.toString());
                            return;
                        }
                    }
                    break;
		        }
	        }
	    }

        // end of the path reached
        result.setToken(13);
        return;
    }
}
