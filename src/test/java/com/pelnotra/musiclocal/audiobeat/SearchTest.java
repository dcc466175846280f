package com.pelnotra.musiclocal.audiobeat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.screen.artistDetails.ArtistDetailActivity;
import com.pelnotra.musiclocal.audiobeat.screen.search.SearchActivity;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.pelnotra.musiclocal.audiobeat.AppHost.assertPlaying;
import static com.pelnotra.musiclocal.audiobeat.AppHost.click;
import static com.pelnotra.musiclocal.audiobeat.AppHost.open;
import static com.pelnotra.musiclocal.audiobeat.AppHost.queueIds;
import static com.pelnotra.musiclocal.audiobeat.AppHost.row;
import static com.pelnotra.musiclocal.audiobeat.AppHost.text;
import static com.pelnotra.musiclocal.audiobeat.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchAsYouTypeClearAndOpenResults() throws Exception {
        AppHost.install(LibraryTest.SONGS);
        MainActivity main = AppHost.startMain().get();
        click(main.findViewById(R.id.iv_search));
        SearchActivity search = open(SearchActivity.class, main);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        EditText query = search.findViewById(R.id.edt_search);

        query.setText("O");
        assertEquals(Arrays.asList("Songs", "Bravo", "Albums", "Second", "Artists", "Bob"),
                texts(results, R.id.tv_title));
        query.setText("zz");
        assertEquals(View.VISIBLE, search.findViewById(android.R.id.empty).getVisibility());

        click(search.findViewById(R.id.iv_clean));
        assertEquals("", query.getText().toString());
        assertEquals(12, results.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(android.R.id.empty).getVisibility());

        query.setText("o");
        click(row(results, 1));
        assertPlaying(2);
        assertEquals(Arrays.asList(2), queueIds());
        assertEquals("search o", PreferenceUtils.getPlayListQueueName());

        row(results, 3).performClick();
        assertEquals(2, ((Album) shadowOf(search).getNextStartedActivity()
                .getSerializableExtra("open genre and album detail")).getId());
        row(results, 5).performClick();
        ArtistDetailActivity artist = open(ArtistDetailActivity.class, search);
        assertEquals("Bob", text(artist, R.id.tv_artist_name));
    }
}
