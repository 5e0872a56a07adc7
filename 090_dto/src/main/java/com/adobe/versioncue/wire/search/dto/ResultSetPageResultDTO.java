package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.serialization.CheckDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Represents the head part of a single search result. It holds the information retrieved when calling the
 * <code>search()</code> method. Besides being used as a return type of <code>search()</code>, it is also used to
 * identify the result set with the first call to <code>getSearchResultPaging()</code>, identifying the result page type
 * 
 */
public class ResultSetPageResultDTO extends CheckDTO 
{
	private static final long serialVersionUID = -4847643249975670110L;

	private final static byte DTO_VERSION = 1;

  public final static String ADDITIONAL_PARAM_KEY = "result_set_page"; 
  
	// --- the id of this result set
	private Integer id;
	
	// --- the absolute result size of the result set
	private int resultSize;
	
	// --- determines, if this result is sorted in any way or unsorted
	private boolean sorted;
	
  // --- relative timeout in ms
  private long relativeTimeout;
  
	/** Creates default instance */
	public ResultSetPageResultDTO ()
	{
		super();
	}

	/** Creates parameterized instance */
	public ResultSetPageResultDTO (Integer id, int resultSize, boolean sorted, long relativeTimeout)
	{
		super();
		this.id = id;
		this.resultSize = resultSize;
		this.sorted = sorted;
    this.relativeTimeout = relativeTimeout;
	}
	
  public Integer getId ()
  {
    return this.id;
  }

  public void setId (Integer id)
  {
    this.id = id;
  }

  public int getResultSize ()
  {
    return this.resultSize;
  }

  public void setResultSize (int resultSize)
  {
    this.resultSize = resultSize;
  }

  public boolean isSorted ()
  {
    return this.sorted;
  }

  public void setSorted (boolean isSorted)
  {
    this.sorted = isSorted;
  }

  public long getRelativeTimeout ()
  {
    return this.relativeTimeout;
  }

  public void setRelativeTimeout (long relativeTimeout)
  {
    this.relativeTimeout = relativeTimeout;
  }

  /**
   * Fields are read in the order writeExternal writes them: version, id, result size, sorted flag,
   * timeout. Reordering only one side shifts every later field and corrupts the result.
   */
  public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
		checkVersion(DTO_VERSION, in.readByte());

		// The id is written as an object, so a null id survives the round trip. The other fields
		// are primitives and stay 0 or false when never set.
		this.id = (Integer)in.readObject();
		this.resultSize = in.readInt();
		this.sorted = in.readBoolean();
    this.relativeTimeout = in.readLong();
	}

	public void writeExternal (ObjectOutput out) throws IOException
	{
		out.writeByte(DTO_VERSION);
		
		out.writeObject(this.id);
		out.writeInt(this.resultSize);
		out.writeBoolean(this.sorted);
    out.writeLong(this.relativeTimeout);
	}
}
