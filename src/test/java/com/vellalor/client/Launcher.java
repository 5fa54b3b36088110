package com.vellalor.client;

import android.app.Activity;

import com.amap.api.maps.MapView;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The program's start (README: mvn -B test -Dtest=Launcher): the stand-in servers with their seed
 * data, a fix at 武林广场 in 杭州, the launcher activity, on past the splash to the home screen;
 * once its nearby drivers are on the map, a picture of it goes to target/start.png.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends AppTest {

    @Test
    public void start() throws Exception {
        fix(30.2714, 120.1630);
        Activity home = launch();
        MapView map = home.findViewById(R.id.daijia_mapView);
        await(() -> map.getMap().getMapScreenMarkers().size() > 3); // the own position and 3 drivers
        // A relative path, so the picture lands under the working directory; Screenshot.write
        // makes the target folder if it is missing.
        File picture = new File("target/start.png");
        Screenshot.write(home, picture);
        System.out.println("The home screen: " + picture.getAbsolutePath());
    }
}
