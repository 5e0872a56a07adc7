package com.adobe.versioncue.internal.persistence;

/**
 * A simple container class that pairs a query with the name by which it can be referenced.
 */
public class QueryContainer {
   // *****************************************************************************************************************
   // Fields
   
   /** The name by which this query can be referenced. */
   private String name;
   
   /** The query being used. */
   private IQuery query;
   
   // *****************************************************************************************************************
   // Constructors
   
   // use implicit default constructor
   
   // *****************************************************************************************************************
   // Accessor Methods
   
   /**
    * Set the name by which this query can be referenced.
    * @param theName the name by which this query can be referenced; must not be null.
    */
   public void setName(String theName) {
      // The null check runs only with assertions enabled. Otherwise null is stored.
      assert (theName != null) : "theName != null";

      name = theName;
   }
   
   /**
    * Returns the name by which this query can be referenced.
    * @return the name by which this query can be referenced; will not be null.
    */
   public String getName() {
      // The assertion only checks that setName ran first. With assertions disabled, an unset name
      // returns null.
      assert (name != null) : "name != null";
      
      return name;
   }
   
   /**
    * Set the query being used.
    * @param theQuery the query being used; must not be null.
    */
   public void setQuery(IQuery theQuery) {
      assert (theQuery != null) : "theQuery != null";
      
      query = theQuery;
   }
   
   /**
    * Return the query being used.
    * @return the query being used; will not be null.
    */
   public IQuery getQuery() {
      // Likewise, an unset query returns null when assertions are disabled.
      assert (query != null) : "query != null";
      
      return query;
   }
}
