package com.dorbevia.applock.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Head page transition of the lock screen: a page fades and shrinks a little as it slides away
 * from the centre.
 */
public class LockerHeadTransform implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float visible = 1 - Math.abs(position);
        float scale = MIN_SCALE + (1 - MIN_SCALE) * visible;
        page.setAlpha(visible);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
