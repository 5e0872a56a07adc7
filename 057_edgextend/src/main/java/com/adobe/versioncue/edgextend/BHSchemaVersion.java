package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/** 
 * Enables all aspects of a database persistent entity - do not edit.
 */
public interface BHSchemaVersion extends PDO
{



    public int getId() throws PDOException;
    

    public String getVersion() throws PDOException;
    
    public void setVersion(String resultVer) throws PDOException;
    

    public Date getCreationDate() throws PDOException;
    
    public void setCreationDate(Date resultCreationDate) throws PDOException;
    



    EntityState getState(int stateFlag) throws PDOException;
    
    
    public void setState(EntityState state) throws PDOException;

}
