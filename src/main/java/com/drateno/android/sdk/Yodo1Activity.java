/*
 * Base activity that reports its lifecycle to Yodo1Game. Each callback first runs the framework
 * handling through super, then logs, then passes this activity and any arguments to the matching
 * static Yodo1Game hook. onConfigurationChanged is the one exception: it only logs and forwards
 * nothing.
 */
package com.drateno.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.kit.YLog;

public class Yodo1Activity extends Activity {

    /**
     * Built from getClass(), so a subclass logs under its own runtime class name rather than this
     * class's.
     */
    public final String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YLog.i(TAG + ", onCreate ...");
        Yodo1Game.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YLog.i(TAG + ", onStart ...");
        Yodo1Game.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YLog.i(TAG + ", onResume ...");
        Yodo1Game.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YLog.i(TAG + ", onRestart ...");
        Yodo1Game.onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YLog.i(TAG + ", onConfigurationChanged ..." + newConfig.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YLog.i(TAG + ", onPause ...");
        Yodo1Game.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YLog.i(TAG + ", onStop ...");
        Yodo1Game.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YLog.i(TAG + ", onDestroy ...");
        Yodo1Game.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YLog.i(TAG + ", onNewIntent ...");
        Yodo1Game.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YLog.i(TAG + ", onActivityResult ...");
        Yodo1Game.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The framework's requestCode, permissions and grantResults are passed on unchanged, so
     * Yodo1Game sees the same permission outcome this activity received.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YLog.i(TAG + ", onRequestPermissionsResult ...");
        Yodo1Game.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * super runs first, so the platform's default back handling has already been applied when
     * Yodo1Game.onBackPressed is called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        YLog.i(TAG + ", onBackPressed ...");
        Yodo1Game.onBackPressed(this);
    }

}
