package crypto;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the view of a loaded native ad from a style template.
 */
public abstract class AdViewProvider {

    @Nullable
    public abstract View createView(ViewGroup container, AdStyle style);

    /**
     * Distinct per kind of ad view, for lists that recycle them.
     */
    public abstract int getViewType();
}
