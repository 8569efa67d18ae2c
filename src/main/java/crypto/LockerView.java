/*
 * Builds a full-screen lock overlay for a locked app or a built-in system entry, hosting a PIN or
 * a pattern pad chosen from stored settings, plus an optional fingerprint scan. The constructor
 * inflates the layout and wires click handlers, then builds the header pager and the pad, and
 * finally loads the target's icon and label, which decide whether the pager or the system-entry
 * header is shown. Pad and fingerprint callbacks report to the LockerInterface given through
 * setLockerInterface, and on success may launch follow-up screens; failed input can trigger an
 * intruder photo. A main-looper handler folds show requests into one doShow call guarded by
 * isShowing. destroy tears the view down and sets destroyed, which silences late fingerprint
 * callbacks.
 */
package crypto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbevia.applock.activity.FingerprintActivity;
import com.dorbevia.applock.activity.PermissionRemindActivity;
import com.dorbevia.applock.activity.SetSecurityQuestionActivity;
import com.dorbevia.applock.activity.SettingActivity;
import com.dorbevia.applock.activity.SnooperInfoActivity;
import com.dorbevia.applock.view.LockerAppInfo;
import com.dorbevia.applock.view.LockerHeadAd;
import com.dorbevia.applock.view.PatternLocker;
import com.dorbevia.applock.view.PinLocker;
import com.dorbevia.applock.widget.AdViewPager;
import com.dorbevia.applock.widget.LockerHeadTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own click listener; onClick tells sources apart by view id, and only views
 * registered in initViews or initHeadPager reach it.
 */
public class LockerView extends LinearLayout implements View.OnClickListener
{
    /**
     * Used by doShow's log line; the other log calls pass literal tags.
     */
    private String TAG = "AppLockerView";
    private Context context = null;
    
    /**
     * Icon and label of the locked target, filled by loadAppIcon after initViews has run. They
     * feed the system-entry header, header page 1, the blurred background and the intruder photo's
     * name, and stay null if the app lookup throws.
     */
    private Drawable icon = null;
    private String label = null;
    
    /**
     * Holds the return value of inflating into this view; because the layout is attached to this,
     * inflate returns this view, so the lookups below search its children.
     */
    private ViewGroup contentRoot = null;
    
    private ImageView iconView = null;
    private View setButton = null;
    private View giftView = null;
    private View headDivider = null;
    private TextView appNameText = null;
    private AdViewPager headPager = null;
    private FrameLayout contentFrame = null;
    
    private TextView sysSetNameText = null;
    private ImageView sysSetIconView = null;
    
    private ImageView headIcon = null;
    private ImageView noteIcon = null;
    private View sysSetLayout = null;
    
    private LockerHeadAd headAd = null;
    private LockerAppInfo appInfoView = null;
    
    private String pkgName = null;
    private LockerInterface lockerListener = null;
    
    /**
     * pageViews is the backing list for LockerPagerAdapter; initHeadPager adds appInfoView to it
     * and destroy clears it.
     */
    private LockerPagerAdapter pagerAdapter = null;
    private List<View> pageViews = null;
    /**
     * Starts as the PIN ordinal but is overwritten by initLocker with the stored type, so the
     * pattern check in initViews must run after initLocker.
     */
    private int lockType = Keys.LockType.PIN.ordinal();
    
    /**
     * Set only in destroy's full-teardown branch, before the fingerprint scan is canceled, so an
     * error or success callback arriving after teardown neither restarts the scan nor unlocks.
     */
    private boolean destroyed = false;
    /**
     * False for the four built-in entries WIFI, BLUE_TEETH, RECENT_APPS and CLEAN; true for
     * anything else, which then gets the header pager and a blurred icon background.
     */
    private boolean isCustomApp = true;
    private int maxAttempts = 5;
    
    /**
     * Inputs to BitmapUtils.blur and BitmapUtils.scale in loadBlurredBackground.
     */
    private int blurRadius = 15;
    private float blurScale = 0.7f;
    
    /**
     * The three stages of the background bitmap are kept in fields so destroy can recycle each
     * one.
     */
    private Bitmap bitmapOriginal = null;
    private Bitmap bitmapBlurred = null;
    private Bitmap bitmapScaled = null;
    
    private ImageView bgImage = null;
    
    private View menuView = null;
    private View changePwdView = null;
    private View forgetPwdView = null;
    private View forgetTipView = null;
    private View outLockDiv = null;
    private View adContainer = null;
    
