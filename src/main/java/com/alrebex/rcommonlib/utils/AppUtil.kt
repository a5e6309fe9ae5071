package com.alrebex.rcommonlib.utils

import android.content.Context
import android.graphics.drawable.Drawable

object AppUtil {

    fun getPackageName(context: Context): String = context.packageName

    fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    fun getAppIcon(context: Context): Drawable? {
        return context.applicationInfo.loadIcon(context.packageManager)
    }
}
