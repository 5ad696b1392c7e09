/*
 * Shared helpers for the export operations. One builds a most-recent-first history list. The
 * others check a destination and return null when the target is usable, or an error Status with
 * code 0 that describes the problem. validateFile relies on validateDirectory for the parent
 * folder, which creates missing directories as a side effect.
 */
package org.eclipse.ui.wizards.datatransfer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class CPOpUtils
{
  public static String[] createArrayWithFirst(String[] oldNames, String newFirstName, int maxLength)
  {
    List newNames = new ArrayList(maxLength + 1);
    if (oldNames != null)
    {
      newNames.addAll(Arrays.asList(oldNames));
    }

    // Example: old [a, b, c] with new b and max 3 gives [b, a, c]. New d gives [d, a, b, c]; then
    // c is dropped, giving [d, a, b].
    newNames.remove(newFirstName);
    newNames.add(0, newFirstName);

    // Only one entry is removed, so the result stays within maxLength only when oldNames has at
    // most maxLength entries.
    if (newNames.size() > maxLength)
    {
      newNames.remove(newNames.size() - 1);
    }

    return (String[]) newNames.toArray(new String[newNames.size()]);
  }

  public static IStatus validateDirectory(File targetDirectory, IProgressMonitor monitor)
  {
    if (targetDirectory.exists() && !targetDirectory.isDirectory())
    {
      return new Status(IStatus.ERROR, "com.instantiations.assist.eclipse", 0, "Destination must be a directory: " + targetDirectory.getPath(), null);
    }

    if (!targetDirectory.exists())
    {
      monitor.beginTask("Creating " + targetDirectory.getPath(), 1);

      // mkdirs also creates missing parents, and done is reported before the result is checked.
      boolean success = targetDirectory.mkdirs();

      monitor.done();
      if (!success)
      {
        return new Status(IStatus.ERROR, "com.instantiations.assist.eclipse", 0, "Could not create destination directory: " + targetDirectory.getPath(), null);
      }
      else
      {
        return null;
      }
    }
    
    return null;
  }

  public static IStatus validateFile(File targetFile, boolean overwriteFile, IProgressMonitor monitor)
  {
    File parentDirectory = targetFile.getParentFile();
    if (parentDirectory != null)
    {
      IStatus result = validateDirectory(parentDirectory, monitor);
      if (result != null)
        return result;
    }

    if (targetFile.exists() && targetFile.isDirectory())
    {
      return new Status(IStatus.ERROR, "com.instantiations.assist.eclipse", 0, "Destination must be a file: " + targetFile.getPath(), null);
    }
    
    if (targetFile.exists())
    {
      if (!targetFile.canWrite()) 
      {
        return new Status(IStatus.ERROR, "com.instantiations.assist.eclipse", 0, "Cannot write to file: " + targetFile.getPath(), null);
      }
      
      // An existing writable file passes only when overwriteFile is true.
      if (!overwriteFile)
      {
        return new Status(IStatus.ERROR, "com.instantiations.assist.eclipse", 0, "File already exists: " + targetFile.getPath(), null);
      }
    }
    
    return null;
  }
}
