/* Stand-in for the AnyThink (TopOn) SDK internal class of this name (obfuscated, not served): only what the bundled banner fragment (com.anythink.banner.a.a_2) calls. */
package com.anythink.core.common.b;

/**
 * A load's placement information.
 */
public class a_2 {
}
