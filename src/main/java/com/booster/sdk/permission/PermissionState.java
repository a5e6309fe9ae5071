package com.booster.sdk.permission;

/**
 * Whether the last storage permission request has been answered (granted or denied).
 */
public class PermissionState {

    public static boolean permissionHandled = true;
}
