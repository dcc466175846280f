/*
 * Registers itself as a static Context reachable through getInstance, then starts Realm and
 * preferences; setInstance stores only the first Application instance and ignores later calls.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.app.Application;
import android.content.Context;

import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;

import io.realm.Realm;

public class AudioApplication extends Application {
	private static Context instance;

	@Override
	public void onCreate() {
		super.onCreate();
		setInstance(this);
		Realm.init(this);
		PreferenceUtils.init();
	}

	public static synchronized void setInstance(AudioApplication app) {

		if ( instance == null ) { /*first time configuration*/
			instance = app;
		}
	}

	public static Context getInstance () {
		return instance;
	}

}
