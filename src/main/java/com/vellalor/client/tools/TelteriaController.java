/*
 * Builds paths under the beijing/ tree of the TelteriaSync database and attaches value listeners,
 * geo queries or child updates to them for users, knights, orders and online or busy drivers. Most
 * methods open an absolute reference with TelteriaSync.getInstance().getReference(path) and store
 * it in the shared syncReference field before using it. queryDriver, queryDriverStatus,
 * setdriverSinglelisvalue and queryordervalue instead walk child() from whatever syncReference
 * holds, so they reach the intended paths only when getInstance() has just reset it to the root.
 * Several methods that attach persistent listeners return the reference or GeoQuery so the caller
 * can detach them later.
 */
package com.vellalor.client.tools;

import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;
import com.telteria.client.TelteriaSync;
import com.telteria.wildgeo.GeoLocation;
import com.telteria.wildgeo.GeoQuery;
import com.telteria.wildgeo.GeoQueryEventListener;
import com.telteria.wildgeo.WildGeo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton wrapper around the TelteriaSync tree. Almost every method overwrites the shared
 * syncReference field, so the field always points at whatever path was opened last.
 */
public class TelteriaController {
    public static final String Wilddoginfo = ".info/connected";
    public static final String QueryNotifi="beijing/notification/notification_lserbanzhang/client/";

    public static final String TelteriaUsers = "beijing/users";//用户表
    public static final String TelteriaDrivers = "beijing/drivers";//司机表
    public static final String TelteriaDriverOrd = "beijing/orders";//司机订单表
    public static final String TelteriaCars = "beijing/cardrivers";//车司机表
    public static final String TelteriaKnight = "beijing/knights";//跑腿司机表
    public static final String TelteriaKnightOrd = "beijing/knight_orders";//跑腿订单表
    public static final String TelteriaCarsOrd = "beijing/car_orders";//车订单表

    private static final String Telteria_suf="_lserbanzhang";
    /**
     * Online and busy tables carry the Telteria_suf suffix, so Drivers_Online is
     * beijing/drivers_online followed by that suffix; the base tables above have no suffix.
     */
    public static final String Drivers_Online="beijing/drivers_online"+Telteria_suf;
    public static final String Drivers_Busy="beijing/drivers_busy"+Telteria_suf;
    public static final String Cars_Online="beijing/cardrivers_online"+Telteria_suf;
    public static final String Cars_Busy="beijing/cardrivers_busy"+Telteria_suf;
    public static final String Knight_Online="beijing/knights_online"+Telteria_suf;
    public static final String Knight_Busy="beijing/knights_online"+Telteria_suf;//与Knight_Online同表

    private static final String Telteria_befsuf="beijing/";
    public static final String CAR_ROUTE_LINE=Telteria_befsuf+"car_route_lines";
    /**
     * Knight_Busy2 names a separate knights_busy table, unlike Knight_Busy, which repeats
     * Knight_Online's path.
     */
    public static final String Knight_Busy2="beijing/knights_busy"+Telteria_suf;//跑腿忙碌司机表2
    /**
     * Root for queryOnlineCityCar, which appends one more path segment before querying.
     */
    public static final String Carroute_Online="beijing/cardrivers_online_route"+Telteria_suf;

    private static TelteriaController telteriaController;
    /**
     * Reused by every method; the child()-based lookups depend on it still being the root
     * reference that getInstance() set.
     */
    private SyncReference syncReference;
    private String Tag=TelteriaController.class.getSimpleName();

    /**
     * Every call, not just the first, resets syncReference to the root, which the child()-based
     * query methods rely on; calling getInstance() right before them, as TelteriaQueryKnight does
     * with queryDriver, gives paths such as beijing/knights/<key>.
     */
    public static TelteriaController getInstance() throws Exception{
        if(telteriaController== null){
            telteriaController=new TelteriaController();
        }
        telteriaController.getTelteria();
        return telteriaController;
    }

    /**
     * Any failure from TelteriaSync is replaced by a plain Exception with a fixed message, so the
     * original cause and stack trace are not kept.
     */
    public void getTelteria() throws Exception{
        try{
            syncReference= TelteriaSync.getInstance().getReference();
        } catch (Exception e){
            throw new Exception("UserData is no");
        }
    }


