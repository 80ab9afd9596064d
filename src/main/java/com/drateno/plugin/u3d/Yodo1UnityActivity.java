/*
 * Hosts the Unity player and hands every Activity lifecycle event, plus new-intent,
 * activity-result and permission-result callbacks, to UnityYodo1SDK with this activity as the
 * first argument. Each override calls the superclass first, so the Unity activity has handled the
 * event before the SDK sees it. The SDK talks back to the game only through the listener
 * registered in onCreate.
 */
package com.drateno.plugin.u3d;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.drateno.android.sdk.unity.UnityYodo1MessageListener;
import com.drateno.android.sdk.unity.UnityYodo1SDK;

public class Yodo1UnityActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The listener turns each SDK message into UnityPlayer.UnitySendMessage, passing the game
		// object name, method name and string payload through unchanged; it is registered only
		// after the Unity activity's own creation has run.
		UnityYodo1SDK.onCreate(this, new UnityYodo1MessageListener() {
			@Override
			public void unitySendMessage(String name, String function, String params) {
				UnityPlayer.UnitySendMessage(name, function, params);
			}
		});
	}

	@Override
    protected void onStart() {
        super.onStart();
        UnityYodo1SDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityYodo1SDK.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UnityYodo1SDK.onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnityYodo1SDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnityYodo1SDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnityYodo1SDK.onDestroy(this);
    }

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UnityYodo1SDK.onNewIntent(this, intent);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UnityYodo1SDK.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		UnityYodo1SDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

}
