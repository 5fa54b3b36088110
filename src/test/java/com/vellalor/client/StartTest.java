/*
 * Launches the app with a location fix and no sign-in, then polls until the home map shows at
 * least three titled markers. It checks that the home DaijiaFragment is visible and that exactly
 * drivers 101, 102 and 103 are shown. Clicking the personal button must then start LoginActivity.
 */
package com.vellalor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.vellalor.client.activity.LoginActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.fragment.DaijiaFragment;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** Open the app and see the home map. */
public class StartTest extends AppTest {

    @Test
    public void homeMapShowsTheNearbyDriversToALoggedOutUser() throws Exception {
        fix(30.2714, 120.1630); // 武林广场; the seed's drivers 101-103 are within 2 km, 104 is 10 km off
        MainActivity main = (MainActivity) launch();
        DaijiaFragment home = (DaijiaFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
        TextureMapView map = main.findViewById(R.id.daijia_mapView);
        Set<String> drivers = new TreeSet<>();
        // The set is cleared on every poll, so it holds only the current markers. Untitled
        // markers, such as the own position, are not counted.
        await(() -> {
            drivers.clear();
            for (Marker marker : map.getMap().getMapScreenMarkers()) {
                if (marker.getTitle() != null) {
                    drivers.add(JSON.parseObject(marker.getTitle(), DriversInfo.class).getId());
                }
            }
            return drivers.size() >= 3;
        });
        assertTrue(home.isVisible());
        // TreeSet keeps the ids in sorted order, so the expected text is fixed. A fourth driver,
        // such as the farther 104, fails this check.
        assertEquals("[101, 102, 103]", drivers.toString());

        main.findViewById(R.id.btn_to_personal).performClick();
        // getNextStartedActivity returns the intent the click started, checked here by class name.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
