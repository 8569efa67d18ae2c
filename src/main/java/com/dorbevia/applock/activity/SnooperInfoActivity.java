/*
 * Builds a list of card items in code and shows them in a RecyclerView through SnooperAdapter,
 * with no layout file. The new-snooper mark is cleared as soon as the screen is created, before
 * the photos are read. Each card that leads to another screen gets its listener from open().
 */
package com.dorbevia.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import crypto.ChangeSetItem;
import crypto.Item;
import crypto.ItemFactory;
import crypto.LockSettings;
import crypto.PhotoDbManager;
import crypto.PhotoInfo;
import crypto.R;
import crypto.SnooperAdapter;
import crypto.UpdateManager;

/**
 * The intruder report shown after an unlock when a new intruder photo exists: the latest photo,
 * the earlier ones (up to SHOWN in all), rating and the intruder selfie settings. Seeing it clears
 * the new-photo mark.
 */
public class SnooperInfoActivity extends LockBaseActivity {
    private static final int SHOWN = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lock_title_snooper);
        LockSettings.getInstance().setHaveNewSnooper(false);
        List<PhotoInfo> photos = PhotoDbManager.getInstance().getPhotos(this, SHOWN);
        List<Item> items = new ArrayList<>();
        if (!photos.isEmpty()) {
            // The first photo returned becomes the share card; with no photos, no share card is
            // added.
            items.add(ItemFactory.createShareItem(photos.get(0), null));
        }
        // The other photos go to the list card only when at least two exist. With 4 photos it gets
        // the three after the first, and tapping it opens the album.
        if (photos.size() > 1) {
            items.add(ItemFactory.createSnooperListItem(photos.subList(1, photos.size()), open(AlbumActivity.class)));
        }
        // The rating card is left out once the user has rated, here or in the settings.
        if (!LockSettings.getInstance().isStared()) {
            items.add(ItemFactory.createFiveStarItem(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LockSettings.getInstance().setStared(true);
                    UpdateManager.getInstance().startUpdate(SnooperInfoActivity.this);
                }
            }));
        }
        // The settings card is always added, last, so the list is never empty.
        ChangeSetItem change = new ChangeSetItem();
        change.setListener(open(SettingActivity.class));
        items.add(change);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SnooperAdapter(this, items));
        setContentView(list);
    }

    private View.OnClickListener open(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SnooperInfoActivity.this, screen));
            }
        };
    }
}
