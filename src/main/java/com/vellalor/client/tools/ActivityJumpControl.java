/*
 * Centralizes screen navigation plus a static registry of live activities. getInstance returns one
 * shared object and also rebinds mOwner to the calling activity, so every goto method launches
 * from whichever activity called getInstance last; callers chain getInstance(this).gotoX(...)
 * rather than keeping the instance. Each goto method builds an explicit Intent for one target,
 * packs its arguments as string-keyed extras that the target reads back, and most add
 * FLAG_ACTIVITY_CLEAR_TOP. The static methods work without the instance: activities register under
 * a class key, can be looked up or checked for liveness, and can be removed singly or finished
 * together.
 */
package com.vellalor.client.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.vellalor.client.activity.AbuotUsActivity;
import com.vellalor.client.activity.AgreementActivity;
import com.vellalor.client.activity.CouponsActivity;
import com.vellalor.client.activity.CouponsUsedActivity;
import com.vellalor.client.activity.CurrentOrdActivity;
import com.vellalor.client.activity.DriverMessActivity;
import com.vellalor.client.activity.FeedBackActivity;
import com.vellalor.client.activity.HistoryOrdActivity;
import com.vellalor.client.activity.HistoryOrdDetActivity;
import com.vellalor.client.activity.HistoryOrdSubActivity;
import com.vellalor.client.activity.KnightOrderActivity;
import com.vellalor.client.activity.KnightWhereActivity;
import com.vellalor.client.activity.LoginActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.MyCompreActivity;
import com.vellalor.client.activity.MyDriCollActivity;
import com.vellalor.client.activity.MyInvoiceActivity;
import com.vellalor.client.activity.MyInvoiceDetActivity;
import com.vellalor.client.activity.MyInvoiceHistActivity;
import com.vellalor.client.activity.NaviShowActivity;
import com.vellalor.client.activity.PTCityLineActivity;
import com.vellalor.client.activity.PTFillinCityOrdActivity;
import com.vellalor.client.activity.PayOrdActivity;
import com.vellalor.client.activity.PayPTOrderActivity;
import com.vellalor.client.activity.PriceListSubActivity;
import com.vellalor.client.activity.PriceListdetActivity;
import com.vellalor.client.activity.RechargeActivity;
import com.vellalor.client.activity.SplashActivity;
import com.vellalor.client.activity.SpreadActivity;
import com.vellalor.client.activity.SysMessActivity;
import com.vellalor.client.activity.SysMessDetActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.activity.WebViewActivity;
import com.vellalor.client.activity.WebViewInCarActivity;
import com.vellalor.client.activity.ZCCityLineActivity;
import com.vellalor.client.activity.ZCCityLineDriverActivity;
import com.vellalor.client.geomap.SearchLocationActivity;
import com.vellalor.client.ui.addaddress.view.AddAddressActivity;
import com.vellalor.client.ui.orderwaiting.view.BwbWatingActivity;
import com.vellalor.client.ui.pricelist.view.PriceListActivity;
import com.vellalor.client.ui.ptdownorder.view.PTFillInActivity2;
import com.vellalor.client.ui.useraddress.model.AddressList;
import com.vellalor.client.ui.useraddress.view.UserAddressActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 利用单例设计模式管理全部的activity
 * 
 */
public class ActivityJumpControl {

	/**
	 * Lint is silenced because the shared object holds an Activity through mOwner; volatile lets
	 * the double-checked creation in getInstance publish a fully built object to other threads.
	 */
	@SuppressLint("StaticFieldLeak")
	private volatile static ActivityJumpControl instance = null;

	/**
	 * Creates the object on first use with double-checked locking, so the constructor runs at most
	 * once, then returns it with mOwner set to mContext.
	 */
	public static ActivityJumpControl getInstance(Activity mContext) {
		if (instance == null) {
			synchronized (ActivityJumpControl.class) {
				if (instance == null) {
					instance = new ActivityJumpControl();
				}
			}
		}
		// Runs on every call, not only on creation, so the last caller's activity becomes the
		// launch context for all later goto calls.
		instance.mOwner = mContext;
		return instance;
	}

