/*
 * Runs in one of two modes fixed at start. Setting mode shows a spinner of the questions,
 * preselected at the stored choice; answer mode hides the spinner and shows the stored question as
 * text. The OK button trims the typed answer and hands it to onAnswer, which either stores it and
 * returns RESULT_OK, or compares its digest with the stored value.
 */
package com.dorbevia.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import crypto.Crypto;
import crypto.ExtraKeys;
import crypto.LockSettings;
import crypto.R;

/**
 * Sets the security question (one of R.array.lock_questions and the answer's digest), or
 * (ANSWER) asks it to reset a forgotten password: the right answer opens SetPwdActivity.
 */
public class SetSecurityQuestionActivity extends LockBaseActivity {

    /**
     * Passed as its ordinal in the "EXTRA_QUESTION_TYPE" extra; SET when absent.
     */
    public enum QuestionType {
        SET,
        ANSWER
    }

    private boolean answering;
    private Spinner choice;
    private EditText answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than ANSWER's ordinal means setting, not only a missing extra.
        int type = getIntent().getIntExtra("EXTRA_QUESTION_TYPE", QuestionType.SET.ordinal());
        answering = type == QuestionType.ANSWER.ordinal();
        setTitle(answering ? R.string.lock_title_question_answer : R.string.lock_title_question_set);
        setContentView(R.layout.activity_lock_question);
        String[] questions = getResources().getStringArray(R.array.lock_questions);
        choice = findViewById(R.id.question_choice);
        TextView question = findViewById(R.id.question_text);
        answer = findViewById(R.id.question_answer);
        if (answering) {
            choice.setVisibility(View.GONE);
            // The stored choice indexes the question array directly, so it must stay within
            // R.array.lock_questions or this lookup throws.
            question.setText(questions[LockSettings.getInstance().getSecurityChosenQuestion()]);
        } else {
            question.setVisibility(View.GONE);
            choice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, questions));
            // Preselects the earlier choice, so leaving the spinner untouched keeps the same
            // question.
            choice.setSelection(LockSettings.getInstance().getSecurityChosenQuestion());
        }
        findViewById(R.id.question_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswer(answer.getText().toString().trim());
            }
        });
    }

    private void onAnswer(String text) {
        LockSettings settings = LockSettings.getInstance();
        // An empty or all-blank answer (trim has removed the spaces) is refused in both modes, and
        // the screen stays open.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.lock_question_empty, Toast.LENGTH_SHORT).show();
        } else if (!answering) {
            settings.setSecurityChosenQuestion(choice.getSelectedItemPosition());
            settings.setSecurityQuestion(text);
            // The "TYPE_FROM" extra records who started the setting; without it the source is
            // FROME_NORAML.
            settings.setQuestionSource(getIntent().getIntExtra("TYPE_FROM", ExtraKeys.QuestionSource.FROME_NORAML.ordinal()));
            setResult(RESULT_OK);
            finish();
        } else if (Crypto.digest(text).equals(settings.getSecurityQuestion())) {
            startActivity(new Intent(this, SetPwdActivity.class));
            finish();
        } else {
            // A wrong answer only shows a toast, and the screen stays open for another try.
            Toast.makeText(this, R.string.lock_question_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
