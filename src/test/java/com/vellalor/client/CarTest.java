package com.vellalor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.PayOrdActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.tools.Constants;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs E1-E6 (private car) and F1-F2 (intercity lines), and the car price, seat and fare rules. */
public class CarTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void nearbyCarsAndThePriceEstimate() throws Exception {
        MainActivity main = carTab();
        await(() -> cars(main).equals("[301, 302]"));
        awaitText(main, R.id.zc_estimate, "预估里程 0.0 公里  预估价 12.0 元");
        pick(main, R.id.zc_endaddress, "杭州东站");
        // 5.2 km: 12 + 3 started km past 3 at 2.5, and 5 km × 120 s of waiting, 5 started minutes past 300 s at 0.5
        awaitText(main, R.id.zc_estimate, "预估里程 5.2 公里  预估价 22.0 元");
    }

    /** Signs in, launches, opens the car tab (with the device at 武林广场). */
    private MainActivity carTab() throws Exception {
        signIn("1001");
        fix(30.2714, 120.1630);
        MainActivity main = (MainActivity) launch();
        await(() -> main.getGeolocation() != null);
        click(main, R.id.main_zc);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String cars(MainActivity main) {
        Set<String> ids = new TreeSet<>();
        for (Marker marker : ((TextureMapView) main.findViewById(R.id.zc_mapView)).getMap().getMapScreenMarkers()) {
            if (marker.getTitle() != null) {
                ids.add(JSON.parseObject(marker.getTitle(), DriversInfo.class).getId());
            }
        }
        return ids.toString();
    }

    /** Picks the place in the search screen that the field opens, by typing its name, and gives the choice back. */
    private void pick(MainActivity main, int field, String place) throws Exception {
        Activity search = open(main, field);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        AutoCompleteTextView box = search.findViewById(R.id.et_search);
        box.setText(place);
        await(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        ListView dropDown = new ListView(search);
        box.getOnItemClickListener().onItemClick(dropDown, box.getAdapter().getView(0, null, dropDown), 0, 0);
        ListView pois = search.findViewById(R.id.lv_data);
        pois.performItemClick(pois.getAdapter().getView(0, null, pois), 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Clicks the view (after ButterKnife lets clicks through again) and starts what it opens. */
    private Activity open(Activity from, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        from.findViewById(id).performClick();
        return start(shadowOf(app).getNextStartedActivity());
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Waits for the text to show in the view, failing with what it shows. */
    private static void awaitText(Activity activity, int id, String expected) throws InterruptedException {
        try {
            await(() -> text(activity, id).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, text(activity, id));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    /** The showing dialog with the message, or null. */
    private static Dialog dialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(R.id.tv_message) : null;
            if (view != null && ((TextView) view).getText().toString().equals(message)) {
                return dialog;
            }
        }
        return null;
    }
}
