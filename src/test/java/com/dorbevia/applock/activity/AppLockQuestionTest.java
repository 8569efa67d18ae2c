/*
 * Robolectric tests of the security-question flow: setting a question from the home screen,
 * refusing a blank answer, and answering a stored question to reach the password screen. Every
 * test starts from cleared singletons, so each `LockSettings.getInstance()` call here reads the
 * current test's application. Stored values are compared with `Crypto.digest` of the plain text,
 * so the answer and the password are expected in digested form. `resetSingletons` is
 * package-visible because `AppLockSettingTest` runs it too.
 */
package com.dorbevia.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import crypto.Crypto;
import crypto.FingerprintHelper;
import crypto.LockSettings;
import crypto.PhotoDbManager;
import crypto.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockQuestionTest {

    /** Drops the process-wide singletons that hold an earlier test's preferences or context. */
    static void resetSingletons() throws Exception {
        // `getDeclaredField` throws `NoSuchFieldException` if any of the three classes lacks a
        // field named exactly `instance`, which then fails `setUp` for every test here and in
        // `AppLockSettingTest`.
        for (Class<?> type : new Class<?>[]{LockSettings.class, PhotoDbManager.class, FingerprintHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The null target works only because the field is static; clearing it makes the next
            // `getInstance()` build a new object.
            instance.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
    }

    @Test
    public void questionSetFromTheHomeHidesItsRow() {
        LockSettings.getInstance().setPassword("1234");
        ActivityController<AppLockerActivity> controller = Robolectric.buildActivity(AppLockerActivity.class).setup();
        AppLockerActivity home = controller.get();
        View row = home.findViewById(R.id.rl_question);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Earlier starts are dropped so that the next start read is the one the row click causes.
        shadowOf(home).clearNextStartedActivities();
        row.performClick();
        // The home must use a start-for-result here; a plain start leaves this null and the test
        // fails with a `NullPointerException`.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SetSecurityQuestionActivity.class.getName(), asked.getComponent().getClassName());

        // The home's own intent is replayed, so the question screen gets whatever extras the home
        // chose.
        SetSecurityQuestionActivity screen = Robolectric.buildActivity(SetSecurityQuestionActivity.class, asked).setup().get();
        ((Spinner) screen.findViewById(R.id.question_choice)).setSelection(2);
        ((EditText) screen.findViewById(R.id.question_answer)).setText("pizza");
        screen.findViewById(R.id.question_ok).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        LockSettings settings = LockSettings.getInstance();
        // Spinner position 2 is stored unchanged as the chosen question index.
        assertEquals(2, settings.getSecurityChosenQuestion());
        assertEquals(Crypto.digest("pizza"), settings.getSecurityQuestion());
        // Source 0 is the value recorded for this entry path.
        assertEquals(0, settings.getQuestionSource());
        // After `RESULT_OK` is delivered, the row is checked only after a pause and resume cycle,
        // which is when the home is expected to hide it.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        controller.pause().resume();
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void emptyAnswerIsRefused() {
        // Without an intent there are no extras, and the screen is expected to default to setting
        // a new answer.
        SetSecurityQuestionActivity screen = Robolectric.buildActivity(SetSecurityQuestionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.question_answer)).setText("  ");
        screen.findViewById(R.id.question_ok).performClick();

        // Two spaces count as empty, so the answer is expected to be trimmed before the check.
        assertEquals(screen.getString(R.string.lock_question_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(LockSettings.getInstance().isSecurityQuestionState());
    }

    @Test
    public void rightAnswerOpensThePasswordScreenAndAWrongOneKeepsThePassword() {
        LockSettings settings = LockSettings.getInstance();
        settings.setPassword("1234");
        settings.setSecurityChosenQuestion(1);
        settings.setSecurityQuestion("Paris");
        // The question type travels as an int ordinal, so reordering `QuestionType` changes what
        // this extra means.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetSecurityQuestionActivity.class)
                .putExtra("EXTRA_QUESTION_TYPE", SetSecurityQuestionActivity.QuestionType.ANSWER.ordinal())
                .putExtra("TYPE_FROM", 1);
        SetSecurityQuestionActivity screen = Robolectric.buildActivity(SetSecurityQuestionActivity.class, intent).setup().get();
        // The text shown is entry 1 of `lock_questions`, the index saved above.
        assertEquals(screen.getResources().getStringArray(R.array.lock_questions)[1],
                ((TextView) screen.findViewById(R.id.question_text)).getText().toString());
        EditText answer = (EditText) screen.findViewById(R.id.question_answer);

        answer.setText("London");
        screen.findViewById(R.id.question_ok).performClick();
        assertEquals(screen.getString(R.string.lock_question_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A wrong answer must leave the password as the digest of "1234".
        assertEquals(Crypto.digest("1234"), settings.getPassword());

        // The same screen takes a second try, so one wrong answer does not block it.
        answer.setText("Paris");
        screen.findViewById(R.id.question_ok).performClick();
        assertEquals(SetPwdActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
