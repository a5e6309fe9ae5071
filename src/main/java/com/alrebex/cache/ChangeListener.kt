/*
 * Callback interface whose one method receives a value of type T.
 */
package com.alrebex.cache

interface ChangeListener<T> {
    fun onChange(data: T)
}