    private View pathView = null;
    private View outLockDiv2 = null;
    /**
     * Holds the menu's visibility from before the toggle in onClick.
     */
    private boolean isMenuVisible = false;
    
    /**
     * Page the header pager settled on last; onPageSelected updates it after updatePage, and
     * onPageScrolled reads it to choose the fade direction.
     */
    private int currentPage = 0;
    /**
     * Set at the start of initViews; dispatchKeyEvent compares against it to ignore back presses
     * right after creation.
     */
    private long createTime = 0;
    
    /**
     * Extra key under which onUnlocked passes pkgName to the permission reminder screen.
     */
    private String EXTRA_PKG_NAME = "PACKAGENAME";
    
    /**
     * fingerprintSignal cancels the scan in progress and is replaced on each startFingerprint
     * call. fingerprintAttempts counts those calls for the life of the view and is not reset in
     * this class.
     */
    private CancellationSignal fingerprintSignal;
    private int fingerprintAttempts = 0;
    private CheckBox pathCheckBox = null;
    /**
     * Stays null unless the stored lock type is PATTERN; setPathEnable and onClick check for null.
     */
    public PatternLocker patternLocker = null;
    /**
     * cameraSurface and rlView are handed to IntruderCamera.takePicture; rlFingerView is the
     * fingerprint area that checkFingerprint and the error callback show or hide.
     */
    private SurfaceView cameraSurface;
    private RelativeLayout rlView, rlFingerView;
    
    /**
     * Bound to the main looper so doShow runs on the UI thread wherever scheduleShow is called
     * from. Message 1000 is the only code it handles; any other code is dropped.
     */
    final Handler handler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1000:
                    doShow();
                    break;
                
