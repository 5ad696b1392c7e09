/*
 * An export page that can be seeded from a CPFileSystemOp. The model's resources become the
 * initial selection, and its destination and options are written into the dialog settings each
 * time those settings are requested. finish skips the superclass export and runs it through a new
 * CPFileSystemOp built from the checked resources and the chosen destination, sharing the model's
 * unknown-resources list. Target, directory and locality checks are all accepted here, because
 * CPFileSystemOp.run checks the destination directory and creates it.
 */
package org.eclipse.ui.wizards.datatransfer;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.internal.wizards.datatransfer.WizardFileSystemResourceExportPage1;

public class CPFileSystemOpTypePage extends WizardFileSystemResourceExportPage1
{
  public final static String PAGE_NAME = "CPFileSystemOpTypePage";
  
  private static final String STORE_DESTINATION_NAMES_ID          = "WizardFileSystemResourceExportPage1.STORE_DESTINATION_NAMES_ID";

  private static final String STORE_OVERWRITE_EXISTING_FILES_ID   = "WizardFileSystemResourceExportPage1.STORE_OVERWRITE_EXISTING_FILES_ID";

  private static final String STORE_CREATE_STRUCTURE_ID           = "WizardFileSystemResourceExportPage1.STORE_CREATE_STRUCTURE_ID";

  private final CPFileSystemOp _model;
  
  public CPFileSystemOpTypePage(CPFileSystemOp model)
  {
    super(new StructuredSelection(model.getResourcesToExport()));
    _model = model;
  }
  
  /**
   * Without a model, getDialogSettings returns the superclass settings unchanged and finish shares
   * no unknown-resources list.
   */
  public CPFileSystemOpTypePage(IStructuredSelection selection)
  {
    super(selection);
    _model = null;
  }

  protected IDialogSettings getDialogSettings() 
  {
    IDialogSettings dialogSettings = super.getDialogSettings();
    if (_model == null) 
    {
      return dialogSettings;
    }
    else
    {
      if (dialogSettings == null) 
      {
        // A fresh DialogSettings named PAGE_NAME is used when the superclass has none, so the
        // model values are still written.
        dialogSettings = new DialogSettings(PAGE_NAME);
      }
      
      String[] directoryNames = dialogSettings
        .getArray(STORE_DESTINATION_NAMES_ID);
      // Puts the model destination first, drops its earlier duplicate, and keeps at most
      // COMBO_HISTORY_LENGTH entries.
      directoryNames = CPOpUtils.createArrayWithFirst(directoryNames, _model.getDestinationPath(), COMBO_HISTORY_LENGTH);
      dialogSettings.put(STORE_DESTINATION_NAMES_ID, directoryNames);
      // The overwrite and create-structure choices are copied from the model on every call,
      // replacing any stored ones.
      dialogSettings.put(STORE_OVERWRITE_EXISTING_FILES_ID, _model.getOverwriteFiles());
      dialogSettings.put(STORE_CREATE_STRUCTURE_ID, _model.getCreateLeadupStructure());
      
      return dialogSettings;
    }
  }

  protected String getConflictingContainerNameFor(String targetDirectory)
  {
    // Null reports no conflicting container for any target directory.
    return null;
  }

  public boolean finish()
  {
    // The superclass finish would first export through a plain FileSystemExportOperation, so only its
    // checks and saved values are taken here, and the export runs once, through CPFileSystemOp.
    if (!ensureTargetIsValid(new File(getDestinationValue())))
    {
      return false;
    }
    saveDirtyEditors();
    saveWidgetValues();

    CPFileSystemOp model = new CPFileSystemOp(getWhiteCheckedResources(), getDestinationValue(), this);
    if (_model != null)
    {
      // Both ops then hold the same list, so entries added during the export are visible through
      // the model.
      model.setUnknownResources(_model.getUnknownResources());
    }
    return executeExportOperation(model);
  }

  protected boolean ensureTargetIsValid(File targetDirectory)
  {
    return true;
  }

  protected boolean ensureDirectoryExists(File directory)
  {
    return true;
  }

  protected boolean ensureResourcesLocal(List resources)
  {
    return true;
  }
}
