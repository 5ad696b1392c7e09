package org.eclipse.ui.actions;

import java.util.Iterator;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.SelectionEnabler;
import org.eclipse.ui.internal.ActionDescriptor;
import org.eclipse.ui.internal.ObjectActionContributor;
import org.eclipse.ui.internal.ObjectPluginAction;

/**
 * Adapter for object actions.
 */
/* package */ class ObjectActionAdapter implements IObjectAction {
	/**
	 * Static and shared by every adapter. getParent in isApplicableTo only finds parents for
	 * elements taken from this same cache.
	 */
	private static final ConfigurationCache configCache = new ConfigurationCache("org.eclipse.ui.popupMenus",//$NON-NLS-1$
		"objectContribution",//$NON-NLS-1$
		"action");//$NON-NLS-1$

	/**
	 * Created on first use by getActionDescriptor and reused for the life of the adapter.
	 */
	private ActionDescriptor descriptor;
	private final IConfigurationElement configuration;
	/**
	 * Stays null until a method that delegates is first called. Methods that do not go through
	 * getObjAction never create the plugin action.
	 */
	private ObjectPluginAction objAction;
	
	/**
	 * Creates and returns an object action for the specified action id.
	 * @param actionId the identifier of an <code>org.eclipse.ui.popupMenus</code> extension element.
	 * @return an adapter for the object action identified by the given identifier,
	 * or <code>null</code> if no such element exists.
	 */
	public static ObjectActionAdapter adapterForActionWithId(String actionId) {
		// The factory returns null instead of an adapter, so every instance holds a non-null
		// configuration.
		IConfigurationElement configuration = configCache.getElement(actionId);
		if (configuration == null) {
			return null;
		}
		return new ObjectActionAdapter(configuration);
	}
	
	/**
	 * Create a new instance for the action implemented by the given configuration element.
	 * @param configuration the configuration element defining the action
	 */
	private ObjectActionAdapter(IConfigurationElement configuration) {
		this.configuration = configuration;
	}

	/**
	 * Sets the active workbench part.  This
	 * part will be used to traverse to the extension contribution
	 * and load the delegate with the given content of the extension.
	 * 
	 * @param targetPart the part to act on and from which the extension
	 * is found.
	 */
	public void setActivePart(IWorkbenchPart targetPart) {
		// Forces creation of the plugin action if it does not yet exist.
		getObjAction().setActivePart(targetPart);
	}

	/**
	 * @see IAction#addPropertyChangeListener
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		getObjAction().addPropertyChangeListener(listener);
	}

	/**
	 * @see IAction#getAccelerator
	 */
	public int getAccelerator() {
		return getObjAction().getAccelerator();
	}

	/**
	 * @see IAction#getActionDefinitionId
	 */
	public String getActionDefinitionId() {
		return getObjAction().getActionDefinitionId();
	}

	/**
	 * @see IAction#getDescription
	 */
	public String getDescription() {
		return getObjAction().getDescription();
	}

	/**
	 * @see IAction#getDisabledImageDescriptor
	 */
	public ImageDescriptor getDisabledImageDescriptor() {
		return getObjAction().getDisabledImageDescriptor();
	}

	/**
	 * @see IAction#getHelpListener
	 */
	public HelpListener getHelpListener() {
		return getObjAction().getHelpListener();
	}

	/**
	 * @see IAction#getHoverImageDescriptor
	 */
	public ImageDescriptor getHoverImageDescriptor() {
		return getObjAction().getHoverImageDescriptor();
	}

	/**
	 * @see IAction#getId
	 */
	public String getId() {
		return getObjAction().getId();
	}

	/**
	 * @see IAction#getImageDescriptor
	 */
	public ImageDescriptor getImageDescriptor() {
		return getObjAction().getImageDescriptor();
	}

	/**
	 * @see IAction#getMenuCreator
	 */
	public IMenuCreator getMenuCreator() {
		return getObjAction().getMenuCreator();
	}

	/**
	 * @see IAction#getStyle
	 */
	public int getStyle() {
		return getObjAction().getStyle();
	}

	/**
	 * @see IAction#getText
	 */
	public String getText() {
		return getObjAction().getText();
	}

	/**
	 * @see IAction#getToolTipText
	 */
	public String getToolTipText() {
		return getObjAction().getToolTipText();
	}

	/**
	 * @see IObjectAction
	 */
	public boolean isApplicableTo(IStructuredSelection selection) {
		// Uses only the configuration, never the plugin action. It can therefore be called before
		// setActivePart.
		if (!new SelectionEnabler(configuration).isEnabledForSelection(selection)) {
			return false;
		}
		IConfigurationElement parentConfiguration = configCache.getParent(configuration);
		// An element with no cached objectContribution parent is treated as not applicable.
		if (parentConfiguration == null) {
			return false;
		}
		// A new contributor is built on each call, from the parent element rather than from the
		// action.
		ObjectActionContributor contributor = new ObjectActionContributor(parentConfiguration);
		Iterator elements = selection.iterator();
		// Every object must pass, and the first failure rejects the whole selection. An empty
		// selection passes once the enabler and parent checks succeed.
		while (elements.hasNext()) {
			Object obj = elements.next();
			if (!contributor.isApplicableTo(obj)) {
				return false;
			}
		}
		return true;	
	}
	
	/**
	 * @see IAction#isChecked
	 */
	public boolean isChecked() {
		return getObjAction().isChecked();
	}

	/**
	 * @see IAction#isEnabled
	 */
	public boolean isEnabled() {
		return getObjAction().isEnabled();
	}

	/**
	 * @see IAction#removePropertyChangeListener
	 */
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		getObjAction().removePropertyChangeListener(listener);
	}


	/**
	 * @see IAction#run
	 */
	public void run() {
		getObjAction().run();
	}

	/**
	 * @see IAction#runWithEvent
	 */
	public void runWithEvent(Event event) {
		getObjAction().runWithEvent(event);
	}

	/**
	 * @see IAction#setActionDefinitionId
	 */
	public void setActionDefinitionId(String id) {
		getObjAction().setActionDefinitionId(id);
	}

	/**
	 * @see IAction#setChecked
	 */
	public void setChecked(boolean checked) {
		getObjAction().setChecked(checked);
	}

	/**
	 * @see IAction#setDescription
	 */
	public void setDescription(String text) {
		getObjAction().setDescription(text);
	}

	/**
	 * @see IAction#setDisabledImageDescriptor
	 */
	public void setDisabledImageDescriptor(ImageDescriptor newImage) {
		getObjAction().setDisabledImageDescriptor(newImage);
	}

	/**
	 * @see IAction#setEnabled
	 */
	public void setEnabled(boolean enabled) {
		getObjAction().setEnabled(enabled);
	}

	/**
	 * @see IAction#setHelpListener
	 */
	public void setHelpListener(HelpListener listener) {
		getObjAction().setHelpListener(listener);
	}

	/**
	 * @see IAction#setHoverImageDescriptor
	 */
	public void setHoverImageDescriptor(ImageDescriptor newImage) {
		getObjAction().setHoverImageDescriptor(newImage);
	}

	/**
	 * @see IAction#setId
	 */
	public void setId(String id) {
		getObjAction().setId(id);
	}

	/**
	 * @see IAction#setImageDescriptor
	 */
	public void setImageDescriptor(ImageDescriptor newImage) {
		getObjAction().setImageDescriptor(newImage);
	}

	/**
	 * @see IAction#setMenuCreator
	 */
	public void setMenuCreator(IMenuCreator creator) {
		getObjAction().setMenuCreator(creator);
	}
	/**
	 * @see IAction#setText
	 */
	public void setText(String text) {
		getObjAction().setText(text);
	}
	/**
	 * @see IAction#setToolTipText
	 */
	public void setToolTipText(String text) {
		getObjAction().setToolTipText(text);
	}

	/**
	 * @see IAction#setAccelerator
	 */
	public void setAccelerator(int keycode) {
		getObjAction().setAccelerator(keycode);
	}
	

	/**
	 * @see org.eclipse.ui.ISelectionListener#selectionChanged
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		getObjAction().selectionChanged(part, selection);		
	}
	
	/**
	 * Returns the object plugin action to which this action is
	 * delegating.  Creates the underlying action 
	 * if required.
	 * 
	 * @return the plugin action
	 */
	private ObjectPluginAction getObjAction() {
		// The cast throws ClassCastException if the descriptor yields some other action type. That
		// happens on the first delegating call, not at construction.
		if (objAction == null) {
			objAction=(ObjectPluginAction)getActionDescriptor().getAction();
		}
		return objAction;
	}
	/**
	 * Returns the action descriptor, creating it if required.
	 */
	private ActionDescriptor getActionDescriptor() {
		// Built once per adapter. No window is passed here, unlike the action-set descriptors in
		// ActionUtil.
		if (descriptor == null)
			descriptor = new ActionDescriptor(configuration,
					ActionDescriptor.T_POPUP);
		return descriptor;
	}
	/**
	 * @see org.eclipse.jface.action.IAction#isHandled()
	 */
	public boolean isHandled() {
		return getObjAction().isHandled();
	}
}