    /**
     * Persistent listener on the QueryNotifi node; the returned reference is the one to remove the
     * listener from.
     */
    public SyncReference addUsernotifilisvalue(ValueEventListener listener){
        syncReference=TelteriaSync.getInstance().getReference(TelteriaController.QueryNotifi);
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

    /**
     * Path is users/id/nodename, e.g. id 42 and nodename phone give beijing/users/42/phone; the
     * listener fires for the current value and on every later change.
     */
    public SyncReference addUserValuelisvalue(String id,String nodename,ValueEventListener listener){
        syncReference=TelteriaSync.getInstance().getReference(TelteriaController.TelteriaUsers+"/"+id+"/"+nodename);
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

    /**
     * Same as addUserValuelisvalue but under TelteriaKnight, e.g. beijing/knights/42/status.
     */
    public SyncReference addKnitValuelisvalue(String id,String nodename,ValueEventListener listener){
        syncReference=TelteriaSync.getInstance().getReference(TelteriaController.TelteriaKnight+"/"+id+"/"+nodename);
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

    /**
     * Writes current_order_id as an empty string rather than deleting it; updateChildren leaves
     * the knight's other fields as they are.
     */
    public void removecurrentorder(String id){
        Map<String, Object> updateFields=new HashMap<>();
        updateFields.put("current_order_id","");
        syncReference=TelteriaSync.getInstance().getReference(TelteriaController.TelteriaKnight+"/"+id);
        syncReference.updateChildren(updateFields);
    }

    //更新跑腿司机的status和is_offline
    public void updatastatusandisoffline(String id,String ststus){
        // Nothing is written when either argument is empty; otherwise status and is_offline both
        // get the same ststus value in one updateChildren call.
        if(!"".equals(id)&&!"".equals(ststus)){
            Map<String, Object> updateFields=new HashMap<>();
            updateFields.put("status",ststus);
            updateFields.put("is_offline",ststus);
            syncReference=TelteriaSync.getInstance().getReference(TelteriaController.TelteriaKnight+"/"+id);
            syncReference.updateChildren(updateFields);
        }
    }

    /**
     * Merges map into path/orderid: keys in map are overwritten, and keys absent from map keep
     * their stored values.
     */
    public void updatafreshOrder(String path,String orderid,Map<String,Object> map){
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+orderid);
        syncReference.updateChildren(map);
    }


    /**
     * Persistent listener on the whole order node path/orderid; the return value is the handle for
     * removing it.
     */
    public SyncReference setOrderlistener(String path,String orderid,ValueEventListener listener){
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+orderid);
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

    /**
     * Narrows the persistent listener to one field of the order, path/orderid/value.
     */
    public SyncReference setOrdervaluelistener(String path,String orderid,String value,ValueEventListener listener){
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+orderid+"/"+value);
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

    /**
     * Reads path/orderid once; the listener is dropped after the first value arrives.
     */
    public void queryOrderlistener(String path,String orderid,ValueEventListener listener){
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+orderid);
        syncReference.addListenerForSingleValueEvent(listener);
    }

    /**
     * Same path as queryOrderlistener, but the listener stays attached for every later change and
     * no reference is returned.
     */
    public void queryOrderlistener2(String path,String orderid,ValueEventListener listener){
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+orderid);
        syncReference.addValueEventListener(listener);
    }

