/*
 * Drives the saved-sounds screen under Robolectric. It stores two recordings, rebuilds the
 * activity so its list reads them, clicks play and delete on one row, and checks that the player,
 * the adapter and the database agree.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Database;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 6: the saved list plays and deletes. */
@RunWith(RobolectricTestRunner.class)
public class SavedTest {
    @Test
    public void savedSoundsAreListedPlayedAndDeleted() {
        // This first activity gives Database a Context; its list was filled before any rows
        // existed.
        SavedActivity activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        Database database = new Database(activity);
        database.insertNewAudio("one.wav", "/sounds/one.wav");
        database.insertNewAudio("two.wav", "/sounds/two.wav");
        // Only the second path gets media info (1000 ms long, no preparation delay), so the shadow
        // player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sounds/two.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // Building a fresh activity makes the adapter load both inserted rows.
        activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listSaved);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // Position 1 holds two.wav because the adapter keeps insertion order.
        View row = adapter.getView(1, null, list);
        assertEquals("two.wav", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        row.findViewById(R.id.btnPlay).performClick();
        assertTrue(Utils.mMediaPlayer.isPlaying());

        row.findViewById(R.id.btnDelete).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals(1, database.getSavedAudio().size());
        assertEquals("one.wav", database.getSavedAudio().get(0).getName());
        // An id with no row gives false rather than throwing.
        assertFalse(database.deleteSound(99));
    }
}
