/*
 * Speaks navigation prompts through the speech SDK's synthesizer. A lazily created singleton holds
 * the application context, and init must run first because it creates and configures the
 * synthesizer; until then startSpeaking and stopSpeaking do nothing. As a navigation listener it
 * acts on one callback, onGetNavigationText(int, String), which passes the text to startSpeaking,
 * and every other callback has an empty body. destroy stops and releases the synthesizer and
 * clears the singleton.
 */
package com.vellalor.client.geomap;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.vellalor.client.R;
import com.vellalor.client.tools.LogUtil;

/**
 * 讯飞语音播报工具, 播报导航文字.
 */
public class TTSController implements AMapNaviListener {
    /**
     * The first context passed creates the instance; later getInstance calls ignore their argument
     * until destroy clears it.
     */
    private static TTSController ttsManager;
    private Context mContext;
    private SpeechSynthesizer mTts;   /// 科大讯飞提供的.

    private TTSController(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static TTSController getInstance(Context context) {
        if (ttsManager == null) {
            ttsManager = new TTSController(context);
        }
        return ttsManager;
    }

    /**
     * Must run before speaking: it registers the app id read from resources, creates the
     * synthesizer reporting to mTtsInitListener (already set during field initialisation), and
     * applies the parameters straight to the returned object.
     */
    public void init() {
        String appid = mContext.getString(R.string.app_id);
        SpeechUtility.createUtility(mContext, "appid=" + appid);
        //初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        // 初始化合成参数
        initSpeechSynthesizer();
    }

    /**
     * Does nothing before init; each call passes a new listener whose callbacks are all empty, so
     * progress, completion and errors go unobserved.
     */
    public void startSpeaking(String text) {
        if (mTts != null) {
            mTts.startSpeaking(text, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                }

                @Override
                public void onSpeakPaused() {
                }

                @Override
                public void onSpeakResumed() {
                }

                @Override
                public void onSpeakProgress(int percent, int beginPos, int endPos) {
                }

                @Override
                public void onCompleted(SpeechError error) {
                }

                @Override
                public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                }
            });
        }
    }

    /// 停止语音合成.
    public void stopSpeaking() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    /**
     * Clearing PARAMS first means the values below are applied on top of defaults rather than any
     * earlier settings.
     */
    private void initSpeechSynthesizer() {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 引擎类型
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置语速 0-100
        mTts.setParameter(SpeechConstant.SPEED, "50");
        // 音调 0-100
        mTts.setParameter(SpeechConstant.PITCH, "50");
        // 音量大小 0-100
        mTts.setParameter(SpeechConstant.VOLUME, "50");
        // 发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoqi");
        // 云端合成音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, AudioManager.STREAM_MUSIC+"");
        // 文本编码格式
        mTts.setParameter(SpeechConstant.TEXT_ENCODING,"gb2312");
        // 播放时请求音频焦点
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS,"true");
        // 合成音频的保存格式
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // 设置音频保存路径
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/tts.wav");
    }

    // 初始化合成对象的监听器
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtil.showDLog("SHIXIN", "InitListener init() code = " + code);
            // Only a failure code is shown to the user, as a short toast, while every code is
            // logged.
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(mContext, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 释放资源
    public void destroy() {
        // The singleton is cleared only when a synthesizer exists, so before init this call
        // changes nothing.
        if (mTts != null) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
            // After this, the next getInstance builds a new controller, which needs init again.
            ttsManager = null;
        }
    }

    @Override
    public void notifyParallelRoad(int arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

    }

    @Override
    public void hideCross() {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    /**
     * This is the only callback that speaks, and its type argument is ignored.
     */
    @Override
    public void onGetNavigationText(int type, String text) {
        startSpeaking(text);
    }

    /**
     * The single-argument text callback stays silent.
     */
    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onPlayRing(int i) {

    }
}
