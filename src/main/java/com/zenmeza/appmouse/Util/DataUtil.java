package com.zenmeza.appmouse.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmeza.appmouse.OCR.LangEnum;

/**
 * All settings of the app in one SharedPreferences file, plus two values kept only in memory.
 */
public class DataUtil {
    /** The prefs file; PhoneUtil keeps its generated device ID here too. */
    static final String SP_NAME = "DataUtil";

    // 默认值
    public static final int DEFAULT_MOUSE_ALPHA = 80;          // 百分比, 0.8
    public static final int DEFAULT_MOUSE_SIZE = 100;          // px, 悬浮球宽高
    public static final int DEFAULT_MOUSE_DELAY_TIME = 3000;   // 毫秒后变淡
    public static final int DEFAULT_MOUSE_MODEL = 0;           // 0：移动模式，1：停止模式，2：贴边模式
    public static final int DEFAULT_MOUSE_X = 0;
    public static final int DEFAULT_MOUSE_Y = 300;
    public static final LangEnum DEFAULT_LANG_FROM = LangEnum.zh;
    public static final LangEnum DEFAULT_LANG_TO = LangEnum.en;

    /** App config (prices) loaded by ADSDK.freshAD; null until loaded. */
    public static NoticBean nowNoicBean;

    /** The last OCR text, handed to the result and translate screens. */
    public static String ocrResult;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    private static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    private static String getString(Context context, String key, String def) {
        String value = sp(context).getString(key, def);
        return value == null ? def : value;
    }

    private static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    // ---------- 首次使用 ----------

