/*
 * Measures area by tapping a 100 px square on the map view and checks the perimeter and area texts
 * against a Web Mercator calculation. It then clears the figures and tries relocating without a
 * fix. The clear test reads the map's overlay lists by reflection.
 */
package com.sg.cyreto;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.sg.cyreto.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Area measurement on the map stand-in, through taps.
 */
public class PlanimeteringTest extends AppTest {
    /**
     * Mean Earth radius in metres; the expected side length is computed on this sphere.
     */
    private static final double EARTH_RADIUS = 6371008.8;

    private MainActivity areaTab() {
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tvArea);
        return main;
    }

    private static void tap(View map, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static double number(MainActivity main, int id, String prefix, String unit) {
        String text = ((TextView) main.findViewById(id)).getText().toString();
        // Parses the text between the prefix and the first occurrence of unit. For "周长：732.1m
        // 0.7km" with prefix "周长：" and unit "m", that gives 732.1.
        return Double.parseDouble(text.substring(prefix.length(), text.indexOf(unit)));
    }

    /** Taps the corners of a 100 px square around the centre of the map, zoomed in to level 16. */
    private static void tapSquare(MainActivity main) {
        // Six zoom-in clicks take the map from its start at level 10 to the level 16 assumed
        // below.
        for (int i = 0; i < 6; i++) {
            click(main.getWindow().getDecorView(), R.id.ivMapNear);
        }
        View map = main.findViewById(R.id.mMapView);
        float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
        tap(map, cx - 50, cy - 50);
        tap(map, cx + 50, cy - 50);
        tap(map, cx + 50, cy + 50);
        tap(map, cx - 50, cy + 50);
    }

    @Test
    public void tappedSquareShowsItsPerimeterAndArea() {
        MainActivity main = areaTab();
        tapSquare(main);
        // the side of 100 px at zoom 16 (256 * 2^16 px round the world) at the map's centre latitude
        double side = 100.0 / (256 * Math.pow(2, 16)) * 2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(39.908823));
        // The side works out to about 2.386 m per px × 100 × cos 39.9088° ≈ 183.0 m. That puts the
        // perimeter near 732 m and the area near 33,500 m², each allowed to be 0.5 per cent off.
        assertEquals(4 * side, number(main, R.id.tvPerimeter, "周长：", "m"), 4 * side * 0.005);
        assertEquals(side * side, number(main, R.id.tvArea, "面积：", "m²"), side * side * 0.005);
        // The second area figure is in mu, 0.0015 of the square metres, about 50.2 here. Its
        // prefix is rebuilt from the parsed square-metre number and the two spaces after it.
        assertEquals(side * side * 0.0015, number(main, R.id.tvArea, "面积：" + number(main, R.id.tvArea, "面积：", "m²") + "m²  ", "亩"), side * side * 0.0015 * 0.005);
    }

    @Test
    public void clearResetsTheFigures() {
        MainActivity main = areaTab();
        tapSquare(main);
        click(main.getWindow().getDecorView(), R.id.tvClear);
        assertEquals("周长：0.0m      0.0km", ((TextView) main.findViewById(R.id.tvPerimeter)).getText().toString());
        assertEquals("面积：0.00m²  0.00亩", ((TextView) main.findViewById(R.id.tvArea)).getText().toString());
        // nothing of the outline stays drawn: no polygon and no marker left on the map
        AMap map = ((MapView) main.findViewById(R.id.mMapView)).getMap();
        // Reads the private fields by name, so renaming polygons or markers in AMap breaks this
        // check.
        assertEquals(0, ReflectionHelpers.<List<?>>getField(map, "polygons").size());
        assertEquals(0, ReflectionHelpers.<List<?>>getField(map, "markers").size());
    }

    @Test
    public void relocateWithoutAFixSaysSo() {
        // Location is allowed but no position was simulated, so the relocate button only reports
        // that there is no fix yet.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = areaTab();
        click(main.getWindow().getDecorView(), R.id.ivRestartLocation);
        assertEquals("还未获取到定位，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
