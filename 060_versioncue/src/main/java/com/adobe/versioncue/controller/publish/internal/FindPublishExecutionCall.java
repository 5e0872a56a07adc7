/*
 * Finds the publish executions matching a project id and a start and end timestamp, and returns
 * only those the caller may see. executeItem unpacks Params, runs the query through
 * findPublishExecutions, then checks the project function right for each execution's project.
 * Executions that fail the check are logged and left out instead of failing the whole call.
 */
package com.adobe.versioncue.controller.publish.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.model.publish.PublishExecutionFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

class FindPublishExecutionCall extends PublishControllerCall {

	FindPublishExecutionCall() {
		// Passes true to the superclass, the flag that sibling calls in this package name
		// readOnly.
		super(true);

	} // constructor

	
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		// Only the parameter type is checked, so null projectId, start or end go to the factory
		// lookup unchecked.
		checkInstanceOf(parameter, Params.class);
		// no additional checks for this call
	}
	
	
	protected Object executeItem(IProcessContext context,
                               IProgressMonitor monitor,
                               IControllerParams parameter) 
                               throws BauhausException {
		final Params params = (Params)parameter;
		final Integer projectId = params.getProjectId();
		final Timestamp start = params.getStart();
		final Timestamp end = params.getEnd();
		
		// find all results
		final IPublishExecution[] execArr = findPublishExecutions(context,
			                                                        projectId,
			                                                        start,
			                                                        end);
		
	
		// Sized to the full query result, so the list never has to grow, even when every execution
		// passes the check.
		final List retList = new ArrayList(execArr.length);
		
		for (int i = 0; i < execArr.length; i++) {
			final IProject project = execArr[i].getProjectPublishServer().getProject();
			try {
			  // A denied right only skips this execution: the exception is caught, logged as a
			  // warning and the loop continues. The result can therefore be shorter than the query
			  // result, or empty.
			  checkProjectFunctionRight(context,  project);
			  // user has the right to view this project and therefore the publish execution
			  retList.add(execArr[i]);
			} 
			catch (AccessControlException ace) { // no right to view this project                                        
        getLog ().warning (this, "Error retrieving Publish Execution for Project. " + ace.getMessage ());
			}
			
		} // for all publish executions in array					
		
		// Converts back to a typed array; for example, 5 executions found with 2 denied yield an
		// array of 3.
		return (IPublishExecution[]) retList.toArray(new IPublishExecution[retList.size()]);
	}
	
	
	// package
	IPublishExecution[] findPublishExecutions(final IProcessContext context,						                                        
	                                          final Integer projectId,
	                                          final Timestamp start,
	                                          final Timestamp end) throws ModelException {
	  // A ModelException thrown by the factory is not caught here and propagates out of
	  // executeItem.
	  return PublishExecutionFactory.find(context, projectId, start, end);
	}
	

	protected String getFunctionNameLocId() {
		return "fktname_find_publish_execution";
	} 

	protected String getFunctionRight() {
		return "findExecution";
	}
	
	/**
	 * Parameter class for {@link FindPublishExecutionCall}.
	 */
	public static class Params implements IControllerParams {
			
		/**
		 * only create instances of params with all parameters required
		 */
		public Params(Integer projectId,
				          Timestamp start,
				          Timestamp end) {
		  this.projectId = projectId;
		  this.start = start;
		  this.end = end;
		}
				
		public Timestamp getEnd() {
			return end;
		}
		public Integer getProjectId() {
			return projectId;
		}
		public Timestamp getStart() {
			return start;
		}
		
		// params
		private Integer projectId;
		private Timestamp start;
		private Timestamp end;
		

	} // class Params	

} // class FindPublishExecutionCall
