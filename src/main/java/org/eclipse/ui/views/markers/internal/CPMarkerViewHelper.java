/*
 * Bridges callers to the filters of marker views. It finds the filter of a wanted class in a
 * view's filter array, converts marker type ids to MarkerType objects and back, and forwards
 * resource-scope values. Ids are resolved through one MarkerTypesModel taken when the class
 * initializes, and setting types also selects every subtype. Edits change the filter objects in
 * place, and filterChanged then refreshes the view so they show.
 */
package org.eclipse.ui.views.markers.internal;

import java.util.ArrayList;

public class CPMarkerViewHelper
{
  public static final int SEVERITY_MASK_OFF = 0;

  public static final int SEVERITY_MASK_WARNING = 2;

  public static final int SEVERITY_MASK_ERROR = 4;

  public static final int PRIORITY_MASK_OFF = 0;

  public static final int PRIORITY_MASK_NORMAL = 2;

  public static final int PRIORITY_MASK_HIGH = 4;

  /**
   * Id lists meant for setTypesFilter, where each id is expanded to include its subtypes.
   */
  public static final String[] TYPES_ALL = {
      "org.eclipse.core.resources.problemmarker", "org.eclipse.core.resources.taskmarker"
  };

  public static final String[] TYPES_PROBLEMS_ONLY = {
      "org.eclipse.core.resources.problemmarker"
  };

  public static final String[] TYPES_TASKS_ONLY = {
      "org.eclipse.core.resources.taskmarker"
  };

  public static final String[] TYPES_JAVA_ONLY = {
    "org.eclipse.jdt.core.problem"
  };

  public static String[] getTypesFilter(MarkerView markerView)
  {
    MarkerFilter[] filters = markerView.getAllFilters();
    // Every element is a MarkerFilter, so this picks the first non-null filter in the view's
    // array.
    MarkerFilter filter = getFilter(filters, MarkerFilter.class);
    Object[] markerTypes = filter.getSelectedTypes().toArray();
    String[] types = new String[markerTypes.length];
    for (int i = 0; i < markerTypes.length; i++)
    {
      types[i] = ((MarkerType) markerTypes[i]).getId();
    }
    return types;
  }

  /**
   * Filled once at class initialization; setTypesFilter resolves every id through it.
   */
  private static MarkerTypesModel typesModel = getTypesModel();

  public static final int RESOURCE_ANY = 0;

  public static final int RESOURCE_SELECTED_ONLY = 1;

  public static final int RESOURCE_SELECTED_AND_CHILDREN = 2;

  public static final int RESOURCE_OF_SAME_PROJECT = 3;

  private static MarkerTypesModel getTypesModel()
  {
    return MarkerTypesModel.getInstance();
  }

  public static void setTypesFilter(MarkerView markerView, String[] types)
  {
    MarkerFilter[] filters = markerView.getAllFilters();
    MarkerFilter filter = getFilter(filters, MarkerFilter.class);
    ArrayList markerTypes = new ArrayList(types.length);
    for (int i = 0; i < types.length; i++)
    {
      // Round trip: setting TYPES_PROBLEMS_ONLY and then calling getTypesFilter returns the
      // problem marker id plus the ids of all its subtypes, not just the one id.
      addAllSubTypes(markerTypes, typesModel.getType(types[i]));
    }
    filter.setSelectedTypes(markerTypes);
  }

  private static void addAllSubTypes(ArrayList markerTypes, MarkerType type)
  {
    // A null type, such as an id the model resolves to null, adds nothing.
    if (type == null)
      return;
    // The contains check keeps a single entry when a type is reached from two listed roots, but
    // the recursion still walks that type's subtypes again.
    if (!markerTypes.contains(type))
    {
      markerTypes.add(type);
    }
    MarkerType[] subTypes = type.getSubtypes();
    for (int i = 0; i < subTypes.length; i++)
    {
      addAllSubTypes(markerTypes, subTypes[i]);
    }
  }

  public static int getOnResource(MarkerFilter filter)
  {
    return filter.getOnResource();
  }

  public static void setOnResource(MarkerFilter filter, int resourceFilter)
  {
    filter.setOnResource(resourceFilter);
  }

  public static void filterChanged(MarkerView problemOrTaskView)
  {
    problemOrTaskView.refreshViewer();
  }

  public static ProblemFilter getProblemFilter(ProblemView problemView)
  {
    MarkerFilter[] filters = problemView.getAllFilters();
    return (ProblemFilter) getFilter(filters, ProblemFilter.class);
  }

  public static TaskFilter getTaskFilter(TaskView taskView)
  {
    // Task filters come from the user filters, while problem filters come from all filters.
    MarkerFilter[] filters = taskView.getUserFilters();
    return (TaskFilter) getFilter(filters, TaskFilter.class);
  }

  private static MarkerFilter getFilter(MarkerFilter[] filters, Class filterClass)
  {
    // Returns the first element that is an instance of filterClass, subclasses included, or null
    // when none matches.
    for (int i = 0; i < filters.length; i++)
    {
      if (filterClass.isInstance(filters[i]))
        return filters[i];
    }
    return null;
  }
}