    /**
     * One-time read of a single order field, path/orderid/value.
     */
    public void queryOrdervalue(String path,String orderid,String value,ValueEventListener listener){
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+orderid+"/"+value);
        syncReference.addListenerForSingleValueEvent(listener);
    }

    /**
     * Relative lookup of path/id from the current syncReference; with the root reference,
     * TelteriaKnight and key 7 read beijing/knights/7 once.
     */
    public void queryDriver(String path,String id,ValueEventListener listener){
        syncReference
                .child(path)
                .child(id)
                .addListenerForSingleValueEvent(listener);
    }

    /**
     * Persistent listener on path/id/status, reached through child(), so it also needs the root
     * reference.
     */
    public void queryDriverStatus(String path,String id,ValueEventListener listener){
        syncReference
                .child(path)
                .child(id)
                .child("status")
                .addValueEventListener(listener);
    }
    /**
     * One-time read of path/id/nodename, with the same root requirement as queryDriver.
     */
    public void setdriverSinglelisvalue(String path,String id,String nodename,ValueEventListener listener){
        syncReference
                .child(path)
                .child(id)
                .child(nodename)
                .addListenerForSingleValueEvent(listener);
    }

    //查询上线出租车司机
    public GeoQuery queryOnlineCityCar(double x, double y,String path,int radius,GeoQueryEventListener listener) {
        LogUtil.showELog("queryOnlineCityCar",Carroute_Online+"/"+path);
        // Final path is Carroute_Online/path; x and y become the query centre and radius is in km.
        syncReference=TelteriaSync.getInstance().getReference(Carroute_Online+"/"+path);
        GeoQuery query = new WildGeo(
                syncReference)
                .queryAtLocation(new GeoLocation(x,y), radius);//单位:km
        // The query is returned so the caller can remove this listener later.
        query.addGeoQueryEventListener(listener);
        return query;
    }

    public void queryCarRouteLines(String path,ValueEventListener listener){
        // Persistent listener on CAR_ROUTE_LINE/path; no reference is returned.
        syncReference=TelteriaSync.getInstance().getReference(CAR_ROUTE_LINE+"/"+path);
        syncReference.addValueEventListener(listener);
    }




    //查询跑腿司机list
    public GeoQuery queryOnlineDrivers(String path, double x, double y, int radius, GeoQueryEventListener listener) {
        // path is used as given, e.g. Knight_Online; TelteriaQueryKnight passes its latitude as x
        // and longitude as y.
        syncReference=TelteriaSync.getInstance().getReference(path);
        GeoQuery query = new WildGeo(
                syncReference)
                .queryAtLocation(new GeoLocation(x, y), radius);
        query.addGeoQueryEventListener(listener);
        return query;
    }

    //移除-删除Query的回调
    public void removeOnlineDriversListener(String path, double x, double y, int radius, GeoQueryEventListener listener) {
        // Builds a new GeoQuery from the given path, centre and radius and calls
        // removeGeoQueryEventListener on that new query object.
        syncReference=TelteriaSync.getInstance().getReference(path);
        GeoQuery query = new WildGeo(
                syncReference)
                .queryAtLocation(new GeoLocation(x, y), radius);
        query.removeGeoQueryEventListener(listener);
    }

    //  查询online司机经纬度
    public void queryOnlineDriverloc(String path, String childPath, ValueEventListener listener){
        // Reads the l child under path/childPath once, e.g. Drivers_Online/15/l.
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+childPath+"/"+"l");
        syncReference.addListenerForSingleValueEvent(listener);
    }

    //获取上线司机位置
    public SyncReference setOnlineDriverloc(String path, String childPath, ValueEventListener listener){
        // Persistent version of queryOnlineDriverloc; the returned reference is the removal
        // handle.
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+childPath+"/"+"l");
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

    //查询忙碌的跑腿司机
    public GeoQuery queryBusyDrivers(String path, double x, double y,  GeoQueryEventListener listener) {
        // Radius is fixed at 20 instead of being a parameter, so callers cannot change the
        // busy-driver search range.
        syncReference=TelteriaSync.getInstance().getReference(path);
        GeoQuery query = new WildGeo(
                syncReference)
                .queryAtLocation(new GeoLocation(x, y), 20);
        query.addGeoQueryEventListener(listener);
        return query;
    }

    //移除-删除Query的回调
    public void removeBusyDriversListener(String path, double x, double y,  GeoQueryEventListener listener) {
        // Uses the same fixed radius of 20 as queryBusyDrivers.
        syncReference=TelteriaSync.getInstance().getReference(path);
        GeoQuery query = new WildGeo(
                syncReference)
                .queryAtLocation(new GeoLocation(x, y), 20);
        query.removeGeoQueryEventListener(listener);
    }

    //  查询忙碌的司机经纬度
    public void queryBusyDriverloc(String path, String childPath, ValueEventListener listener){
        // One-time read of path/childPath/l for a busy driver.
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+childPath+"/"+"l");
        syncReference.addListenerForSingleValueEvent(listener);
    }

    //获取忙碌的跑腿司机位置
    public SyncReference setBusyDriverloc(String path, String childPath, ValueEventListener listener){
        // Persistent listener on path/childPath/l; the returned reference is needed to detach it.
        syncReference=TelteriaSync.getInstance().getReference(path+"/"+childPath+"/"+"l");
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

    /**
     * Relative child() lookup under TelteriaKnightOrd/child0/child1. It needs syncReference at the
     * root, just as queryDriver does.
     */
    public void queryordervalue(String child0,String child1,ValueEventListener listener){
        // Example: child0 88 and child1 status read beijing/knight_orders/88/status once.
        syncReference
                .child(TelteriaKnightOrd)
                .child(child0)
                .child(child1)
                .addListenerForSingleValueEvent(listener);
    }

}
