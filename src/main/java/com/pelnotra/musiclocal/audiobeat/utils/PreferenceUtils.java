/*
 * Persists player settings in the app's default SharedPreferences: theme, sleep timer, repeat and
 * shuffle modes, equalizer and effect levels, favorite ID, queue name and per-list sort choice.
 * init must run first, because it sets the static preferences field that every other method
 * dereferences; any call made before it throws NullPointerException. Each setter writes one key
 * with apply, which updates the in-memory values at once and writes to disk in the background.
 * Each getter reads that key back, returning a fixed default when the key is absent.
 */
package com.pelnotra.musiclocal.audiobeat.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelnotra.musiclocal.audiobeat.AudioApplication;
import com.pelnotra.musiclocal.audiobeat.R;

import static com.pelnotra.musiclocal.audiobeat.utils.Config.ARTIST;
import static com.pelnotra.musiclocal.audiobeat.utils.Config.AUDIO;
import static com.pelnotra.musiclocal.audiobeat.utils.Config.AlBUM;

public class PreferenceUtils {
    public static final String FLAG_SAVE_THEME = "get theme app";
    public static final String FLAG_TIME_SLEEP = "time sleep";
    public static final String REPEAT_MODE = "repeat_mode";
    public static final String REPEAT_ALL = "repeat_all";
    public static final String REPEAT_ONLY_ONE = "repeat_only_on";
    public static final String REPEAT_NON = "repeat_non";
    public static final String SHUFFLE_MODE = "shuffle_mode";
    public static final String EQUALIZER_TURN = "equalizer_turn";
    public static final String EQUALIZER_CUSTOM = "equalizer_custom";
    public static final String PRESET_SELECT = "preset_select";
    public static final String VIRTUALIZER = "virtualizer";
    public static final String BASS_BOOTS = "bass_boots";
    public static final String PRESET_REVERB = "preset_reverb";
    public static final String ID_FAVORITE = "id favorite";
    /**
     * Assigned only by init and shared by every method; null until init runs.
     */
    private static SharedPreferences preferences;
    public static final String SORT_LIST_AUDIO = "sort list audio";
    public static final String SORT_LIST_ALBUM = "sort list album";
    public static final String SORT_LIST_ARTIST = "sort list aritst";
    public static final String PLAY_LIST_QUEUE_NAME = "queue_name";

    /**
     * Synchronized so that two threads calling init do not race on the assignment; calling it
     * again simply reassigns the field.
     */
    public static synchronized void init() {
        preferences = PreferenceManager.getDefaultSharedPreferences(AudioApplication.getInstance());
    }

    /**
     * Returns whatever int saveTheme stored; with nothing stored, it returns the resource ID of
     * theme_drawable_01_expresso, which is Config.ARR_THEME entry 10.
     */
    public static int getTheme() {
        return preferences.getInt(FLAG_SAVE_THEME, R.drawable.theme_drawable_01_expresso
        );
    }

    public static void saveTheme(int pos) {
        preferences.edit().putInt(FLAG_SAVE_THEME, pos).apply();
    }

    public static void setTimeSleep(long time) {
        preferences.edit().putLong(FLAG_TIME_SLEEP, time).apply();
    }

    /**
     * -1 signals that no sleep time has been stored.
     */
    public static long getTimeSleep() {
        return preferences.getLong(FLAG_TIME_SLEEP, -1);
    }

    public static void setRepeatMode(String modeMusicRepeat) {
        preferences.edit().putString(REPEAT_MODE, modeMusicRepeat).apply();
    }

    /**
     * Defaults to REPEAT_ALL; returns whatever string setRepeatMode stored, without checking it
     * against REPEAT_ALL, REPEAT_ONLY_ONE or REPEAT_NON.
     */
    public static String getRepeatMode() {
        return preferences.getString(REPEAT_MODE, REPEAT_ALL);
    }

    public static void setShuffleMode(boolean isShuffle) {
        preferences.edit().putBoolean(SHUFFLE_MODE, isShuffle).apply();
    }

