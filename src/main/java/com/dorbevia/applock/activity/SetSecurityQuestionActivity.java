package com.dorbevia.applock.activity;

import android.os.Bundle;

import crypto.R;

/**
 * Sets the security question, or (ANSWER) asks it to reset a forgotten password; the question
 * itself is not part of this build yet, the screen opens with its title.
 */
public class SetSecurityQuestionActivity extends LockBaseActivity {

    /**
     * Passed as its ordinal in the "EXTRA_QUESTION_TYPE" extra; SET when absent.
     */
    public enum QuestionType {
        SET,
        ANSWER
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("EXTRA_QUESTION_TYPE", QuestionType.SET.ordinal());
        setTitle(type == QuestionType.ANSWER.ordinal() ? R.string.lock_title_question_answer : R.string.lock_title_question_set);
    }
}
