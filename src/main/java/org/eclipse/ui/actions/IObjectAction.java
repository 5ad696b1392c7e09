package org.eclipse.ui.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Interface for object action adapters used by <code>getObjectAction</code>.
 * <p>
 * Classes implementing this interface are responsible for translating 
 * the functionality of an <code>org.eclipse.ui.popupMenus</code> 
 * extension element into an <code>IAction</code> instance specific to a 
 * particular selection.
 * </p>
 * <p>
 * The implementer must first receive a active workbench 
 * part through <code>setActivePart</code>.  This part is used to traverse to
 * the extension contribution and load the delegate with the given
 * content of the extension.
 * </p>
 * <p>
 * The implementer may be an <code>ISelectionListener</code> especially if it issues
 * calls to <code>selectionChanged</code>.
 * </p>
 * <p>
 * Obtain implementers using <code>ActionUtil.getObjectAction</code>
 * </p>
 *
 * @see org.eclipse.ui.actions.ActionUtil#getObjectAction(String) getObjectAction 
 */
public interface IObjectAction extends IAction, ISelectionListener {
	/**
	 * Sets the active workbench part.  This
	 * part will be used to traverse to the extension contribution
	 * and load the delegate with the given content of the extension.
	 * 
	 * @param part the part to act on and from which the extension
	 * is found.
	 */
	public void setActivePart(IWorkbenchPart part);
	
	/**
	 * Returns whether the action should be applied to objects 
	 * in the given selection.
	 * 
	 * @param selection the selection to operate on.
	 */
	public boolean isApplicableTo(IStructuredSelection selection);
}
