// Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity), which a Unity game's
// entry activity extends. This build has no Unity engine, so the activity hosts no player view and
// only takes part in the Android lifecycle.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
