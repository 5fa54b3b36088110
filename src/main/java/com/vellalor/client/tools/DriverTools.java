/*
 * Keeps a live set of drivers near one centre point by registering geo-query listeners with
 * TelteriaController: one for online drivers and, if asked, one for busy drivers. When a key
 * enters, getDriver fetches that driver's record, maps it into DriversInfo, stamps it with its key
 * and position, adds it to the shared set and reports a sorted list to the change listener. When a
 * key exits, removeDriverList drops the key and its entry, then reports again. enteredKeys lets a
 * fetch that returns after its driver has left be dropped, and clear unregisters both listeners
 * with the same paths and centre.
 */
package com.vellalor.client.tools;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.geomap.GeoMapUtil;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.ValueEventListener;
import com.telteria.wildgeo.GeoLocation;
import com.telteria.wildgeo.GeoQueryEventListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DriverTools {

    private GeoQueryEventListener geoQueryEventListenerOnLine;
    private GeoQueryEventListener geoQueryEventListenerBusy;
    private Set<DriversInfo> knightsInfoList;
    /**
     * Keys currently inside either query; a fetch result is kept only if its key is still listed
     * here when it arrives.
     */
    private List<String> enteredKeys = new ArrayList<>();
    /**
     * Passed to the online query and to its removal; the busy query and its removal take no
     * radius.
     */
    private int radius = 100;//搜索半径
    private double latitude;
    private double longitude;
    private OnDriverChangeListener onDriverChangeListener;

    /**
     * Queries start inside the constructor, so a change listener set afterwards only sees changes
     * reported from then on.
     */
    public DriverTools(double latitude, double longitude, boolean includeBusy) {
        knightsInfoList = new LinkedHashSet<>();
        getDriverList(latitude, longitude, includeBusy);
    }

    public List<DriversInfo> getKnightsInfoList() {
        // The set is copied into a new list, so the ordering GeoMapUtil applies around the stored
        // centre leaves the set untouched.
        List knightsList = new ArrayList<DriversInfo>(knightsInfoList);
        return GeoMapUtil.sortdriverByValue(knightsList, latitude, longitude);
    }

    public void clear() {
        try {
            // Arguments mirror those given in getDriverList; if the first removal throws, the busy
            // removal is skipped and the exception is only printed.
            TelteriaController.getInstance()
                    .removeOnlineDriversListener("beijing/knights_online_lserbanzhang", latitude, longitude, radius, geoQueryEventListenerOnLine);
            TelteriaController.getInstance()
                    .removeBusyDriversListener("beijing/knights_busy_lserbanzhang", latitude, longitude, geoQueryEventListenerBusy);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置司机信息改变监听
     *
     * @param onDriverChangeListener 监听回调
     */
    public void setOnDriverChangeListener(OnDriverChangeListener onDriverChangeListener) {
        this.onDriverChangeListener = onDriverChangeListener;
    }

    /**
     * 初始化及获取司机对象
     */
    private void getDriverList(double latitude, double longitude, boolean includeBusy) {
        // The centre is stored first because getKnightsInfoList and clear read these fields later.
        this.latitude = latitude;
        this.longitude = longitude;
        /**
         * 在线司机数据监听实现类
         */
        geoQueryEventListenerOnLine = new GeoQueryEventListener() {
            /**
             * 某个司机进入查询范围时的回调，查询该司机的详细信息并加入列表。
             *
             * @param key 司机key
             * @param location 司机位置
             *
             */
            @Override
            public void onKeyEntered(final String key, final GeoLocation location) {
                // Both listeners add into the same set, so online and busy drivers end up in one
                // list.
                getDriver(key, location, knightsInfoList::add);
            }


            /**
             * 某个司机离开查询范围时的回调.
             *
             * @param key 向匹配key,如果有删除
             */
            @Override
            public void onKeyExited(String key) {
                // Removal is by key across the whole set, whichever query reported the exit.
                removeDriverList(key);
                if (onDriverChangeListener != null) onDriverChangeListener.onChange(getKnightsInfoList());
            }

            @Override
            public void onGeoQueryReady() {
            }

            @Override
            public void onKeyMoved(String key, GeoLocation location) {

            }

            @Override
            public void onGeoQueryError(SyncError error) {
            }
        };


        /**
         * 忙碌司机数据监听实现类
         */
        geoQueryEventListenerBusy = new GeoQueryEventListener() {
            /**
             * 某个司机进入查询范围时的回调，查询该司机的详细信息并加入列表。
             *
             * @param key 司机key
             * @param location 司机位置
             *
             */
            @Override
            public void onKeyEntered(final String key, final GeoLocation location) {
                getDriver(key, location, knightsInfoList::add);
            }

            /**
             * 某个司机离开查询范围时的回调.
             *
             * @param key 向匹配key,如果有删除
             */
            @Override
            public void onKeyExited(String key) {
                removeDriverList(key);
                if (onDriverChangeListener != null) onDriverChangeListener.onChange(getKnightsInfoList());
            }

            @Override
            public void onGeoQueryReady() {
            }


            @Override
            public void onKeyMoved(String key, GeoLocation location) {

            }

            @Override
            public void onGeoQueryError(SyncError error) {
            }
        };


        // If the online query throws, the busy query is never registered.
        try {
            // 添加查询回调函数
            TelteriaController.getInstance()
                    .queryOnlineDrivers("beijing/knights_online_lserbanzhang", latitude, longitude, radius,
                            geoQueryEventListenerOnLine);
            if (includeBusy)
                TelteriaController.getInstance()
                        .queryBusyDrivers("beijing/knights_busy_lserbanzhang", latitude, longitude,
                                geoQueryEventListenerBusy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeDriverList(String key) {
        // The loop breaks after the first match, so at most one entry per key is removed and
        // iteration stops right after the set is changed.
        synchronized (this) {
            enteredKeys.remove(key);
            for (DriversInfo driver : knightsInfoList) {
                if (driver.getDataKey().equals(key)) {
                    knightsInfoList.remove(driver);
                    break;
                }
            }
        }
    }

    /**
     * 根据司机key查询司机信息
     *
     * @param key 司机key值
     */
    private void getDriver(final String key, final GeoLocation location, final OnDriverListener onDriverListener) {
        // A key equal to "0" is skipped entirely: nothing is fetched and nothing is recorded.
        if (!"0".equals(key)) {
            // The key is recorded before the fetch, so if the driver exits first, removeDriverList
            // clears it and the later result is discarded.
            enteredKeys.add(key);
            try {
                TelteriaController.getInstance().queryDriver("beijing/knights", key, new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot value) {
                        // The snapshot value is serialised to a JSON string and parsed back to
                        // fill DriversInfo fields; a null result or a key no longer entered ends
                        // the callback with nothing added or reported.
                        DriversInfo driversInfo = JSON.parseObject(JSON.toJSONString(value.getValue()), DriversInfo.class);
                        if (driversInfo == null || !enteredKeys.contains(key)) return;
                        driversInfo.setDataKey(key);
                        // The position is the one from entry time; onKeyMoved does nothing, so it
                        // is not updated while the driver stays in range.
                        driversInfo.setLatitude("" + location.latitude);
                        driversInfo.setLongitude("" + location.longitude);
                        onDriverListener.onSuccess(driversInfo);
                        // Every successful add triggers a full sorted list, not just the new
                        // driver.
                        if (onDriverChangeListener != null) onDriverChangeListener.onChange(getKnightsInfoList());
                    }

                    @Override
                    public void onCancelled(SyncError error) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 单个司机信息获取回调
     */
    public interface OnDriverListener {
        void onSuccess(DriversInfo driversInfo);
    }

    /**
     * 司机更新监听
     */
    public interface OnDriverChangeListener {
        void onChange(List<DriversInfo> driversInfo);
    }
}
