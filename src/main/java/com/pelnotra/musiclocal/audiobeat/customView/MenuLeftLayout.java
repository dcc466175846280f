/*
 * Inflates layout_menu_left into this LinearLayout, fills a RecyclerView with seven drawer entries
 * and routes taps on them. A tap reads the entry's funcId, runs the matching BaseActivity method,
 * and then calls the optional outside listener with the same view and position. The header counts
 * are set from outside through updateNumData.
 */
package com.pelnotra.musiclocal.audiobeat.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.MenuItemAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.models.MenuItem;
import com.pelnotra.musiclocal.audiobeat.utils.Config;
import com.pelnotra.musiclocal.audiobeat.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer of activity_main: a header with the song, album and artist counts, and a list of the
 * drawer actions. The context must be a BaseActivity, which runs the tapped action.
 */
public class MenuLeftLayout extends LinearLayout {
    /**
     * Ids stored in each MenuItem and matched in runAction. The action is chosen by id rather than
     * by position, so the entries can be reordered without changing their actions.
     */
    private static final int FUNC_LIBRARY = 0;
    private static final int FUNC_THEMES = 1;
    private static final int FUNC_SLEEP_TIMER = 2;
    private static final int FUNC_EQUALIZER = 3;
    private static final int FUNC_RINGTONE_CUTTER = 4;
    private static final int FUNC_SHARE_APP = 5;
    private static final int FUNC_REPORT_BUGS = 6;

    /**
     * Shared by the adapter and the click handler: a clicked position indexes this list, so the
     * adapter has to show the entries in this order.
     */
    private final List<MenuItem> list = new ArrayList<>();
    private TextView tvNumSongs;
    private TextView tvNumAlbums;
    private TextView tvNumArtists;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;

    /**
     * The constructor with an AttributeSet is the one used when the view is inflated from XML.
     */
    public MenuLeftLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children straight to this view, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_menu_left, this);
        tvNumSongs = findViewById(R.id.tv_num_songs);
        tvNumAlbums = findViewById(R.id.tv_num_albums);
        tvNumArtists = findViewById(R.id.tv_num_artists);

        list.add(new MenuItem(R.drawable.ic_menu_library, FUNC_LIBRARY, context.getString(R.string.drawer_library)));
        list.add(new MenuItem(R.drawable.ic_menu_themes, FUNC_THEMES, context.getString(R.string.label_themes)));
        list.add(new MenuItem(R.drawable.ic_menu_sleep_timer, FUNC_SLEEP_TIMER, context.getString(R.string.label_sleep_timer)));
        list.add(new MenuItem(R.drawable.ic_menu_equalizer, FUNC_EQUALIZER, context.getString(R.string.label_equalizer)));
        list.add(new MenuItem(R.drawable.ic_menu_ringtone_cutter, FUNC_RINGTONE_CUTTER, context.getString(R.string.drawer_ringtone_cutter)));
        list.add(new MenuItem(R.drawable.ic_menu_share_app, FUNC_SHARE_APP, context.getString(R.string.drawer_share_app)));
        list.add(new MenuItem(R.drawable.ic_menu_report_bugs, FUNC_REPORT_BUGS, context.getString(R.string.drawer_report_bugs)));

        RecyclerView rcvMenu = findViewById(R.id.rcv_menu);
        rcvMenu.setLayoutManager(new LinearLayoutManager(context));
        rcvMenu.setAdapter(new MenuItemAdapter(context, list));
        // The action runs first; the outside listener (MainActivity closes the drawer) comes after.
        rcvMenu.addOnItemTouchListener(new RecyclerItemClickListener(context, (view, position) -> {
            runAction(list.get(position).getFuncId());
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        }));
    }

    /**
     * The cast throws if the view's context is not a BaseActivity. An id that no case matches does
     * nothing.
     */
    private void runAction(int funcId) {
        BaseActivity activity = (BaseActivity) getContext();
        switch (funcId) {
            case FUNC_LIBRARY:
                activity.goToLibrary();
                break;
            case FUNC_THEMES:
                activity.goToThemes();
                break;
            case FUNC_SLEEP_TIMER:
                activity.goToSleepTimer();
                break;
            case FUNC_EQUALIZER:
                activity.goToEqualizer();
                break;
            case FUNC_RINGTONE_CUTTER:
                activity.goToRingtoneCutter();
                break;
            case FUNC_SHARE_APP:
                activity.shareThisApp();
                break;
            case FUNC_REPORT_BUGS:
                activity.reportBugs();
                break;
        }
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows a count in the header. type is "audio", "album" or "artist"; any other type is ignored.
     */
    public void updateNumData(int num, String type) {
        // A switch on a String throws NullPointerException when type is null.
        switch (type) {
            case Config.AUDIO:
                // String.valueOf is needed here because setText(int) would read the number as a
                // string resource id.
                tvNumSongs.setText(String.valueOf(num));
                break;
            case Config.AlBUM:
                tvNumAlbums.setText(String.valueOf(num));
                break;
            case Config.ARTIST:
                tvNumArtists.setText(String.valueOf(num));
                break;
        }
    }
}
