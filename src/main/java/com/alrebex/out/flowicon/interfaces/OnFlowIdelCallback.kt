package com.alrebex.out.flowicon.interfaces

/**
 * Callback type held by FlowConfig for an idle flow icon; the code only stores it.
 */
interface OnFlowIdelCallback
