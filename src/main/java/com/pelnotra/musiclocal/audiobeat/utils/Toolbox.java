package com.pelnotra.musiclocal.audiobeat.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.realm_object.AudioRealmObject;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.Sort;

/**
 * Static helpers: the Realm song lists (history, top songs, play queue), duration strings,
 * bitmaps, status bar and keyboard helpers, search highlighting and SDK checks.
 * Every list returned is a new ArrayList of detached Audio copies, so callers may reorder it and
 * change its items without touching the stored rows.
 */
public class Toolbox {

    /**
     * All stored songs sorted by the AudioRealmObject field named, highest first when
     * isDescending is true (so "numberUse" gives the most played first).
     */
    public static List<Audio> getListAudio(Realm realm, String field, boolean isDescending) {
        return toListAudio(realm.where(AudioRealmObject.class)
                .sort(field, isDescending ? Sort.DESCENDING : Sort.ASCENDING)
                .findAll());
    }

    /**
     * All stored songs in their stored order, which is the order of the play queue.
     */
    public static List<Audio> getListAudioNonQuery(Realm realm) {
        return toListAudio(realm.where(AudioRealmObject.class).findAll());
    }

    /**
     * The play history, most recently played first.
     */
    public static List<Audio> getAudioHistorys(Realm realm) {
        return toListAudio(realm.where(AudioRealmObject.class)
                .sort("timeUpdate", Sort.DESCENDING)
                .findAll());
    }

    /**
     * Stores the song, or refreshes its row if it is already stored (the row keeps its place).
     * The play count is one more than the stored row's, or 1 for a new row, and timeUpdate is
     * set to now.
     */
    public static void insertAndUpdateAudio(Realm realm, Audio audio) {
        realm.executeTransaction(transactionRealm -> {
            AudioRealmObject stored = transactionRealm.where(AudioRealmObject.class)
                    .equalTo("id", audio.getId())
                    .findFirst();
            AudioRealmObject audioRealmObject = new AudioRealmObject(audio);
            audioRealmObject.setNumberUse(stored != null ? stored.getNumberUse() + 1 : 1);
            // Epoch milliseconds have 13 digits, so the strings sort in time order.
            audioRealmObject.setTimeUpdate(String.valueOf(System.currentTimeMillis()));
            transactionRealm.insertOrUpdate(audioRealmObject);
        });
    }

    private static List<Audio> toListAudio(List<AudioRealmObject> realmObjects) {
        List<Audio> audios = new ArrayList<>();
        for (AudioRealmObject realmObject : realmObjects) {
            audios.add(toAudio(realmObject));
        }
        return audios;
    }

    /**
     * The inverse of AudioRealmObject(Audio): copies all thirteen fields.
     */
    private static Audio toAudio(AudioRealmObject realmObject) {
        Audio audio = new Audio();
        audio.setId(realmObject.getId());
        audio.setTitle(realmObject.getTitle());
        audio.setData(realmObject.getData());
        audio.setSize(realmObject.getSize());
        audio.setDuration((long) realmObject.getDuration());
        audio.setArctis(realmObject.getArctis());
        audio.setAlbum(realmObject.getAlbum());
        audio.setIdAlbum(realmObject.getIdAlbum());
        audio.setUriImage(realmObject.getUriImage());
        audio.setArtistId(realmObject.getArtistId());
        audio.setDateAdd(realmObject.getDateAdd());
        audio.setTimeUpdate(realmObject.getTimeUpdate());
        audio.setNumberUse(realmObject.getNumberUse());
        return audio;
    }

    /**
     * A duration in milliseconds as m:ss, or h:mm:ss from one hour up.
     */
    public static String converstTime(float millis) {
        return formatDuration((long) millis);
    }

    /**
     * A duration in milliseconds as m:ss, or h:mm:ss from one hour up.
     */
    public static String getReadableDurationString(long millis) {
        return formatDuration(millis);
    }

    private static String formatDuration(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return hours + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        }
        return minutes + ":" + twoDigits(seconds);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Draws any drawable (bitmap, shape, gradient, vector) into a new bitmap. A drawable without
     * an intrinsic size is drawn at the screen size. Never returns null: an unknown resource
     * gives a blank bitmap.
     */
    @NonNull
    public static Bitmap getBitmap(Context context, @DrawableRes int drawableRes) {
        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(context, drawableRes);
        } catch (Resources.NotFoundException e) {
            drawable = null;
        }
        int width = drawable != null ? drawable.getIntrinsicWidth() : 0;
        int height = drawable != null ? drawable.getIntrinsicHeight() : 0;
        if (width <= 0 || height <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * A new bitmap the size of base: base, with overlay drawn over it from the top left corner.
     */
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return result;
    }

    /**
     * Manufacturer and model, e.g. "Samsung SM-G960F"; the manufacturer is not repeated when the
     * model already starts with it.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * The status bar height in pixels, or 0 when the system does not define it.
     */
    public static int getHeightStatusBar(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * From Lollipop on, the content is drawn behind a transparent status bar; the caller pads its
     * content by getHeightStatusBar.
     */
    @SuppressLint("NewApi")
    public static void setStatusBarHomeTransparent(Activity activity) {
        if (isLollipop()) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Colors every occurrence of the searched text in the view's text with appColor, ignoring
     * case. An empty search leaves the text as it is.
     */
    public static void setTextSpan(Context context, TextView textView, String search) {
        if (search == null || search.isEmpty()) {
            return;
        }
        String text = textView.getText().toString();
        String lowerText = text.toLowerCase();
        String lowerSearch = search.toLowerCase();
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(context, R.color.appColor);
        int start = lowerText.indexOf(lowerSearch);
        while (start >= 0) {
            int end = start + lowerSearch.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerSearch, end);
        }
        textView.setText(spannable);
    }

    /**
     * A gap of sizeDp between the items, along the list's orientation, filled with color. margin
     * (px) shortens the filled part at both ends.
     */
    public static RecyclerView.ItemDecoration simpleDividerItemDecoration(Context context, int margin,
                                                                        float sizeDp, @ColorInt int color) {
        final int size = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        final Paint paint = new Paint();
        paint.setColor(color);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                    return;
                }
                if (isHorizontal(parent)) {
                    outRect.set(0, 0, size, 0);
                } else {
                    outRect.set(0, 0, 0, size);
                }
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                boolean horizontal = isHorizontal(parent);
                for (int i = 0; i < parent.getChildCount() - 1; i++) {
                    View child = parent.getChildAt(i);
                    if (horizontal) {
                        canvas.drawRect(child.getRight(), child.getTop() + margin,
                                child.getRight() + size, child.getBottom() - margin, paint);
                    } else {
                        canvas.drawRect(child.getLeft() + margin, child.getBottom(),
                                child.getRight() - margin, child.getBottom() + size, paint);
                    }
                }
            }
        };
    }

    private static boolean isHorizontal(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
