package com.dorbevia.applock.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbevia.app.R;

/**
 * Head page of the lock screen that holds its ad, with a back arrow to the app page.
 */
public class LockerHeadAd extends FrameLayout {

    /** Told when the back arrow is tapped. */
    public interface BackClickInterface {
        void onBackClick();
    }

    /** Set by the lock screen for leaving it through the ad; it declares no callbacks. */
    public interface QuitLockerToAdInterface {
    }

    private BackClickInterface backClickInterface = null;
    private QuitLockerToAdInterface quitLockerToAdInterface = null;

    public LockerHeadAd(Context context) {
        super(context);
        TextView back = new TextView(context);
        back.setText(R.string.locker_head_ad_back);
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickInterface != null) {
                    backClickInterface.onBackClick();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void setBackClickInterface(BackClickInterface backClickInterface) {
        this.backClickInterface = backClickInterface;
    }

    public void setQuitLockerToAdInterface(QuitLockerToAdInterface quitLockerToAdInterface) {
        this.quitLockerToAdInterface = quitLockerToAdInterface;
    }
}
