/*
 * Raised when opening a click target fails; doClick reports it to the listener instead of
 * throwing.
 */
package com.alrebex.click2

/**
 * 跳转异常
 */
class ClickTargetException : Exception {
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)

    constructor(detailMessage: String) : super(detailMessage)
}
