/*
 * Catalogues every action the app can offer, one enum constant per action, each carrying its
 * group, display name, remark text, drawable icon, two flags, an Android version number and a
 * detail flag. The single constructor stores these eight values, and the getters read them back.
 * Because enum constants are process-wide singletons, any setter call changes that action's data
 * for every caller until the process ends.
 */
package com.zenmeza.appmouse.Action.Enum;

import com.zenmeza.appmouse.R;

/**
 * Constructor arguments run in this order: group, name, remark, icon, isAs, isVip, AndroidOS,
 * hasDetail. Every constant below passes false, false, 26 for the fourth-to-seventh slots, so
 * those fields differ between actions only if a setter changes them at runtime.
 */
public enum ActionEnum {


    //------------------三方app-------------------------------
    Tool_wx_sao(GroupEnum.quicker,"微信扫一扫","",R.drawable.qwx,false,false,26,false),
    /**
     * An empty remark string means the action has no description text, unlike entries such as the
     * mini-program one, which also sets hasDetail to true.
     */
    Tool_wx_cut_friend(GroupEnum.quicker,"微信-截图发给朋友","",R.drawable.qwx,false,false,26,false),
    Tool_wx_cut_love(GroupEnum.quicker,"微信-截图到收藏","",R.drawable.qwx,false,false,26,false),
    Tool_wx_xiao(GroupEnum.quicker,"微信-打开小程序","打开任意微信小程序",R.drawable.qwx,false,false,26,true),
    Tool_qq_cut_friend(GroupEnum.quicker,"QQ-截图发给好友","",R.drawable.qwx,false,false,26,false),
    Tool_zfb_sao(GroupEnum.quicker,"支付宝扫一扫","",R.drawable.qzfb,false,false,26,false),
    Tool_zfb_shou(GroupEnum.quicker,"支付宝收钱","",R.drawable.qzfb,false,false,26,false),
    Tool_zfb_fu(GroupEnum.quicker,"支付宝付钱","",R.drawable.qzfb,false,false,26,false),
    Tool_jd_list(GroupEnum.quicker,"京东-订单","",R.drawable.qjd,false,false,26,false),
    Tool_buy(GroupEnum.quicker,"京东-拍照购","截图屏幕图案，使用京东拍照购识别",R.drawable.qjd,false,false,26,false),
    Tool_tb_list(GroupEnum.quicker,"淘宝-订单","",R.drawable.qtb,false,false,26,false),
    Tool_tb_buy(GroupEnum.quicker,"淘宝-拍立淘","截图屏幕图案，使用淘宝拍立淘识别",R.drawable.qtb,false,false,26,false),


    //------------------App内置工具-------------------------------
    Tool_shortcut_full(GroupEnum.tool,"全屏截图","",R.drawable.cut_full,false,false,26,false),
    /**
     * From here to the OCR translation entry, constants use GroupEnum.tool.
     */
    Tool_shortcut_rect(GroupEnum.tool,"区域截图","",R.drawable.qjt,false,false,26,false),
    Tool_OCR_cut(GroupEnum.tool,"提取文字(OCR)","识别任意区域文字",R.drawable.qocr,false,false,26,false),
    Tool_OCR_Lan(GroupEnum.tool,"截图翻译(OCR)","翻译任意区域文字",R.drawable.lan,false,false,26,false),

    //---------------------App内置功能------------------------------
    Tool_qq(GroupEnum.tool,"指定QQ聊天","",R.drawable.qqq,false,false,26,true),
    /**
     * The three constants with true as the last argument (QQ chat, call, web), together with the
     * URL Scheme one below, are the tool-group actions flagged as having detail.
     */
    Tool_call(GroupEnum.tool,"拨打电话xx","",R.drawable.qcall,false,false,26,true),
    Tool_web(GroupEnum.tool,"打开某个网页xx","",R.drawable.qweb,false,false,26,true),
    Tool_OCR_phone(GroupEnum.tool,"识别文字(相册)","",R.drawable.qocr,false,false,26,false),
    Tool_OCR_camera(GroupEnum.tool,"识别文字(拍照)","",R.drawable.qocr,false,false,26,false),
    Tool_zxing_reslove(GroupEnum.tool,"识别二维码","",R.drawable.zxing_reslove,false,false,26,false),
    Tool_urlscheme(GroupEnum.tool,"打开某个URL Scheme","",R.drawable.url,false,false,26,true),

