package com.pelnotra.musiclocal.audiobeat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Media-button receiver named by ServiceManager's media session. It hands the MEDIA_BUTTON event
 * to ServiceManager, whose onStartCommand passes it to MediaButtonReceiver.handleIntent.
 */
public class RemoteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            context.startService(new Intent(intent).setClass(context, ServiceManager.class));
        }
    }
}