    /** True until the first-run data (the global menu) has been written. */
    public static boolean getFisrtData(Context context) {
        return getBoolean(context, "FisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        putBoolean(context, "FisrtData", value);
    }

    /** False until the guide pages have been gone through. */
    public static boolean getHasShowGuide(Context context) {
        return getBoolean(context, "HasShowGuide", false);
    }

    public static void setHasShowGuide(Context context, boolean value) {
        putBoolean(context, "HasShowGuide", value);
    }

    // ---------- 悬浮鼠标 ----------

    public static boolean getShowMouseFloat(Context context) {
        return getBoolean(context, "ShowMouseFloat", false);
    }

    public static void setShowMouseFloat(Context context, boolean value) {
        putBoolean(context, "ShowMouseFloat", value);
    }

    public static boolean getShowMouseSide(Context context) {
        return getBoolean(context, "ShowMouseSide", false);
    }

    public static void setShowMouseSide(Context context, boolean value) {
        putBoolean(context, "ShowMouseSide", value);
    }

    /** 0：移动模式，1：停止模式，2：贴边模式 */
    public static int getMouseModel(Context context) {
        return getInt(context, "MouseModel", DEFAULT_MOUSE_MODEL);
    }

    public static void setMouseModel(Context context, int value) {
        putInt(context, "MouseModel", value);
    }

    /** Opacity in percent (0-100). */
    public static int getMouseAlpah(Context context) {
        return getInt(context, "MouseAlpah", DEFAULT_MOUSE_ALPHA);
    }

    public static void setMouseAlpah(Context context, int value) {
        putInt(context, "MouseAlpah", value);
    }

    /** Width and height of the mouse in px. */
    public static int getMouseSize(Context context) {
        return getInt(context, "MouseSize", DEFAULT_MOUSE_SIZE);
    }

    public static void setMouseSize(Context context, int value) {
        putInt(context, "MouseSize", value);
    }

    /** Milliseconds after the last touch before the mouse fades. */
    public static int getMouseDelayTime(Context context) {
        return getInt(context, "MouseDelayTime", DEFAULT_MOUSE_DELAY_TIME);
    }

    public static void setMouseDelayTime(Context context, int value) {
        putInt(context, "MouseDelayTime", value);
    }

    /** Vibrate on a tap of the mouse. */
    public static boolean getMouseVibrary(Context context) {
        return getBoolean(context, "MouseVibrary", true);
    }

    public static void setMouseVibrary(Context context, boolean value) {
        putBoolean(context, "MouseVibrary", value);
    }

    public static int getMouseX(Context context) {
        return getInt(context, "MouseX", DEFAULT_MOUSE_X);
    }

    public static void setMouseX(Context context, int value) {
        putInt(context, "MouseX", value);
    }

    public static int getMouseY(Context context) {
        return getInt(context, "MouseY", DEFAULT_MOUSE_Y);
    }

    public static void setMouseY(Context context, int value) {
        putInt(context, "MouseY", value);
    }

    /** Hide the app from the recent-tasks list. */
    public static boolean getHideRecent(Context context) {
        return getBoolean(context, "HideRecent", false);
    }

    public static void setHideRecent(Context context, boolean value) {
        putBoolean(context, "HideRecent", value);
    }

    // ---------- 翻译语言 ----------

    public static LangEnum getLangFrom(Context context) {
        return toLang(getString(context, "LangFrom", ""), DEFAULT_LANG_FROM);
    }

    public static void setLangFrom(Context context, LangEnum value) {
        putString(context, "LangFrom", value == null ? "" : value.name());
    }

    public static LangEnum getLangTo(Context context) {
        return toLang(getString(context, "LangTo", ""), DEFAULT_LANG_TO);
    }

    public static void setLangTo(Context context, LangEnum value) {
        putString(context, "LangTo", value == null ? "" : value.name());
    }

    private static LangEnum toLang(String name, LangEnum def) {
        try {
            return LangEnum.valueOf(name);
        } catch (Exception e) {
            return def;
        }
    }

    // ---------- 账号 ----------

    /** The WeChat openid of the signed-in user; "" when signed out. */
    public static String getWxID(Context context) {
        return getString(context, "WxID", "");
    }

    public static void setWxID(Context context, String value) {
        putString(context, "WxID", value);
    }

    public static String getWxNickName(Context context) {
        return getString(context, "WxNickName", "");
    }

    public static void setWxNickName(Context context, String value) {
        putString(context, "WxNickName", value);
    }

    /** The user's nickname: the WeChat one ("" when signed out). */
    public static String getNickName(Context context) {
        return getWxNickName(context);
    }

    /** Avatar URL; "" when signed out. */
    public static String getWxImg(Context context) {
        return getString(context, "WxImg", "");
    }

    public static void setWxImg(Context context, String value) {
        putString(context, "WxImg", value);
    }

    public static boolean getVip(Context context) {
        return getBoolean(context, "Vip", false);
    }

    public static void setVip(Context context, boolean value) {
        putBoolean(context, "Vip", value);
    }

    /** VIP end time as the server sends it; "" when unknown. */
    public static String getOffTime(Context context) {
        return getString(context, "OffTime", "");
    }

    public static void setOffTime(Context context, String value) {
        putString(context, "OffTime", value);
    }

    public static boolean getUserHasRegist(Context context) {
        return getBoolean(context, "UserHasRegist", false);
    }

    public static void setUserHasRegist(Context context, boolean value) {
        putBoolean(context, "UserHasRegist", value);
    }

    /**
     * App config from the server (xypro/api/app/config); field names are the JSON keys.
     * Prices are whole yuan; *_old are the struck-through original prices.
     * update_tag_other: "0" WeChat pay only, "1" Alipay only, "2" (or empty) both.
     */
    public static class NoticBean {
        private int vip_day;
        private int vip_day_old;
        private int vip_month;
        private int vip_month_old;
        private int vip_year;
        private int vip_year_old;
        private int vip_ever;
        private int vip_ever_old;
        private String update_tag_other;

        public int getVip_day() {
            return vip_day;
        }

        public void setVip_day(int vip_day) {
            this.vip_day = vip_day;
        }

        public int getVip_day_old() {
            return vip_day_old;
        }

        public void setVip_day_old(int vip_day_old) {
            this.vip_day_old = vip_day_old;
        }

        public int getVip_month() {
            return vip_month;
        }

        public void setVip_month(int vip_month) {
            this.vip_month = vip_month;
        }

        public int getVip_month_old() {
            return vip_month_old;
        }

        public void setVip_month_old(int vip_month_old) {
            this.vip_month_old = vip_month_old;
        }

        public int getVip_year() {
            return vip_year;
        }

        public void setVip_year(int vip_year) {
            this.vip_year = vip_year;
        }

        public int getVip_year_old() {
            return vip_year_old;
        }

        public void setVip_year_old(int vip_year_old) {
            this.vip_year_old = vip_year_old;
        }

        public int getVip_ever() {
            return vip_ever;
        }

        public void setVip_ever(int vip_ever) {
            this.vip_ever = vip_ever;
        }

        public int getVip_ever_old() {
            return vip_ever_old;
        }

        public void setVip_ever_old(int vip_ever_old) {
            this.vip_ever_old = vip_ever_old;
        }

        public String getUpdate_tag_other() {
            return update_tag_other;
        }

        public void setUpdate_tag_other(String update_tag_other) {
            this.update_tag_other = update_tag_other;
        }
    }
}
