/*
 * Gives every forwarded activity callback a do-nothing default. A channel subclass overrides only
 * the calls it needs and inherits empty bodies for the rest, so forwarding a call it ignores has
 * no effect.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Receives the game activity's lifecycle calls that YZXSDK forwards after registerActivity.
 * Channel code subclasses it and overrides the calls it needs.
 */
public class ActivityProxyImlp {
    public void onCreate() {
    }

    public void onInstall() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Returns void, so a proxy can observe a key press but cannot report it as handled.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    public void onBackPressed() {
    }

    public void attachBaseContext() {
    }

    /**
     * Like onKeyDown, it returns nothing and so cannot consume the event.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
