/*
 * HTTP client for a user and order backend: it registers this device, looks up its membership
 * state and places payment orders. Each public call builds a payload bean, wraps it in a signed
 * head/body envelope through getRealPostBean, serializes it with Gson and posts it through
 * AesUtilHttp.set3DesString to a path under URL. The answer comes back in a StringCallback, where
 * errcode 1 marks success and getRealResBean pulls the typed data part out of the reply. The
 * device id from PhoneUtil.getIMEI ties the calls together: regist sends it as dev_id,
 * findUserBean searches on dev_id, and both pay calls pass it in the PayBean.
 */
package com.zenmeza.appmouse.Util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.AD.OnBasicListener;
import com.zenmeza.appmouse.wxapi.YYPaySDK;
import com.zenmeza.appmouse.Bean.XyProBean.BasicPostBean;
import com.zenmeza.appmouse.Bean.XyProBean.BasicResBean;
import com.zenmeza.appmouse.Bean.XyProBean.Order.AliPayResBean;
import com.zenmeza.appmouse.Bean.XyProBean.Order.PayBean;
import com.zenmeza.appmouse.Bean.XyProBean.Order.PayResBean;
import com.zenmeza.appmouse.Bean.XyProBean.User.FindUserBean;
import com.zenmeza.appmouse.Bean.XyProBean.User.RegistBean;
import com.zenmeza.appmouse.Bean.XyProBean.User.UserBean;
import com.zenmeza.appmouse.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Eagerly created singleton with a private constructor; it keeps no per-instance fields, so each
 * call builds its own request and callback.
 */
