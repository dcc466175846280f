/*
 * Holds app-wide constants: string tags and keys compared by content, negative integer IDs for
 * built-in lists, and arrays of drawable resource IDs for backgrounds, genre icons and themes.
 * Every member is static final, so code reads them without an instance. PreferenceUtils imports
 * AUDIO, AlBUM and ARTIST to choose which sort slot it reads or writes.
 */
package com.pelnotra.musiclocal.audiobeat.utils;

import com.pelnotra.musiclocal.audiobeat.R;

public class Config {

    /**
     * Request code sent with the storage permission request, so that request's result can be told
     * apart from results of other requests.
     */
    public static final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    public static final String AUDIO = "audio";
    public static final String TRANSITION = "transitionImg";
    public static final String PLAY_LIST = "play list";
    public static final String LIST_ADDED = "list added";
    public static final String GET_ALL = "get all";
    public static final String FAVORITE = "favorite";
    public static final String HISTORY = "history";
    public static final String SEARCH = "search";

    /**
     * The three built-in list IDs are negative and distinct (-1111, -2222, -3333), so an equality
     * check or switch on a list ID can tell each one apart.
     */
    public static final int ID_LIST_LAST_ADDED = -1111;
    public static final int ID_LIST_HISTORY = -2222;
    public static final int ID_TOP_SONGS = -3333;

    /**
     * Sort keys are compared with equals, so the exact text, spaces included, identifies a sort
     * option; changing the text would stop values already written by PreferenceUtils.saveSort from
     * matching.
     */
    public static final String SORT_COUNT_AUDIO = "sort count audio";
    public static final String SORT_COUNT_ALBUM = "sort count album";

    public static final String SORT_NAME = "sort name";
    public static final String SORT_ARTIST = "sort artist";
    public static final String SORT_DATE_ADD = "sort date add";
    public static final String SORT_ASC = "sort asc";
    public static final String SORT_DURATION = "sort duration";
    public static final String SORT_ALBUM = "sort album";
    public static final String OPEN_LYRIC = "open lyric";

    /**
     * Ten background drawable IDs, valid indices 0 to 9; the trailing comma after the last entry
     * adds no element.
     */
    public static final int ARR_BG[] = {
            R.drawable.beats_album_art_1,
            R.drawable.beats_album_art_2,
            R.drawable.beats_album_art_3,
            R.drawable.beats_album_art_4,
            R.drawable.beats_album_art_5,
            R.drawable.beats_album_art_6,
            R.drawable.beats_album_art_7,
            R.drawable.beats_album_art_8,
            R.drawable.beats_album_art_9,
            R.drawable.beats_album_art_10,

    };
    /**
     * Ten genre icon IDs, the same count as ARR_BG, so any index from 0 to 9 is in range for both
     * arrays.
     */
    public static final int ARR_ICON[] = {
            R.drawable.ic_genre_1,
            R.drawable.ic_genre_2,
            R.drawable.ic_genre_3,
            R.drawable.ic_genre_4,
            R.drawable.ic_genre_5,
            R.drawable.ic_genre_6,
            R.drawable.ic_genre_7,
            R.drawable.ic_genre_8,
            R.drawable.ic_genre_9,
            R.drawable.ic_genre_10
    };
    /**
     * Thirty-two theme drawable IDs, ten image themes followed by twenty-two drawable themes,
     * valid indices 0 to 31. PreferenceUtils.getTheme falls back to theme_drawable_01_expresso,
     * which is entry 10 here, when no theme is saved.
     */
    public static final int ARR_THEME[] = {
            R.drawable.bg_1,
            R.drawable.theme_image_4_mountain,
            R.drawable.theme_image_5_stars,
            R.drawable.theme_image_7_blue_burj,
            R.drawable.theme_image_10_golden_bridge,
            R.drawable.theme_image_13_blue_sky,
            R.drawable.theme_image_blur_1,
            R.drawable.theme_image_blur_2,
            R.drawable.theme_image_blur_3,
            R.drawable.theme_image_splash,

            R.drawable.theme_drawable_01_expresso,
            R.drawable.theme_drawable_03_go_green,
            R.drawable.theme_drawable_04_royal,
            R.drawable.theme_drawable_05_alive,
            R.drawable.theme_drawable_06_virgin,
            R.drawable.theme_drawable_07_mountain_rock,
            R.drawable.theme_drawable_09_fligh_high,
            R.drawable.theme_drawable_10_crimson_tide,
            R.drawable.theme_drawable_11_shifter,
            R.drawable.theme_drawable_12_meridian,
            R.drawable.theme_drawable_13_crystal_clear,
            R.drawable.theme_drawable_14_mello,
            R.drawable.theme_drawable_17_orca,
            R.drawable.theme_drawable_18_love_tonight,
            R.drawable.theme_drawable_21_master_card,
            R.drawable.theme_drawable_22_flickr,
            R.drawable.theme_drawable_23_purple_bliss,
            R.drawable.theme_drawable_24_crazy_orange,
            R.drawable.theme_drawable_25_cherry,
            R.drawable.theme_drawable_26_instagram,
            R.drawable.theme_drawable_black,
            R.drawable.theme_drawable_pacific_dream
    };

    /**
     * Tags for browsing by genre, artist and album and for opening detail screens; like the sort
     * keys they are plain strings matched by content.
     */
    public static final String GENRE = "genre";
    public static final String ARTIST = "artist";
    /**
     * AlBUM holds "album" and is the value PreferenceUtils.saveSort and getSort compare against to
     * pick the album sort slot.
     */
    public static final String AlBUM = "album";
    public static final String OPEN_PLAYLIST_DETAIL = "open playlist detail";
    public static final String OPEN_GENRE_ALBUM_DETAIL = "open genre and album detail";
    public static final String OPEN_ARTIST_DETAIL = "open artist detail";
    public static final String OPEN_GENRE_DETAIL_2 = "open genre detail 2";
}
