/*
 * Adapts the Effect list to rows that each show the effect's image, a play or pause button and a
 * save button. Playback goes through the player kept in Utils.mMediaPlayer, shared with any other
 * adapter, and Utils.soundId holds the id of the effect whose row shows the pause icon; a play
 * click sets it, and completion or a load error resets it to -1 before the list is redrawn. A save
 * click copies the effect's rendered file into the VoiceChanger folder at the root of external
 * storage under a time-stamped name and records the copy in Database.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Database;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Effect;
import com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class EffectAdapter extends BaseAdapter {
    Context context;
    List<Effect> effectList;

    public EffectAdapter(Context context, List<Effect> effectList) {
        this.context = context;
        this.effectList = effectList;
        // Makes the shared player non-null before any play click calls isPlaying on it; the one
        // that an earlier list left behind is released first.
        if (Utils.mMediaPlayer != null) {
            Utils.mMediaPlayer.release();
        }
        Utils.mMediaPlayer = new MediaPlayer();
    }

    @Override
    public int getCount() {
        return effectList.size();
    }

    @Override
    public Object getItem(int i) {
        return effectList.get(i);
    }


    @Override
    public long getItemId(int i) {
        // Ids are list positions, not Effect ids.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Effect entry = effectList.get(position);

        // A recycled row is reused as is; its background, icon and listeners are set again below
        // because it may have shown another effect.
        if (view == null) {
            LayoutInflater vi = ((Activity) context).getLayoutInflater();
            view = vi.inflate(R.layout.list_item_effect, viewGroup, false);
        }

        final ImageButton btnPlay = view.findViewById(R.id.btnPlay);
        RelativeLayout rl = view.findViewById(R.id.rl);
        final ImageButton imageButton = view.findViewById(R.id.btnSave);
        rl.setBackgroundResource(entry.getImageResId());
        // Compares Effect ids, so the pause icon follows the sound even when rows are recycled.
        if (effectList.get(position).getId() == Utils.soundId) {
            btnPlay.setBackgroundResource(R.drawable.pause);
        } else {
            btnPlay.setBackgroundResource(R.drawable.play);
        }
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = effectList.get(position).getPath();
                // Set before playing so that the redraw at the end shows pause on this row and
                // play on all others.
                Utils.soundId = effectList.get(position).getId();
                // A playing sound is stopped and its player released before a new player is
                // created, so this adapter never plays two effects at once.
                if (Utils.mMediaPlayer.isPlaying()) {
                    Utils.mMediaPlayer.stop();
                    btnPlay.setBackgroundResource(R.drawable.play);
                }
                // Released even when idle, since each click throws the old player away for a new
                // one.
                Utils.mMediaPlayer.release();
                try {
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    Utils.mMediaPlayer = new MediaPlayer();
                    Utils.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            Utils.soundId = -1;
                            notifyDataSetChanged();
                        }
                    });
                    Utils.mMediaPlayer.setDataSource(filePath);
                    // prepare runs synchronously; a path that can't be read throws IOException and
                    // lands in the catch below.
                    Utils.mMediaPlayer.prepare();
                    Utils.mMediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Nothing plays, so no row keeps the pause icon.
                    Utils.soundId = -1;
                }
                // Redraws every row so the row that was playing goes back to the play icon.
                EffectAdapter.this.notifyDataSetChanged();
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // entry is the Effect bound to this row when the listener was set.
                File originalFile = new File(entry.getPath());
                Date date = Calendar.getInstance().getTime();
                // HH is the 24-hour clock hour, so 13:05:09 formats as "130509_".
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HHmmss_");
                String newFileName = dateFormat.format(date) + originalFile.getName();

                // The copy goes to the VoiceChanger folder at the root of external storage, not
                // the app folder the effect was rendered into; a file X.wav saved at 13:05:09
                // becomes "yyyy_MM_dd_130509_X.wav" with the current date filled in.
                File newFile = new File(Environment.getExternalStorageDirectory() + "/VoiceChanger/" + newFileName);
                try {
                    FileUtils.copyFile(originalFile, newFile);
                    Toast.makeText(context, "Saved !", Toast.LENGTH_SHORT).show();
                    Database database = new Database(context);
                    // Runs only after the copy succeeds, since a failed copy jumps to the catch.
                    database.insertNewAudio(newFile.getName(), newFile.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }
}