    //---------------------App收藏夹------------------------------
    Note_Camera(GroupEnum.Note,"拍照收藏","快速拍照，然后插入到收藏",R.drawable.note_camera,false,false,26,false),
    /**
     * Note-group constants all have non-empty remarks and a false detail flag.
     */
    Note_Input(GroupEnum.Note,"文字收藏","快速输入文字，然后插入到收藏",R.drawable.note_input,false,false,26,false),
    Note_URL(GroupEnum.Note,"链接收藏","快速输入链接，然后插入到收藏",R.drawable.note_url,false,false,26,false),
    Note_IMG(GroupEnum.Note,"截图收藏","快速截图，然后插入到收藏",R.drawable.note_cut,false,false,26,false),
    Note_OCR(GroupEnum.Note,"OCR收藏","快速提取文字内容，然后插入到收藏",R.drawable.note_ocr,false,false,26,false),
    Note_ZXING(GroupEnum.Note,"二维码收藏","快速识别二维码，然后插入到收藏",R.drawable.note_zxing,false,false,26,false),


    //--------------------App设置工具------------------------------
    System_wifi_on(GroupEnum.settingTool,"打开wifi","",R.drawable.setting_wifi,false,false,26,false),
    /**
     * Only the volume and brightness entries in this settings block pass true for hasDetail.
     */
    System_wifi_off(GroupEnum.settingTool,"关闭wifi","",R.drawable.setting_wifi,false,false,26,false),
    System_blue_on(GroupEnum.settingTool,"打开蓝牙","",R.drawable.setting_blue,false,false,26,false),
    System_blue_off(GroupEnum.settingTool,"关闭蓝牙","",R.drawable.setting_blue,false,false,26,false),
    System_led_on(GroupEnum.settingTool,"打开闪光灯","",R.drawable.setting_led,false,false,26,false),
    System_led_off(GroupEnum.settingTool,"关闭闪光灯","",R.drawable.setting_led,false,false,26,false),
    System_setting_queit(GroupEnum.settingTool,"静音模式","",R.drawable.setting_queit,false,false,26,false),
    System_setting_vibrate(GroupEnum.settingTool,"振动模式","",R.drawable.setting_vibrate,false,false,26,false),
    System_setting_standard(GroupEnum.settingTool,"标准模式","",R.drawable.setting_standard,false,false,26,false),
    System_set_volume(GroupEnum.settingTool,"设置音量大小","",R.drawable.set_volume,false,false,26,true),
    System_screen_ligth(GroupEnum.settingTool,"设置屏幕亮度","",R.drawable.screen_ligth,false,false,26,true),


    //--------------------App系统设置------------------------------
        System_goto_setting(GroupEnum.settingTool,"进入系统设置","",R.drawable.setting_setting,false,false,26,false),
        /**
         * These system-settings entries still use GroupEnum.settingTool, so any grouping by
         * GroupEnum merges them with the setting tools above.
         */
        System_goto_wifi(GroupEnum.settingTool,"进入wifi管理类","",R.drawable.setting_set_wifi,false,false,26,false),
        /**
         * The semicolon ends the constant list; fields and methods may only follow it.
         */
        System_goto_fly(GroupEnum.settingTool,"进入飞行模式设置","",R.drawable.setting_fly,false,false,26,false);

    //动作组类型
    private GroupEnum groupType;
    //动作名称
    private String actionName;
    //动作描述
    private String actionRemark;
    //动作图标
    private int actionImg;
    //是否免费
    private boolean isAs;
    //Vip是否可用
    private boolean isVip;
    //默认安卓版本
    private int AndroidOS;
    //是否含有详情
    private boolean hasDetail;

    /**
     * Enum constructors are implicitly private and run once per constant when the class loads; the
     * values are stored exactly as passed.
     */
    ActionEnum(GroupEnum groupType, String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int AndroidOS, boolean hasDetail){
        this.groupType=groupType;
        this.actionName=actionName;
        this.actionRemark=actionRemark;
        this.actionImg=actionImg;
        this.isAs=isAs;
        this.isVip=isVip;
        this.AndroidOS=AndroidOS;
        this.hasDetail=hasDetail;
    }

    public GroupEnum getGroupType() {
        return groupType;
    }

    /**
     * Setters mutate the shared constant itself, not a copy, so the change is seen wherever this
     * action is used.
     */
    public void setGroupType(GroupEnum groupType) {
        this.groupType = groupType;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public int getActionImg() {
        return actionImg;
    }

    public void setActionImg(int actionImg) {
        this.actionImg = actionImg;
    }

    /**
     * Reads the isAs field; the accessor name drops the "is" prefix from the setter, so the setter
     * is setAs.
     */
    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getAndroidOS() {
        return AndroidOS;
    }

    /**
     * Stores the version number as given, with no range check.
     */
    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }
}
