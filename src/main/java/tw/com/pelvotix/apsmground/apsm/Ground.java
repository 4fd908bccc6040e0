/*
 * Holds process-wide state as static fields of the Application subclass, so every screen reads and
 * writes the same connection objects, flags, coordinates, waypoint lists and parameter blocks
 * through plain static getters and setters. The platform creates it before any activity:
 * attachBaseContext applies the locale first, then onCreate sets the application language and
 * loads the native libraries. Nothing here is persisted; every value lives only as long as the
 * process and starts again from its initializer, or as null for paramDatas2, transmission and
 * client, which have none.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tw.com.pelvotix.apsmground.locale.LocalManageUtil;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.struct.ParamDatas2;
import tw.com.pelvotix.apsmground.struct.RadioDatas;
import tw.com.pelvotix.apsmground.struct.RadioDatas2;

public class Ground extends Application{

    /**
     * Public as well as settable, so code may assign it directly; until something sets it,
     * getParamDatas2 returns null.
     */
    public static ParamDatas2 paramDatas2;
    public static Transmission transmission;
    private static boolean DeviceConnectFlag = false;
    private static boolean BLEConnectFlag = false;
    public static Telnet client ;
    private static int Lat;
    private static int Lon;
    private static int frameType = 0;
    /**
     * The list setters store the caller's list reference rather than a copy, so later changes the
     * caller makes to that list show through the getters, and these initial empty lists are
     * dropped.
     */
    private static List<Integer> Latitude = new ArrayList<>();
    private static List<Integer> Longitude = new ArrayList<>();
    private static List<Integer> wpType = new ArrayList<>();
    private static List<Integer> wpHeight = new ArrayList<>();
    private static List<Integer> wpHeading = new ArrayList<>();
    private static List<Integer> wpDelay = new ArrayList<>();
    private static List<Integer> wpVerticalMode = new ArrayList<>();
    private static List<Integer> wpSpeed = new ArrayList<>();
    private static List<Integer> wpAuxMode = new ArrayList<>();
    private static List<Integer> wpAuxParameter = new ArrayList<>();
    private static int markerTag = 0;
    public static ParamDatas paramDatas = new ParamDatas();
    public static RadioDatas radioDatas = new RadioDatas();
    public static RadioDatas2 radioDatas2 = new RadioDatas2();

    private static int APPSerialNumber = 0;
    private static String SerialNumber_String = "";

    private static String version = "";

    @Override
    protected void attachBaseContext(Context base) { //实现语言的切换
        // Called by the platform before onCreate; the context that setLocal returns is what super
        // stores as this application's base, so the application's resources follow whatever locale
        // setLocal applies.
        LocalManageUtil.saveSystemCurrentLanguage(base);
        super.attachBaseContext(LocalManageUtil.setLocal(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//配置改变后重新设置配置类
        super.onConfigurationChanged(newConfig);
        // super runs first so the framework has taken the new configuration before LocalManageUtil
        // acts on the application context.
        LocalManageUtil.onConfigurationChanged(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocalManageUtil.setApplicationLanguage(this);
        // Load the native media libraries
        try {
            // The media libraries are loaded from the most basic upward, so each is already in
            // memory when a later one that links against it loads; playdemo comes last.
            System.loadLibrary("avutil-55");
            System.loadLibrary("swresample-2");
            System.loadLibrary("swscale-4");
            System.loadLibrary("avcodec-57");
            System.loadLibrary("avformat-57");
            System.loadLibrary("avfilter-6");
            System.loadLibrary("avdevice-57");
            System.loadLibrary("playdemo");
            Log.i("Ground", "Native libraries loaded successfully.");
        } catch (UnsatisfiedLinkError e) {
            Log.e("Ground", "Native libraries load failed: " + e.getMessage());
        }
    }

    public static void setParamDatas2(ParamDatas2 param) {
        paramDatas2 = param;
    }

    public static ParamDatas2 getParamDatas2() {
        return paramDatas2;
    }

    public static ParamDatas getParameter() {
        return paramDatas;
    }
    public static RadioDatas getRadio() {
        return radioDatas;
    }
    public static RadioDatas2 getRadio2() {
        return radioDatas2;
    }

    public static void setTransmission(Transmission type) {
        transmission = type;
    }

    public static Transmission getTransmission() {
        return transmission;
    }

    /**
     * Values stored under AGREEMENT_KEY in the "tw.com.pelvotix" preferences; LicenseActivity writes
     * AGREE.
     */
    public static final String DISAGREE = "disagree";
    public static final String AGREE = "agree";
    public static final String AGREEMENT_KEY = "agreement";


    public static void setDeviceConnectFlag(boolean flag){
        DeviceConnectFlag = flag;
    }
    public static boolean getDeviceConnectFlag(){
        return DeviceConnectFlag;
    }

    public static void setBLEConnectFlag(boolean flag){
        BLEConnectFlag = flag;
    }
    public static boolean getBLEConnectFlag(){
        return BLEConnectFlag;
    }

    public static void setTelnet(Telnet value) {
        client = value;
    }

    public static Telnet getClient() {
        return client;
    }

    /**
     * Lat and Lon hold a single position as ints, separate from the Latitude and Longitude lists
     * below; both are 0 until set.
     */
    public static void setLatitude(int coor){
        Lat = coor;
    }

    public static int getLatitude(){
        return Lat;
    }

    public static void setLongitude(int coor){
        Lon = coor;
    }

    public static int getLongitude(){
        return Lon;
    }

    public static void setFrameType(int type){
        frameType = type;
    }

    public static int getFrameType(){
        return frameType;
    }

    /**
     * Replaces the whole list; Latitude and Longitude are set independently, so nothing here keeps
     * the two lists the same length.
     */
    public static void setLatitudeList(List<Integer> coor){
        Latitude = coor;
    }

    public static List<Integer> getLatitudeList(){
        return Latitude;
    }

    public static void setLongitudeList(List<Integer> coor){
        Longitude = coor;
    }

    public static List<Integer> getLongitudeList(){
        return Longitude;
    }

    public static List<Integer> getWpType() {
        return wpType;
    }

    /**
     * Each waypoint setter below swaps in the given list object and each getter hands back that
     * same object, so a caller that edits a returned list changes the list every other screen
     * sees.
     */
    public static void setWpType(List<Integer> wpType) {
        Ground.wpType = wpType;
    }

    public static List<Integer> getWpHeight() {
        return wpHeight;
    }

    public static void setWpHeight(List<Integer> wpHeight) {
        Ground.wpHeight = wpHeight;
    }

    public static List<Integer> getWpHeading() {
        return wpHeading;
    }

    public static void setWpHeading(List<Integer> wpHeading) {
        Ground.wpHeading = wpHeading;
    }

    public static List<Integer> getWpDelay() {
        return wpDelay;
    }

    public static void setWpDelay(List<Integer> wpDelay) {
        Ground.wpDelay = wpDelay;
    }

    public static List<Integer> getWpVerticalMode() {
        return wpVerticalMode;
    }

    public static void setWpVerticalMode(List<Integer> wpVerticalMode) {
        Ground.wpVerticalMode = wpVerticalMode;
    }

    public static List<Integer> getWpSpeed() {
        return wpSpeed;
    }

    public static void setWpSpeed(List<Integer> wpSpeed) {
        Ground.wpSpeed = wpSpeed;
    }

    public static List<Integer> getWpAuxMode() {
        return wpAuxMode;
    }

    public static void setWpAuxMode(List<Integer> wpAuxMode) {
        Ground.wpAuxMode = wpAuxMode;
    }

    public static List<Integer> getWpAuxParameter() {
        return wpAuxParameter;
    }

    public static void setWpAuxParameter(List<Integer> wpAuxParameter) {
        Ground.wpAuxParameter = wpAuxParameter;
    }

    public static int getMarkerTag(){
        return markerTag;
    }
    /**
     * Plain int with no bounds check; the tag is whatever the last caller stored, 0 at start.
     */
    public static void setMarkerTag(int tag){
        markerTag = tag;
    }

    public static String getVersion(){ return version;}
    public static void setVersion(String setVersion){version = setVersion;}

    /**
     * The numeric serial and its string form are stored separately, so setting one never updates
     * the other.
     */
    public static void setAPPSerialNumber(int serial){ APPSerialNumber = serial;}
    public static int getAPPSerialNumber(){ return APPSerialNumber;}

    public static void setSerialNumber_String(String SerialNumber){SerialNumber_String = SerialNumber;}
    public static String getSerialNumber_String(){ return SerialNumber_String;}
}
