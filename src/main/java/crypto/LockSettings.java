/*
 * Persists the app lock's user settings in the private SharedPreferences file named settings,
 * through one lazily made instance. Each setting has a key constant, a getter that supplies its
 * default, and a setter that writes through putX. putX uses apply, so the value is visible in
 * memory at once and reaches disk later. The static preferences handle is opened from the
 * LockConfig context the first time getInstance runs, so that context must exist by then. A
 * second, public constructor instead carries a mode id and a list of LockRule.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

public class LockSettings {

    /**
     * These string values are the names stored on disk. Changing one, even its spelling, loses the
     * values users already saved under it.
     */
    private static final String LOCK_TYPE = "LOCK_TYPE";
    private static final String SHOW_DIALOG_STATE = "SHOW_DIALOG_STATE";
    private static final String LOCK_STATUE = "LOCK_STATUE";
    private static final String MX_INT_ALARM_TIME = "MX_INT_ALARM_TIME";
    private static final String LOCK_PWD = "LOCK_PWD";
    private static final String LOCK_VIBRATE = "LOCK_VIBRATE";
    private static final String IS_SHOW_DIALOG = "IS_SHOW_DIALOG";
    private static final String lock_pattern_enable = "lock_pattern_enable";
    private static final String IS_SHOW_SUCCESS = "IS_SHOW_SUCCESS";
    private static final String PAY_PROTECTED_OPEN = "PAY_PROTECTED_OPEN";
    private static final String LOCK_JOIN_PKG_NAME = "LOCK_JOIN_PKG_NAME";
    private static final String LOCK_WIFI_LOCK_ENABLE = "LOCK_WIFI_LOCK_ENABLE";
    private static final String LOCK_BLUETEETH_LOCK_ENABLE = "LOCK_BLUETEETH_LOCK_ENABLE";
    private static final String FINGERPRINT_SETTING_STATE = "FINGERPRINT_SETTING_STATE";
    private static final String UNINSTALL_APP_STATE = "UNINSTALL_APP_STATE";
    private static final String LOCK_RECENT_APPS = "LOCK_RECENT_APPS";
    private static final String LOCK_WRONG_TIMES_TOP = "LOCK_WRONG_TIMES_TOP";
    private static final String LOCK_SECURITY_QUESTION = "LOCK_SECURITY_QUESTION";
    private static final String LOCK_SECURITY_CHOSED_QUESTION = "LOCK_SECURITY_CHOSED_QUESTION";
    private static final String LOCK_SECURITY_QUESTION_STATUE = "LOCK_SECURITY_QUESTION_STATUE";
    private static final String LOCK_OPEN_STATE = "LOCK_OPEN_STATE";
    private static final String RE_LOCK_MODE = "RE_LOCK_MODE";
    private static final String LOCK_SCREEN_OFF = "LOCK_SCREEN_OFF";
    private static final String LOCK_LAST_RUN_APP = "LOCK_LAST_RUN_APP";
    private static final String LOCK_LAST_LOCK_APP = "LOCK_LAST_LOCK_APP";
    private static final String CURRENT_LOCK_APP = "CURRENT_LOCK_APP";
    private static final String CLEAN_CACHE_ENABLE = "CLEAN_CACHE_ENABLE";
    private static final String SET_QUESTION_FROM = "SET_QUESTION_FROM";
    private static final String IS_WIFI_CLOSED = "IS_WIFI_CLOSED";
    private static final String INTRUDER_SELFIE_STATUS = "INTRUDER_SELFIE_STATUS";
    private static final String PHOTO_ERROR_TIME = "PHOTO_ERROR_TIME";
    private static final String SYSTEM_PERMISSION_CAN_SHOW = "SYSTEM_PERMISSION_CAN_SHOW";
    private static final String HAVE_NEW_SNOOPER = "HAVE_NEW_SNOOPER";
    private static final String INCORRECT_ATTEMPTS_TIMES = "INCORRECT_ATTEMPTS_TIMES";
    private static final String SYSTEM_PERMISSION_LAST_SHOW = "SYSTEM_PERMISSION_LAST_SHOW";
    private static final String IS_STARED = "IS_STARED";
    private static final String APP_LOCK_CLICK_STATE = "APP_LOCK_CLICK_STATE";

    /**
     * Created on first use in getInstance and never replaced after that.
     */
    private static LockSettings instance;
    /**
     * Static, so every instance reads and writes the same file once getInstance has run, including
     * instances made with the mode constructor.
     */
    private static SharedPreferences preferences;

    /**
     * Saved as ordinal numbers, so reordering these constants changes the meaning of stored
     * values.
     */
    public enum ReLockMode {
        SCREEN_OFF,
        QUTTING
    }

    public static LockSettings getInstance() {
        if (instance == null) {
            instance = new LockSettings();
            return instance;
        }
        return instance;
    }

    private LockSettings() {
        preferences = LockConfig.getInstance().getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * apply returns without waiting for the disk write.
     */
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike the named getters, getBoolean takes its default from the caller.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The Long default is unboxed for SharedPreferences, so passing null throws
     * NullPointerException.
     */
    public Long getLong(String key, Long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * The int is stored as given, with no range check.
     */
    public void setLockType(int type) {
        putInt(LOCK_TYPE, type);
    }

    /**
     * Returns 0 when no lock type has been saved.
     */
    public int getLockType() {
        return preferences.getInt(LOCK_TYPE, 0);
    }

    public void setShowDialogState(boolean isFirst) {
        putBoolean(SHOW_DIALOG_STATE, isFirst);
    }

    /**
     * Defaults to true, so locking is on until the key is written as false.
     */
    public boolean isLockEnabled() {
        return preferences.getBoolean(LOCK_STATUE, true);
    }

    /**
     * Milliseconds, used by AlarmScheduler as the reboot alarm interval. The default is 60000, one
     * minute.
     */
    public long getIntAlarmTime() {
        return getLong(MX_INT_ALARM_TIME, 60000L);
    }

    public void setIntAlarmTime(long time) {
        putLong(MX_INT_ALARM_TIME, time);
    }

    /**
     * Only the result of Crypto.digest is stored, so getPassword returns that digest. Any check
     * must pass the entered text through Crypto.digest before comparing it.
     */
    public void setPassword(String password) {
        String hashed = Crypto.digest(password);
        putString(LOCK_PWD, hashed);
    }

    public String getPassword() {
        String pwd = preferences.getString(LOCK_PWD, "");
        // Returns an empty string, never null, when nothing is stored.
        return TextUtils.isEmpty(pwd) ? "" : pwd;
    }

    public boolean hasPassword() {
        String existingPassword = getPassword();
        // True once a non-empty value is stored under LOCK_PWD.
        return !TextUtils.isEmpty(existingPassword);
    }

    public void clearPassword() {
        setPassword("");
    }

    public boolean isVibrateEnabled() {
        // Vibration is off until it is enabled.
        return preferences.getBoolean(LOCK_VIBRATE, false);
    }

    public void setShowDialog(boolean isShowDialog) {
        putBoolean(IS_SHOW_DIALOG, isShowDialog);
    }

    public void setPatternLockEnabled(boolean isPattern) {
        putBoolean(lock_pattern_enable, isPattern);
    }

    public boolean isPatternLockEnabled() {
        // Pattern lock counts as on until it is set otherwise.
        return preferences.getBoolean(lock_pattern_enable, true);
    }

    public void setShowSuccess(boolean isSuccess) {
        putBoolean(IS_SHOW_SUCCESS, isSuccess);
    }

    public boolean isShowSuccess() {
        return preferences.getBoolean(IS_SHOW_SUCCESS, false);
    }

    public boolean isPayProtected() {
        return getBoolean(PAY_PROTECTED_OPEN, false);
    }

    public void setJoinPackageName(String packageName) {
        putString(LOCK_JOIN_PKG_NAME, packageName);
    }

    public void setWifiLockEnabled(boolean enable) {
        putBoolean(LOCK_WIFI_LOCK_ENABLE, enable);
    }

    /**
     * The Wi-Fi and Bluetooth locks both default to off.
     */
    public boolean isWifiLockEnabled() {
        return preferences.getBoolean(LOCK_WIFI_LOCK_ENABLE, false);
    }

    public void setBluetoothLockEnabled(boolean enable) {
        putBoolean(LOCK_BLUETEETH_LOCK_ENABLE, enable);
    }

    public boolean isBluetoothLockEnabled() {
        return preferences.getBoolean(LOCK_BLUETEETH_LOCK_ENABLE, false);
    }

    public boolean isFingerprintEnabled() {
        // Defaults to false. FingerprintHelper reads and writes this setting through its own
        // isFingerprintEnabled and setFingerprintEnabled.
        return preferences.getBoolean(FINGERPRINT_SETTING_STATE, false);
    }

    public void setFingerprintEnabled(boolean enable) {
        putBoolean(FINGERPRINT_SETTING_STATE, enable);
    }

    public void setUninstallAppState(boolean uninstallApp) {
        putBoolean(UNINSTALL_APP_STATE, uninstallApp);
    }

    public boolean isUninstallAppState() {
        return preferences.getBoolean(UNINSTALL_APP_STATE, false);
    }

    public void setLockRecentApps(boolean isLock) {
        putBoolean(LOCK_RECENT_APPS, isLock);
    }

    public boolean isLockRecentApps() {
        return preferences.getBoolean(LOCK_RECENT_APPS, false);
    }

    public int getWrongTimesTop() {
        return preferences.getInt(LOCK_WRONG_TIMES_TOP, 3);
    }

    /**
     * The text is digested like the password, and the question state flag is set to true in the
     * same call, so the two keys change together.
     */
    public void setSecurityQuestion(String question) {
        String encryptQues = Crypto.digest(question);
        putString(LOCK_SECURITY_QUESTION, encryptQues);
        setSecurityQuestionState(true);
    }

    public String getSecurityQuestion(){
        String question = preferences.getString(LOCK_SECURITY_QUESTION, "");
        // Returns the stored digest, or an empty string when none is saved.
        return TextUtils.isEmpty(question) ? "" : question;
    }

    /**
     * Stores the index of the chosen question, which defaults to 0.
     */
    public void setSecurityChosenQuestion(int position) {
        putInt(LOCK_SECURITY_CHOSED_QUESTION, position);
    }

    public int getSecurityChosenQuestion() {
        return preferences.getInt(LOCK_SECURITY_CHOSED_QUESTION, 0);
    }

    public void setSecurityQuestionState(boolean enable){
        putBoolean(LOCK_SECURITY_QUESTION_STATUE, enable);
    }

    /**
     * False until setSecurityQuestion sets it to true.
     */
    public boolean isSecurityQuestionState() {
        return preferences.getBoolean(LOCK_SECURITY_QUESTION_STATUE, false);
    }

    public boolean isOpenState() {
        return preferences.getBoolean(LOCK_OPEN_STATE, false);
    }

    public void setOpenState(boolean openState) {
        putBoolean(LOCK_OPEN_STATE, openState);
    }

    public int getReLockMode(){
        // Returns the stored ordinal. With nothing saved this is 0, which is SCREEN_OFF.
        return preferences.getInt(RE_LOCK_MODE, ReLockMode.SCREEN_OFF.ordinal());
    }

    /**
     * Writes only LOCK_SCREEN_OFF and leaves the re-lock mode under RE_LOCK_MODE unchanged.
     */
    public void setScreenOff(boolean off) {
        putBoolean(LOCK_SCREEN_OFF, off);
    }

    /**
     * This getter and the two lock-app getters below return an empty string when nothing is saved.
     */
    public String getLastRunApp() {
        return preferences.getString(LOCK_LAST_RUN_APP, "");
    }

    public void setLastRunApp(String lastRunApp) {
        // Each change of the last run app is logged before it is saved.
        Logger.log("setLastRunApp:" + lastRunApp);
        putString(LOCK_LAST_RUN_APP, lastRunApp);
    }

    public String getLastLockApp() {
        return preferences.getString(LOCK_LAST_LOCK_APP, "");
    }

    public void setLastLockApp(String lastLockApp) {
        putString(LOCK_LAST_LOCK_APP, lastLockApp);
    }

    public String getCurrentLockApp() {
        return preferences.getString(CURRENT_LOCK_APP, "");
    }

    public void setCurrentLockApp(String currentLockApp) {
        putString(CURRENT_LOCK_APP, currentLockApp);
    }

    public boolean isCleanCacheEnabled() {
        // Cache cleaning defaults to on.
        return preferences.getBoolean(CLEAN_CACHE_ENABLE, true);
    }

    public void setQuestionSource(int source) {
        putInt(SET_QUESTION_FROM, source);
    }

    public int getQuestionSource() {
        // The default is the ordinal of ExtraKeys.QuestionSource.FROME_NORAML.
        return preferences.getInt(SET_QUESTION_FROM, ExtraKeys.QuestionSource.FROME_NORAML.ordinal());
    }

    public boolean isWifiClosed() {
        return preferences.getBoolean(IS_WIFI_CLOSED,false);
    }

    public void setWifiClosed(boolean closed) {
        putBoolean(IS_WIFI_CLOSED, closed);
    }

    public void setIntruderSelfieStatus(boolean enabled) {
        putBoolean(INTRUDER_SELFIE_STATUS, enabled);
    }

    public boolean isIntruderSelfieEnabled() {
        // Intruder selfie defaults to enabled.
        return preferences.getBoolean(INTRUDER_SELFIE_STATUS, true);
    }

    /**
     * Defaults to 3 when unset.
     */
    public int getPhotoErrorTime() {
        return preferences.getInt(PHOTO_ERROR_TIME, 3);
    }

    public void setSystemPermissionCanShow(boolean canShow) {
        putBoolean(SYSTEM_PERMISSION_CAN_SHOW, canShow);
    }

    public boolean canShowSystemPermission() {
        // Defaults to true, so the permission prompt may show until it is turned off.
        return preferences.getBoolean(SYSTEM_PERMISSION_CAN_SHOW, true);
    }

    public void setHaveNewSnooper(boolean haveNewSnooper) {
        putBoolean(HAVE_NEW_SNOOPER, haveNewSnooper);
    }

    public boolean hasNewSnooper() {
        return preferences.getBoolean(HAVE_NEW_SNOOPER, false);
    }

    /**
     * The maxAttempts value is saved under INCORRECT_ATTEMPTS_TIMES, and getIncorrectAttempts
     * reads it back with a default of 3.
     */
    public void setIncorrectAttempts(int maxAttempts) {
        putInt(INCORRECT_ATTEMPTS_TIMES, maxAttempts);
    }

    public int getIncorrectAttempts() {
        return preferences.getInt(INCORRECT_ATTEMPTS_TIMES, 3);
    }

    /**
     * PreloadManager sets this to System.currentTimeMillis whenever it allows a permission tip.
     */
    public void setSystemPermissionLastShow(long time) {
        putLong(SYSTEM_PERMISSION_LAST_SHOW, time);
    }

    public Long getSystemPermissionLastShow() {
        // 0 means no time has been saved, and PreloadManager treats that as never shown.
        return preferences.getLong(SYSTEM_PERMISSION_LAST_SHOW, 0L);
    }

    public boolean isStared() {
        return preferences.getBoolean(IS_STARED, false);
    }

    public void setStared(boolean isStared) {
        putBoolean(IS_STARED, isStared);
    }

    public void setAppLockClickState(boolean state) {
        putBoolean(APP_LOCK_CLICK_STATE, state);
    }

    /**
     * Only the constructor below sets mode and rules, and the preference methods do not use them.
     */
    private int mode;

    private List<LockRule> rules;

    /**
     * This constructor does not open preferences. Preference methods called on such an instance
     * rely on getInstance having already set the static handle.
     */
    public LockSettings(int mode, List<LockRule> rules) {
        this.mode = mode;
        this.rules = rules;
    }

    public List<LockRule> getRules() {
        return rules;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Mode ids are the R.string ids of the settings titles and must stay in step with them.
     */
    public static class ModeKeys {
        /**
         * intruderSelfie and lockerFeedback hold the same ids as the matching LockRule.RuleKeys
         * fields.
         */
        public static final int relockMode = R.string.relock_mode;
        public static final int passcode = R.string.passcode;
        public static final int intruderSelfie = R.string.intruder_selfie;
        public static final int lockerFeedback = R.string.locker_feedback;
    }

}