	/**
	 * Keyed by class, so at most one activity per key is tracked, and registering a second one
	 * under the same key replaces the first. The LinkedHashMap keeps registration order, which is
	 * the order removeAllActivity walks and finishes them in.
	 */
	private static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();
	
	/**
	 * Launch context for every goto method; it is assigned only in getInstance.
	 */
	private Activity mOwner = null;
	
	/**
	 * Private, so getInstance is the only way to obtain the shared object.
	 */
	private ActivityJumpControl() {
	}

	/**
	 * 添加activity
	 * @param activity
	 * @param activityClass
	 */
	public static void addActivity(Activity activity, Class<?> activityClass) {
		// The key is the class passed in, not activity.getClass(), so an activity can be
		// registered under a key other than its runtime class.
		activities.put(activityClass, activity);
	}

	/**
	 * 判断某activity是否存在
	 * @param activityClass
	 * @return
	 */
	@TargetApi(17)
	public static <T extends Activity> boolean isActivityExist(Class<T> activityClass) {
		// Lookup goes only by class key, through getActivity.
		T t = getActivity(activityClass);
		
		if (t != null) {
			// isDestroyed needs API 17, hence the TargetApi annotation; a registered activity that
			// is finishing or already destroyed counts as absent.
			return !(t.isFinishing() || t.isDestroyed());
		} else {
			return false;
		}
	}
	
	/**
	 * 获取activity
	 * @param activityClass
	 * @return
	 */
	public static <T extends Activity> T getActivity(Class<T> activityClass) {
		// Returns null when nothing is registered under activityClass; the cast to T is unchecked.
		return (T) activities.get(activityClass);
	}

	/**
	 * 移除Activity
	 * @param activity
	 */
	public static void removeActivity(Activity activity) {
		// Membership is tested by value but removal is keyed by activity.getClass(), so the entry
		// is dropped when the activity was registered under its own class.
		if (activities.containsValue(activity)){
			activities.remove(activity.getClass());
		}
	}

