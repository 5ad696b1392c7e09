package org.eclipse.ui.actions;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Reverse-lookup cache for IConfigurationElement instances.
 * When the first lookup takes place, an internal cache is built for all configuration elements
 * found at the specified extension point. Lookups are performed by specifying an id matching 
 * the id attribute specified in the configuration element.
 * Parent instances of each configuration element are also cached.
 * <p>
 * For example, consider the ParentTagName to be "objectContribution" and the 
 * ConfigTagName to be "action" used with the extension point id "org.eclipse.ui.popupMenus".
 * The following XML would yield

 * <pre>
 * 	  <extension point="org.eclipse.ui.popupMenus">
 *	    <objectContribution>
 *	      <action id="someID">
 *	 </pre>
 * <p> 
 */
/* package */ class ConfigurationCache {
	/**
	 * Null until the first lookup. readConfigurations treats a non-null configMap as the sign that
	 * both maps are built, so parentMap must be filled in the same pass.
	 */
	private Map configMap = null;
	private Map parentMap = null;
	private final String extensionPointId;
	private final String parentTagName;
	private final String configTagName;
	
	/**
	 * Creates the cache using the parentName to find well-defined configuration element
	 * instances and using the configTagName to find the children below them.
	 * @param extensionPointId the id of the extension point in which to cache configuration elements
	 * @param parentTagName the parent name without which a parent would not be stored in the cache
	 * @param configTagName the tag name defining a particular config element
	 */
	public ConfigurationCache(String extensionPointId, String parentTagName, String configTagName) {
		this.extensionPointId = extensionPointId;
		this.parentTagName = parentTagName;
		this.configTagName = configTagName;
	}

	/**
	 * Gets the configuration element with the specified id.
	 * 
	 * @param id the configuration element id
	 * @return the configuration element or <code>null</code> if it is not found.
	 */
	public IConfigurationElement getElement(String id) {
		readConfigurations();
		return (IConfigurationElement)configMap.get(id);
	}
	
	/**
	 * Get the parent of the specified configuration element  or <code>null</code> if not
	 * found.
	 * The parent configuration element is the actual element named parent and used in the 
	 * construction of the name map.  The parent is independent of the actual parent of the 
	 * attribute in the XML definition tree.
	 * 
	 * @param element the configuration element to search
	 * @return the parent or <code>null</code> if it is not found
	 */
	public IConfigurationElement getParent(IConfigurationElement element) {
		readConfigurations();
		return (IConfigurationElement)parentMap.get(element);
	}
	
	/**
	 * Reads configuration elements to create a name map to the elements.
	 * Will build a parent map to the elements as well.
	 */
	private void readConfigurations() {
		// The registry is read only once per cache. Elements contributed after the first lookup
		// are never seen.
		if (configMap != null) {
			return;
		}
		// 100 is only the initial capacity. The maps grow as more actions are found.
		configMap = new HashMap(100);
		parentMap = new HashMap(100);
		IConfigurationElement[] actionGroupElements = Platform.getExtensionRegistry().getConfigurationElementsFor(extensionPointId);
		for (int i = 0; i < actionGroupElements.length; i++) {
			IConfigurationElement actionGroupElement = actionGroupElements[i];
			// Only top-level elements whose tag equals parentTagName are scanned. Elements under
			// other tags are skipped whole.
			if (!actionGroupElement.getName().equals(parentTagName)) {
				continue;
			}
			// Only direct children are examined. Action elements nested deeper are not cached.
			IConfigurationElement[] actionElements = actionGroupElement.getChildren();
			for (int j = 0; j < actionElements.length; j++) {
				IConfigurationElement actionElement = actionElements[j];
				if (actionElement.getName().equals(configTagName)) {
					// If two actions share an id, the one read later replaces the earlier one
					// here, while parentMap keeps both. An action with no id attribute is stored
					// under a null key, which HashMap allows.
					configMap.put(actionElement.getAttribute("id"), actionElement);//$NON-NLS-1$
					// Keyed by the element object, so getParent answers for the elements that
					// getElement hands out.
					parentMap.put(actionElement, actionGroupElement);
				}
			}
		}
		
	}
	
	
	
}
