/* Stand-in for the Unity engine's player class (the host of com.alrebex.bridge.RXSDKBridge; not served): only the member the bridge reads. */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /** The activity the game runs in; the game's player activity sets it (null: no game on screen). */
    public static Activity currentActivity;
}
