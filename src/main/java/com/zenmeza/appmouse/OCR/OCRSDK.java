/*
 * Runs text recognition on images and translation of text, reached through one shared instance.
 * Camera, album and screen-region entry points each produce an image path and pass it through
 * startOCR, which applies a per-day usage count before resloveMethod sends the image to the OCR
 * SDK. Recognized text goes back through OnORCResultListener; the entry points put it in
 * DataUtil.ocrResult and open a result screen. The daily count lives in SharedPreferences and,
 * when YYPerUtils.hasSD() is true, also in a JSON file on external storage. languange posts text
 * to a translation endpoint with an MD5 signature built by strToMD5.
 */
package com.zenmeza.appmouse.OCR;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.google.gson.Gson;
import com.zenmeza.appmouse.AD.ADSDK;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.AD.OnBasicListener;
import com.zenmeza.appmouse.Util.ActivityUtil;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.ImgUtil;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;
import com.zenmeza.appmouse.Util.LogUtil;
import com.zenmeza.appmouse.Util.TimeUtils;
import com.zenmeza.appmouse.Activity.PayVIPActivity;
import com.zenmeza.appmouse.wxapi.YYPaySDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description： OCR SDK
 */

public class OCRSDK {
    /**
     * Private so that ourInstance stays the only instance.
     */
    private OCRSDK(){

    }

    public static OCRSDK getInstance(){
        return ourInstance;
    }

    /**
     * Built when the class is initialized, so every getInstance call returns this same object.
     */
    private static final OCRSDK ourInstance = new OCRSDK();

    private static final String TAG = "OCRSDK";

