/*
 * Shows the VIP purchase screen: a five-page feature pager with indicator images, a monthly and
 * yearly plan choice labelled with stored prices, and a buy button. onCreate builds the views
 * first and then creates the billing helper, whose setup result lands in mIabSetupResult. A click
 * made before setup ends sets mPendingPurchase and is replayed from the setup callback. purchase()
 * launches a subscription flow for mSelectedSku and passes mSku as a one-element list when the
 * monthly plan is already held. onActivityResult forwards results to the helper; a verified
 * purchase opens VRActivity, while a failure stores the failed plan and time in Prefs.
 */
package com.dorbevia.app.m.i;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbevia.app.R;
import com.brivetix.app.modules.iab.VIPFeatureItemFragment;
import com.brivetix.app.modules.iab.VIPFeatureListFragment;
import com.brivetix.common.base.BaseActivity;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.VipManager;
import crypto.PurchaseFailedDialog;
import crypto.BillingHelper;
import crypto.BillingOutcome;
import crypto.VipSubscription;
import crypto.EventTracker;
import crypto.InstallInfo;
import crypto.AppGlobals;
import crypto.Prefs;

public class VActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private static final int RC_REQUEST = 10001; // 购买请求码

    private ViewPager mViewPager;
    private TextView mPaidButton;
    /**
     * Page indicators, one per pager page; the length must stay equal to the adapter's count of 5
     * so onPageSelected can index the array by page position.
     */
    private ImageView[] mImageViews = new ImageView[5];
    private RadioButton mMonthlyButton;
    private RadioButton mYearlyButton;
    /**
     * Set only when the monthly plan is already subscribed; when non-empty it marks the screen as
     * an upgrade and becomes the single entry of the SKU list given to the billing flow.
     */
    private String mSku;
    private BillingHelper mIabHelper;
    /**
     * SKU that purchase() buys; kept in step with the radio group and defaulted to the yearly plan
     * at the end of initViews.
     */
    private String mSelectedSku = "";
    Toolbar mToolbar;
    private View mFooterView;

    /**
     * 0 while billing setup is still running, 1 after success, -1 after failure; onClick picks
     * buy, defer or error from this value.
     */
    private int mIabSetupResult = 0;
    /**
     * Set by a click that arrives before setup completes, so the setup callback can start the
     * purchase once setup succeeds.
     */
    private boolean mPendingPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2);

        setupToolbar();
        initViews();

        // 创建并初始化helper
        try {
            // If creating the helper throws, the exception is printed, mIabHelper stays null and
            // mIabSetupResult stays 0, so later clicks only mark a pending purchase.
            mIabHelper = VipManager.getInstance().createHelper(new BillingHelper.OnSetupFinishedListener() {
                public void onSetupFinished(BillingOutcome result) {
                    Log.d("VIP", "Setup finished.");

                    if (!result.isSuccess()) {
                        mIabSetupResult = -1;
                    } else {
                        mIabSetupResult = 1;
                    }

                    // 有一次购买在等待，开始购买。
                    if (mPendingPurchase && result.isSuccess()) {
                        purchase();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar() {
        mToolbar = findViewById(R.id.ew);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle(R.string.uk);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {
        mPaidButton = findViewById(R.id.kg);
        mImageViews[0] = findViewById(R.id.k9);
        mImageViews[1] = findViewById(R.id.k_);
        mImageViews[2] = findViewById(R.id.ka);
        mImageViews[3] = findViewById(R.id.kb);
        mImageViews[4] = findViewById(R.id.kc);
        mMonthlyButton = findViewById(R.id.ke);
        mYearlyButton = findViewById(R.id.kf);
        mViewPager = findViewById(R.id.k7);
        mFooterView = findViewById(R.id.k5);
        mPaidButton.setOnClickListener(this);
        // Position 0 is the feature list; positions 1 to 4 are single feature pages built from
        // their position.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return VIPFeatureListFragment.newInstance();
                }
                return VIPFeatureItemFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 5;
            }
        });
        mViewPager.addOnPageChangeListener(this);
        RadioGroup radioGroup = findViewById(R.id.kd);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                // Any button other than the monthly one maps to the yearly SKU.
                if (R.id.ke == id) {
                    mSelectedSku = "com.brivetix.app.monthly_vip";
                } else {
                    mSelectedSku = "com.brivetix.app.yearly_vip";
                }
            }
        });

        // Initial sync with whatever the layout has checked, before the listener has had a chance
        // to fire.
        if (R.id.ke == radioGroup.getCheckedRadioButtonId()) {
            mSelectedSku = "com.brivetix.app.monthly_vip";
        } else {
            mSelectedSku = "com.brivetix.app.yearly_vip";
        }

        // Prices come from Prefs; when one is absent, its button shows only the plan label.
        String monthly = Prefs.getString("key_month_price");
        String yearly = Prefs.getString("key_annual_price");

        CharSequence monthlyString = getString(R.string.n6);
        // With a price, the label becomes two lines: the plan name, then either the formatted
        // price with its struck-through higher price, or the raw text if formatting returns null.
        if (!TextUtils.isEmpty(monthly)) {
            Spanned spanned = formatPrice(monthly);
            if (spanned != null) {
                monthlyString = TextUtils.concat(monthlyString, "\n", spanned);
            } else {
                monthlyString = TextUtils.concat(monthlyString, "\n", monthly);
            }
        }

        CharSequence yearlyString = getString(R.string.gm);
        if (!TextUtils.isEmpty(yearly)) {
            Spanned spanned = formatPrice(yearly);
            if (spanned != null) {
                yearlyString = TextUtils.concat(yearlyString, "\n", spanned);
            } else {
                yearlyString = TextUtils.concat(yearlyString, "\n", yearly);
            }
        }

        mMonthlyButton.setText(monthlyString);
        mYearlyButton.setText(yearlyString);
        // Checking the yearly button fires the listener registered above, so the yearly SKU is the
        // default selection.
        radioGroup.check(R.id.kf);

        // A monthly subscriber is offered an upgrade: the monthly option is disabled, the button
        // text changes and mSku records the current plan.
        if (VipManager.getInstance().isMonthlySubscribed()) {
            mSku = "com.brivetix.app.monthly_vip";
            mMonthlyButton.setEnabled(false);
            mPaidButton.setText(R.string.ri);
            EventTracker.track("Show_Upgrade_Page");
        } else {
            EventTracker.track("Enter_BuyVIP_Page");
        }
    }

    /**
     * Returns the price, a space and a higher price shown struck through, smaller and tinted, or
     * null when no number is found or it cannot be parsed. The first run of digits and dots is the
     * amount, divided by 0.7; the remaining text is kept as a prefix. For "$2.99" the amount is
     * 2.99 and the prefix "$", and 2.99 / 0.7 gives 4.27, so the result reads "$2.99 $4.27". A
     * lone "." matches but fails to parse, which lands in the catch.
     */
    private Spanned formatPrice(String price) {
        try {
            Pattern pattern = Pattern.compile("([\\d.])+");
            Matcher matcher = pattern.matcher(price);
            if (matcher.find()) {
                String value = matcher.group();
                double amount = Double.parseDouble(value);
                // String.format uses the default locale, so the decimal separator of the computed
                // price follows the device setting.
                String sale = String.format("%s%.2f",
                        price.replace(value, ""), amount / 0.7f);

                String str = price + " " + sale;
                SpannableString ss = new SpannableString(str);
                // All three spans run from the end of the original price to the end of the text,
                // covering the space and the computed price and leaving the real price unstyled.
                ss.setSpan(new StrikethroughSpan(),
                        price.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.7f),
                        price.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c2)),
                        price.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.kg) {
            // An empty mSku means a first purchase, otherwise an upgrade; only the tracked event
            // differs.
            if (TextUtils.isEmpty(mSku)) {
                //click btn to buy.
                EventTracker.track("Click_GetItNow_button");
            } else {
                //upgrade
                EventTracker.track("Click_Upgrade");
            }
            // A failed setup only tracks the click; while setup is pending the click is remembered
            // and purchase() runs from the setup callback.
            switch (mIabSetupResult) {
                case -1:
                    //设置错误
                    EventTracker.track("Buy_VIP_Except", "IabSetupError");
                    break;
                case 1:
                    purchase();
                    break;
                case 0:
                    mPendingPurchase = true;
                    break;
                default:
            }
        }
    }

    /**
     * Launches a subscription purchase of mSelectedSku with the manager's payload, passing the
     * current monthly SKU as the list for an upgrade or null otherwise. Any exception while
     * launching is tracked with its message instead of propagating.
     */
    private void purchase() {
        final String payload = VipManager.getInstance().getPayload();
        List<String> skuList = TextUtils.isEmpty(mSku) ? null : Collections.singletonList(mSku);
        try {
            mIabHelper.launchPurchaseFlow(this,
                    mSelectedSku, "subs", skuList,
                    RC_REQUEST, new BillingHelper.OnPurchaseFinishedListener() {
                        public void onPurchaseFinished(BillingOutcome result, VipSubscription purchase) {
                            // 如果helper已释放，直接返回
                            if (mIabHelper == null) return;

                            // The success event carries whole days since install, e.g. 36 hours is
                            // 129600000 / 86400000 = 1; the failure markers are cleared before
                            // VRActivity opens and this screen finishes.
                            if (VipManager.getInstance().verifyPurchase(result, purchase)) {
                                EventTracker.track("Buy_VIP_Success",
                                        String.valueOf((System.currentTimeMillis()
                                                - InstallInfo.from(AppGlobals.getContext()).getInstallTime())
                                                / (24 * 60 * 60 * 1000)));
                                Prefs.putString("paid_failure_service", null);
                                Prefs.putLong("paid_failure_time",-1L);
                                Intent intent = new Intent(VActivity.this, VRActivity.class);
                                intent.putExtra("purchased", true);
                                startActivity(intent);
                                finish();
                            } else {
                                // A failed or unverified purchase shows the failure dialog and
                                // stores the chosen plan's label and the current time; an SKU
                                // matching neither plan leaves the stored label as it was but
                                // still updates the time.
                                new PurchaseFailedDialog(VActivity.this).show();
                                if ("com.brivetix.app.monthly_vip".equals(mSelectedSku)) {
                                    Prefs.putString("paid_failure_service",getString(R.string.n6));
                                } else if ("com.brivetix.app.yearly_vip".equals(mSelectedSku)) {
                                    Prefs.putString("paid_failure_service",getString(R.string.gm));
                                }
                                Prefs.putLong("paid_failure_time",System.currentTimeMillis());
                            }
                        }
                    },
                    payload);
        } catch (Exception e) {
            EventTracker.track("Buy_VIP_Except", e.getMessage());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("VIP", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        try {
            // 传递onActivityResult给helper处理
            if (mIabHelper != null && mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
                Log.d("VIP", "onActivityResult handled by IABUtil.");
                return;
            }

            // helper未处理，交给父类
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 我们完成后摧毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("VIP", "Destroying helper.");
        try {
            if (mIabHelper != null) {
                // Nulling the helper after dispose makes a late purchase callback return early
                // instead of using it.
                mIabHelper.dispose();
                mIabHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ImageView imageView;
        // Shows the selected image for the current page and the unselected image for every other
        // indicator.
        for (int index = 0; index < mImageViews.length; index++) {
            imageView = mImageViews[index];
            if (index != position) {
                imageView.setImageResource(R.drawable.bv);
            } else {
                imageView.setImageResource(R.drawable.bx);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
