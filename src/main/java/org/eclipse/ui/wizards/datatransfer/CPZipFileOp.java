/*
 * An archive export that checks the destination file first and only then runs the superclass
 * export. The compression and lead-up structure settings are copied here and forwarded to the
 * superclass. The manifest and overwrite flags stay in this object, and the overwrite flag decides
 * whether an existing file blocks the export. When the check fails, run stores the error in
 * _status and returns without exporting, so getStatus reports that error instead of the superclass
 * status.
 */
package org.eclipse.ui.wizards.datatransfer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.internal.wizards.datatransfer.ArchiveFileExportOperation;

public class CPZipFileOp extends ArchiveFileExportOperation
{

  public static final boolean USE_COMPRESSION_DEFAULT = true;

  public static final boolean CREATE_LEADUP_STRUCTURE_DEFAULT = true;

  public static final boolean GENERATE_MANIFEST_FILE_DEFAULT = false;

  public static final boolean OVERWRITE_FILE_DEFAULT = false;

  private String _destinationFilename;

  private IResource _resource;

  private List _resourcesToExport;

  private List _unknownResources;

  private boolean _useCompression = USE_COMPRESSION_DEFAULT;

  private boolean _createLeadupStructure = CREATE_LEADUP_STRUCTURE_DEFAULT;

  private boolean _generateManifestFile = GENERATE_MANIFEST_FILE_DEFAULT;

  private boolean _overwriteFile = OVERWRITE_FILE_DEFAULT;

  /**
   * Written on each run: null when the destination passed, the error status otherwise.
   */
  public IStatus _status;

  public CPZipFileOp(IResource res, List resources, String filename)
  {
    super(res, resources, filename);
    _resource = res;
    _resourcesToExport = resources;
    _destinationFilename = filename;
  }

  public IResource getResource()
  {
    return _resource;
  }

  public List getResourcesToExport()
  {
    return _resourcesToExport;
  }

  public void addResourceToExport(IResource res)
  {
    // Adds to the list given to the constructor, so that list must accept additions.
    _resourcesToExport.add(res);
  }

  public String getDestinationFilename()
  {
    return _destinationFilename;
  }

  public List getUnknownResources()
  {
    // Created on first access so callers always get a list; setUnknownResources can put a shared
    // list in its place.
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

  public boolean getCreateLeadupStructure()
  {
    return _createLeadupStructure;
  }

  public void setCreateLeadupStructure(boolean value)
  {
    _createLeadupStructure = value;
    super.setCreateLeadupStructure(value);
  }

  public boolean getGenerateManifestFile()
  {
    return _generateManifestFile;
  }

  public void setGenerateManifestFile(boolean value)
  {
    _generateManifestFile = value;
  }

  public boolean getUseCompression()
  {
    return _useCompression;
  }

  public void setUseCompression(boolean value)
  {
    _useCompression = value;
    super.setUseCompression(value);
  }

  public boolean getOverwriteFile()
  {
    return _overwriteFile;
  }

  /**
   * This flag is not forwarded to the superclass; validateDestination passes it to validateFile.
   */
  public void setOverwriteFile(boolean value)
  {
    _overwriteFile = value;
  }

  public IStatus getStatus()
  {
    return _status != null ? _status : super.getStatus();
  }

  public void run(IProgressMonitor monitor) throws InterruptedException, InvocationTargetException
  {
    if (!validateDestination(monitor))
      return;
    super.run(monitor);
  }

  private boolean validateDestination(IProgressMonitor monitor)
  {
    // Example: an existing writable zip with the overwrite flag false yields a "File already
    // exists" error and no export. Missing parent folders are created here.
    _status = CPOpUtils.validateFile(new File(_destinationFilename), _overwriteFile, monitor);
    if (_status == null)
    {
      return true;
    }
    return false;
  }
}
