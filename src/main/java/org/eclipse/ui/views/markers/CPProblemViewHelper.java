/*
 * Reads and writes the severity and resource settings of a problem view's ProblemFilter. A zero
 * mask is turned into "severity selection off", and back again, so callers can treat the mask
 * alone as the whole severity state. The view shows the changes only after
 * CPMarkerViewHelper.filterChanged refreshes it.
 */
package org.eclipse.ui.views.markers;

import org.eclipse.ui.views.markers.internal.CPMarkerViewHelper;
import org.eclipse.ui.views.markers.internal.ProblemFilter;
import org.eclipse.ui.views.markers.internal.ProblemView;

public class CPProblemViewHelper extends CPMarkerViewHelper
{

  public static int getSeverityFilter(ProblemView problemView)
  {
    ProblemFilter filter = CPMarkerViewHelper.getProblemFilter(problemView);
    if (filter.getSelectBySeverity())
    {
      return filter.getSeverity();
    }
    return SEVERITY_MASK_OFF;
  }

  /**
   * A mask of 0 only clears the select flag and leaves the stored severity as it was. After
   * setSeverityFilter(view, 4) and then setSeverityFilter(view, 0), getSeverityFilter returns 0
   * while the filter still holds 4.
   */
  public static void setSeverityFilter(ProblemView problemView, int mask)
  {
    ProblemFilter filter = CPMarkerViewHelper.getProblemFilter(problemView);
    if (mask == SEVERITY_MASK_OFF)
    {
      filter.setSelectBySeverity(false);
    }
    else
    {
      filter.setSelectBySeverity(true);
      filter.setSeverity(mask);
    }
  }

  /**
   * Values are the inherited RESOURCE_* scopes and pass through to the filter unchanged.
   */
  public static int getResourceFilter(ProblemView problemView)
  {
    ProblemFilter filter = CPMarkerViewHelper.getProblemFilter(problemView);
    return CPMarkerViewHelper.getOnResource(filter);
  }

  public static void setResourceFilter(ProblemView problemView, int resourceFilter)
  {
    ProblemFilter filter = CPMarkerViewHelper.getProblemFilter(problemView);
    CPMarkerViewHelper.setOnResource(filter, resourceFilter);
  }
}
