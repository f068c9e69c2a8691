/*
 * Shows the VIP purchase screen and starts a payment for the chosen tier through either WeChat or
 * Alipay. onCreate binds the views and then fills prices from the shared DataUtil.nowNoicBean,
 * first refreshing it through ADSDK if it is still null. Tier and method clicks update three
 * fields: mLevel, mPayMoneyNum and mIsWx. The pay button reads those fields to build the order
 * subject and the amount in fen. An Alipay payment runs on a worker thread, which posts its
 * PayResult through EventBus to onMessageEvent on the main thread.
 */
package com.zenmeza.appmouse.Activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.zenmeza.appmouse.AD.ADSDK;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.AD.OnBasicListener;
import com.zenmeza.appmouse.Bean.VipSupportBean;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.HttpUtilXYPro;
import com.zenmeza.appmouse.Util.LogUtil;
import com.zenmeza.appmouse.Util.PhoneUtil;
import com.zenmeza.appmouse.wxapi.PayResult;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyGridView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayVIPActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PayVIPActivity";
    //方式判断
    private boolean mIsWx;
    /**
     * Price of the selected tier in whole units, as read from nowNoicBean. It is multiplied by 100
     * only when an order is sent.
     */
    private int mPayMoneyNum;

    /**
     * Starts as "year" to match showData, which preselects the year price. It is sent with each
     * order and chooses the subject prefix.
     */
    private String mLevel = "year";

    /**
     * Views must be bound before anything else runs, because both showGridView and showMoney write
     * into them. The registration check keeps a second register call from failing if this instance
     * is already subscribed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initView();

        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });

        showGridView();
        showMoney();
    }

    /**
     * Renders at once when the price data is already cached. Otherwise it waits for ADSDK.freshAD
     * and closes the screen with an error toast if that refresh does not finish.
     */
    private void showMoney() {
        if (DataUtil.nowNoicBean != null) {
            showData();
        } else {
            ADSDK.getInstance().freshAD(this, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean isFinished) {
                    if (isFinished) {
                        showData();
                    } else {
                        ToastUtil.err("数据请求出错，请重新进入或检查网络！");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Assumes nowNoicBean is non-null, which both callers in showMoney ensure.
     */
    private void showData() {
        // A day price of zero is taken as invalid data, and the screen closes instead of showing
        // prices.
        if (DataUtil.nowNoicBean.getVip_day() != 0) {
            mIdMoney01.setText("" + DataUtil.nowNoicBean.getVip_day());
            mIdMoney01Old.setText("原价：" + DataUtil.nowNoicBean.getVip_day_old());
            // ORing in STRIKE_THRU_TEXT_FLAG keeps any paint flags already set and adds a line
            // through the original price.
            mIdMoney01Old.setPaintFlags(mIdMoney01Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mIdMoney02.setText("" + DataUtil.nowNoicBean.getVip_month());
            mIdMoney02Old.setText("原价：" + DataUtil.nowNoicBean.getVip_month_old());
            mIdMoney02Old.setPaintFlags(mIdMoney02Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mIdMoney03.setText("" + DataUtil.nowNoicBean.getVip_year());
            mIdMoney03Old.setText("原价：" + DataUtil.nowNoicBean.getVip_year_old());
            mIdMoney03Old.setPaintFlags(mIdMoney03Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mIdMoney04.setText("" + DataUtil.nowNoicBean.getVip_ever());
            mIdMoney04Old.setText("原价：" + DataUtil.nowNoicBean.getVip_ever_old());
            mIdMoney04Old.setPaintFlags(mIdMoney04Old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Preselects the year tier, which matches the initial value of mLevel. The year
            // background is not changed here, so the layout's own default decides what looks
            // highlighted.
            mPayMoneyNum = DataUtil.nowNoicBean.getVip_year();

            String tag = DataUtil.nowNoicBean.getUpdate_tag_other();
            // A missing tag falls back to "2", which shows both payment methods.
            if (TextUtils.isEmpty(tag)) {
                tag = "2";
            }
            // "0" leaves only the WeChat method and selects it, and "1" leaves only Alipay and
            // selects it. "2" and any other value show both methods and keep mIsWx as it is, which
            // is false unless a click has already set it.
            switch (tag) {
                case "0":
                    mIdZfbLayout.setVisibility(View.GONE);
                    mIdWxLayout.setVisibility(View.VISIBLE);
                    mIdWxChose.setVisibility(View.VISIBLE);
                    mIdZfbChose.setVisibility(View.GONE);
                    mIsWx = true;
                    break;
                case "1":
                    mIdZfbLayout.setVisibility(View.VISIBLE);
                    mIdWxLayout.setVisibility(View.GONE);
                    mIdWxChose.setVisibility(View.GONE);
                    mIdZfbChose.setVisibility(View.VISIBLE);
                    mIsWx = false;
                    break;
                case "2":
                    mIdZfbLayout.setVisibility(View.VISIBLE);
                    mIdWxLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    mIdZfbLayout.setVisibility(View.VISIBLE);
                    mIdWxLayout.setVisibility(View.VISIBLE);
                    break;
            }

            // Run after the switch so that the total reflects the mIsWx value it may have set.
            showFinaleMoney();
        } else {
            ToastUtil.err("数据请求出错，请联系管理员！");
            finish();
        }
    }

    /**
     * When WeChat is selected, the total shown is one more than the tier price. For example, a
     * tier price of 30 shows ¥31 for WeChat and ¥30 for Alipay, the same amounts startWxPay and
     * aliPay charge.
     */
    private void showFinaleMoney() {
        if (mIsWx) {
            mIdMoney.setText("¥" + (mPayMoneyNum + 1));
        } else {
            mIdMoney.setText("¥" + mPayMoneyNum);
        }
    }

    /**
     * Builds a fixed list of four feature entries for the grid. Each entry holds a label and a
     * drawable resource id, and MyAdapter loads that id through Glide.
     */
    private void showGridView() {
        List<VipSupportBean> list = new ArrayList<>();
        list.add(new VipSupportBean("解锁所有功能", R.drawable.s_lock));
        list.add(new VipSupportBean("支持本地备份", R.drawable.s_yun));
        list.add(new VipSupportBean("去启动页广告", R.drawable.s_ad));
        list.add(new VipSupportBean("支持更多权益", R.drawable.s_more));

        mIdGridview.setAdapter(new MyAdapter(list));
    }

    TitleBarView mIdTitleBar;
    MyGridView mIdGridview;
    TextView mIdMoney01;
    TextView mIdMoney01Old;
    TextView mIdMoney01Name;
    LinearLayout mIdPayDay;
    TextView mIdMoney02;
    TextView mIdMoney02Old;
    TextView mIdMoney02Name;
    LinearLayout mIdPayMonth;
    TextView mIdMoney03;
    TextView mIdMoney03Old;
    TextView mIdMoney03Name;
    LinearLayout mIdPayYear;
    TextView mIdMoney04;
    TextView mIdMoney04Old;
    TextView mIdMoney04Name;
    LinearLayout mIdPayEver;
    ImageView mIdZfbChose;
    LinearLayout mIdZfbLayout;
    ImageView mIdWxChose;
    LinearLayout mIdWxLayout;
    TextView mIdMoney;
    LinearLayout mIdBtPay;

    /**
     * Registers this activity as the click handler for the four tier panels, the two
     * payment-method rows and the pay button, so that onClick handles every one of them.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdMoney01 = findViewById(R.id.id_money01);
        mIdMoney01Old = findViewById(R.id.id_money01_old);
        mIdMoney01Name = findViewById(R.id.id_money01_name);
        mIdPayDay = findViewById(R.id.id_pay_day);
        mIdMoney02 = findViewById(R.id.id_money02);
        mIdMoney02Old = findViewById(R.id.id_money02_old);
        mIdMoney02Name = findViewById(R.id.id_money02_name);
        mIdPayMonth = findViewById(R.id.id_pay_month);
        mIdMoney03 = findViewById(R.id.id_money03);
        mIdMoney03Old = findViewById(R.id.id_money03_old);
        mIdMoney03Name = findViewById(R.id.id_money03_name);
        mIdPayYear = findViewById(R.id.id_pay_year);
        mIdMoney04 = findViewById(R.id.id_money04);
        mIdMoney04Old = findViewById(R.id.id_money04_old);
        mIdMoney04Name = findViewById(R.id.id_money04_name);
        mIdPayEver = findViewById(R.id.id_pay_ever);
        mIdZfbChose = findViewById(R.id.id_zfb_chose);
        mIdZfbLayout = findViewById(R.id.id_zfb_layout);
        mIdWxChose = findViewById(R.id.id_wx_chose);
        mIdWxLayout = findViewById(R.id.id_wx_layout);
        mIdMoney = findViewById(R.id.id_money);
        mIdBtPay = findViewById(R.id.id_bt_pay);

        mIdPayDay.setOnClickListener(this);
        mIdPayMonth.setOnClickListener(this);
        mIdPayYear.setOnClickListener(this);
        mIdPayEver.setOnClickListener(this);
        mIdZfbLayout.setOnClickListener(this);
        mIdWxLayout.setOnClickListener(this);
        mIdBtPay.setOnClickListener(this);
    }

    /**
     * Each tier case highlights only its own panel by resetting the other three backgrounds. It
     * then takes that tier's price, refreshes the total and records the level. The method cases
     * toggle the two check marks and mIsWx.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_pay_day:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01_chose);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01);
                // If nowNoicBean is null, mPayMoneyNum keeps the previous tier's price, while
                // mLevel still changes to this tier.
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_day();
                }
                showFinaleMoney();
                mLevel = "day";
                break;
            case R.id.id_pay_month:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01_chose);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_month();
                }
                showFinaleMoney();
                mLevel = "month";
                break;
            case R.id.id_pay_year:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01_chose);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_year();
                }
                showFinaleMoney();
                mLevel = "year";
                break;
            case R.id.id_pay_ever:
                mIdPayDay.setBackgroundResource(R.drawable.vipbg01);
                mIdPayMonth.setBackgroundResource(R.drawable.vipbg01);
                mIdPayYear.setBackgroundResource(R.drawable.vipbg01);
                mIdPayEver.setBackgroundResource(R.drawable.vipbg01_chose);
                if (DataUtil.nowNoicBean != null) {
                    mPayMoneyNum = DataUtil.nowNoicBean.getVip_ever();
                }
                showFinaleMoney();
                mLevel = "ever";
                break;
            case R.id.id_zfb_layout:
                mIdWxChose.setVisibility(View.GONE);
                mIdZfbChose.setVisibility(View.VISIBLE);
                mIsWx = false;
                showFinaleMoney();
                break;
            case R.id.id_wx_layout:
                mIdWxChose.setVisibility(View.VISIBLE);
                mIdZfbChose.setVisibility(View.GONE);
                mIsWx = true;
                showFinaleMoney();
                break;
            // The app needed for the chosen method must be installed. Otherwise a warning is shown
            // and no order request is made.
            case R.id.id_bt_pay:
                if (mIsWx) {
                    if (!checkPackName(MyApp.getContext(), "com.tencent.mm")) {
                        ToastUtil.warning("请先安装微信！");
                        return;
                    }
                    startWxPay();
                } else {
                    if (!checkPackName(MyApp.getContext(), "com.eg.android.AlipayGphone")) {
                        ToastUtil.warning("请先安装支付宝！");
                        return;
                    }
                    aliPay(this);
                }
                break;
        }
    }


    /**
     * 根据包名检查应用是否安装
     *
     * @param context
     * @param packageName
     * @return 是否已安装
     */
    public static boolean checkPackName(Context context, String packageName) {
        // Walks the full list of installed packages and returns true on the first exact name
        // match. A null list, or a list with no match, gives false.
        PackageManager packageManager = context.getPackageManager();
        List packageList = packageManager.getInstalledPackages(0);
        if (packageList != null)
            for (int i = 0; i < packageList.size(); i++) {
                String installedName = ((PackageInfo) packageList.get(i)).packageName;
                if (installedName.equals(packageName))
                    return true;
            }
        return false;
    }

    /**
     * The subject starts as the day label, so an unmatched mLevel is billed under the day subject.
     * The amount always comes from mPayMoneyNum.
     */
    public void aliPay(Context activity) {
        String subject = "DVIP费用";

        switch (mLevel) {
            case "ever":
                subject = "EVIP费用";
                break;
            case "year":
                subject = "YVIP费用";
                break;
            case "month":
                subject = "MVIP费用";
                break;
            case "day":
                subject = "DVIP费用";
                break;
        }

        // The subject becomes the value from PhoneUtil.getIMEI, an underscore, then the tier
        // label.
        subject = PhoneUtil.getIMEI(activity) + "_" + subject;

        // For example, a price of 30 is sent as "3000".
        int money = mPayMoneyNum * 100;//转换单位  分

        // On success, info is passed to payByInfo as the payment string. On failure, the same text
        // is shown as an error toast.
        HttpUtilXYPro.getInstance().zfbPay(mLevel, subject, "" + money, new OnBasicListener() {
            @Override
            public void result(boolean isOK, String info) {
                if (isOK) {
                    payByInfo(info);
                } else {
                    ToastUtil.err(info);
                }
            }
        });

    }

    /**
     * PayTask.payV2 blocks until the payment flow returns, so it runs on its own thread to keep
     * the UI thread free.
     */
    private void payByInfo(final String payInfo) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                LogUtil.d(TAG, "支付宝付款信息：" + payInfo);
                // The activity is passed so the Alipay SDK can show its payment UI over this
                // screen. The true flag asks it to show a loading indicator while it works.
                PayTask alipay = new PayTask(PayVIPActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());

                PayResult payResult = new PayResult(result);
                //支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                LogUtil.d("PayDemoActivity", "付款结果：" + resultInfo + ":" + resultStatus);

                // Posting the result hands it to onMessageEvent, which runs on the main thread, so
                // toasts and later requests are not made from this worker thread.
                EventBus.getDefault().post(payResult);
            }
        }.start();
    }

    /**
     * Receives every PayResult posted on the default EventBus while this activity is registered,
     * including the one from payByInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResult result){
        LogUtil.d(TAG, "支付宝付款结果：" + result.getResult());
        // TextUtils.equals also accepts a null status, which then counts as a failure.
        if (TextUtils.equals(result.getResultStatus(), "9000")) {
            ToastUtil.success("支付成功");

            // After a successful payment the user data is fetched again. The callback ignores the
            // outcome.
            HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
                @Override
                public void result(boolean isOK, String info) {
                }
            });

        } else {
            ToastUtil.err("支付失败");
        }
    }

    /**
     * Builds the subject the same way aliPay does, then asks HttpUtilXYPro to start the WeChat
     * order. No result is handled here.
     */
    private void startWxPay() {
        String subject = "DVIP费用";

        switch (mLevel) {
            case "ever":
                subject = "EVIP费用";
                break;
            case "year":
                subject = "YVIP费用";
                break;
            case "month":
                subject = "MVIP费用";
                break;
            case "day":
                subject = "DVIP费用";
                break;
        }

        subject = PhoneUtil.getIMEI(PayVIPActivity.this) + "_" + subject;

        // Adds the same one unit shown by showFinaleMoney before converting to fen. For example, a
        // price of 30 sends "3100".
        int money = (mPayMoneyNum + 1) * 100;//转换单位  分

        HttpUtilXYPro.getInstance().wxPay(mLevel, subject, "" + money);
    }

    /**
     * Feeds the four feature entries to the grid. Only getCount and getView supply data, while
     * getItem returns null and getItemId returns 0 for every row.
     */
    private class MyAdapter extends BaseAdapter {
        List<VipSupportBean> mList;

        public MyAdapter(List<VipSupportBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call and convertView is not reused, so each grid cell
            // gets a fresh view.
            View view = View.inflate(PayVIPActivity.this, R.layout.item_vip, null);
            ImageView idImg = view.findViewById(R.id.id_img);
            TextView idName = view.findViewById(R.id.id_name);
            VipSupportBean bean = mList.get(i);
            idName.setText(bean.getName());

            // getImg holds a drawable resource id, so it is boxed to an Integer. Glide then loads
            // it as a resource rather than as a path or URL.
            Glide.with(PayVIPActivity.this).load(Integer.valueOf(bean.getImg())).into(idImg);

            return view;
        }
    }
}
