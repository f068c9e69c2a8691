/*
 * Shows PayVIPActivity to a signed-in user once the config server's prices arrive in
 * DataUtil.nowNoicBean. The tests then check the total shown for each plan and payment method, and
 * the orders StandInServer records for the device IMEI. total clicks the given views in order and
 * returns the money text; with no clicks it only reads the current total. install adds a package
 * to the package manager shadow so the screen treats that payment app as installed.
 */
package com.zenmeza.appmouse.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zenmeza.appmouse.Fragment.SettingFragmentTest.offline;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.HttpUtilXYPro;
import com.zenmeza.appmouse.Util.PhoneUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** VIP prices from the config server, plan and method totals, and the order on the account server. */
public class PayVIPActivityTest extends AppTestBase {

    /** The pay screen of a signed-in user, prices loaded from the config server. */
    private PayVIPActivity payScreen() throws Exception {
        DataUtil.setWxID(app, "oPayer");
        // Clearing nowNoicBean first makes the await below wait for a fresh load instead of
        // passing on a value left by an earlier test.
        DataUtil.nowNoicBean = null;
        PayVIPActivity pay = Robolectric.buildActivity(PayVIPActivity.class).setup().get();
        await(() -> DataUtil.nowNoicBean != null);
        return pay;
    }

    private static String total(PayVIPActivity pay, int... clicks) {
        for (int id : clicks) {
            pay.findViewById(id).performClick();
        }
        return ((TextView) pay.findViewById(R.id.id_money)).getText().toString();
    }

    private JsonArray orders() throws Exception {
        return JsonParser.parseString(StandInServer.getOrders(SERVER, PhoneUtil.getIMEI(app))).getAsJsonArray();
    }

    private void install(String pack) {
        PackageInfo info = new PackageInfo();
        info.packageName = pack;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pack;
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void weChatAndAlipayOrdersAreRecordedUnpaid() throws Exception {
        // The device is registered with the account server first, waiting for the callback.
        // Without that step an order is refused as an unknown user, as
        // orderRefusedWithoutWeChatOrForUnknownUser shows.
        String[] registered = new String[1];
        HttpUtilXYPro.getInstance().regist((flag, msg) -> registered[0] = "" + flag);
        await(() -> registered[0] != null);
        PayVIPActivity pay = payScreen();
        assertTrue(screen(pay).contains("一年会员 | 38 | 原价：98"));
        assertEquals("¥38", total(pay));
        install("com.tencent.mm");
        // With wx chosen, the year plan goes from 38 to 39. The recorded money is the total times
        // 100: ¥39 gives 3900, and ¥68 later gives 6800.
        assertEquals("¥39", total(pay, R.id.id_wx_layout, R.id.id_bt_pay));
        await(() -> orders().size() == 1);
        assertEquals("wx 3900 year unpaid", order(0));

        install("com.eg.android.AlipayGphone");
        // The ever plan paid through zfb totals ¥68. Payment cannot complete here, so the test
        // waits for the failure toast, while the order is still recorded as unpaid.
        total(pay, R.id.id_pay_ever, R.id.id_zfb_layout, R.id.id_bt_pay);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("zfb 6800 ever unpaid", order(1));
    }

    private String order(int index) throws Exception {
        JsonObject order = orders().get(index).getAsJsonObject();
        return order.get("pay_type").getAsString() + " " + order.get("money").getAsString() + " " + order.get("vip_level").getAsString() + " " + order.get("status").getAsString();
    }

    @Test
    public void totalsPerPlanAndMethod() throws Exception {
        PayVIPActivity pay = payScreen();
        // Clicks accumulate on one screen, so each total combines the plan and method chosen so
        // far. Day costs 3 by default and 4 with wx; month with wx costs 13; ever with wx costs 69
        // and with zfb 68; year with zfb costs 38. So wx adds 1 to a plan, and the default method
        // prices like zfb.
        assertEquals("¥3", total(pay, R.id.id_pay_day));
        assertEquals("¥4", total(pay, R.id.id_wx_layout));
        assertEquals("¥13", total(pay, R.id.id_pay_month));
        assertEquals("¥69", total(pay, R.id.id_pay_ever));
        assertEquals("¥68", total(pay, R.id.id_zfb_layout));
        assertEquals("¥38", total(pay, R.id.id_pay_year));
    }

    @Test
    public void orderRefusedWithoutWeChatOrForUnknownUser() throws Exception {
        PayVIPActivity pay = payScreen();
        // No WeChat package is installed yet, so paying by wx is refused with a toast.
        total(pay, R.id.id_wx_layout, R.id.id_bt_pay);
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        total(pay, R.id.id_bt_pay);
        // This test never registers the device, so the server answers that the user does not exist
        // and records no order.
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders().size());
    }

    @Test
    public void configUnreachableClosesTheScreen() throws Exception {
        DataUtil.nowNoicBean = null;
        PayVIPActivity[] pay = new PayVIPActivity[1];
        // offline builds the screen while the server cannot be reached; the failed config request
        // makes the screen finish with an error toast.
        offline(() -> pay[0] = Robolectric.buildActivity(PayVIPActivity.class).setup().get());
        await(() -> pay[0].isFinishing());
        assertEquals("数据请求出错，请重新进入或检查网络！", ShadowToast.getTextOfLatestToast());
    }
}
