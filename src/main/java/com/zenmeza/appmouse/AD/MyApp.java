/*
 * Application subclass that holds the process-wide context and singleton, sets up the SQL, OCR,
 * HTTP, pay and ad helpers on request, and drives a floating mouse overlay. Tapping the overlay,
 * or the side-slide trigger, opens a bottom dialog whose grids list BindBean actions loaded from
 * MenuBeanSqlUtil. These are the binds for the current foreground app, found through
 * UsageStatsManager, or the global and slide entries. Picking a grid item dismisses the dialog and
 * hands the action to DoActionUtils. Both menus share the single mBottomDailog field, so opening
 * one replaces any dialog already there, and every overlay method relies on onCreate having set
 * the static context first.
 */
package com.zenmeza.appmouse.AD;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.appmouse.Action.DoActionUtils;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Action.Enum.GroupEnum;
import com.zenmeza.appmouse.Activity.AddMenuActivity;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Bean.SQL.NoteBeanSqlUtil;
import com.zenmeza.appmouse.Bind.FloatEditActivity;
import com.zenmeza.appmouse.OCR.OCRSDK;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.ClickUtils;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;
import com.zenmeza.appmouse.Util.LogUtil;
import com.zenmeza.appmouse.Util.TimeUtils;
import com.zenmeza.appmouse.Util.PhoneUtil;
import com.zenmeza.appmouse.wxapi.YYPaySDK;
import com.youyi.slideviewsdklibrary.SlideViewSDK;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MyApp extends Application {
    /**
     * The one bottom menu dialog currently alive; showMenu and showMenuSlide each dismiss and
     * replace it, and MenuAdapter item clicks dismiss whichever dialog is stored here at click
     * time.
     */
    private Dialog mBottomDailog;
    /**
     * Activities registered through addActivity, finished together by exit.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private static final String TAG = "MyApp";
    /**
     * Set in onCreate, so getInstance and getContext return null if called before the Application
     * is created.
     */
    private static MyApp instance;
    private static Context mContext;
    private String mForegroundPackageName;
    private Intent mIntent;
    /**
     * Screen size in pixels from the default display, filled only when init runs setWidthAndHeight
     * and zero until then.
     */
    public static int mWidth, mHeight;
    /**
     * Tag under which the mouse overlay is registered in YYFloatViewSDK; showFloat, updaMouse and
     * destroy all look the overlay up by this value.
     */
    private static final String FloagTag = "appmouse";
    /**
     * Created only by showFloat(true) when no overlay exists yet; showAlpha reads it, so updaMouse
     * and the overlay listeners need that call to have happened first.
     */
    private ImageView mMouseView;
    private Handler mHandler = new Handler();
    /**
     * The pending fade-out task on mHandler; showAlpha cancels it before posting a new one, so at
     * most one fade is queued.
     */
    private Runnable mFadeRunnable;
    /**
     * Guards the one-time SDK and permission helper setup in init; the rest of init runs again on
     * every call.
     */
    private boolean mHasSet;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static fields are assigned here, before any other code can reach them through
        // getInstance or getContext.
        instance = MyApp.this;
        mContext = MyApp.this.getApplicationContext();
    }


    public void init() {
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(MyApp.this);
            YYPerUtils.initContext(getContext());
        }
        // These steps share one try, so a failure in any of them skips the ones after it (a
        // throwing OCR init leaves both database helpers uninitialised), while the HTTP and pay
        // setup below still run.
        try {
            setWidthAndHeight();
            OCRSDK.getInstance().init();
            NoteBeanSqlUtil.getInstance().initDbHelp(this);
            MenuBeanSqlUtil.getInstance().initDbHelp(this);
            reslovePorvideFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the static context, so init has to follow onCreate.
        YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
        YYPaySDK.getInstance().init(getContext());
    }

    /**
     * Ad setup is kept apart from init, and its failures are only logged.
     */
    public void initAD() {
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reslovePorvideFile() {
        try {
            // Installs a VM policy built from a fresh builder with no detections enabled,
            // replacing whatever VM policy was active before.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.detectFileUriExposure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return mContext;
    }


    private void setWidthAndHeight() {
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        // Display width and height reflect the orientation at the moment init ran; rotating later
        // does not update these fields.
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    // 向容器中添加activity
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }


    // 关闭程序
    public void exit() {
        // System.exit runs after every registered activity has been asked to finish, ending the
        // whole process.
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showFloat(boolean show) {
        if (show) {
            // The overlay is built only once per tag; a later showFloat(true) just shows the
            // existing view, so position, size and type saved in DataUtil take effect only after
            // showFloat(false) has destroyed it.
            if (YYFloatViewSDK.getInstance().getView(FloagTag) == null) {
                mMouseView = new ImageView(getContext());
                mMouseView.setImageResource(R.drawable.mouse);
                int mouseModel = DataUtil.getMouseModel(getContext());
                YYFloatView.FloatType floatType = YYFloatView.FloatType.Move;
                // Stored models 0, 1 and 2 map to Move, Stop and Slid; any other value keeps the
                // Move default.
                switch (mouseModel) {
                    case 0:
                        floatType = YYFloatView.FloatType.Move;
                        break;
                    case 1:
                        floatType = YYFloatView.FloatType.Stop;
                        break;
                    case 2:
                        floatType = YYFloatView.FloatType.Slid;
                        break;
                }

                YYFloatViewSDK.getInstance().getBulider(getContext())
                        .setTag(FloagTag)
                        .setStartX(DataUtil.getMouseX(getContext()))
                        .setStartY(DataUtil.getMouseY(getContext()))
                        .setWidth(DataUtil.getMouseSize(getContext()))
                        .setHeight(DataUtil.getMouseSize(getContext()))
                        .setFloatType(floatType)
                        .setView(mMouseView)
                        .setShowDuration(-1)
                        .setOnMoveListener(new YYFloatView.OnMoveListener() {
                            @Override
                            public void onMove(int x, int y) {
                                // Each drag position is saved so the next build starts the overlay
                                // where it was left, and the overlay returns to its configured
                                // opacity.
                                DataUtil.setMouseX(getContext(), x);
                                DataUtil.setMouseY(getContext(), y);
                                showAlpha();
                            }
                        })
                        .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                            @Override
                            public void onClick(String tag, View view) {
                                // Vibration feedback is optional and read from settings on every
                                // tap.
                                boolean vibrary = DataUtil.getMouseVibrary(getContext());
                                if (vibrary) {
                                    ClickUtils.onlyVibrate(getContext());
                                }
                                showAlpha();
                                showMenu();
                            }
                        })
                        .build();
            }

            // Runs for new and existing overlays alike, followed by showAlpha to restart the fade
            // timer.
            YYFloatViewSDK.getInstance().show(FloagTag);
            showAlpha();
        } else {
            // Destroys the overlay by tag; mMouseView keeps the old view reference until the next
            // build.
            YYFloatViewSDK.getInstance().destroy(FloagTag);
        }
    }

    /**
     * Re-shows the existing overlay and restarts its fade without changing size or position; it
     * needs mMouseView to have been created by showFloat(true).
     */
    public void updaMouse() {
        YYFloatViewSDK.getInstance().show(FloagTag);
        showAlpha();
    }

    private void showAlpha() {
        int mouseAlpah = DataUtil.getMouseAlpah(getContext());
        // The stored percentage becomes a 0 to 1 alpha rounded to one decimal, e.g. 73 gives 0.73,
        // formatted as "0.7", parsed to 0.7f; Locale.US keeps the decimal separator a dot so
        // parseFloat accepts the text in any device locale.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        float alpha = Float.parseFloat(df.format(mouseAlpah / 100f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mMouseView.setAlpha(alpha);
        }
        // Cancelling the old fade first means repeated moves or taps keep the view at the
        // configured alpha until the user stops for the whole delay.
        if (mFadeRunnable != null) {
            mHandler.removeCallbacks(mFadeRunnable);
            mFadeRunnable = null;
        }

        mFadeRunnable = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mMouseView.setAlpha(0.1f);
                }
            }
        };
        // After the delay read from settings, passed to postDelayed as milliseconds, the overlay
        // drops to a fixed 0.1 alpha.
        mHandler.postDelayed(mFadeRunnable, DataUtil.getMouseDelayTime(getContext()));
    }

    /**
     * Starts or removes the side-slide trigger; its callback ignores the reported flag and always
     * opens the slide menu.
     */
    public void showSide(boolean show) {
        if (show) {
            SlideViewSDK.createView(getContext());
            SlideViewSDK.setOnSlideViewListener(new SlideViewSDK.OnSlideViewListener() {
                @Override
                public void result(boolean show) {
                    showMenuSlide();
                }
            });
        } else {
            SlideViewSDK.destroy();
        }
    }

    /**
     * The slide menu uses the single MenuBean stored under the fixed id "SlideID"; when none
     * exists only a warning toast is shown and the grid gets no adapter.
     */
    public void showMenuSlide() {
        if (mBottomDailog != null) {
            if (mBottomDailog.isShowing()) {
                mBottomDailog.dismiss();
            }
            mBottomDailog = null;
        }
        mBottomDailog = LayoutDialogUtil.createBottomDailog(getContext(), R.layout.dialog_menu_slide);
        GridView mGridView = mBottomDailog.findViewById(R.id.id_gridview_global);
        ImageView cancel = mBottomDailog.findViewById(R.id.id_cancel);
        ImageView mSetting = mBottomDailog.findViewById(R.id.id_setting);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomDailog.dismiss();
            }
        });

        MenuBean slideMenuBean = MenuBeanSqlUtil.getInstance().searchByID("SlideID");
        if (slideMenuBean != null) {
            List<BindBean> slideList = slideMenuBean.getBindList();
            if (slideList == null) {
                slideList = new ArrayList<>();
            }
            mGridView.setAdapter(new MenuAdapter(slideList));
            mSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomDailog.dismiss();
                    // Edits the bind list as it stands when settings is tapped; on success a new
                    // MenuBean with the same "SlideID" id, the current time and the edited list is
                    // passed to MenuBeanSqlUtil.add.
                    FloatEditActivity.jump(getContext(), slideMenuBean.getBindList(), new FloatEditActivity.OnBindListListener() {
                        @Override
                        public void result(boolean isSuccess, List<BindBean> list) {
                            if (isSuccess) {
                                MenuBean bean = new MenuBean(null, "SlideID", "SlideID", "侧滑绑定", "", "全局可用", "", "", "", TimeUtils.getCurrentTime(), 0, list);
                                MenuBeanSqlUtil.getInstance().add(bean);
                                ToastUtil.success("添加成功！");
                            }
                        }
                    });
                }
            });
        } else {
            ToastUtil.warning("请先绑定功能到侧滑！");
        }
    }

    /**
     * Builds the mouse menu with two sections, the binds for the app last moved to the foreground
     * and the binds stored under "GlobalID"; each section is hidden when its list is null or
     * empty.
     */
    public void showMenu() {
        // Reset first so that below Lollipop the name is empty rather than left over from an
        // earlier tap.
        mForegroundPackageName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mForegroundPackageName = getForegroundPackageName(getContext());
        }
        LogUtil.d(TAG, "nowAPPPackName:" + mForegroundPackageName);
        if (mBottomDailog != null) {
            if (mBottomDailog.isShowing()) {
                mBottomDailog.dismiss();
            }
            mBottomDailog = null;
        }
        mBottomDailog = LayoutDialogUtil.createBottomDailog(getContext(), R.layout.dialog_menu_mouse);

        LinearLayout appLayout = mBottomDailog.findViewById(R.id.id_gridview_app_layout);
        GridView appGridView = mBottomDailog.findViewById(R.id.id_gridview_app);
        LinearLayout globalLayout = mBottomDailog.findViewById(R.id.id_gridview_global_layout);
        GridView globalGridView = mBottomDailog.findViewById(R.id.id_gridview_global);
        ImageView cancel = mBottomDailog.findViewById(R.id.id_cancel);
        ImageView mSetting = mBottomDailog.findViewById(R.id.id_setting);
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDailog.dismiss();
                Intent intent = new Intent(getContext(), AddMenuActivity.class);
                // The package resolved when this menu opened is handed to AddMenuActivity so new
                // binds can target it.
                intent.putExtra("appPackName", mForegroundPackageName);
                // The Application context has no task of its own, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomDailog.dismiss();
            }
        });

        // The per-app section is shown only when YYPerUtils.hasAPPUse is true and the package has
        // at least one stored bind.
        if (YYPerUtils.hasAPPUse(getContext())) {
            MenuBean menuBean = MenuBeanSqlUtil.getInstance().searchByID(mForegroundPackageName);
            List<BindBean> mList = null;
            if (menuBean != null) {
                mList = menuBean.getBindList();
            }
            if (mList == null) {
                mList = new ArrayList<>();
            }
            if (mList.size() == 0) {
                appLayout.setVisibility(View.GONE);
            } else {
                appLayout.setVisibility(View.VISIBLE);
                appGridView.setAdapter(new MenuAdapter(mList));
            }
        } else {
            appLayout.setVisibility(View.GONE);
        }

        MenuBean globalMenuBean = MenuBeanSqlUtil.getInstance().searchByID("GlobalID");
        List<BindBean> mGlobalList = null;
        if (globalMenuBean != null) {
            mGlobalList = globalMenuBean.getBindList();
        }
        if (mGlobalList == null) {
            mGlobalList = new ArrayList<>();
        }
        if (mGlobalList.size() == 0) {
            globalLayout.setVisibility(View.GONE);
        } else {
            globalLayout.setVisibility(View.VISIBLE);
            globalGridView.setAdapter(new MenuAdapter(mGlobalList));
        }
    }

    /**
     * Returns the package of the last MOVE_TO_FOREGROUND event from any other app in the past ten
     * minutes, or an empty string when the service is missing, no such event exists or the query
     * throws; synchronized serialises callers on the MyApp class lock.
     */
    public static synchronized String getForegroundPackageName(Context context) {
        try {
            String currentApp = "";
            long currentTimeMillis = System.currentTimeMillis();

            // 10 * 1000 * 60 = 600,000 ms, a ten-minute look-back; an app last brought forward
            // earlier than that is not found.
            long windowMillis = ((long) 10 * 1000 * 60);
            long begin = currentTimeMillis - windowMillis;
            // "usagestats" is the name behind Context.USAGE_STATS_SERVICE; the instanceof check
            // below also returns empty if the object is of another type.
            Object usageStatsManager = context.getSystemService("usagestats");

            if (usageStatsManager == null) {
                return "";
            } else {

                if (!(usageStatsManager instanceof UsageStatsManager)) {
                    return "";
                }
            }

            UsageEvents usageEvents = ((UsageStatsManager) usageStatsManager).queryEvents(begin, currentTimeMillis);
            // One Event object is refilled by getNextEvent for each entry instead of allocating
            // one per event.
            UsageEvents.Event event = new UsageEvents.Event();

            // Later matches overwrite earlier ones, so the value kept is the last match the
            // iterator yields.
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                // Skipping this app's own package keeps the overlay from reporting itself as the
                // foreground app.
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && !TextUtils.equals(context.getPackageName(), event.getPackageName())) {
                    currentApp = event.getPackageName();
                }
            }
            return currentApp;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Turns a BindBean list into grid cells; each cell runs its bound action on tap after closing
     * the current dialog.
     */
    private class MenuAdapter extends BaseAdapter {
        private List<BindBean> mList;

        public MenuAdapter(List<BindBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            // Cells read the captured list directly in getView, so getItem and getItemId return
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh cell is inflated for every position; the recycled view argument is not
            // reused.
            View oneItemView = View.inflate(getContext(), R.layout.item_menu02, null);
            ImageView mIcon = oneItemView.findViewById(R.id.id_icon);
            TextView mName = oneItemView.findViewById(R.id.id_name);
            TextView mDetail = oneItemView.findViewById(R.id.id_detail);
            final BindBean bindBean = mList.get(i);
            ActionEnum actionEnum = bindBean.getActionEnum();
            // Icons of actions in the settingTool group are tinted with the accent color.
            if (actionEnum.getGroupType().equals(GroupEnum.settingTool)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    mIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                }

            }
            if (actionEnum.isHasDetail()) {
                mDetail.setVisibility(View.VISIBLE);
                mDetail.setText(bindBean.getValue());
            } else {
                // INVISIBLE rather than GONE keeps the detail line's space in the layout.
                mDetail.setVisibility(View.INVISIBLE);
            }

            Glide.with(getContext()).load(actionEnum.getActionImg()).into(mIcon);
            mName.setText(bindBean.getName());
            oneItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses whichever dialog mBottomDailog holds now, then runs the action
                    // through DoActionUtils with the bind's stored value.
                    mBottomDailog.dismiss();
                    DoActionUtils.getInstance().reslove(getContext(), bindBean.getActionEnum(), bindBean.getValue());
                }
            });
            return oneItemView;
        }
    }


    /**
     * Opens a system chooser to share the image file at path; a null or empty path shows an error
     * toast, and any exception is only logged.
     */
    public void shareImg(Context context, String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                ToastUtil.err("分享失败！");
                return;
            }
            Uri mImageUri = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N a FileProvider content Uri is used; its authority, the package
                // name plus ".fileprovider", has to match a provider declared for this app, or
                // getUriForFile throws and the share is skipped.
                mImageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
            shareIntent.setType("image/*");

            // A non-activity context such as this Application needs FLAG_ACTIVITY_NEW_TASK, so
            // both the share intent and the chooser wrapping it get the flag.
            if (context instanceof MyApp) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Intent choiceIntent = Intent.createChooser(shareIntent, "分享到");
            if (context instanceof MyApp) {
                choiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(choiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
