/*
 * Exception raised when the click step of a handler fails.
 */
package com.alrebex.click2

class ClickException : Exception {
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)

    constructor(detailMessage: String) : super(detailMessage)
}