public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();
    private static final String TAG = "HttpUtilXYPro";
    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }
    private HttpUtilXYPro() {
    }
    //注册
    public void regist(OnBasicListener onBasicListener){
        // The resolution field is sent as width*height, so 1080 and 1920 give "1080*1920". The wx
        // id and the image are joined to "", so a null from DataUtil goes out as the text "null".
        RegistBean registBean = new RegistBean();
        //这个IMEI用于当做账号-唯一的
        registBean.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        //这种统一传wx
        registBean.setDev_type("wx");
        //品牌
        registBean.setDev_brand(PhoneUtil.getBrand());
        //机型
        registBean.setDev_model(PhoneUtil.getModel());
        //系统版本
        registBean.setDev_os(PhoneUtil.getSystemVersion());
        //分辨率
        registBean.setDev_size(MyApp.mWidth + "*" + MyApp.mHeight);
        //app类型：统一传app
        registBean.setRegist_type("app");
        //绑定的app名称：应用名称
        registBean.setBind_app_name(MyApp.getContext().getString(R.string.app_name));
        //绑定的包名
        registBean.setBind_pack_name(MyApp.getContext().getPackageName());
        //绑定的App版本
        registBean.setBind_app_version(PhoneUtil.getAPPVersion());
        //绑定App应用商店
        registBean.setBind_app_store("");
        //绑定admin id
        registBean.setBind_admin_id("");
        //绑定admin name
        registBean.setBind_admin_name("");
        //绑定手机号
        registBean.setBind_phone("");
        //绑定微信id
        registBean.setBind_wx_id(""+DataUtil.getWxID(MyApp.getContext()));
        //绑定邮箱
        registBean.setBind_email("");
        //用户昵称
        registBean.setUser_name(PhoneUtil.getModel());
        //用户密码
        registBean.setUser_password("");
        //用户头像
        registBean.setUser_img_url(""+ DataUtil.getWxImg(MyApp.getContext()));
        // The registration bean becomes the body data of a fresh envelope with a new nonce and
        // timestamp.
        BasicPostBean postBean = getRealPostBean(registBean);
        Gson gson = new Gson();
        String jsonData = gson.toJson(postBean);
        LogUtil.d(TAG,"开始注册："+jsonData);
        // The request body goes through set3DesString, but the reply is parsed directly as JSON.
        // URL must end with "/" because the path is appended with no separator.
        OkHttpUtils
                .postString()
                .url(URL + "xypro/api/user/regist")
                .content(AesUtilHttp.set3DesString(jsonData))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG,"注册失败："+e.getMessage());
                        // The listener may be null; every branch checks it before reporting, so a
                        // null listener only means nothing is told.
                        if(onBasicListener!=null){
                            onBasicListener.result(false,"网络连接失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG,"注册结果："+response);
                        // An empty or null reply is reported as failure with the "returned data
                        // empty" message.
                        if(!TextUtils.isEmpty(response)){
                            BasicResBean basicResBean = new Gson().fromJson(response,BasicResBean.class);
                            // The registered flag is saved before the listener runs, so the
                            // listener can already read it; any errcode other than 1 passes the
                            // server's errmsg on as the failure text.
                            if(basicResBean.getErrcode() == 1){
                                LogUtil.d(TAG,"注册结果11："+response);
                                //注册成功了
                                DataUtil .setUserHasRegist(MyApp.getContext(),true);
                                if(onBasicListener!=null){
                                    onBasicListener.result(true,basicResBean.getErrmsg());
                                }
                            }else{
                                LogUtil.d(TAG,"注册结果22："+response);
                                if(onBasicListener!=null){
                                    onBasicListener.result(false,basicResBean.getErrmsg());
                                }
                            }
                        }else{
                            LogUtil.d(TAG,"注册结果33："+response);
                            if(onBasicListener!=null){
                                onBasicListener.result(false,"返回数据为空！");
                            }
                        }
                    }
                });
    }
    /**
     * Empty body; calling it sends no request.
     */
    public void registOther(){

    }
    //查询
    public void findUserBean(OnBasicListener onBasicListener){
        // The search key is the same dev_id value that regist sends, so it finds the record for
        // this device.
        FindUserBean findUserBean = new FindUserBean();
        //字段名称
        findUserBean.setFlagName("dev_id");
        //字段值
        findUserBean.setFlagValue(PhoneUtil.getIMEI(MyApp.getContext()));
        BasicPostBean postBean = getRealPostBean(findUserBean);
        Gson gson = new Gson();
        String jsonData = gson.toJson(postBean);
        LogUtil.d(TAG,"开始查询："+jsonData);
        OkHttpUtils
                .postString()
                .url(URL + "xypro/api/user/searchone")
                .content(AesUtilHttp.set3DesString(jsonData))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG,"查询失败："+e.getMessage());
                        if(onBasicListener!=null){
                            onBasicListener.result(false,"网络连接失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG,"查询结果："+response);
                        if(!TextUtils.isEmpty(response)){
                            BasicResBean basicResBean = new Gson().fromJson(response,BasicResBean.class);
                            // errcode 1 is needed before the data part is converted to a UserBean.
                            if(basicResBean.getErrcode() == 1){
                                try {
                                    UserBean userBean = getRealResBean(response,UserBean.class);
                                    int isVip = userBean.getIs_vip();
                                    String offTime = userBean.getVip_end_time();
                                    // The end time is stored as returned, even when the user is
                                    // not VIP.
                                    DataUtil.setOffTime(MyApp.getContext(),offTime);
                                    //vip
                                    if(isVip == 1){
                                        DataUtil.setVip(MyApp.getContext(),true);
                                    }else{
                                        DataUtil.setVip(MyApp.getContext(),false);
                                    }
                                    if(onBasicListener!=null){
                                        onBasicListener.result(true,"");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                if(onBasicListener!=null){
                                    onBasicListener.result(false,"请求失败");
                                }
                            }
                        }else{
                            if(onBasicListener!=null){
                                onBasicListener.result(false,"请求失败");
                            }
                        }
                    }
                });
    }
    //微信下单
    public void wxPay(String vipLevel,String vipDay,String money){
        // Order ids for this method come from createWxPayID, and the other pay method uses
        // createZfbPayID.
        String orderID = TimeUtils.createWxPayID();
        // The money value fills both of the two amount arguments, the pay type is "wx", and the
        // level also goes into the "member level" title text.
        PayBean payBean = new PayBean(orderID,money,money,"wx",
                PhoneUtil.getIMEI(MyApp.getContext()),
                MyApp.getContext().getString(R.string.app_name),
                MyApp.getContext().getPackageName(),vipDay,vipLevel,
                "会员等级"+vipLevel, TimeUtils.getCurrentTime(),"examplevendor",
                "YOUR_WX_APP_ID");
        BasicPostBean postBean = getRealPostBean(payBean);
        Gson gson = new Gson();
        String jsonData = gson.toJson(postBean);
        LogUtil.d(TAG,"微信付款："+jsonData);
        // Results reach the user only through toasts and the payment SDK, because this method
        // takes no listener.
        OkHttpUtils
                .postString()
                .url(URL + "xypro/api/order/pay")
                .content(AesUtilHttp.set3DesString(jsonData))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG,"微信付款失败："+e.getMessage());
                        ToastUtil.err("微信付款失败："+e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty reply is ignored with no toast and no log.
                        if(!TextUtils.isEmpty(response)){
                            BasicResBean basicResBean = new Gson().fromJson(response,BasicResBean.class);
                            if(basicResBean.getErrcode() == 1){
                                // Only errcode 1 gets here. The reply's data becomes a PayResBean,
                                // and its fields are copied one to one into the SDK's PayReq.
                                PayResBean payResBean = getRealResBean(response,PayResBean.class);
                                LogUtil.d(TAG,"本地付款微信签名成功："+payResBean.getSign());
                                PayReq request = new PayReq();
                                request.appId = payResBean.getApp_id();
                                request.partnerId = payResBean.getParent_id();
                                request.prepayId= payResBean.getPrepay_id();
                                // packageValue is a fixed text rather than a value from the
                                // server.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr= payResBean.getNonce_str();
                                request.timeStamp= payResBean.getTime_stamp();
                                request.sign= payResBean.getSign();
                                // Hands the request to the API object held by YYPaySDK; the
                                // outcome of the payment is not reported back through this method.
                                YYPaySDK.getInstance().getApi().sendReq(request);
                            }else{
                                LogUtil.d(TAG,"微信付款失败："+basicResBean.getErrmsg());
                                ToastUtil.err(basicResBean.getErrmsg());
                            }
                        }
                    }
                });
    }
    //支付宝下单
    public void zfbPay(String vipLevel,String vipDay, String money, OnBasicListener onBasicListener){
        // Same envelope and endpoint as wxPay, but the pay type is "zfb" and the order id comes
        // from createZfbPayID.
        String orderID = TimeUtils.createZfbPayID();
        PayBean payBean = new PayBean(orderID,money,money,"zfb",
                PhoneUtil.getIMEI(MyApp.getContext()),
                MyApp.getContext().getString(R.string.app_name),
                MyApp.getContext().getPackageName(),vipDay,vipLevel,
                "会员等级"+vipLevel, TimeUtils.getCurrentTime(),"examplevendor",
                "YOUR_ZFB_APP_ID");
        BasicPostBean postBean = getRealPostBean(payBean);
        Gson gson = new Gson();
        String jsonData = gson.toJson(postBean);
        LogUtil.d(TAG,"支付宝付款："+jsonData);
        // The order is posted to the same order/pay path that wxPay uses.
        OkHttpUtils
                .postString()
                .url(URL + "xypro/api/order/pay")
                .content(AesUtilHttp.set3DesString(jsonData))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG,"支付宝付款失败："+e.getMessage());
                        ToastUtil.err("支付宝付款失败："+e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        if(!TextUtils.isEmpty(response)){
                            LogUtil.d(TAG,"本地付款成功："+response);
                            // The reply is parsed straight into AliPayResBean, whose data is read
                            // as a string, instead of going through getRealResBean.
                            AliPayResBean aliPayResBean = new Gson().fromJson(response,AliPayResBean.class);
                            if(aliPayResBean.getErrcode() == 1){
                                // The data string is passed unchanged as the listener's message on
                                // success.
                                String orderInfo = aliPayResBean.getData();
                                if(onBasicListener!=null){
                                    onBasicListener.result(true,orderInfo);
                                }
                            }else{
                                // On failure the errmsg is shown in a toast and also passed to the
                                // listener, so callers should not toast it again.
                                ToastUtil.err("支付失败："+aliPayResBean.getErrmsg());
                                if(onBasicListener!=null){
                                    onBasicListener.result(false,aliPayResBean.getErrmsg());
                                }
                            }
                        }
                    }
                });
    }
    /*带签名的请求数据*/
    private BasicPostBean getRealPostBean(Object data) {
        // Each call makes a new nonce and timestamp, so two envelopes built from the same data
        // still differ in head and sign.
        BasicPostBean postBean = new BasicPostBean();
        //head头部分
        BasicPostBean.HeadBean headBean = new BasicPostBean.HeadBean();
        //生成32位随机字符串
        String noncestr = RandomUtil.getRandomString(32);
        //当前时间的毫秒数字符串
        long time = System.currentTimeMillis();
        // Millisecond time as decimal text, so 1234 ms becomes "1234".
        String timestamp = time+"";
        headBean.setCmd(1001);
        // 签名获取
        String sign = AesUtilHttp.getSign(1001, noncestr, timestamp);
        headBean.setCmd(1001);
        headBean.setNoncestr(noncestr);
        headBean.setTimestamp(timestamp);
        headBean.setSign(sign);
        postBean.setHead(headBean);
        //body 内容部分
        BasicPostBean.BodyBean bodyBean = new BasicPostBean.BodyBean();
        // The body of each request carries errcode 1 and an empty errmsg, with the payload as
        // data.
        bodyBean.setErrcode(1);
        bodyBean.setErrmsg("");
        bodyBean.setData(data);
        postBean.setBody(bodyBean);
        return postBean;
    }
    /**
     * 获取真正的数据类
     */
    public static <T> T getRealResBean(String jsonStr, Class<T> tClass){
        try {
            BasicResBean basicResBean = new Gson().fromJson(jsonStr,BasicResBean.class);
            String s_json = new Gson().toJson(basicResBean.getData());
            return new Gson().fromJson(s_json,tClass);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    /*URL*/
    public static final String  URL = System.getProperty("appmouse.server.url", "https://www.appserver.example/");
    /*每页数量*/
    private static final int pageCount = 6;
}
