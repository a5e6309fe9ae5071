/*
 * Declares an empty interface with no methods or constants.
 */
package com.cm.plugincluster.junkengine.util;

public interface INameFilter {
}
