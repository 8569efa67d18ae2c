package com.dorbevia.app.m.s;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorbevia.app.R;
import com.dorbevia.app.m.m.MainActivity;

import crypto.LocaleHelper;
import crypto.PageHelper;
import crypto.TitledScreen;

/**
 * Settings: the app's language. A new choice is stored for LocaleHelper, and the home is
 * relaunched ("language") so it is rebuilt in it; the new home then reopens this page.
 */
public class SActivity extends TitledScreen {
    /** Language codes of the strings that ship; "" follows the system. */
    private static final String[] LANGUAGES = {"", "en", "de"};
    /** Each language's own name; the first is the string "system default". */
    private static final String[] NAMES = {null, "English", "Deutsch"};

    public SActivity() {
        super(R.string.menu_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s);
        RadioGroup group = findViewById(R.id.s_languages);
        String current = LocaleHelper.getLanguage(this);
        for (int i = 0; i < LANGUAGES.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(NAMES[i] == null ? getString(R.string.s_language_system) : NAMES[i]);
            group.addView(button, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (LANGUAGES[i].equals(current)) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onLanguageChosen(LANGUAGES[checkedId - 1]);
            }
        });
    }

    private void onLanguageChosen(String language) {
        if (language.equals(LocaleHelper.getLanguage(this))) {
            return;
        }
        LocaleHelper.setLanguage(this, language);
        PageHelper.setPending(PageHelper.SETTINGS);
        // Clears this page and the old home away; a new home is created in the new language.
        startActivity(MainActivity.createHomeIntent(this).putExtra("language", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
