package com.adobe.versioncue.metadata.internal.schema;

/**
 * Mutable token reused by the parser across tokenizer calls. content is only set for names,
 * numbers, literals and functions (codes 1 to 4).
 */
public class SXPathToken implements SXPathConstants
{
    /********************************************************************
     * private members
     */
    private int token = 0;
    /** the content: (for simple & name) */
    private String content = null;
  
 
    /********************************************************************
     * constructor of the SXPathToken class
     */
    public SXPathToken()
    {
    }


    /********************************************************************
     * get the token
     * @return the type of the token
     */
    public int getToken()
    {
        return token;
    }

    
    /********************************************************************
     * set the token
     * @param token the token
     */
    public void setToken(int token)
    {
        this.token = token;
        // Clears content so a reused token never keeps the text of an earlier name or literal.
        this.content = null;
    }


    /********************************************************************
     * set the token
     * @param token the type of the token
     * @param content the content of the token (for SIMPLE, NAME)
     */
    public void setToken(int token, String content)
    {
        this.token = token;
        this.content = content;
    }


    /********************************************************************
     * return the string
     * @return the string of this token
     */
    public String getContent()
    {
        return this.content;
    }
}