	public static void removeAllActivity() {
		// Calls finish on each registered activity that is not already finishing; the loop only
		// reads the map, and entries are dropped afterwards in one step.
		if (activities != null && activities.size() > 0) {
			for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
				if (!entry.getValue().isFinishing()) {
					entry.getValue().finish();
				}
			}
		}
		// Clears whether or not any activity was finished, leaving the registry empty afterwards.
		activities.clear();
	}

	public void gotoSplashActivity(){
		Intent intent = new Intent(mOwner, SplashActivity.class);
		// If a SplashActivity already sits in the task's back stack, the activities above it are
		// closed and it comes to the front instead of a duplicate being stacked; most goto methods
		// below use the same flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoMainActivity(){
		Intent intent = new Intent(mOwner, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoLoginActivity(){
		Intent intent = new Intent(mOwner, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	/**
	 * Forwards all three values; the two-argument overload below sends an empty string under
	 * order_id, so the target always receives all three keys.
	 */
	public void gotoCurrentOrdActivity(String actionType,String orderType,String orderId){
		Intent intent = new Intent(mOwner, CurrentOrdActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action_type", actionType);
		intent.putExtra("order_type", orderType);
		intent.putExtra("order_id", orderId);
		mOwner.startActivity(intent);
	}

	public void gotoCurrentOrdActivity(String actionType,String orderType){
		Intent intent = new Intent(mOwner, CurrentOrdActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action_type", actionType);
		intent.putExtra("order_type", orderType);
		intent.putExtra("order_id", "");
		mOwner.startActivity(intent);
	}

	public void gotoWaitingDriverActivity(String actionType,String orderId){
		Intent intent = new Intent(mOwner, WaitingDriverActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action_type", actionType);
		intent.putExtra("order_id", orderId);
		mOwner.startActivity(intent);
	}

	public void gotoPayOrdActivity(String actionType,String orderId,String ordStr){
		Intent intent = new Intent(mOwner, PayOrdActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action_type", actionType);
		intent.putExtra("order_id", orderId);
		intent.putExtra("ordstr", ordStr);
		mOwner.startActivity(intent);
	}

	/**
	 * All seven values travel as String extras, the start coordinates included, so the target has
	 * to parse start_lat and start_lng itself.
	 */
	public void gotoCityLineDriverActivity(String routeId,String carLineId,String sub,String startAddr,String endAddr,String startLat,String startLng){
		Intent intent = new Intent(mOwner, ZCCityLineDriverActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("route_id", routeId);
		intent.putExtra("car_line_id", carLineId);
		intent.putExtra("sub", sub);
		intent.putExtra("start_address", startAddr);
		intent.putExtra("end_address", endAddr);
		intent.putExtra("start_lat", startLat);
		intent.putExtra("start_lng", startLng);
		mOwner.startActivity(intent);
	}

	/**
	 * Extra keys differ from parameter names: sub goes under drivermess, statusAbnormal under
	 * latitude, statusServiceTime under longitude and orderId under phone. The target reads by
	 * key, so renaming parameters must leave these keys unchanged.
	 */
	public void gotoDriverMessActivity(String sub,String statusAbnormal,String statusServiceTime,String orderId,Map<String, String> requestParams){
		Intent intent = new Intent(mOwner, DriverMessActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("drivermess", sub);
		intent.putExtra("latitude", statusAbnormal);
		intent.putExtra("longitude", statusServiceTime);
		intent.putExtra("phone", orderId);
		// Cast to Serializable so that the putExtra(String, Serializable) overload is chosen; a
		// Map implementation that is not Serializable throws ClassCastException here.
		intent.putExtra("requestParams", (Serializable) requestParams);
		mOwner.startActivity(intent);
	}

	public void gotoPTCityLineActivity(){
		Intent intent = new Intent(mOwner, PTCityLineActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoPTFillinCityOrdActivity(String sub){
		Intent intent = new Intent(mOwner, PTFillinCityOrdActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("linemess", sub);
		mOwner.startActivity(intent);
	}

	/**
	 * service_type goes under action_type, sub under pricestr and note under sharepricestr.
	 */
	public void gotoPTFillInActivity(String service_type,String sub,String note){
		Intent intent = new Intent(mOwner, PTFillInActivity2.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action_type", service_type);
		intent.putExtra("pricestr", sub);
		intent.putExtra("sharepricestr", note);
		mOwner.startActivity(intent);
	}

	public void gotoKnightOrderActivity(String id){
		Intent intent = new Intent(mOwner, KnightOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("order_id", id);
		mOwner.startActivity(intent);
	}

	/**
	 * Three overloads open PayPTOrderActivity: this one with order and knight ids, the next adding
	 * actionpaytype, and the third sending a message map in place of the ids. All use actiontype
	 * without an underscore, unlike the action_type key used elsewhere in this class.
	 */
	public void gotoPayPTOrderActivity(String actionType,String orderId,String knightId){
		Intent intent = new Intent(mOwner, PayPTOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("actiontype", actionType);
		intent.putExtra("order_id", orderId);
		intent.putExtra("knight_id", knightId);
		mOwner.startActivity(intent);
	}

	public void gotoPayPTOrderActivity(String actionType,String orderId,String knightId,String ActionPayType){
		Intent intent = new Intent(mOwner, PayPTOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("actiontype", actionType);
		intent.putExtra("order_id", orderId);
		intent.putExtra("knight_id", knightId);
		intent.putExtra("actionpaytype", ActionPayType);
		mOwner.startActivity(intent);
	}

	public void gotoPayPTOrderActivity(String actionType,Map<String, String> message){
		Intent intent = new Intent(mOwner, PayPTOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("actiontype", actionType);
		// Same Serializable cast rule as in gotoDriverMessActivity.
		intent.putExtra("message", (Serializable) message);
		mOwner.startActivity(intent);
	}

	public void gotoKnightWhereActivity(String orderId){
		Intent intent = new Intent(mOwner, KnightWhereActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("order_id", orderId);
		mOwner.startActivity(intent);
	}

	public void gotoZCCityLineActivity(){
		Intent intent = new Intent(mOwner, ZCCityLineActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoMyCompreActivity(String type){
		Intent intent = new Intent(mOwner, MyCompreActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("actiontype", type);
		mOwner.startActivity(intent);
	}

	public void gotoMyInvoiceActivity(){
		Intent intent = new Intent(mOwner, MyInvoiceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoMyInvoiceHistActivity(){
		Intent intent = new Intent(mOwner, MyInvoiceHistActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoMyInvoiceDetActivity(String histdeta){
		Intent intent = new Intent(mOwner, MyInvoiceDetActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("histdeta", histdeta);
		mOwner.startActivity(intent);
	}

	public void gotoMyDriCollActivity(){
		Intent intent = new Intent(mOwner, MyDriCollActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	/**
	 * Each of the four values is forwarded unchanged as a String extra under a key matching its
	 * parameter name.
	 */
	public void gotoRechargeActivity(String wechat_pay,String alipay,String unionpay,String mini_charge){
		Intent intent = new Intent(mOwner, RechargeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("wechat_pay", wechat_pay);
		intent.putExtra("alipay", alipay);
		intent.putExtra("unionpay", unionpay);
		intent.putExtra("mini_charge", mini_charge);
		mOwner.startActivity(intent);
	}

	public void gotoSysMessActivity(String cityname){
		Intent intent = new Intent(mOwner, SysMessActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("cityname", cityname);
		mOwner.startActivity(intent);
	}


	/**
	 * sub is delivered under the messagedet key.
	 */
	public void gotoMessageDetailsActivity(String sub){
		Intent intent = new Intent(mOwner, SysMessDetActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("messagedet", sub);
		mOwner.startActivity(intent);
	}

	public void gotoPriceListSubActivity(){
		Intent intent = new Intent(mOwner, PriceListSubActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	/**
	 * Opens PriceListdetActivity with sub; gotoPriceListActivityNew below is the one that opens
	 * PriceListActivity.
	 */
	public void gotoPriceListActivity(String sub){
		Intent intent = new Intent(mOwner, PriceListdetActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("sub", sub);
		mOwner.startActivity(intent);
	}

	/**
	 * type travels as an int extra, so the receiver has to read it with an int getter.
	 */
	public void gotoPriceListActivityNew(int type){
		Intent intent = new Intent(mOwner, PriceListActivity.class);
		intent.putExtra("type",type);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	/**
	 * action_type must be non-null because equals is called on it. With "all" the screen opens
	 * without a result, so gotoCouponsActivity("all", 5) ignores the 5; any other value uses
	 * startActivityForResult, and the caller's onActivityResult gets requestCode back.
	 */
	public void gotoCouponsActivity(String action_type,int requestCode){
		Intent intent = new Intent(mOwner, CouponsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("coupontype", action_type);
		if (action_type.equals("all")){
			mOwner.startActivity(intent);
		}else {
			mOwner.startActivityForResult(intent, requestCode);
		}
	}

	public void gotoCouponsUsedActivity(String action_type){
		Intent intent = new Intent(mOwner, CouponsUsedActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("coupontype", action_type);
		mOwner.startActivity(intent);
	}

	public void gotoHistoryOrdSubActivity(){
		Intent intent = new Intent(mOwner, HistoryOrdSubActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoHistoryOrdActivity(String sub){
		Intent intent = new Intent(mOwner, HistoryOrdActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("sub", sub);
		mOwner.startActivity(intent);
	}

	/**
	 * sub goes under orders and action_type under actiontype.
	 */
	public void gotoHistoryOrdDetActivity(String sub,String action_type){
		Intent intent = new Intent(mOwner, HistoryOrdDetActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("orders", sub);
		intent.putExtra("actiontype", action_type);
		mOwner.startActivity(intent);
	}

	public void gotoFeedBackActivity(){
		Intent intent = new Intent(mOwner, FeedBackActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	/**
	 * Named after the class it opens rather than with the goto prefix; starts AgreementActivity
	 * with CLEAR_TOP and no extras.
	 */
	public void AgreementActivity(){
		Intent intent = new Intent(mOwner, AgreementActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoSpreadActivity(){
		Intent intent = new Intent(mOwner, SpreadActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoAbuotUsActivity(){
		Intent intent = new Intent(mOwner, AbuotUsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	/**
	 * title goes under tips and loadurl under weburl, while gotoWebViewInCarActivity below uses
	 * loadurl as its URL key.
	 */
	public void gotoWebViewActivity(String title,String loadurl){
		Intent intent = new Intent(mOwner, WebViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tips", title);
		intent.putExtra("weburl", loadurl);
		mOwner.startActivity(intent);
	}

	public void gotoWebViewInCarActivity(String sub){
		Intent intent = new Intent(mOwner, WebViewInCarActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("loadurl", sub);
		mOwner.startActivity(intent);
	}

	public void gotoNaviShowActivity(double startlat,double startlng,double endlat,double endlng){
		Intent intent = new Intent(mOwner, NaviShowActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The coordinates are packed into a Bundle as doubles and merged in with putExtras, so the
		// target reads them from its intent extras by these keys.
		Bundle bundle = new Bundle();
		bundle.putDouble("mStartPointLat",startlat);
		bundle.putDouble("mStartPointLng",startlng);
		bundle.putDouble("mEndPointLat", endlat);
		bundle.putDouble("mEndPointLng", endlng);
		intent.putExtras(bundle);
		mOwner.startActivity(intent);
	}

	/**
	 * Opens for a result and adds no CLEAR_TOP flag; the caller's onActivityResult receives
	 * requestCode when this screen returns.
	 */
	public void gotoSearchLoactionActivity(double latitude,double longitude,int requestCode){
		Intent intent = new Intent(mOwner, SearchLocationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putDouble("pointLat", latitude);
		bundle.putDouble("pointLng", longitude);
		intent.putExtras(bundle);
		mOwner.startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开通讯薄  获取联系人电话
	 * @param requestCode
	 */
	public void gotoTelBookActivity(int requestCode){
		// Implicit intent: the system contact picker handles the PICK action on the Contacts
		// content URI and hands the chosen contact's URI back to onActivityResult under
		// requestCode.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.PICK");
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		mOwner.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转用户地址
	 */
	public void gotoUserAddressActivity(){
		// No flags, no extras and no result; the two-argument overload below passes a type string
		// and waits for a result.
		Intent intent = new Intent(mOwner, UserAddressActivity.class);
		mOwner.startActivity(intent);
	}

	/**
	 * 跳转添加用户地址
	 */
	public void gotoAddAddressActivity(int code, int updateCode,AddressList address){
		// code is the request code for onActivityResult; updateCode travels as an int under type,
		// and address under address using whichever putExtra overload fits AddressList.
		Intent intent = new Intent(mOwner, AddAddressActivity.class);
		intent.putExtra("type",updateCode);
		intent.putExtra("address",address);
		intent.putExtra("type",updateCode);
		mOwner.startActivityForResult(intent, code);
	}

	public void gotoUserAddressActivity(int code, String send){
		Intent intent = new Intent(mOwner, UserAddressActivity.class);
		// Here type carries a String, while gotoAddAddressActivity puts an int under the same key
		// for its own screen.
		intent.putExtra("type",send);
		mOwner.startActivityForResult(intent, code);
	}

	/**
	 * 打开等待司机派单界面
	 * @param order
	 */
	public void gotoWaitingBWBDriverActivity(String order){
		// The order string is passed under the order key.
		Intent intent = new Intent(mOwner, BwbWatingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("order", order);
		mOwner.startActivity(intent);
	}

}