    public static boolean getShuffleMode() {
        return preferences.getBoolean(SHUFFLE_MODE, false);
    }

    public static void setEqualizerTurn(boolean arg) {
        preferences.edit().putBoolean(EQUALIZER_TURN, arg).apply();
    }

    public static boolean getEqualizerTurn() {
        return preferences.getBoolean(EQUALIZER_TURN, false);
    }

    public static void setEqualizerCustom(String valueEqualizer) {
        preferences.edit().putString(EQUALIZER_CUSTOM, valueEqualizer).apply();
    }

    /**
     * Returns an empty string until setEqualizerCustom stores a value; the string's format is up
     * to the caller.
     */
    public static String getEqualizerCustom() {
        return preferences.getString(EQUALIZER_CUSTOM, "");
    }

    public static void setPresetSelect(int pos) {
        preferences.edit().putInt(PRESET_SELECT, pos).apply();
    }

    /**
     * This getter and the virtualizer, bass and reverb getters below all return 0 when their key
     * is unset.
     */
    public static int getPresetSelect() {
        return preferences.getInt(PRESET_SELECT, 0);
    }

    public static void setVirtualizer(int pos) {
        preferences.edit().putInt(VIRTUALIZER, pos).apply();
    }

    public static int getVirtualizer() {
        return preferences.getInt(VIRTUALIZER, 0);
    }

    public static void setBassBoots(int pos) {
        preferences.edit().putInt(BASS_BOOTS, pos).apply();
    }

    public static int getBassBoots() {
        return preferences.getInt(BASS_BOOTS, 0);
    }

    public static void setPresetReverb(int pos) {
        preferences.edit().putInt(PRESET_REVERB, pos).apply();
    }

    public static int getPresetReverb() {
        return preferences.getInt(PRESET_REVERB, 0);
    }

    public static void setIdFavorite(int pos) {

        preferences.edit().putInt(ID_FAVORITE, pos).apply();
    }


    public static int getIdFavorite() {

        // -1 means no favorite ID has been stored.
        return preferences.getInt(ID_FAVORITE, -1);
    }

    public static void setPlayListQueueName(String namelist) {
        preferences.edit().putString(PLAY_LIST_QUEUE_NAME, namelist).apply();
    }

    public static String getPlayListQueueName() {
        return preferences.getString(PLAY_LIST_QUEUE_NAME, "");
    }

    /**
     * Stores typeSort and type joined by a semicolon under the key chosen by typeSave; for
     * example, saveSort(AUDIO, SORT_NAME, 1) writes "sort name;1" under "sort list audio". A
     * typeSave other than AUDIO, AlBUM or ARTIST writes nothing, and null is handled too, since
     * equals is called on the constant.
     */
    public static void saveSort(String typeSave, String typeSort, int type) {
        if (AUDIO.equals(typeSave)) {
            preferences.edit().putString(SORT_LIST_AUDIO, typeSort + ";" + type).apply();
        } else if (AlBUM.equals(typeSave)) {
            preferences.edit().putString(SORT_LIST_ALBUM, typeSort + ";" + type).apply();
        } else if (ARTIST.equals(typeSave)) {
            preferences.edit().putString(SORT_LIST_ARTIST, typeSort + ";" + type).apply();
        }
    }



    /**
     * Returns the stored "sort;type" string for typeSave. It returns an empty string when nothing
     * is stored or when typeSave matches none of the three tags, so callers must handle the empty
     * case before splitting on the semicolon.
     */
    public static String getSort(String typeSave) {
        if (AUDIO.equals(typeSave)) {
            return preferences.getString(SORT_LIST_AUDIO, "");
        } else if (AlBUM.equals(typeSave)) {
            return preferences.getString(SORT_LIST_ALBUM, "");
        } else if (ARTIST.equals(typeSave)) {
            return preferences.getString(SORT_LIST_ARTIST, "");
        }
        return "";
    }
}
