package com.dorbevia.app.a.u.m;

import android.os.Bundle;

import com.brivetix.appmanager.ui.apkinstall.InstallAppFragment;
import com.brivetix.common.base.BaseActivity;
import com.dorbevia.app.R;

/**
 * App manager screen: hosts InstallAppFragment, the list of installed apps to uninstall.
 */
public class AMActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        setTitle(R.string.appmanager_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a re-creation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.am_container, InstallAppFragment.newInstance())
                    .commit();
        }
    }
}
