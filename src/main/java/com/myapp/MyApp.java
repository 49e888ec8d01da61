/*
 * Application subclass that holds app-wide settings in public and static fields with getters and
 * setters, and at startup sets the theme, the toast utility and the iFlytek speech SDK. ImgUrl
 * turns relative image paths into absolute ones against siteurl, and a static name-to-Activity map
 * lets callers register activities and later finish them. Several instance setters write static
 * fields, so their values are shared by every MyApp reference.
 */
package com.myapp;

import android.app.Activity;
import android.app.Application;

import com.iflytek.cloud.SpeechUtility;
import com.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyApp extends Application {

    public static String siteurl = "https://app.example";//缺省接口域名
    public static String siteurlweb="https://app.example/h5";//活动链接
    /**
     * Public and static with a default of true, so any class can change it directly or through the
     * accessors below.
     */
    public static boolean isRequest = true;
    public static boolean isIsRequest() {
        return isRequest;
    }
    public static void setIsRequest(boolean isRequest) {
        MyApp.isRequest = isRequest;
    }

    /*设备信息*/
    public static String device_time="3000";//设备扫描时间
    public String getDevice_time() {
        return device_time;
    }
    public void setDevice_time(String device_time) {
        this.device_time = device_time;
    }
    public static String deviceId="";//缺省设备号
    public MyApp() {

    }
    public String getDeviceId_2() {
        return this.deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public static String AppId="";
    public static String Codeversion="9_1";
    public String comname="";

    public String AppKey = "";
    public String AppSecret="";

    public int scorenum=0;
    public int scoreciyu=0;
    public int scorekanji=0;
    public int scoretingji=0;
    public int scoredanci=0;
    public String pay_status ="";
    public String pay_status_msg="";
    public String yanchi_time="";
    public String banner_time="";
    public String vip_price="";
    public String is_fenxiang="";
    public String fenxiang_link="";
    public String is_viplink="";
    public String vip_link="";
    public String wx_h5_link="";


    public String getAppId() {
        return this.AppId;
    }
    public void setAppId(String appid) {
        AppId=appid;
    }
    public String getAppSecret(){
        return this.AppSecret;
    }

    public void setAppSecret(String AppSecret ){
        this.AppSecret=AppSecret;
    }

    public String getWx_h5_link() {
        return wx_h5_link;
    }

    public void setWx_h5_link(String wx_h5_link) {
        this.wx_h5_link=wx_h5_link;
    }

    public String getPay_status() {
        return this.pay_status;
    }
    public void setPay_status(String pay_status) {
        this.pay_status=pay_status;
    }
    public String getPay_status_msg() {
        return this.pay_status_msg;
    }
    public void setPay_status_msg(String pay_status_msg) {
        this.pay_status_msg=pay_status_msg;
    }
    public String getYanchi_time() {
        return yanchi_time;
    }

    public void setYanchi_time(String yanchi_time) {
        this.yanchi_time = yanchi_time;
    }

    public String getBanner_time() {
        return banner_time;
    }

    public void setBanner_time(String banner_time) {
        this.banner_time = banner_time;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getIs_fenxiang() {
        return is_fenxiang;
    }

    public void setIs_fenxiang(String is_fenxiang) {
        this.is_fenxiang = is_fenxiang;
    }

    public String getFenxiang_link() {
        return fenxiang_link;
    }

    public void setFenxiang_link(String fenxiang_link) {
        this.fenxiang_link = fenxiang_link;
    }

    public String getIs_viplink() {
        return is_viplink;
    }

    public void setIs_viplink(String is_viplink) {
        this.is_viplink = is_viplink;
    }

    public String getVip_link() {
        return vip_link;
    }

    public void setVip_link(String vip_link) {
        this.vip_link = vip_link;
    }

    /**
     * Keyed by names the callers choose; putting an existing name replaces the earlier activity.
     */
    private static Map<String, Activity> destoryMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Applies a light full-screen theme without an action bar to the application context.
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // activityList is null until this point, so getActivity returns null if called before
        // onCreate.
        if ( activityList == null) {
            activityList = new ArrayList<Activity>();
        }
        ToastUtils.init(this);
        SpeechUtility.createUtility(MyApp.this, "appid=YOUR_APP_ID");
    }


    private ArrayList<Activity> activityList = null;

    /**
     * Returns the shared list itself, so changes made by callers are seen everywhere.
     */
    public ArrayList<Activity> getActivity() {


        return activityList;
    }

    public static String ImgUrl(String img_url) {
        // 为空时（含null）返回空字符串
        String no_url = "";
        try {
            // Null makes equals throw and the empty catch leaves no_url as ""; strings of five
            // characters or fewer skip the branch and are returned unchanged.
            if (img_url.equals(null) || img_url.equals("") || img_url.length() <= 5) {

            } else {
                // "http" anywhere in the string, not just as a prefix, marks it as already
                // absolute.
                if (img_url.indexOf("http") == -1) {
                    // A leading slash is kept so the join never doubles it: "/a.png" gives siteurl
                    // + "/a.png", "img/a.png" gives siteurl + "/img/a.png".
                    if (img_url.indexOf("/") == 0) {
                        img_url = siteurl + img_url;
                    } else {
                        img_url = siteurl + "/" + img_url;
                    }

                }
            }
            no_url = img_url;
        } catch (Exception e) {
        }


        return no_url;
    }

    public String getVersion() {
      return this.Codeversion;
    }
    public String getWebConfig() {

        return siteurl;
    }

    public static String getSiteurlweb(){
        return siteurlweb;
    }

    public static void  addDestoryActivity(Activity activity ,String name){

        destoryMap.put(name,activity);

    }
    public static void destoryActivity(String name){
        // Calls finish on each activity stored in the map, going over all of its keys.
        for (String key : destoryMap.keySet()) {
            destoryMap.get(key).finish();
        }
    }
}
