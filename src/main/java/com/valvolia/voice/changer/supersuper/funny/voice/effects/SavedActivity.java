/*
 * Shows the saved sounds from Database in a list whose rows play or delete them. onCreate puts
 * itself in MyApplication.handlerActivity so another component can finish it, then loads the rows
 * once. Each row's buttons act on the Saved item bound to that row. Playback uses the static
 * Utils.mMediaPlayer, which the effects screen shares.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Database;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Saved;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Lists the saved sounds with play and delete buttons. CallReceiver opens it during an incoming
 * call and closes it through MyApplication.handlerActivity.
 */
public class SavedActivity extends AppCompatActivity {
    Database database;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        ((MyApplication) getApplication()).handlerActivity = this;

        database = new Database(this);
        listView = findViewById(R.id.listSaved);
        // The list is read once here; deleted rows are later removed from the adapter, not read
        // again.
        listView.setAdapter(new SavedAdapter(database.getSavedAudio()));
    }

    class SavedAdapter extends ArrayAdapter<Saved> {
        SavedAdapter(List<Saved> savedList) {
            super(SavedActivity.this, R.layout.list_item_saved, savedList);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, and their listeners are set again on every call so that a
            // reused row acts on its new item.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.list_item_saved, viewGroup, false);
            }
            // Final so that the click listeners below capture the item this row shows when it is
            // bound.
            final Saved saved = getItem(position);
            ((TextView) view.findViewById(R.id.tvName)).setText(saved.getName());
            view.findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only one sound plays at a time, through the player the effects share; the old
                    // player is released before it is replaced.
                    if (Utils.mMediaPlayer != null) {
                        Utils.mMediaPlayer.release();
                    }
                    try {
                        Utils.mMediaPlayer = new MediaPlayer();
                        // prepare is the blocking form, so start can follow at once; on an
                        // IOException the trace is printed and nothing plays.
                        Utils.mMediaPlayer.setDataSource(saved.getUri());
                        Utils.mMediaPlayer.prepare();
                        Utils.mMediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            view.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row leaves the list only when the database reports the delete worked;
                    // remove on the adapter also refreshes the list.
                    if (database.deleteSound(saved.getId())) {
                        remove(saved);
                    }
                }
            });
            return view;
        }
    }
}