                default:
                    break;
            }
        }
    };
    
    /**
     * Consulted by doShow; destroy sets it to null, so a doShow that runs later does nothing.
     */
    ShowCondition showCondition;
    
    /**
     * Each of the two runnables requests a show and logs its reason. doShow removes both, so a
     * pending one cannot fire after a show has already happened.
     */
    Runnable cacheAdRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log("cache no ad delay");
            scheduleShow();
            EventLogger.getInstance().log("SHOW_LOCKER_AD", "" + Keys.AdShowReason.CACHE_NO_AD);
        
        }
    };
    
    Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleShow();
            EventLogger.getInstance().log("SHOW_LOCKER_AD", "" + Keys.AdShowReason.SHOW_DELAY);
        }
    };
    
    public void setPathEnable(boolean enable) {
        if (patternLocker != null) {
            patternLocker.setPathEnable(enable);
        }
    }
    
    /**
     * Makes doShow act only once per view; destroy resets it.
     */
    boolean isShowing = false;
    
    /**
     * Clears every pending show request first, so duplicates queued before this run are dropped.
     * If not yet showing and a condition is present, it queries isReady, logs the answer and marks
     * the view as showing whatever that answer was.
     */
    private void doShow() {
        handler.removeCallbacks(showAdRunnable);
        handler.removeCallbacks(cacheAdRunnable);
        handler.removeMessages(1000);
        
        if (!isShowing) {
            if (showCondition != null) {
            
                boolean isShow = showCondition.isReady();
                Log.e(TAG, "doShow, isShow = " + isShow);
                
                isShowing = true;
            
            }
        }
    }
    
    /**
     * Sends message 1000 instead of calling doShow directly, which defers the work to the main
     * thread. Several calls made before the handler runs still lead to one doShow, because that
     * first doShow removes the remaining 1000 messages.
     */
    private void scheduleShow() {
        Message msg = new Message();
        msg.what = 1000;
        handler.sendMessage(msg);
    }
    
    /**
     * Entry point for the host once the overlay is presented; it only queues a show check.
     */
    public void onPresented(boolean inserted) {
        scheduleShow();
    }
    
    public String getViewPkg() {
        return pkgName;
    }
    
    /**
     * Constructor
     * 
     * @param context
     * @param pkg
     * @param condition
     */
    public LockerView(Context context, String pkg, ShowCondition condition) {
        super(context);
        this.context = context;
        this.pkgName = pkg;
        this.showCondition = condition;
        // initViews must run before loadAppIcon, because loadAppIcon writes into iconView,
        // appNameText, headPager and bgImage, which initViews looks up.
        initViews();
        loadAppIcon(pkg);
    }
    
    /**
     * 初始化View
     */
    private void initViews() {
        Log.d("AppLockerView", "Create view");
        
        createTime = System.currentTimeMillis();
        
        // Inflating with this as the parent attaches the layout's children directly to this
        // LinearLayout.
        contentRoot = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.locker_view_supo_locker, this);
        // 相机画面开始
        cameraSurface = contentRoot.findViewById(R.id.camera_surfaceview);
        headPager = contentRoot.findViewById(R.id.locker_head_vp);
        contentFrame = contentRoot.findViewById(R.id.locker_content);
        iconView = contentRoot.findViewById(R.id.locker_icon);
        appNameText = contentRoot.findViewById(R.id.locker_app_name);
        setButton = contentRoot.findViewById(R.id.locker_set);
        giftView = contentRoot.findViewById(R.id.locker_gift);
        sysSetNameText = contentRoot.findViewById(R.id.sys_set_name);
        sysSetIconView = contentRoot.findViewById(R.id.sys_set_icon);
        sysSetLayout = contentRoot.findViewById(R.id.locker_sys_set);
        bgImage = contentRoot.findViewById(R.id.iv_bg);
        menuView = contentRoot.findViewById(R.id.locker_menu);
        changePwdView = contentRoot.findViewById(R.id.locker_change_pwd);
        forgetPwdView = contentRoot.findViewById(R.id.locker_forget_pwd);
        forgetTipView = contentRoot.findViewById(R.id.lock_forget_tip);
        pathView = contentRoot.findViewById(R.id.locker_path);
        pathCheckBox = contentRoot.findViewById(R.id.pattern_path_check);
        
        headDivider = contentRoot.findViewById(R.id.locker_head_div);
        outLockDiv = contentRoot.findViewById(R.id.out_lock_div);
        outLockDiv2 = contentRoot.findViewById(R.id.out_lock_div2);
        adContainer = contentRoot.findViewById(R.id.locker_ad_container);
        
        rlView = contentRoot.findViewById(R.id.rl_view);
        rlFingerView = contentRoot.findViewById(R.id.rl_finger_view);
        
        // Click listeners for setButton, giftView, changePwdView, forgetTipView and headDivider
        // are registered here; forgetPwdView and pathView get theirs only in the branches below.
        setButton.setOnClickListener(this);
        giftView.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        forgetTipView.setOnClickListener(this);
        headDivider.setOnClickListener(this);
        // The forgot-password menu entry is offered only when a security question is stored.
        // outLockDiv is hidden in both branches.
        if (!TextUtils.isEmpty(LockSettings.getInstance().getSecurityQuestion())) {
            forgetPwdView.setVisibility(View.VISIBLE);
            outLockDiv.setVisibility(View.GONE);
            forgetPwdView.setOnClickListener(this);
        } else {
            forgetPwdView.setVisibility(View.GONE);
            outLockDiv.setVisibility(View.GONE);
        }
        // initLocker must follow the view lookups because it adds the pad to contentFrame, and it
        // must precede the check below because it sets lockType.
        initHeadPager();
        initLocker();
        if (lockType == Keys.LockType.PATTERN.ordinal()) {
            pathView.setVisibility(View.VISIBLE);
            pathView.setOnClickListener(this);
            // The checkbox shows the opposite of the stored flag: a stored true leaves it
            // unchecked. onClick keeps this inversion when it toggles.
            boolean isChecked = LockSettings.getInstance().isPatternLockEnabled();
            pathCheckBox.setChecked(!isChecked);
            outLockDiv2.setVisibility(View.GONE);
        } else {
            pathView.setVisibility(View.GONE);
            outLockDiv2.setVisibility(View.GONE);
        }
        
    }
    
    public long getCreateTime() {
        return createTime;
    }
    
    /**
     * Pages are the views in pageViews themselves. isViewFromObject compares by identity, so
     * instantiateItem must return the same view it adds. saveState and restoreState keep nothing,
     * so no page state survives a restore.
     */
    class LockerPagerAdapter extends PagerAdapter
    {
        
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pageViews.get(position));
        }
        
        @Override
        public int getCount() {
            // Returns 0 while pageViews is still null, which is only the case before initHeadPager
            // creates it.
            return pageViews !=null ? pageViews.size() : 0;
        }
        
        /**
         * Uses the container-as-View overloads, so the container is cast to ViewPager; each page
         * is inserted at child index 0.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
        
        public Parcelable saveState() {
            return null;
        }
        
    }
    
    /**
     * The adapter is attached before appInfoView is added, so notifyDataSetChanged is needed for
     * the pager to see the page. An offscreen limit of 2 keeps up to two pages on each side of the
     * current one alive.
     */
    private void initHeadPager() {
        pageViews = new ArrayList<View>();
        pagerAdapter = new LockerPagerAdapter();
        headPager.setAdapter(pagerAdapter);
        headPager.setOffscreenPageLimit(2);
        headPager.setPageTransformer(true, new LockerHeadTransform());
        appInfoView = new LockerAppInfo(context, pkgName);
        // Tapping the app info page closes the menu and the forget-password tip.
        appInfoView.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                menuView.setVisibility(View.GONE);
                showForgetTip(false);
            }
        });
        pageViews.add(appInfoView);
        pagerAdapter.notifyDataSetChanged();
        // Covers the page listener and the header ad setup; an exception here is logged and
        // swallowed, leaving the pager with just the app info page.
        try{
            headPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            
                @Override
                @SuppressWarnings("deprecation")
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
                    // Fades the header icon and name while swiping so the image swap in updatePage
                    // is hidden. On page 0, moving toward page 1 raises the offset from 0 to 1, so
                    // an offset of 0.3 gives alpha 0.7. From page 1, the reported position is 0
                    // while the offset falls toward 0, so alpha follows the offset, for example
                    // 0.3. At offset 0 both return to full alpha.
                    if (currentPage == 0) {
                        if (positionOffset > 0) {
                            iconView.setAlpha(1 - positionOffset);
                            appNameText.setAlpha(1 - positionOffset);
                        } else if (positionOffset == 0) {
                            iconView.setAlpha(1);
                            appNameText.setAlpha(1);
                        }
                    } else if(currentPage == 1) {
                        if (positionOffset > 0) {
                            iconView.setAlpha(positionOffset);
                            appNameText.setAlpha(positionOffset);
                        } else if (positionOffset == 0) {
                            iconView.setAlpha(1);
                            appNameText.setAlpha(1);
                        }
                    }
                
                }
            
                @Override
                public void onPageSelected(int position) {
                    // The icon and name are swapped before currentPage changes, so the next scroll
                    // fades relative to the new page.
                    updatePage(position);
                    currentPage = position;
                }
            
            });
            // Its back callback returns the pager to page 0; headPager is checked for null because
            // the callback may fire at any time.
            headAd = new LockerHeadAd(context);
            headAd.setBackClickInterface(new LockerHeadAd.BackClickInterface() {
                public void onBackClick() {
                    if (headPager != null) {
                        headPager.setCurrentItem(0);
                    }
                    
                }
            });
            
            headAd.setQuitLockerToAdInterface(new LockerHeadAd.QuitLockerToAdInterface() {
            });
            
            hideGift();
        }catch(Exception e){
            Log.e("AppLockerView", "APPLOCKER erorr : " + e.toString());
            e.printStackTrace();
        }
    }
    
    private void hideGift() {
        giftView.setVisibility(View.GONE);
    }
    
    /**
     * Builds the pad for the stored lock type and adds it to contentFrame; any type other than PIN
     * or PATTERN leaves contentFrame empty. Both pads share the same callback rules: onInputError
     * only reports a failure, onUnlockFailed also shows the forget-password tip, and a success
     * notifies the listener before onUnlocked runs.
     */
    private void initLocker() {
        lockType = LockSettings.getInstance().getLockType();
        if (lockType == Keys.LockType.PIN.ordinal()) {
            PinLocker pinLocker = new PinLocker(context);
            pinLocker.setHintTextVisible(false);
            pinLocker.setKeyBoardTextColor(getResources().getColor(R.color.applock_white));
            pinLocker.setDeleteIcon(R.drawable.out_delete);
            pinLocker.setIndicatorDefaultColor(R.color.transparent);
            pinLocker.setLockPkgName(pkgName);
            pinLocker.setInterface(new PinLockerListener() {
                
                @Override
                public void onCancel() {
                }
                
                @Override
                public void onUnlockSuccess() {
                    // The listener hears about success before onUnlocked may launch another
                    // screen.
                    if (lockerListener != null) {
                        lockerListener.onSuccess();
                    }
                    onUnlocked();
                }
                
                @Override
                public void onInputError() {
                    if (lockerListener != null) {
                        lockerListener.onFailure();
                    }
                }
                
                @Override
                public void onUnlockFailed() {
                    if (lockerListener != null) {
                        lockerListener.onFailure();
                    }
                    // Shows the tip only if a security question is stored; see showForgetTip.
                    showForgetTip(true);
                }

                @Override
                public void onLeaveLocker() {

                }

                @Override
                public void onInputStart() {
                    // Any new input closes the menu so it does not cover the pad.
                    menuView.setVisibility(View.GONE);
                }
                
                @Override
                public void onTakeIntruderPhoto() {
                    // Takes the photo when the pad asks for it; the pad decides when that happens.
                    captureSnapshot();
                }
                
                @Override
                public void onPrepareCamera() {
                    // Prepares the camera ahead of time so a later takePicture call has it ready.
                    IntruderCamera.getInstance().prepare();
                }
            });
            contentFrame.addView(pinLocker);
        } else if (lockType == Keys.LockType.PATTERN.ordinal()) {
            patternLocker = new PatternLocker(context);
            patternLocker.setLockPkgName(pkgName);
            patternLocker.setLineStyle(context.getResources().getColor(R.color.lock_line_default_color),
                    context.getResources().getColor(R.color.lock_line_error_color),
                    (int)getResources().getDimension(R.dimen.lock_head_out_line_width));
            patternLocker.setPointDrawables(R.drawable.out_pattern_default, R.drawable.out_pattern_correct, R.drawable.out_pattern_error);
            patternLocker.setInterface(new PatternLockerListener() {
                
                @Override
                public void onCancel() {
                }
                
                @Override
                public void onUnlockSuccess() {
                    if (lockerListener != null) {
                        lockerListener.onSuccess();
                    }
                    onUnlocked();
                }
                
                @Override
                public void onInputError() {
                    if (lockerListener != null) {
                        lockerListener.onFailure();
                    }
                }
                
                @Override
                public void onUnlockFailed() {
                    if (lockerListener != null) {
                        lockerListener.onFailure();
                    }
                    showForgetTip(true);
                }

                @Override
                public void onLeaveLocker() {

                }

                @Override
                public void onInputStart() {
                    menuView.setVisibility(View.GONE);
                }
                
                @Override
                public void onTakeIntruderPhoto() {
                    StatsReporter.report("AppLockLockAppUnlockFailPhoto");
                    // Unlike the PIN pad, the pattern pad also reports a stats event before taking
                    // the photo.
                    captureSnapshot();
                }
                
                @Override
                public void onPrepareCamera() {
                    IntruderCamera.getInstance().prepare();
                }
            });
            contentFrame.addView(patternLocker);
        }
        invalidate();
    }
    
    /**
     * Showing the tip requires a stored security question and closes the menu; hiding it has no
     * condition.
     */
    private void showForgetTip(boolean isShow) {
        if (isShow) {
            if (!TextUtils.isEmpty(LockSettings.getInstance().getSecurityQuestion())) {
                forgetTipView.setVisibility(View.VISIBLE);
                menuView.setVisibility(View.GONE);
            }
        } else {
            forgetTipView.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Each call creates a new CancellationSignal, replacing the field, and increments
     * fingerprintAttempts before the SDK check. On API 23 and up it starts an authentication with
     * flags 0 and a fresh crypto object. Any exception, such as one from building the crypto
     * object, is printed and swallowed, leaving no scan running even though the counter has
     * already moved.
     */
    public void startFingerprint(final boolean isRetry) {
        try {
            CryptoObjectHelper cryptoHelper = new CryptoObjectHelper();
            fingerprintSignal = new CancellationSignal();
            fingerprintAttempts++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintManagerCompat.from(context).authenticate(cryptoHelper.buildCryptoObject(), 0, fingerprintSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        super.onAuthenticationError(errMsgId, errString);
                        if (!destroyed) {
                            // A lockout shows a toast that names the fallback method matching
                            // lockType, hides the fingerprint area and drops the signal.
                            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                                if (lockType == Keys.LockType.PIN.ordinal()) {
                                    showToast(context.getResources().getString(R.string.fingerprint_pin_error_text));
                                } else {
                                    showToast(context.getResources().getString(R.string.fingerprint_pattern_error_text));
                                }
                                rlFingerView.setVisibility(View.INVISIBLE);
                                cancelFingerprint();
                            }
                            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                                // A canceled scan is restarted through checkFingerprint while
                                // attempts stay at 5 or fewer. With isRetry false, starts 1
                                // through 6 each bump the counter; a cancel after the sixth sees 6
                                // > 5, so the scan stops and the area is hidden. With isRetry
                                // true, the restart opens FingerprintActivity instead.
                                if (fingerprintAttempts <= 5) {
                                    checkFingerprint(isRetry);
                                } else {
                                    cancelFingerprint();
                                    rlFingerView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
            
                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        super.onAuthenticationHelp(helpMsgId, helpString);
                    }
            
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // Mirrors a pad unlock: the listener is notified first, then onUnlocked.
                        if (!destroyed) {
                            if (lockerListener != null) {
                                lockerListener.onSuccess();
                            }
                            onUnlocked();
                        }
                    }
            
                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        // A finger that does not match only shows a toast; the scan itself keeps
                        // running.
                        if (!destroyed) {
                            showToast(context.getResources().getString(R.string.fingerprint_error_text));
                        }
                    }
                }, null);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Runs only when fingerprint unlock is enabled in settings. If the device reports it cannot be
     * used, the setting is switched off and the area hidden, so later calls skip straight to the
     * outer else. When it can be used, isRetry picks between the separate FingerprintActivity and
     * an in-place scan.
     */
    public void checkFingerprint(boolean isRetry) {
        if (FingerprintHelper.getInstance().isFingerprintEnabled()) {
            if (FingerprintHelper.getInstance().canUseFingerprint()) {
                rlFingerView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isRetry) {
                        openFingerprintActivity();
                    } else {
                        startFingerprint(false);
                    }
                }
            } else {
                rlFingerView.setVisibility(View.GONE);
                FingerprintHelper.getInstance().setFingerprintEnabled(false);
            }
        } else {
            rlFingerView.setVisibility(View.GONE);
        }
    }
    
    public void openFingerprintActivity() {
        Intent intent = new Intent(context, FingerprintActivity.class);
        // NEW_TASK is needed because context may not be an Activity; CLEAR_TASK starts the
        // activity in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
    
    /**
     * A single Toast is reused so quick successive messages replace its text instead of queuing
     * separate toasts.
     */
    private Toast toast = null;
    
    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
    
    /**
     * Builds the photo record and hands it to IntruderCamera along with the preview surface. Both
     * files sit under the external storage path plus LockConfig.appPackage plus "/album/", named
     * by the current millis: with time 1234 they are "1234.jpg" and "1234thumbnail.jpg". The type
     * is "system" for the same four keys loadAppIcon treats as built in, and "app" otherwise; the
     * name is label, which can be null.
     */
    public void captureSnapshot() {

        PhotoInfo info = new PhotoInfo();
        String dirpath = Environment.getExternalStorageDirectory().getPath() + "/" + LockConfig.appPackage + "/album/";
        
        long time = System.currentTimeMillis();
        
        info.setPath(dirpath + time + ".jpg");
        info.setThumbnailPath(dirpath + time + "thumbnail.jpg");
        info.setPackageName(pkgName);
        info.setState("0");
        info.setTime(time + "");
        info.setName(label);

        if (this.pkgName.equals("WIFI") || this.pkgName.equals("BLUE_TEETH") || this.pkgName.equals("RECENT_APPS") || this.pkgName.equals("CLEAN")) {
            info.setType("system");
        } else {
            info.setType("app");
        }
        IntruderCamera.getInstance().takePicture(cameraSurface, info, context, rlView);
    }
    
    /**
     * Works in two stages: if the menu is open, a call only closes it and the view stays alive.
     * Otherwise it tears down fully. destroyed is set first so callbacks caused by the cancel are
     * ignored; then pending handler work is cleared, the app info page released, the pager
     * emptied, the pad removed, the bitmaps recycled and the camera released.
     */
    public void destroy() {
        Logger.log("eee appLockView   destroy");
        if (menuView.getVisibility() == View.VISIBLE) {
            menuView.setVisibility(View.GONE);
        } else {
            destroyed = true;
            if (handler != null) {
                handler.removeMessages(1000);
                handler.removeCallbacks(showAdRunnable);
                handler.removeCallbacks(cacheAdRunnable);
                handler.removeCallbacksAndMessages(null);
            }
            if (appInfoView != null) {
                appInfoView.release();
            }
            cancelFingerprint();
            showCondition = null;
            // Emptying the list has to be followed by notifyDataSetChanged so the pager drops the
            // page as well.
            pageViews.clear();
            pagerAdapter.notifyDataSetChanged();
            contentFrame.removeAllViews();
            isShowing = false;
            icon = null;
            if (bitmapBlurred != null) {
                bitmapBlurred.recycle();
                bitmapBlurred = null;
            }
            if (bitmapScaled != null) {
                bitmapScaled.recycle();
                bitmapScaled = null;
            }
            if (bitmapOriginal != null) {
                bitmapOriginal.recycle();
                bitmapOriginal = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            IntruderCamera.getInstance().release();
            cancelFingerprint();
        }
    }
    
    /**
     * Safe to call repeatedly: the signal is nulled after cancel, so later calls do nothing until
     * startFingerprint creates a new one.
     */
    public void cancelFingerprint() {
        Log.e("eee", "appLockView   destoryFingerprint");
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
            fingerprintSignal = null;
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        Log.d("AppLockerView", "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back presses within 300 ms of creation are ignored. For example, a press 250 ms
                // after initViews does nothing. Only the key-up acts, so one press acts once.
                // lockerListener must be set before the user can press back, because it is called
                // without a null check. The event is still passed to super.
                if (event.getAction() == KeyEvent.ACTION_UP && System.currentTimeMillis() - createTime > 300) {
                    // While the menu is open, back only closes it; a second back then cancels and
                    // destroys.
                    if (menuView.getVisibility() == View.VISIBLE) {
                        menuView.setVisibility(View.GONE);
                    } else {
                        lockerListener.onCancel();
                        destroy();
                    }
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    
    /**
     * The gift view and the header divider both just close the menu and the tip. The settings
     * button toggles the menu from its current state, while change-password and both
     * forgot-password views leave the lock screen for another activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.locker_gift) {
            menuView.setVisibility(View.GONE);
            showForgetTip(false);
        } else if (id == R.id.locker_set) {
            // Reads the visibility from before the toggle: visible becomes GONE and hidden becomes
            // VISIBLE.
            isMenuVisible = menuView.getVisibility() == View.VISIBLE ? true : false;
            menuView.setVisibility(isMenuVisible ? View.GONE : View.VISIBLE);
            showForgetTip(false);
            StatsReporter.report("AppLockLockAppRightCli");
        } else if (id == R.id.locker_change_pwd) {
            openSettings();
        } else if (id == R.id.locker_forget_pwd) {
            openForgetPassword();
        } else if (id == R.id.lock_forget_tip) {
            openForgetPassword();
        } else if (id == R.id.locker_head_div){
            menuView.setVisibility(View.GONE);
            showForgetTip(false);
        } else if (id == R.id.locker_path) {
            // Stores the old checked state and sets the box to its opposite, keeping the inversion
            // set up in initViews. For example, a checked box becomes unchecked and stores true,
            // and the pad's path display is set to true as well.
            boolean isChecked = pathCheckBox.isChecked();
            pathCheckBox.setChecked(isChecked ? false : true);
            LockSettings.getInstance().setPatternLockEnabled(isChecked);
            if (patternLocker != null) {
                patternLocker.setPathEnable(isChecked);
            }
            if (isChecked == false) {
                StatsReporter.report("AppLockLockAppInPatternOpen");
            } else {
                StatsReporter.report("AppLockLockAppInPatternClose");
            }
        }
    }
    
    /**
     * Builds full-screen overlay parameters with a fixed portrait orientation and a top-left
     * origin at 0,0. The window type given to the constructor is replaced by SDK level:
     * TYPE_APPLICATION_OVERLAY from API 26, since apps cannot add the older overlay types there;
     * TYPE_TOAST from API 19; TYPE_SYSTEM_ALERT below that.
     */
    public WindowManager.LayoutParams getViewLayoutParams() {
        // Full-screen overlay flags
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                PixelFormat.TRANSLUCENT);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        return params;
    }
    
    /**
     * The listener must be set before the user can reach back, settings or forgot-password, since
     * those paths call it without a null check.
     */
    public void setLockerInterface(LockerInterface lockerInterface) {
        this.lockerListener = lockerInterface;
    }
    
    /**
     * 载入应用图标
     * 
     * @param pkg
     */
    public void loadAppIcon(String pkg) {
        isCustomApp = false;
        if ("WIFI".equals(pkg)) {
            icon = getResources().getDrawable(R.drawable.locker_wifi);
            label = getResources().getString(R.string.wifi);
        } else if ("BLUE_TEETH".equals(pkg)) {
            icon = getResources().getDrawable(R.drawable.locker_blueteeth);
            label = getResources().getString(R.string.blueteeth);
        } else if ("RECENT_APPS".equals(pkg)) {
            icon = getResources().getDrawable(R.drawable.locker_menu);
            label = getResources().getString(R.string.recent);
        } else if ("CLEAN".equals(pkg)) {
            icon = getResources().getDrawable(R.drawable.clean_lock);
            label = getResources().getString(R.string.clean);
        } else {
            try {
                isCustomApp = true;
                icon = AppListProvider.getIcon(pkg);
                label = AppListProvider.getLabel(pkg);
                loadBlurredBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        iconView.setImageDrawable(getResources().getDrawable(LockConfig.notifyId));
        appNameText.setText(LockConfig.appName);
        // Apps get the swipeable header; system entries get a static header showing the target's
        // icon and label, and taps on the ad area close the menu.
        if (isCustomApp) {
            headPager.setVisibility(View.VISIBLE);
            sysSetLayout.setVisibility(View.GONE);
        } else {
            headPager.setVisibility(View.GONE);
            sysSetLayout.setVisibility(View.VISIBLE);
            adContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                        menuView.setVisibility(View.GONE);
                        showForgetTip(false);
                }
            });
            sysSetIconView.setImageDrawable(icon);
            sysSetNameText.setText(label);
        }
        
    }
    
    /**
     * Only pages 0 and 1 change the header; any other index leaves it as is. Page 0 shows this
     * app's notify icon and name, and page 1 shows the locked target's.
     */
    private void updatePage(int page) {
        if (page == 0) {
            iconView.setImageDrawable(getResources().getDrawable(LockConfig.notifyId));
            appNameText.setText(LockConfig.appName);
        } else if (page == 1) {
            iconView.setImageDrawable(icon);
            appNameText.setText(label);
        }
    }
    
    /**
     * Draws the icon into a bitmap, blurs it with radius 15 and scales the result by 0.7. The
     * default background is used if there is no icon, if the blur returns null, or if the scaled
     * bitmap is missing or recycled.
     */
    private void loadBlurredBackground() {
        if (icon == null) {
            bgImage.setImageResource(R.drawable.out_locker_bg);
        } else {
            bitmapOriginal = BitmapUtils.drawableToBitmap(icon);
            bitmapBlurred = BitmapUtils.blur(bitmapOriginal, blurRadius);
            if (bitmapBlurred != null) {
                bitmapScaled = BitmapUtils.scale(bitmapBlurred, context, blurScale);
            }
            if (bitmapScaled != null && !bitmapScaled.isRecycled()) {
                bgImage.setImageBitmap(bitmapScaled);
            } else {
                bgImage.setImageResource(R.drawable.out_locker_bg);
            }
        }
    }
    
    /**
     * The listener is told to close before the security-question screen opens in answer mode, with
     * FROM_OUT_RESET as its source.
     */
    private void openForgetPassword() {
        LockerEvents.onForgetPassword();

        StatsReporter.report("AppLockLockAppForgetCli");
        lockerListener.onClose();
        Intent intent = new Intent(context, SetSecurityQuestionActivity.class);
        intent.putExtra("EXTRA_QUESTION_TYPE", SetSecurityQuestionActivity.QuestionType.ANSWER.ordinal());
        intent.putExtra("TYPE_FROM", ExtraKeys.QuestionSource.FROM_OUT_RESET.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
    
    /**
     * Same order as openForgetPassword: report the click, close the lock screen through the
     * listener, then start settings in a fresh task with the lock action set.
     */
    private void openSettings() {
        StatsReporter.report("AppLockLockAppSetCli");
        LockerEvents.onOpenSettings();
        lockerListener.onClose();
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("TYPE_FROM", ExtraKeys.QuestionSource.FROM_OUT_RESET.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("com.dorbevia.applock.ACTION_LOCK");
        context.startActivity(intent);
    }
    
    /**
     * With all permissions granted, it opens the snooper info screen, but only if intruder selfies
     * are enabled and a new snooper is recorded. Without them, it opens the permission reminder
     * when PreloadManager allows, passing the locked package under EXTRA_PKG_NAME.
     */
    private void onUnlocked() {
        if (PermissionUtil.hasAllPermissions(context)) {
            if (LockSettings.getInstance().isIntruderSelfieEnabled()) {
                if (LockSettings.getInstance().hasNewSnooper()) {
                    Intent intent = new Intent(context, SnooperInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        } else {
            if (PreloadManager.getInstance().shouldPreload(getContext())) {
                Intent intent = new Intent(context, PermissionRemindActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(EXTRA_PKG_NAME, pkgName);
                context.startActivity(intent);
            }
        }
    }
    
    /**
     * Supplied by the constructor's caller; doShow asks isReady once per view, and only while not
     * yet showing.
     */
    public interface ShowCondition {
        boolean isReady();
    }
    
}
