package crypto;

/**
 * A native ad template: its layout and the ids of the views each asset goes into (0: the
 * template has no such view).
 */
public class AdStyle {
    public int layoutId;
    public int mediaLayoutId;
    public int iconViewId;
    public int choicesLayoutId;
    public int titleViewId;
    public int bodyViewId;
    public int ratingBarId;
    public int actionViewId;
    public int actionTextViewId;
}
