package cleaner.base.common.bus.event

/**
 * Event that carries a function id, its state and a file size.
 */
data class EventRefreshCleanFunction(val functionId: Int, val functionState: Int, val fileSize: Long)
