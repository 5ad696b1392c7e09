/*
 * Offers the same filter API as the marker view helpers, but for a TaskList. It writes the
 * TasksFilter fields directly, which it can reach because it shares their package. A mask of 0
 * switches severity or priority filtering off and keeps the last stored value, while type and
 * resource settings are assigned exactly as given. Callers call filterChanged after their edits so
 * the list applies them.
 */
package org.eclipse.ui.views.tasklist;

public class CPTaskListHelper
{
  public static final int SEVERITY_MASK_OFF = 0;
  public static final int SEVERITY_MASK_WARNING = 2;
  public static final int SEVERITY_MASK_ERROR = 4;
  
  public static final int PRIORITY_MASK_OFF = 0;
  public static final int PRIORITY_MASK_NORMAL = 2;
  public static final int PRIORITY_MASK_HIGH = 4;
  
  private CPTaskListHelper() 
  {
    // do not allow instantiation
  }
  
  public static int getSeverityFilter(TaskList taskList)
  {
    TasksFilter filter = taskList.getFilter();
    if (filter.filterOnSeverity) 
    {
      return filter.severityFilter;
    }
    return SEVERITY_MASK_OFF;
  }

  public static void setSeverityFilter(TaskList taskList, int mask)
  {
    TasksFilter filter = taskList.getFilter();
    // Example: setSeverityFilter(list, 2) sets the flag and stores 2. A later call with 0 only
    // clears the flag, so getSeverityFilter reports 0 while severityFilter still holds 2.
    if (mask == SEVERITY_MASK_OFF)
    {
      filter.filterOnSeverity = false;
    }
    else
    {
      filter.filterOnSeverity = true;
      filter.severityFilter = mask;
    }
  }
  
  public static int getPriorityFilter(TaskList taskList)
  {
    TasksFilter filter = taskList.getFilter();
    if (filter.filterOnPriority) 
    {
      return filter.priorityFilter;
    }
    return PRIORITY_MASK_OFF;
  }

  public static void setPriorityFilter(TaskList taskList, int mask)
  {
    TasksFilter filter = taskList.getFilter();
    if (mask == PRIORITY_MASK_OFF)
    {
      filter.filterOnPriority = false;
    }
    else
    {
      filter.filterOnPriority = true;
      filter.priorityFilter = mask;
    }    
  }
  
  /**
   * This is the same array object as TasksFilter.ROOT_TYPES, not a copy, so writing into it
   * changes that array too.
   */
  public static final String[] TYPES_ALL = TasksFilter.ROOT_TYPES;

  public static final String[] TYPES_PROBLEMS_ONLY = {
    "org.eclipse.core.resources.problemmarker"
  };

  public static final String[] TYPES_TASKS_ONLY = {
    "org.eclipse.core.resources.taskmarker"
  };
  
  public static final String[] TYPES_JAVA_ONLY = {
    "org.eclipse.jdt.core.problem"
  };

  /**
   * Returns the filter's own array. setTypesFilter stores the caller's array without copying it,
   * so later writes to either array change the filter.
   */
  public static String[] getTypesFilter(TaskList taskList)
  {
    TasksFilter filter = taskList.getFilter();
    return filter.types;
  }

  public static void setTypesFilter(TaskList taskList, String[] types)
  {
    TasksFilter filter = taskList.getFilter();
    filter.types = types;
  }

  public static final int RESOURCE_ANY = 0;
  
  public static final int RESOURCE_SELECTED_ONLY = 1;
  
  public static final int RESOURCE_SELECTED_AND_CHILDREN = 2;
  
  public static final int RESOURCE_OF_SAME_PROJECT = 3;
  
  public static int getResourceFilter(TaskList taskList)
  {
    TasksFilter filter = taskList.getFilter();
    return filter.onResource;
  }

  public static void setResourceFilter(TaskList taskList, int resourceFilter)
  {
    TasksFilter filter = taskList.getFilter();
    filter.onResource = resourceFilter;
  }
  
  public static void filterChanged(TaskList taskList) 
  {
    taskList.filterChanged();
  }

}
