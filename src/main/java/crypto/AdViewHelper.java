/*
 * Inflates an AdStyle's layout and looks up the template's asset views inside it. inflate must run
 * first, because every getter searches the root it stored. A getter returns null before inflate,
 * after a failed inflate, or when the style gives 0 for that view.
 */
package crypto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Inflates an AdStyle template and finds its asset views.
 */
public class AdViewHelper {
    private final Context context;
    private final AdStyle style;
    /**
     * Set by inflate; null until then or after a failure.
     */
    private View root;

    public AdViewHelper(Context context, AdStyle style) {
        this.context = context;
        this.style = style;
    }

    /**
     * Inflates the template with layout params of parent, without attaching it. Null when the
     * style has no layout or it cannot be inflated.
     */
    public View inflate(ViewGroup parent) {
        if (style == null || style.layoutId == 0) {
            return null;
        }
        try {
            // Not attached; parent only supplies layout params.
            root = LayoutInflater.from(context).inflate(style.layoutId, parent, false);
        } catch (RuntimeException e) {
            TaggedLogger.error("AdViewHelper inflate failed:" + e);
            root = null;
        }
        return root;
    }

    public ViewGroup getMediaLayout() {
        // The casts here and below assume each id names a view of that type; otherwise
        // ClassCastException.
        return (ViewGroup) find(style.mediaLayoutId);
    }

    public View getIconView() {
        return find(style.iconViewId);
    }

    public ViewGroup getChoicesLayout() {
        return (ViewGroup) find(style.choicesLayoutId);
    }

    public TextView getTitleView() {
        return (TextView) find(style.titleViewId);
    }

    public TextView getBodyView() {
        return (TextView) find(style.bodyViewId);
    }

    public RatingBar getRatingBar() {
        return (RatingBar) find(style.ratingBarId);
    }

    public View getActionView() {
        return find(style.actionViewId);
    }

    public TextView getActionTextView() {
        return (TextView) find(style.actionTextViewId);
    }

    private View find(int id) {
        // An id of 0 means the template lacks that view.
        return root == null || id == 0 ? null : root.findViewById(id);
    }
}
