package crypto;

import android.os.Bundle;

import com.brivetix.common.base.BaseActivity;

/**
 * A drawer screen with its title and the up arrow in the action bar. Screens whose feature is not
 * part of this build show only that; JCActivity and SActivity add their own content.
 */
public abstract class TitledScreen extends BaseActivity {
    private final int titleRes;

    protected TitledScreen(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleRes);
        // BaseActivity takes the up arrow's tap back to the screen before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