    /**
     * 初始化
     */
    public void init(){
        // Asks the OCR SDK for an access token using the application context; both outcomes are
        // only logged, so callers get no signal whether the token was obtained.
        OCR.getInstance(MyApp.getContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                LogUtil.d(TAG, "获取token成功");
            }
            @Override
            public void onError(OCRError error) {
                // 调用失败
                LogUtil.d(TAG, "获取token失败");
            }
        }, MyApp.getContext());
    }

    /**
     * 进行OCR识别
     */
    public void startOCR(Context context, String filepath, OnORCResultListener onORCLsitener){
        // When ADSDK.mIsGDT is true, the daily count, VIP check and dialog are all skipped.
        if(ADSDK.mIsGDT){
            resloveMethod(context, filepath, onORCLsitener);
        }else {

            // 1、判断天次数
            int accountingNum = getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
            // The count is read before this attempt and stored plus one at once, so refused
            // attempts are counted too. Trace: the 5th call of a day reads 4, stores 5 and runs;
            // the 6th reads 5, stores 6 and shows the dialog.
            setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), accountingNum + 1);
            // 2、判断是否开通VIP
            if (YYPaySDK.getVip(MyApp.getContext())) {
                // A VIP only zeroes the local copy, so the check below passes; the stored count
                // has already been raised.
                accountingNum = 0;
            }
            // Because the value compared is the count before this call, calls one to five of a day
            // (reading 0 to 4) run directly and later calls need the dialog.
            if (accountingNum >= 5) {
                LayoutDialogUtil.showSureDialog(context, "温馨提示", "为了软件可持续发展，每天超出5次后，需完整观看广告才可继续识别哦，希望理解！", true, true, "增加次数", "开通会员", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConfirm) {
                        // A confirm result takes the VIP purchase path; any other result takes the
                        // ad path.
                        if (isConfirm) {// 开通VIP
                            // 判断登录
                            if (YYPaySDK.getInstance().checkLogin(context)) {
                                // When checkLogin returns true the purchase screen is not opened
                                // and no recognition runs for this call.
                                return;
                            }
                            ActivityUtil.skipActivity(context, PayVIPActivity.class);
                        } else {
                            // 观看广告
                            ADSDK.getInstance().showAD(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isRewardSuccess) {
                                    if (isRewardSuccess) {
                                        // Resetting to 0 before recognizing gives five more direct
                                        // calls today: the next one reads 0 and stores 1.
                                        setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), 0);
                                        resloveMethod(context, filepath, onORCLsitener);
                                    } else {
                                        // Without a full reward the listener is never called and
                                        // the image is not recognized.
                                        ToastUtil.err("需要观看完整广告哦！");
                                    }
                                }
                            });
                        }
                    }
                });
            } else {// 直接进行识别
                resloveMethod(context, filepath, onORCLsitener);
            }
        }
    }

    /**
     * Only recognized text reaches the listener; a failure is shown as an error toast.
     */
    private void resloveMethod(Context context, String filepath, OnORCResultListener onORCLsitener) {
        // Exceptions raised while building the request end in an error toast; the listener is not
        // called.
        try {
                File file = new File(filepath);
                // A missing path is replaced by a newly created empty file, so setImageFile
                // receives a file that exists.
                if (!file.exists()) {
                    file.createNewFile();
                }
                // A new buffer per call, captured by the callback below, so concurrent
                // recognitions do not share text.
                final StringBuffer sb = new StringBuffer();
                GeneralBasicParams param = new GeneralBasicParams();
                param.setDetectDirection(true);
                param.setImageFile(file);
                OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {

                    @Override
                    public void onResult(GeneralResult generalResult) {

                        List<WordSimple> wordSimpleList = generalResult.getWordList();

                        // Each recognized line is followed by a newline; lines "A" and "B" give
                        // "A\nB\n", and an empty word list gives "", which is still delivered.
                        for (WordSimple wordSimple : wordSimpleList) {
                            sb.append(wordSimple.getWords());
                            sb.append("\n");
                        }

                        String result = sb.toString();

                        if (onORCLsitener != null) {
                            onORCLsitener.result(result);
                        }
                    }

                    @Override
                    public void onError(OCRError ocrError) {
                        // Failures are only logged and shown as a toast; the listener gets
                        // nothing, so callers cannot react to them.
                        LogUtil.d(TAG, "onResult: 文字识别失败："+ocrError.getMessage());
                        ToastUtil.err("文字识别失败："+ocrError.getMessage());
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                ToastUtil.err("识别错误："+e.getMessage());
            }

    }

    /**
     * 打开相机拍照
     */
    public void choseCamera(Context context){

        // If the camera permission is refused, nothing further happens.
        YYPerUtils.cameraThree(context, "相机权限申请目的：\n" +
                "用于拍照获取图片文字、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean allow, String failPerText) {
                if (allow){
                    // 调用相机
                    YYChoseSDK.getInstance(context).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean original) {
                            // Only the first returned photo is used; its path goes through
                            // ocrImgPath and so through the daily count in startOCR.
                            String imgPath = photos.get(0).path;

                            ocrImgPath(imgPath);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

    }

    /**
     * 打开相册选择
     */
    public void chosePhoto(Context context){

        YYPerUtils.sdMIThree(context, "本地存储权限申请目的：\n" +
                "读取本地图片文件、提取文字、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean allow, String failPerText) {
                if (allow){
                    YYChoseSDK.getInstance(context).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean original) {
                            // As with the camera, only the first selected photo is recognized.
                            String imgPath = photos.get(0).path;

                            ocrImgPath(imgPath);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

    }

    /**
     * 截图
     */
    public void cut(){
        ToastUtil.warning("请拖动选择目标图片");
        // Lets the user drag out a screen region; the bitmap is saved to the app's private files
        // directory and then recognized, opening OCRResultActivity.
        YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean allow, Bitmap bitmap) {
                if (allow){

                    try {
                        // The name comes from TimeUtils.createID(); saved captures are not deleted
                        // here, so they accumulate in the files directory.
                        File coverImgFile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");// 将要保存图片的路径
                        if (!coverImgFile.exists()) {
                            // 如果该文件不存在，则创建目录和文件
                            File parentFile = new File(coverImgFile.getParent());
                            parentFile.mkdirs();

                            coverImgFile.createNewFile();// 创建文件

                        }
                        // The path returned by saveBitmpToFile, not coverImgFile's own path, is
                        // what gets recognized.
                        String savedPath = ImgUtil.saveBitmpToFile(bitmap, coverImgFile);// 将bitmap对象保存到指定路径文件夹

                        ocrImgPath(savedPath);

                    }catch (Exception e){
                        // Failures while saving are only printed; the user gets no message.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 截图
     */
    public void lan(){
        ToastUtil.warning("请拖动选择目标图片");
        // Same capture-and-save steps as cut, but the recognized text opens LanguageActivity
        // through lanImgPath.
        YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean allow, Bitmap bitmap) {
                if (allow){

                    try {
                        File coverImgFile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");// 将要保存图片的路径
                        if (!coverImgFile.exists()) {
                            // 如果该文件不存在，则创建目录和文件
                            File parentFile = new File(coverImgFile.getParent());
                            parentFile.mkdirs();

                            coverImgFile.createNewFile();// 创建文件

                        }
                        String savedPath = ImgUtil.saveBitmpToFile(bitmap, coverImgFile);// 将bitmap对象保存到指定路径文件夹

                        lanImgPath(savedPath);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 进行识别
     */
    private void ocrImgPath(final String imgPath){
        // Going through startOCR means camera, album and screen captures all share the daily
        // count.
        OCRSDK.getInstance().startOCR(MyApp.getInstance(), imgPath, new OnORCResultListener() {
            @Override
            public void result(String text) {
                YYSDK.toast(YYSDK.YToastEnum.success, "识别成功");

                // The text is handed over in the static DataUtil.ocrResult while only the image
                // path travels as an extra, so the receiving screen must read that field.
                DataUtil.ocrResult = text;
                Intent intent = new Intent(MyApp.getInstance(), OCRResultActivity.class);
                intent.putExtra("imgPath", imgPath);
                intent.putExtra("showJiao", true);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            }
        });

    }

    /**
     * 进行识别
     */
    private void lanImgPath(final String imgPath){
        OCRSDK.getInstance().startOCR(MyApp.getInstance(), imgPath, new OnORCResultListener() {
            @Override
            public void result(String text) {

                // Unlike ocrImgPath, no success toast is shown before LanguageActivity opens.
                DataUtil.ocrResult = text;
                Intent intent = new Intent(MyApp.getInstance(), LanguageActivity.class);
                intent.putExtra("imgPath", imgPath);
                intent.putExtra("showJiao", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            }
        });

    }

    /**
     * 获取当前使用的次数
     * @return 次数
     */
    public static int getAccountingNum(Context context, String day){

        int num = 0;
        // With storage available the count comes only from the JSON file, and the day parameter is
        // not used there; otherwise it comes from SharedPreferences under "setAccountingNum" plus
        // day.
        if (YYPerUtils.hasSD()){
            String dirPath = Environment.getExternalStorageDirectory() + "/AndroidData";

            // The file holds JSON for a NumBean despite its name ending in "ocr.jar".
            File file = new File(dirPath, ADSDK.appFlag + "ocr.jar");

            if (file.exists()){
                // 1、文件读取数据，String
                String jsonSetting = getFileString(file);
                // 2、String转实体Bean
                Gson gson = new Gson();
                NumBean numBean = gson.fromJson(jsonSetting, NumBean.class);
                // The file stores one day only; if its day differs from today's
                // TimeUtils.getAlarmTimeDay(), the count is treated as 0.
                if (numBean.getDay().equals(TimeUtils.getAlarmTimeDay())){
                    num =  numBean.getNum();
                }

                LogUtil.d(TAG, "num0000:"+num);

            }
        }else{
            // Same preferences name and key format that setAccountingNum writes.
            SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);

            num = sharedPreferences.getInt("setAccountingNum" + day, 0);
        }


        return num;
    }

    /**
     * 保存OCR使用的次数
     * @param num 次数
     */
    public static void setAccountingNum(Context context, String day, int num){
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // commit() writes synchronously, so a getAccountingNum right after sees the new value.
        sharedPreferences.edit().putInt("setAccountingNum" + day, num).commit();
        // 保存到本地
        if (YYPerUtils.hasSD()){
            // The file copy is stamped with today's day, not the day argument.
            saveOCRNum(TimeUtils.getAlarmTimeDay(), num);
        }

    }

    /**
     * 保存文件至本机
     */
    public static void saveOCRNum(String day, int num){
        try {

            // The whole file is rewritten with a single day and count, so earlier days are not
            // kept.
            NumBean numBean = new NumBean(day, num);

            String jsonSetting = new Gson().toJson(numBean);// 转json

            String file = Environment.getExternalStorageDirectory() + "/AndroidData";
            File flie = new File(file);
            if (!flie.exists()) {
                flie.mkdirs();
            }
            File settingFile = new File(Environment.getExternalStorageDirectory()+ "/AndroidData", ADSDK.appFlag + "ocr.jar");// 将要保存的文件路径
            if (!settingFile.exists()) {
                // 如果该文件不存在，则创建目录和文件
                File parentFile = new File(settingFile.getParent());
                parentFile.mkdirs();

                settingFile.createNewFile();// 创建文件
            }

            // FileOutputStream truncates an existing file, so only the new JSON remains.
            FileOutputStream outStream = new FileOutputStream(settingFile);
            // getBytes uses the platform default charset.
            outStream.write(jsonSetting.getBytes());
            outStream.close();

        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用BufferReader读取txt文件
     */
    public static String getFileString(File file){
        // Returns null for a missing file; on a read error it returns whatever was read before the
        // failure.
        if(file.exists()){
            String line = "";
            String result = "";
            InputStream is = null;
            BufferedReader reader = null;
            try {
                is = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(is));
                while((line = reader.readLine()) != null) {
                    // Lines are joined without separators, so newlines in the file are dropped.
                    result += line;
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally{
                try {
                    reader.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }else
            return null;
    }

    /**
     * Carries only successful recognized text; failures never reach it.
     */
    public interface OnORCResultListener{
        void result(String text);
    }


    public void languange(String from, String to, String text, final OnBasicListener onBasicListener){
        String appid = "YOUR_BAIDU_TRANSLATE_APP_ID";
        String securityKey = "YOUR_BAIDU_TRANSLATE_SECRET_KEY";
        // The current time in milliseconds serves as the salt and is sent with the request so the
        // server can rebuild the signature.
        String salt = "" + System.currentTimeMillis();
        // The signature is the MD5 of appid, the raw text, salt and securityKey joined in that
        // order; the same raw text is sent as q.
        String sign = strToMD5(appid + text + salt + securityKey).toLowerCase();
        // The endpoint can be replaced through the system property "appmouse.translate.url";
        // otherwise the built-in default is used.
        String url = System.getProperty("appmouse.translate.url", "https://fanyi-api.baidu.com/api/trans/vip/translate");

        LogUtil.d(TAG, "翻译："+url);

        OkHttpUtils.post().url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParams("q", text)
                .addParams("from", from)
                .addParams("to", to)
                .addParams("appid", appid)
                .addParams("salt", salt)
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
            // Transport failures report false with "网络错误！".
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                if (onBasicListener != null){
                    onBasicListener.result(false, "网络错误！");
                }
            }

            @Override
            public void onResponse(String response) {

                LogUtil.d(TAG, "翻译结果："+response);

                try {
                    Gson gson = new Gson();

                    // A reply without a trans_result list (for example an error reply) makes the
                    // loop below throw, and the catch reports "解析错误！".
                    LanguageBeanRes languageBeanRes = gson.fromJson(response, LanguageBeanRes.class);

                    if (languageBeanRes != null){
                        if (onBasicListener != null){
                            List<LanguageBeanRes.TransResultBean> trans_result = languageBeanRes.getTrans_result();

                            StringBuffer sb = new StringBuffer();

                            // Each translated segment is followed by a newline, matching the
                            // layout of the recognized text.
                            for (LanguageBeanRes.TransResultBean transResultBean : trans_result) {
                                sb.append(transResultBean.getDst());
                                sb.append("\n");
                            }

                            onBasicListener.result(true, sb.toString());
                        }
                    }else {
                        if (onBasicListener != null){
                            onBasicListener.result(false, "解析错误！");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (onBasicListener != null){
                        onBasicListener.result(false, "解析错误！");
                    }
                }

            }
        });
    }

    //MD5加密，32位
    public static String strToMD5(String str){
        // Returns lowercase 32-character hex of the MD5 of str in the platform default charset, or
        // an empty string if hashing throws.
        MessageDigest md;
        String md5str = new String();
        try {
            md = MessageDigest.getInstance("MD5");
            //md.digest() 该函数返回值为存放哈希值结果的byte数组
            md.update(str.getBytes());

            byte[] byteArray = md.digest();

            StringBuffer md5StrBuff = new StringBuffer();

            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xFF turns the signed byte into 0–255, and single hex digits get a
                // leading zero: byte -1 becomes "ff", byte 10 becomes "0a", so 16 bytes always
                // give 32 characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }

            md5str = md5StrBuff.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5str;
    }



}
