/*
 * Base for a card that owns one lazily built view over an item of type T. getView inflates through
 * createView only while view is null, then runs prepare on every call. bind is an empty hook that
 * subclasses override to fill the view.
 */
package crypto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCard<T> {
    public Context context;
    public View view;
    protected T data;
    protected LayoutInflater inflater;

    protected abstract void prepare();

    protected abstract void createView(ViewGroup viewGroup);

    public void bind() {
    }

    public BaseCard(Context context, T data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(this.context);
    }

    public View getView(ViewGroup viewGroup) {
        if (this.view == null) {
            createView(viewGroup);
        }
        prepare();
        return this.view;
    }
}
