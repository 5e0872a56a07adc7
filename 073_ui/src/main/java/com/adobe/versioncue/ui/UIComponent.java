package com.adobe.versioncue.ui;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.logging.ILog;

public class UIComponent extends AbstractComponent {

	/**
	 * Identyfikator komponentu.
	 */
	public static final String ID = "com.adobe.versioncue.ui";

    /**
     * Message bundle path.
     */
    public static final String MESSAGES = ID + ".messages.messages";

	private static UIComponent instance;

	public UIComponent() {
		instance = this;
	}
	
	public static final UIComponent getInstance() {
		return instance;
	}

	/**
	 * Skrócenie znanego sposobu odwo³ywania siê do logów. 
	 */
	public static ILog getCLog () {
		return instance.getLog();
	}
	
	/**
	 * Wywo³ywana w razie potrzeby przez klienta do zainicjalizowania stanu obiektu komponentu.
	 * <p>Specyfikacja metody, patrz: {@link com.adobe.versioncue.boot.component.IComponent#startup(com.adobe.versioncue.boot.component.IComponentDesc)}
	 */
	public void startup(IComponentDesc componentDesc) throws ComponentException {
		super.startup(componentDesc);
	}

}
