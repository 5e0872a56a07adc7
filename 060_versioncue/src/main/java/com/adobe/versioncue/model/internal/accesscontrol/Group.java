/*
 * Wraps a group record and exposes its name and member users through the model interface, turning
 * persistence errors into ModelException via handleException. Membership is not stored on the
 * group itself but as separate group-to-user link records keyed by the pair (group id, user id).
 * The add and remove methods first look up that link by key, so adding an existing member or
 * removing a non-member changes nothing. Every mutator checks assertWriteInvariant before touching
 * the record.
 */
package com.adobe.versioncue.model.internal.accesscontrol;

import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.edgextend.BHGroup;
import com.adobe.versioncue.edgextend.BHGroupToUser;
import com.adobe.versioncue.edgextend.BHGroupToUserHome;
import com.adobe.versioncue.edgextend.BHGroupToUserKey;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.internal.Helper;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Proxy for {@link BHGroup}.
 */
public class Group extends ModelObject implements IGroup
{
  public Group(PDO pdo)
  {
    super(pdo);
  }

  public void setName(String name) throws ModelException
  {
    assertWriteInvariant();
    
    try
    {
      // Names are stored in Unicode normalized form, so visually equal names entered with
      // different code point sequences compare equal once stored.
      _getGroup().setName(Unicode.normalized(name));
    }
    catch(PDOException e)
    {
      throw handleException(e);
    }
  }

  public String getName() throws ModelException
  {
    try
    {
      return _getGroup().getName();
    }
    catch(PDOException e)
    {
      throw handleException(e);
    }
  }
  
  public IUser[] getUsers() throws ModelException
  {
    try
    {
      // Walks the link records and wraps each linked user; the result is in the link collection's
      // iteration order.
      Collection groupToUserCol = _getGroup().getGroupToUser();
      ArrayList result = new ArrayList(groupToUserCol.size());
      
      for (Iterator iterator = groupToUserCol.iterator(); iterator.hasNext();)
      {
        BHGroupToUser pdo = (BHGroupToUser) iterator.next();
        BHUser userPDO = pdo.getUser();
        
        result.add(WrapManager.getInstance().wrapObject(userPDO));
      }
      
      return (IUser[]) result.toArray(new IUser[result.size()]);
    }
    catch(PDOException e)
    {
      throw handleException(e);
    }
  }

  public void addUser(IUser user) throws ModelException
  {
    assertWriteInvariant();
    
    assert user != null : "user != null";

    try
    {
      try
      {
        // The link's primary key is the group id paired with the user id, so at most one link
        // exists per member.
        BHGroupToUserKey key = new BHGroupToUserKey(getId(), user.getId());
        assert key.getGroupId() == getId().intValue();
        assert key.getUserId() == user.getId().intValue();

        // if the pdo already exists there is no need to do anything.
        BHGroupToUserHome.getInstance().findByPrimaryKey(key);
      }
      catch (PDOObjectNotFoundException e)
      {
        // Reached only when no link exists yet, which makes addUser idempotent: a second add for
        // the same user finds the link and returns.
        BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(user);        
        BHGroupToUserHome.getInstance().create(_getGroup(), pdo);
      }
    }
    catch(PDOException e)
    {
      throw handleException(e);
    }  
  }

  public void removeUser(IUser user) throws ModelException
  {
    assertWriteInvariant();
    
    assert user != null : "user != null";

    try
    {
      try
      {
        BHGroupToUserKey key = new BHGroupToUserKey(getId(), user.getId());
        assert key.getGroupId() == getId().intValue();
        assert key.getUserId() == user.getId().intValue();        
        // The link is looked up and removed in two steps; a missing link throws
        // PDOObjectNotFoundException, caught below as a no-op.
        BHGroupToUser groupToUser = BHGroupToUserHome.getInstance().findByPrimaryKey(key);
        groupToUser.remove();
      }
      catch (PDOObjectNotFoundException e)
      {
        // no op ... the pdo does not exist.
      }
    }
    catch(PDOException e)
    {
      throw handleException(e);
    }  
  }
  
  public void sendMessage(int priority, String messageSubject, String messageBody) throws ModelException
  {
    assertWriteInvariant();
    
    assert messageSubject != null : "subject != null";
    assert messageBody != null : "content != null";
    
    // Sends one message per current member; an exception from any user stops delivery to the users
    // after it.
    IUser[] users = getUsers();
    
    for (int i = 0; i < users.length; i++)
    {
      users[i].sendMessage(priority, messageSubject, messageBody);
    }
  }
  
  public String toString()
  {
    try
    {
      StringWriter result = new StringWriter();
      PrintWriter writer = new PrintWriter(result);
    
      writer.print(new StringBuffer().append(Helper.getClassName(getClass())).append(" { ").toString());
      writer.print(new StringBuffer().append("Id = ").append(getId()).toString());
      writer.print(new StringBuffer().append(", Name = ").append(getName()).toString());
      writer.print(" }");

      return result.toString();
    }
    catch (ModelException e)
    {
      // Falls back to the exception text so that printing a group whose record cannot be read
      // still yields a string.
      return e.toString();
    }
  }
  
  protected Integer internalGetId() throws ModelException
  {
    try
    {
      return new Integer(_getGroup().getId());
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  private BHGroup _getGroup()
  {
    return (BHGroup) _getPDO();
  }
}
