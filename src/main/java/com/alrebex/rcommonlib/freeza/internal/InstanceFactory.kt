package com.alrebex.rcommonlib.freeza.internal

import java.lang.reflect.Method

/**
 * Creates instances of classes without a no-arg constructor, without running any constructor
 * (fields keep their JVM defaults until the mapper fills the columns).
 */
abstract class InstanceFactory {

    abstract fun <T> newInstance(clazz: Class<T>): T

    companion object {
        fun create(): InstanceFactory {
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val theUnsafe = unsafeClass.getDeclaredField("theUnsafe")
            theUnsafe.isAccessible = true
            val unsafe = theUnsafe.get(null)
            val allocate: Method = unsafeClass.getMethod("allocateInstance", Class::class.java)
            return object : InstanceFactory() {
                @Suppress("UNCHECKED_CAST")
                override fun <T> newInstance(clazz: Class<T>): T {
                    return allocate.invoke(unsafe, clazz) as T
                }
            }
        }
    }
}
