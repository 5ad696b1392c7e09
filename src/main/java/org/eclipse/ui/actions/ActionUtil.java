package org.eclipse.ui.actions;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.ActionDescriptor;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Common helpers for supporting reuse of actions across action contexts.
 */
public class ActionUtil {

	/**
	 * Static and shared by all lookups. It is filled on the first call and never rebuilt, so
	 * action sets contributed after that are not found.
	 */
	private static final ConfigurationCache actionSetConfigCache = new ConfigurationCache("org.eclipse.ui.actionSets",//$NON-NLS-1$
			"actionSet",//$NON-NLS-1$
			"action");//$NON-NLS-1$

	/**
	 * Returns the workbench <code>IAction</code> that is associated with 
	 * the command identified by <code>id</code>.  No command actions are
	 * currently resolved, so <code>null</code> is always returned.
	 * 
	 * @param window the workbench window in which the action resides
	 * @param id the command identifier
	 * @return always <code>null</code>
	 */
	public static IAction getCommandAction(IWorkbenchWindow window,
			String id) {
		if (!(window instanceof WorkbenchWindow)) {
			return null;
		}
		return null;
	}

	/**
	 * The <code>getActionSetAction</code> method finds an action by
	 * its id within an actionset.
	 *
	 * @param window the workbench window in which the action resides
	 * @param id the action id
	 * @return the action object, or <code>null</code> if
	 * the action object is not found
	 */
	public static IAction getActionSetAction(
			IWorkbenchWindow window, String id) {
		// An id that no action element under an actionSet element declares gives null here rather
		// than an exception.
		IConfigurationElement configuration = actionSetConfigCache
				.getElement(id);
		if (configuration == null) {
			return null;
		}
		// The pulldown style is used only when the attribute is exactly the lowercase string
		// "true". A missing attribute or any other value gives the plain style.
		String pulldown = configuration.getAttribute("pulldown");//$NON-NLS-1$
		ActionDescriptor desc = null;
		if ((pulldown != null) && pulldown.equals("true")) {//$NON-NLS-1$
			desc = new ActionDescriptor(configuration,
					ActionDescriptor.T_WORKBENCH_PULLDOWN, window);
		} else {
			desc = new ActionDescriptor(configuration,
					ActionDescriptor.T_WORKBENCH, window);
		}
		// A new descriptor is built on every call, so repeated lookups of the same id never share
		// a descriptor.
		return desc.getAction();
	}
	
	/**
	 * Returns the action matching the specified id that may operate on a workbench object  
	 * in a selection provider.  This is the <code>IObjectActionDelegate</code> contributed
	 * via the <code>org.eclipse.ui.popupMenus</code> extension point. 
	 * <p>
	 * For example,
	 * <pre>
	 * 
	 *    IObjectAction action = getObjectAction("com.xyz.actionID");
	 *    if (action != null && action.isApplicableTo((IStructuredSelection)myCheckboxTableViewer.getSelection())) {
	 *    	  action.selectionChanged(null, (ISelection)myCheckboxTableViewer.getSelection());
	 *        action.run();
	 *    } 
	 *    
	 * </pre>
	 * </p> 
	 * 
	 * @param id the identifier of the object action as specified in the XML defining the action.
	 * @return the found <code>IObjectAction</code> or <code>null</code> if not found.  
	 */
	public static IObjectAction getObjectAction(String id) {
		// Returns null when no popupMenus action element has this id. Each successful call returns
		// a new adapter.
		return ObjectActionAdapter.adapterForActionWithId(id);
	}	
}
