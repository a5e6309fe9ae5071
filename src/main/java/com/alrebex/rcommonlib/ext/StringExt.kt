package com.alrebex.rcommonlib.ext

import java.security.MessageDigest

/**
 * Lower-case hex MD5 of the UTF-8 bytes.
 */
fun String.getMd5(): String {
    val digest = MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
    return digest.joinToString("") { "%02x".format(it) }
}
