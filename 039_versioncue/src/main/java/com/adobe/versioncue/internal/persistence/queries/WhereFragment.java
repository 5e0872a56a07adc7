package com.adobe.versioncue.internal.persistence.queries;

/**
 * Optional part of the where clause of a FindByJoinX query. The query repository file declares
 * it with an id and its text; a caller enables it by id when it executes the query.
 */
public class WhereFragment
{
	/** Id by which a caller enables this fragment. */
	private String id;

	/** Where clause text appended to the query's where clause. */
	private String where;

	public String getId()
	{
		return id;
	}

	public void setId(String theId)
	{
		assert theId != null: "theId != null";

		this.id = theId;
	}

	public String getWhere()
	{
		return where;
	}

	public void setWhere(String whereClause)
	{
		assert whereClause != null: "whereClause != null";

		this.where = whereClause;
	}
}
