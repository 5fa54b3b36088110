/*
 * Keeps a static, in-memory cache of knight records found by one geo query and picks a driver from
 * it for an order. queryKnight starts a geo query through TelteriaController, and each entered key
 * triggers a one-time read of beijing/knights/<key>. The record, stamped with the query's
 * location, goes into driversmap and homeListlist, and sorthomeListlist is rebuilt from that list;
 * exited keys are removed again. paoTuiGetKnight runs queryKnight for its place and then scans
 * sorthomeListlist in order for the first driver that passes the share and weight checks. All
 * state is static and shared by every caller.
 */
package com.vellalor.client.tools;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.geomap.GeoMapUtil;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.ValueEventListener;
import com.telteria.wildgeo.GeoLocation;
import com.telteria.wildgeo.GeoQuery;
import com.telteria.wildgeo.GeoQueryEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelteriaQueryKnight {

    private static String TAG = TelteriaQueryKnight.class.getSimpleName();

    /**
     * Maps geo key to the latest record read for it; onKeyExited uses it to find which list entry
     * to drop.
     */
    private static Map<String, DriversInfo> driversmap=new HashMap<>();
    /**
     * Unsorted list holding at most one entry per driver id.
     */
    private static ArrayList<DriversInfo> homeListlist =new ArrayList<>();
    /**
     * Rebuilt from homeListlist after each change; getdriverlist scans it in this order and takes
     * the first match.
     */
    private static List<DriversInfo> sorthomeListlist =new ArrayList<>();
    /**
     * Keys currently inside the query area; a record read that completes after its key exited is
     * discarded because the key is gone. Clearing it for a new query also discards late replies
     * from the old one.
     */
    private static List<String> enteredKeys =new ArrayList<>();
    private static GeoQuery query;
    private static GeoQueryEventListener queryListener;
    /**
     * Identity of the last query, path@lat,lng/radius; it starts empty so the first call always
     * runs a query.
     */
    private static String queriedAt ="";

    public static void queryKnight(String path, double lat,double lng,int radius){
        // One query fills the cache. Asked again at the same place, it keeps what it found; at
        // another place the old query is left and its drivers are dropped.
        String at=path+"@"+lat+","+lng+"/"+radius;
        if(queriedAt.equals(at)){
            return;
        }
        queriedAt=at;
        // query is null only before the first run; afterwards the previous listener is detached
        // and all four caches are emptied before the new query starts.
        if(query!=null){
            query.removeGeoQueryEventListener(queryListener);
            driversmap.clear();
            homeListlist.clear();
            sorthomeListlist=new ArrayList<>();
            enteredKeys.clear();
        }
        try {
            // queryListener is assigned inside the call so a later queryKnight at another place
            // can detach exactly this listener.
            query=TelteriaController.getInstance().queryOnlineDrivers(path,lat,lng, radius, queryListener=new GeoQueryEventListener() {
                /**
                 * online表半径附近查询到的司机key和对应位置
                 * @param key
                 * @param location
                 */
                @Override
                public void onKeyEntered(String key, final GeoLocation location) {
                    LogUtil.showDLog(TAG,"online表半径"+Constants.search_radius+"查询到跑腿司机>>"+key);
                    // Key 0 is ignored on both entry and exit.
                    if(!key.equals("0")){
                        enteredKeys.add(key);
                        try {
                            // getInstance() resets the shared reference to the root, so
                            // queryDriver reads beijing/knights/<key> once.
                            TelteriaController.getInstance().queryDriver(TelteriaController.TelteriaKnight,key,new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // The snapshot value is round-tripped through fastjson into
                                    // DriversInfo; a missing node gives null and is skipped.
                                    final DriversInfo driversInfo= JSON.parseObject(JSON.toJSONString(dataSnapshot.getValue()), DriversInfo.class);
                                    if(driversInfo==null||!enteredKeys.contains(key)){
                                        return;
                                    }
                                    // The position comes from the geo query, not from the stored
                                    // record, and is kept as strings.
                                    driversInfo.setLatitude(""+location.latitude);
                                    driversInfo.setLongitude(""+location.longitude);
                                    driversmap.put(key,driversInfo);
                                    // The list is de-duplicated by driver id, but the map entry is
                                    // always replaced. The list keeps the latest record seen for an
                                    // id.
                                    int index=hasdriver(driversInfo);
                                    if(index==-1){
                                        homeListlist.add(driversInfo);
                                    }else {
                                        homeListlist.set(index,driversInfo);
                                    }
                                    // The centre passed here is the lat and lng captured from this
                                    // queryKnight call.
                                    sorthomeListlist= GeoMapUtil.sortdriverByValue(homeListlist,lat,lng);
                                }

                                @Override
                                public void onCancelled(SyncError syncError) {
                                }
                            });
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                /**
                 * 查询到的司机退出半径，重新定位或移动了地点，司机上线或断开
                 * @param key
                 */
                @Override
                public void onKeyExited(String key) {
                    LogUtil.showDLog(TAG,"半径"+Constants.search_radius+"跑腿司机>>"+key+"退出了>>");
                    if(!key.equals("0")){
                        // Removed first, so a record read still in flight for this key is ignored
                        // when it lands.
                        enteredKeys.remove(key);
                        DriversInfo driversInfo=driversmap.get(key);
                        // With no record stored yet there is no list entry to drop; the map entry
                        // is still removed below.
                        if(driversInfo!=null&&driversInfo.getId()!=null){
                            int i= hasdriver(driversInfo);
                            if(i!=-1){
                                homeListlist.remove(i);
                                sorthomeListlist= GeoMapUtil.sortdriverByValue(homeListlist,lat,lng);
                            }
                        }
                        driversmap.remove(key);
                    }
                }

                /**
                 * 范围内的司机位置移动
                 * @param key
                 * @param location
                 */
                @Override
                public void onKeyMoved(String key, GeoLocation location) {
                }

                /**
                 * 初始数据加载完成的回调
                 */
                @Override
                public void onGeoQueryReady() {
                }

                /**
                 * 查询出错的回调
                 * @param syncError
                 */
                @Override
                public void onGeoQueryError(SyncError syncError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Returns the index of the last entry with the same id, or -1 when there is none.
     */
    private static int hasdriver(DriversInfo driversInfo){
        int de=-1;
        for (int i = 0; i <homeListlist.size() ; i++) {
            if(driversInfo.getId().equals(homeListlist.get(i).getId())){
                de=i;
            }
        }
        return de;
    }

    /**
     * Returns the first driver in sorted order that passes every check, or null.
     */
    private static DriversInfo getdriverlist(double ware,String ordertyp,String exclude) {
        List<DriversInfo> list1=sorthomeListlist;
        DriversInfo driversInfo=null;
        // exclude lists ids between commas, for example "201,203".
        List<String> excluded=Arrays.asList(exclude.split(","));
        if(list1!=null&&sorthomeListlist.size()>0){
            for (int i = 0; i < sorthomeListlist.size(); i++) {
                DriversInfo driversInfo1=sorthomeListlist.get(i);
                if (!excluded.contains(driversInfo1.getId())) {
                    String is_share_order=driversInfo1.getIs_share_order();
                    String real_weight=driversInfo1.getReal_weight();
                    String allow_weight=driversInfo1.getAllow_weight();
                    // A missing or non-numeric weight throws here; the exception leaves the loop,
                    // and paoTuiGetKnight returns null even if a later driver would fit.
                    double real_weight1=Double.parseDouble(real_weight);
                    double allow_weight1=Double.parseDouble(allow_weight);
                    // A driver qualifies only with is_share_order 1 or 2 and spare weight,
                    // allow_weight minus real_weight, of at least ware; e.g. allow 10 and real 7
                    // leave 3, enough for ware 2.5. Order type 0 further requires is_share_order
                    // 2, while any other type accepts 1 or 2.
                    if(is_share_order.equals("1")||is_share_order.equals("2")){
                        if(allow_weight1-real_weight1>=ware){
                            if(ordertyp.equals("0")){
                                if(is_share_order.equals("2")){
                                    return sorthomeListlist.get(i);
                                }else {
                                    continue;
                                }
                            }else {
                                if(is_share_order.equals("1")||is_share_order.equals("2")){
                                    return sorthomeListlist.get(i);
                                }else {
                                    continue;
                                }
                            }
                        }else {
                            continue;
                        }
                    }else {
                        continue;
                    }
                }
            }
        }
        // Still null when the list is empty or no driver qualifies.
        return driversInfo;
    }

    public static DriversInfo paoTuiGetKnight(String path, double lat,double lng,int radius,String ware,String ordertyp,String exclude){
        // The search at this place has already started the same query, so the selection below
        // reads the drivers it has found so far.
        queryKnight(path,lat,lng,radius);
        DriversInfo driversInfo=null;
        try {
            // ware must parse as a double; a parse failure or any exception from the scan yields
            // null.
            driversInfo=getdriverlist(Double.parseDouble(ware),ordertyp,exclude);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return driversInfo;
    }


}
