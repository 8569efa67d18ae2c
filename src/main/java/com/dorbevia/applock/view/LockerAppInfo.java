package com.dorbevia.applock.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import crypto.AppListProvider;

/**
 * First page of the lock screen's head: the locked app's icon with its name below.
 */
public class LockerAppInfo extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;

    public LockerAppInfo(Context context, String pkgName) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int iconSize = Math.round(64 * density);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameView.setGravity(Gravity.CENTER);
        nameView.setPadding(0, Math.round(8 * density), 0, 0);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        try {
            iconView.setImageDrawable(AppListProvider.getIcon(pkgName));
            nameView.setText(AppListProvider.getLabel(pkgName));
        } catch (PackageManager.NameNotFoundException e) {
            // Pseudo-packages such as "WIFI" have no app behind them and leave the page blank.
        }
    }

    /** Drops the icon so the lock screen's teardown frees it. */
    public void release() {
        iconView.setImageDrawable(null);
    }
}
