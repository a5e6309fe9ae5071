/*
 * A content provider used only to run RContext.init when the app process starts. Android creates
 * providers declared in the manifest before it calls Application.onCreate. It serves no data:
 * queries and type lookups return null, and inserts, deletes and updates change nothing.
 */
package com.alrebex;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RSDKInitializer extends ContentProvider {

    @Override
    public boolean onCreate() {
        // The provider's context is set by the time onCreate runs, and its application context is
        // cast to Application because init needs one to register lifecycle callbacks.
        RContext.getInstance().init((Application) getContext().getApplicationContext());
        // Returning true tells Android the provider loaded successfully.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s,
                        @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s,
                      @Nullable String[] strings) {
        return 0;
    }

}
