/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package org.eclipse.ui.internal;

public class WWinKeyBindingServiceHelper
{
}
