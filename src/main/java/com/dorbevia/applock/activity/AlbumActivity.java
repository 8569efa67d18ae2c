/*
 * Shows the intruder photos from PhotoDbManager and lets the user mark photos for deletion. load()
 * takes a fresh list from the database, shows the empty view when the list is empty, sets the
 * delete button's state and redraws the list. Each tap on a row flips that photo's checked flag
 * and sets the button's state again. The delete button hands the current list to PhotoDbManager
 * and then calls load().
 */
package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import crypto.DeviceInfo;
import crypto.ImageLoader;
import crypto.PhotoDbManager;
import crypto.PhotoInfo;
import crypto.R;

/**
 * The intruder photos, newest first, each with its app's icon and time. Tapping a photo chooses
 * it; the delete button removes the chosen photos (rows and files).
 */
public class AlbumActivity extends LockBaseActivity {
    private List<PhotoInfo> photos = new ArrayList<>();
    private RecyclerView list;
    private View empty;
    private View delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_album);
        setContentView(R.layout.activity_lock_album);
        empty = findViewById(R.id.album_empty);
        delete = findViewById(R.id.album_delete);
        list = findViewById(R.id.album_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PhotoAdapter());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list goes to deletePhotos with each photo's checked flag; the reload
                // then shows what the database still holds.
                PhotoDbManager.getInstance().deletePhotos(AlbumActivity.this, photos);
                load();
            }
        });
        load();
    }

    private void load() {
        // The field is replaced, not refilled; the adapter reads it on every call, so it sees the
        // new list once notified below.
        photos = PhotoDbManager.getInstance().getAllPhotos(this);
        empty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        // The button follows the fresh list's flags, so an empty list leaves delete disabled.
        onChosenChanged();
        list.getAdapter().notifyDataSetChanged();
    }

    private void onChosenChanged() {
        boolean chosen = false;
        for (PhotoInfo photo : photos) {
            // One checked photo is enough to enable delete.
            chosen |= photo.isChecked();
        }
        delete.setEnabled(chosen);
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {
        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_album_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(final PhotoHolder holder, int position) {
            final PhotoInfo photo = photos.get(position);
            ImageLoader.with(AlbumActivity.this).load(photo.getThumbnailPath()).into(holder.photo);
            holder.icon.setImageDrawable(photo.getIcon());
            // The stored time is parsed from a string; a non-numeric value would throw
            // NumberFormatException here.
            holder.time.setText(DeviceInfo.formatTime(Long.parseLong(photo.getTime())));
            holder.check.setChecked(photo.isChecked());
            // The listener is set again at every bind and captures this position's photo, so a
            // reused holder toggles the photo it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model flag changes first and the box copies it; the adapter is not
                    // notified, so only this row's box changes.
                    photo.setChecked(!photo.isChecked());
                    holder.check.setChecked(photo.isChecked());
                    onChosenChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView icon;
        final TextView time;
        final CheckBox check;

        PhotoHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.album_photo);
            icon = view.findViewById(R.id.album_icon);
            time = view.findViewById(R.id.album_time);
            check = view.findViewById(R.id.album_check);
        }
    }
}
