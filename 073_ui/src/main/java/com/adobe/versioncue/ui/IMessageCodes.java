package com.adobe.versioncue.ui;

public interface IMessageCodes {

	//Ogólne FORWARD
	static final String FORWARD =						"forward.sys";
	
	//Strony LOGIN
	static final String FORMLOGIN_ERROR =				"formLogin.error";
	static final String FORMLOGIN_ERROR2 =				"formLogin.error2";	//B³¹d - brak uprawnieñ
	static final String FORMLOGIN_ERROR5 =				"formLogin.error5";	//B³¹d - blokada konta systemu
	static final String FORMLOGIN_ERROR6 =				"formLogin.error6";

	//Akcje wspólne
	static final String CANDYBAR_CANCELED =				"Txt.Candybar.Canceled";

	//Projekty
	static final String WEBDAV_PROJECTNAME = 			"Txt.WebdavProjectName";
	static final String TIMESUFFIX_SYS =				"timesuffix.sys";
	
}
