/*
 * Base for login actions. execute records whether the client is local, checks the user name and
 * password through the user controller, and passes the accepted user, or null, to the subclass's
 * afterLogin, which picks the start page. Each failure is added to the Struts errors under the
 * password or username property, so AbstractAction sends the request back to the input forward
 * when one is set. execute is final, so subclasses can change only afterLogin.
 */
package com.adobe.versioncue.ui.actions;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.ui.IMessageCodes;
import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.forms.FormLogin;
import com.adobe.versioncue.ui.utils.RequestFilter;
import com.adobe.versioncue.ui.utils.UIActionError;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Klasa bazowa dla akcji, wykonywanej podczas logowania, inicjalizuj¹ca sesjê u¿ytkownika.
 * Sprawdza nazwê u¿ytkownika, jego uprawnienia do wejœcia w system. W wiêkszoœci przypadków nale¿y
 * zachowaæ standardowy sposób realizacji metody płogowanie¼ publicznej, zdeterminowany
 * m.in. sposobem weryfikacji uprawnieñ.
 */
public abstract class AbstractActionLogin extends AbstractAction implements
		UIConstants {

	//logowanie + inicjalizacja sesji.
	public final ActionForward execute(ActionMapping mapping,
			ActionForm form, ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// The cast assumes the mapping binds a FormLogin to this action.
		FormLogin formLogin = (FormLogin) form;

		// Runs before login, which needs the flag to decide whether the system account may sign
		// in.
		boolean isLocalMode = initLocalMode(request);
		
		//próbujemy zainicjalizowaæ sesjê
		IUser loginUser = login(request, formLogin, isLocalMode, errors);
		//przechodzimy do wy³aniania strony startowej
		//na podstawie otrzymanych uprawnieñ
		return afterLogin(mapping, formLogin, request.getSession(), loginUser);
	}
	
	private IUser login(HttpServletRequest request, FormLogin formLogin, boolean isLocalMode, ActionErrors errors) {
		
		try {
			
			//pobranie instancji kontrolera.
			 ControllerCore core = ControllerCore.getInstance();
			IUserController userCtl = (IUserController) core.getController(
					IUserController.class
					);
			// Both controller lookups pass null as the first argument, and the password is fetched
			// only for an existing user.
			IUser user = userCtl.getUser(null, formLogin.getUsername());
			String password = null;
			if(user != null){
					password = userCtl.getPassword(null, formLogin.getUsername());
			}
			// An unknown user, a missing stored password and a wrong password all give the same
			// error on the password field.
			if(user == null || password == null || !password.equals(formLogin.getPassword())) {
				errors.add("password", new UIActionError(IMessageCodes.FORMLOGIN_ERROR));
			} else if(!user.isEnabled() || ( !user.hasSystemRole(RoleFactory.findByName("System Administrator")) && !user.hasSystemRole(RoleFactory.findByName("User")) ) ) {
				errors.add("username", new UIActionError(IMessageCodes.FORMLOGIN_ERROR2));
			} else if(!isLocalMode && "system".equals(user.getName()) && "system".equals(password)) {
				errors.add("username", new UIActionError(IMessageCodes.FORMLOGIN_ERROR5));
			} else {
				//akceptacja u¿ytkownika,
				//poniewa¿ istnieje
				request.getSession().setAttribute(DATA_CURRENT_USER, user);
			
				//wstawienie klienta systemowego
				//do listy klientów użytkownika
				String remoteAddr = request.getRemoteAddr();
				// The session is registered for this client address only when the container
				// reports an address.
				if(remoteAddr != null){
					RequestFilter.setClientSession(request.getRemoteAddr(), request.getSession(), user);
				}
				return user;
			}
		} catch(ComponentException e) {
			// Controller failures are reported through the generic forward.sys message, with the
			// exception or status text as its argument, and login then returns null.
			errors.add("username", new ActionError(IMessageCodes.FORWARD, e.getMessage()));
		} catch(BauhausException e) {
			errors.add("username", new ActionError(IMessageCodes.FORWARD, e.getStatus().getMessage()));
		}
		return null;
		
	}
	
		
	/**
	 * Called on every attempt; loginUser is null when login failed, and the errors already hold
	 * the reason.
	 */
	protected abstract ActionForward afterLogin( ActionMapping mapping, FormLogin form, HttpSession session, IUser loginUser );

	/**
	 * Zaleznie od adresu klienta ustawiamy parametr lokalnego trybu pracy systemu dla dalszych odniesien.
	 *
	 */
	public static boolean initLocalMode(HttpServletRequest request) {

		String remoteAddress = request.getRemoteAddr();
		
		boolean isLocalMode = true;
		try {
		    InetAddress inet = InetAddress.getLocalHost();
		    String localAddress = inet.getHostAddress();
	
		    if (localAddress.equals(remoteAddress)) {
		    	isLocalMode = true;
			}
		    else {
				isLocalMode = remoteAddress.startsWith(ADDR_LOCALHOST);
		    }
		} catch (UnknownHostException uhe) {
			// If this host's address can't be resolved, only the loopback prefix test applies, and
			// a null address counts as remote.
			isLocalMode = remoteAddress != null && remoteAddress.startsWith(ADDR_LOCALHOST);
		}
		
		request.getSession().setAttribute(IS_LOCAL_MODE, String.valueOf(isLocalMode));
		return isLocalMode;
	}
	
}
