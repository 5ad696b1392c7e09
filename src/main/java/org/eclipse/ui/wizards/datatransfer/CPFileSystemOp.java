/*
 * Runs a file-system export only after making sure the destination is a directory, creating it and
 * any missing parents first. The three option setters keep a copy here and also forward the value
 * to the superclass, so the getters report what was last set. When the check fails, run stores the
 * error in _status and returns without exporting. getStatus then reports that error instead of the
 * superclass status.
 */
package org.eclipse.ui.wizards.datatransfer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.internal.wizards.datatransfer.FileSystemExportOperation;

public class CPFileSystemOp extends FileSystemExportOperation
{
  public static final boolean CREATE_CONTAINER_DIRECTORIES_DEFAULT = true;

  public static final boolean CREATE_LEADUP_STRUCTURE_DEFAULT      = true;

  public static final boolean OVERWRITE_FILES_DEFAULT              = false;

  /**
   * These start at the defaults above; the superclass receives a value only through the setters
   * below.
   */
  private boolean             _createContainerDirectories          = CREATE_CONTAINER_DIRECTORIES_DEFAULT;

  private boolean             _createLeadupStructure               = CREATE_LEADUP_STRUCTURE_DEFAULT;

  private boolean             _overwriteFiles                      = OVERWRITE_FILES_DEFAULT;

  private final String        _destinationPath;

  private List                _resourcesToExport;

  private List                _unknownResources;

  /**
   * Set on each run: null after a passed check, or the error status after a failed one.
   */
  public IStatus              _status;

  public CPFileSystemOp(List resources, String destinationPath, IOverwriteQuery overwriteImplementor)
  {
    super(null, resources, destinationPath, overwriteImplementor);
    _resourcesToExport = resources;
    _destinationPath = destinationPath;
  }

  public boolean getCreateContainerDirectories()
  {
    return _createContainerDirectories;
  }

  public void setCreateContainerDirectories(boolean value)
  {
    _createContainerDirectories = value;
    super.setCreateContainerDirectories(value);
  }

  public boolean getCreateLeadupStructure()
  {
    return _createLeadupStructure;
  }

  public void setCreateLeadupStructure(boolean value)
  {
    _createLeadupStructure = value;
    super.setCreateLeadupStructure(value);
  }

  public boolean getOverwriteFiles()
  {
    return _overwriteFiles;
  }

  public void setOverwriteFiles(boolean value)
  {
    _overwriteFiles = value;
    super.setOverwriteFiles(value);
  }

  public List getResourcesToExport()
  {
    return _resourcesToExport;
  }

  public String getDestinationPath()
  {
    return _destinationPath;
  }

  public List getUnknownResources()
  {
    // Created on first access so callers always get a list to add to; setUnknownResources can
    // replace it with a shared one.
    if (_unknownResources == null)
    {
      _unknownResources = new ArrayList();
    }
    return _unknownResources;
  }

  public void setUnknownResources(List unknownResources)
  {
    _unknownResources = unknownResources;
  }

  public void run(IProgressMonitor monitor) throws InterruptedException
  {
    // A failed check returns quietly, with no exception to tell the caller, so getStatus must be
    // read after run.
    if (!validateDestination(monitor))
      return;
    super.run(monitor);
  }

  private boolean validateDestination(IProgressMonitor monitor)
  {
    _status = CPOpUtils.validateDirectory(new File(_destinationPath), monitor);
    if (_status == null)
    {
      return true;
    }
    return false;
  }

  public IStatus getStatus()
  {
    return _status != null ? _status : super.getStatus();
  }

}
