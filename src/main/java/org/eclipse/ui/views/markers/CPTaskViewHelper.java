/*
 * Reads and writes the priority and resource settings of a task view's TaskFilter. A zero mask is
 * turned into "priority selection off", and back again. The view shows the edits only after
 * CPMarkerViewHelper.filterChanged refreshes it.
 */
package org.eclipse.ui.views.markers;

import org.eclipse.ui.views.markers.internal.CPMarkerViewHelper;
import org.eclipse.ui.views.markers.internal.TaskFilter;
import org.eclipse.ui.views.markers.internal.TaskView;

public class CPTaskViewHelper extends CPMarkerViewHelper
{

  public static int getPriorityFilter(TaskView taskView)
  {
    // The filter is looked up among the view's user filters, not all its filters.
    TaskFilter filter = CPMarkerViewHelper.getTaskFilter(taskView);
    if (filter.getSelectByPriority())
    {
      return filter.getPriority();
    }
    return PRIORITY_MASK_OFF;
  }

  /**
   * Example: setPriorityFilter(view, 2) sets the flag and stores 2. A later call with 0 only
   * clears the flag, so getPriorityFilter returns 0 while the stored priority stays 2.
   */
  public static void setPriorityFilter(TaskView taskView, int mask)
  {
    TaskFilter filter = CPMarkerViewHelper.getTaskFilter(taskView);
    if (mask == PRIORITY_MASK_OFF)
    {
      filter.setSelectByPriority(false);
    }
    else
    {
      filter.setSelectByPriority(true);
      filter.setPriority(mask);
    }
  }

  public static int getResourceFilter(TaskView taskView)
  {
    TaskFilter filter = CPMarkerViewHelper.getTaskFilter(taskView);
    return CPMarkerViewHelper.getOnResource(filter);
  }

  public static void setResourceFilter(TaskView taskView, int resourceFilter)
  {
    TaskFilter filter = CPMarkerViewHelper.getTaskFilter(taskView);
    CPMarkerViewHelper.setOnResource(filter, resourceFilter);
  }
}
