package com.dorbevia.applock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevia.app.R;

import crypto.PinLockerListener;

/**
 * PIN pad of the lock screen: a hint, one dot per typed digit and a 0-9 keypad with a delete key.
 * When PIN_LENGTH digits are typed the entry is checked against the stored password digest.
 */
public class PinLocker extends LinearLayout implements View.OnClickListener {
    /** Digits in a PIN; the entry is checked as soon as this many are typed. */
    public static final int PIN_LENGTH = 4;
    private static final long WRONG_SHOW_TIME = 400;

    private final EntryChecker checker = new EntryChecker();
    private EntryListener entryListener;
    private final StringBuilder entry = new StringBuilder();
    private final TextView hintText;
    private final View[] dots = new View[PIN_LENGTH];
    private final TextView[] keys = new TextView[10];
    private final ImageView deleteKey;
    private int keyTextColor = Color.WHITE;
    private int indicatorDefaultColor = Color.TRANSPARENT;
    private boolean wrongShown = false;

    private final Runnable clearEntry = new Runnable() {
        @Override
        public void run() {
            wrongShown = false;
            entry.setLength(0);
            updateDots();
        }
    };

    public PinLocker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        hintText = new TextView(context);
        hintText.setText(R.string.pin_locker_hint);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout dotRow = new LinearLayout(context);
        int dotSize = dp(14);
        for (int i = 0; i < PIN_LENGTH; i++) {
            dots[i] = new View(context);
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.setMargins(dp(10), dp(16), dp(10), dp(24));
            dotRow.addView(dots[i], lp);
        }
        addView(dotRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Rows 1-2-3, 4-5-6, 7-8-9, then an empty slot, 0 and delete.
        deleteKey = new ImageView(context);
        deleteKey.setScaleType(ImageView.ScaleType.CENTER);
        deleteKey.setOnClickListener(this);
        // The delete key's word lies over its icon.
        FrameLayout deleteSlot = new FrameLayout(context);
        deleteSlot.addView(deleteKey);
        TextView deleteWord = new TextView(context);
        deleteWord.setText(R.string.lock_album_delete);
        deleteWord.setTextColor(Color.DKGRAY);
        deleteWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        deleteSlot.addView(deleteWord, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        for (int row = 0; row < 4; row++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                View key;
                if (row < 3) {
                    key = createKey(row * 3 + col + 1);
                } else if (col == 1) {
                    key = createKey(0);
                } else if (col == 2) {
                    key = deleteSlot;
                } else {
                    key = new View(context);
                }
                keyRow.addView(key, new LayoutParams(dp(80), dp(64)));
            }
            addView(keyRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        updateDots();
    }

    private TextView createKey(int digit) {
        TextView key = new TextView(getContext());
        key.setText(String.valueOf(digit));
        key.setTag(digit);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        key.setTextColor(keyTextColor);
        key.setOnClickListener(this);
        keys[digit] = key;
        return key;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Typed dots are filled with the key colour, the rest with the indicator default colour; after
     * a wrong PIN all dots show the error colour until the entry is cleared.
     */
    private void updateDots() {
        int errorColor = getResources().getColor(R.color.lock_line_error_color);
        for (int i = 0; i < PIN_LENGTH; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            int color = wrongShown ? errorColor : keyTextColor;
            dot.setStroke(dp(1), color);
            dot.setColor(i < entry.length() ? color : indicatorDefaultColor);
            dots[i].setBackgroundDrawable(dot);
        }
    }

    @Override
    public void onClick(View v) {
        if (wrongShown) {
            // A key pressed while a wrong PIN is still shown starts the next entry at once.
            removeCallbacks(clearEntry);
            clearEntry.run();
        }
        if (v == deleteKey) {
            if (entry.length() > 0) {
                entry.deleteCharAt(entry.length() - 1);
                updateDots();
            }
            return;
        }
        if (entry.length() == 0) {
            checker.onInputStart();
        }
        entry.append(v.getTag());
        updateDots();
        if (entry.length() == PIN_LENGTH) {
            if (entryListener != null ? entryListener.onEntry(entry.toString()) : checker.check(entry.toString())) {
                entry.setLength(0);
                updateDots();
            } else {
                wrongShown = true;
                updateDots();
                postDelayed(clearEntry, WRONG_SHOW_TIME);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearEntry);
        super.onDetachedFromWindow();
    }

    public void setHintTextVisible(boolean visible) {
        hintText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Colour value of the digits and the typed dots. */
    public void setKeyBoardTextColor(int color) {
        keyTextColor = color;
        for (TextView key : keys) {
            key.setTextColor(color);
        }
        updateDots();
    }

    public void setDeleteIcon(int resId) {
        deleteKey.setImageResource(resId);
    }

    /** Colour resource of the dots not typed yet. */
    public void setIndicatorDefaultColor(int colorRes) {
        indicatorDefaultColor = getResources().getColor(colorRes);
        updateDots();
    }

    public void setLockPkgName(String pkgName) {
        checker.setPkgName(pkgName);
    }

    public void setInterface(PinLockerListener listener) {
        checker.setListener(listener);
    }

    /** Hands each finished entry to the listener instead of checking it (setting a password). */
    public void setEntryListener(EntryListener listener) {
        entryListener = listener;
    }
}
