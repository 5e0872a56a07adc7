/*
 * Base for long-running Struts actions that run on the "longRunning" job handler instead of the
 * request thread. AbstractAction routes these actions to executeThreadAction, which copies the
 * request parameters, wraps the subclass's seven-argument execute in a UIJob and starts it through
 * executeJobAsynchron with 500 as its last argument. If the start fails or the job is already
 * complete, the browser is forwarded to the job's result path; otherwise the candybar page is
 * shown with the job id. UIJob binds the HTTP session to its worker thread, allows abort only with
 * the subclass's cancel support, and supplies the URL, message key and percentage for the
 * candybar.
 */
package com.adobe.versioncue.ui.actions;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.job.Job;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobHandler;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.ui.IMessageCodes;
import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.utils.ActionErrorCancel;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.StatusVisitors;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * <p>Klasa bazowa dla asynchronicznych wątków obróbki procesu.
 * Możliwa jest obsługa żądań anulowania thread'u, jak i chwilowego opuszczenia
 * okna projektu, aby ponownie do niego wrócić, a praca nadal trwała.
 */
public abstract class AbstractLastingAction extends AbstractAction implements
		UIConstants {

	/**
	 * Invoked through the Method from getActionMethod. requestParameters is a copy taken on the
	 * request thread, because the request itself is not passed to the job.
	 */
	public abstract String execute(IProcessContext context,
			IProgressMonitor monitor, ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpSession session, Map requestParameters) throws Exception;

	protected abstract String getActionName();
	
	protected abstract String getForwardHome();

	protected abstract String getForwardCandybar();

	protected abstract String getCancelUrl();

	protected abstract String getErrorKeyword();
	
	/**
	 * Pytanie, czy akcja umożliwia bezpieczną możliwość fizycznego przerwania wątku. 
	 * @return true gdy ma mozliwosc, o ile sobie życzy.
	 */
	protected abstract boolean isCancelSupport(HttpSession session, ActionForm form);
	
	/**
	 * Geter komuniktu tekstowego w trakcie pracy.
	 * @return klucz komunikatu
	 */
	public abstract String getCandybarMessageKey(HttpSession session, ActionForm form);

	/**
	 * Wskaznik na strone Error.
	 * @return adres strony bledu
	 */
	protected abstract String getErrorPageUrl();

	/**
	 * Always throws; AbstractAction calls executeThreadAction for subclasses of this class
	 * instead.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors, HttpServletRequest request, HttpServletResponse response) throws Exception {
		throw new UnsupportedOperationException("Please use the executeLastinAction(...)-method!");
	}

	ActionForward executeThreadAction(ActionMapping mapping, ActionForm form, ActionErrors errors, HttpServletRequest request, HttpServletResponse response) throws Exception {
		//zbieramy parametry zadania
		Map requestParameters = new HashMap();
		Enumeration en = request.getParameterNames();
		while(en.hasMoreElements()) {
			String parameter = (String)en.nextElement();
			requestParameters.put(parameter, request.getParameter(parameter));
		}
		Object[] args = new Object[] {mapping, form, errors, request.getSession(), requestParameters};
		IJob job;
		// Each getJobHandler call here looks the handler up again from Core.
		request.getSession().setAttribute(JOB_HANDLER, getJobHandler());
		job = new UIJob(UIComponent.ID, getJobHandler(), this, getActionMethod(), ProcessContextFilter.getContext(), args, getActionName());
		IJobStatus status = getJobHandler().executeJobAsynchron(ProcessContextFilter.getContext(), job, 500);
		// When the start fails, the first error message of the status is added under the
		// subclass's error keyword.
		if(!status.isOK()) {
			errors.add(getErrorKeyword(), new ActionError(IMessageCodes.FORWARD, StatusVisitors.createFirstErrorMessageFromStatus(status)));
		} 
		// A finished or failed job forwards at once, to the job result, else the cancel URL, else
		// the error page. A path starting with /admin loses those six characters, so
		// /admin/home.do becomes /home.do.
		if(!status.isOK() || job.isComplete()) {
			String forwardUrl = (String)job.getResult();
			if(forwardUrl == null) {
				forwardUrl = getCancelUrl(); 
			}
			if(forwardUrl == null) {
				forwardUrl = getErrorPageUrl();
			}
			if (forwardUrl.startsWith("/admin")) {
				forwardUrl = forwardUrl.substring(6);
			}
			return new ActionForward(forwardUrl);
		}
		// Otherwise the job keeps running, and the candybar page gets its id as a request
		// attribute.
		request.setAttribute(PARAMETER_JOBID, job.getId().toString());
		return mapping.findForward(getForwardCandybar());
	}
	

	/**
	 * Cached on first use; concurrent first calls each find the same public method, so the cached
	 * value is the same either way.
	 */
	static private Method actionMethod = null;

	/**
	 * Geter obiektu Method na potrzeby JobHandler'a.
	 * @return actionMethod
	 * @throws NoSuchMethodException
	 */
	private static Method getActionMethod() throws NoSuchMethodException {
		if(actionMethod == null) {
			actionMethod = AbstractLastingAction.class.getMethod("execute", new Class[] {IProcessContext.class, IProgressMonitor.class, ActionMapping.class, ActionForm.class, ActionErrors.class, HttpSession.class, Map.class});
		}
		return actionMethod;
	}
	
	/**
	 * Geter obiektu JobHandler'a.
	 * @return JobHandler
	 * @throws BauhausRuntimeException gdy nie mozna pobrac JobHandler'a
	 */
	protected IJobHandler getJobHandler(){
		// Each call asks Core for the handler named longRunning; a ComponentException is rethrown
		// unchecked as a BauhausRuntimeException.
		IJobHandler jobHandler = null;
		try {
			jobHandler = Core.getInstance().getJobHandler("longRunning");
		} catch(ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
		return jobHandler;
	}
	
	/**
	 * Job that keeps the action arguments in fields so its callbacks can use the form, errors,
	 * session and parameters. args must hold mapping, form, errors, session and parameters in that
	 * order, as executeThreadAction builds them.
	 */
	public class UIJob extends Job {
	    
	    private ActionMapping mapping;
	    private ActionForm form;
	    private ActionErrors errors;
	    private HttpSession session; 
	    private Map requestParameters;
	    
	    
	    public UIJob(String module, IJobHandler handler, Object target, Method method, IProcessContext context, Object[] args, String jobName) {
	        super(module, handler, target, method, context, args, jobName);
	        mapping = (ActionMapping)args[0];
	        form = (ActionForm)args[1];
	        errors= (ActionErrors)args[2];
	        session = (HttpSession)args[3];
	        requestParameters = (Map)args[4];
        }
	    
	    public void run() {
	    	// Binds the session to the worker thread so ProcessContextFilter.getSession works
	    	// during the job; the finally removes it even when the job throws, so the thread
	    	// doesn't keep this session.
	    	ProcessContextFilter.attachSession(session);
	    	try {
	    		super.run();
	    	} finally {
	    		ProcessContextFilter.removeSession();
	    	}
	    }
	    
	    public void abort() {
	    	// An abort request is ignored unless the subclass reports cancel support for this
	    	// session and form.
	    	if(isCancelSupport()) {
	    		super.abort();
	    	} 
	    }
	
		public boolean isCancelSupport() {
			return AbstractLastingAction.this.isCancelSupport(session, form);
		}

		/**
		 * True when the errors object shared with the action contains any ActionErrorCancel.
		 */
		private boolean isCancelConfirmed() {
			Iterator it = errors.get();
			while(it.hasNext()) {
				ActionError error = (ActionError)it.next();
				if(error instanceof ActionErrorCancel) {
					return true;
				}
			}
			return false;
		}

	    public String getForwardUrl() {
	    	// When the mapping validates, the job's errors are stored in the session under the
	    	// Struts key again.
	    	if(mapping.getValidate()) {
	    		session.setAttribute( org.apache.struts.Globals.ERROR_KEY, errors );
	    	}
	        // A confirmed cancel goes to the cancel URL when the subclass gives one; otherwise the
	        // job result is used.
	        if(isCancelConfirmed() && AbstractLastingAction.this.getCancelUrl() != null) {
	        	return AbstractLastingAction.this.getCancelUrl();
	        }
	        return (String)getResult();
	    }

	    public String getForwardCandybar() {
	    	return AbstractLastingAction.this.getForwardCandybar();
	    }
	    
	    public String getMessageKey() {
	        // Shows the canceled text when a cancel was confirmed or the starting request carried
	        // cancel, quit, or action=back or action=cancel; a request with action=back gives
	        // Txt.Candybar.Canceled.
	        if( isCancelConfirmed() || requestParameters.containsKey(PARAMETER_CANCEL) || requestParameters.containsKey(PARAMETER_QUIT) ||  "back".equals(requestParameters.get(PARAMETER_ACTION)) ||"cancel".equals(requestParameters.get(PARAMETER_ACTION))) {
	            return IMessageCodes.CANDYBAR_CANCELED;
	        }
	        return AbstractLastingAction.this.getCandybarMessageKey(session, form);
	    }
	    
	    public int getPercentDone() {
	        // Progress becomes a whole percentage; a progress of 0.456 gives 45.6, which rounds to
	        // 46.
	        return Math.round(getProgress() * 100);
	    }
	}
}
