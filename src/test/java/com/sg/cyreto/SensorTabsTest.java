/*
 * Drives the compass, location and magnetic-field parts of MainActivity through Robolectric
 * shadows: a sensor manager carrying accelerometer, magnetic and pressure sensors, a shadowed
 * LocationManager, and granted or refused location permissions. Readings go straight to the
 * registered listeners through send, which idles afterwards so the text views are updated before
 * each assertion. heading turns a compass angle into a flat-lying gravity reading and a matching
 * field vector. The tests cover the direction text, the lock, the sector edges, the latitude and
 * longitude panel, the permission and GPS dialogs, and the field gauge.
 */
package com.sg.cyreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.sg.cyreto.activity.MainActivity;
import com.sg.cyreto.activity.WelcomeActivity;
import com.sg.cyreto.dialog.PermissionTipDialog;
import com.sg.cyreto.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The compass and magnetic-field tabs, with the sensors and the location given through shadows.
 */
public class SensorTabsTest extends AppTest {
    private ShadowSensorManager sensors;
    private LocationManager locationManager;

    @Before
    public void addSensors() {
        // The sensors are added before any test starts its activity, so they already exist when
        // the screen looks them up.
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE}) {
            sensors.addSensor(ShadowSensor.newInstance(type));
        }
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void send(int type, float... values) {
        // The event carries the manager's own Sensor object of that type, so the listener can tell
        // which reading it got.
        Sensor sensor = ((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(type);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
        idle();
    }

    /** The phone lies flat with its top pointing the given degrees clockwise from north. */
    private void heading(double degrees) {
        // Gravity lies wholly along z, so the phone lies flat.
        send(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        double r = Math.toRadians(degrees);
        // A 30 uT horizontal field along (-sin, cos) plus a downward 40 uT part. At 45 degrees
        // this is about (-21.2, 21.2, -40).
        send(Sensor.TYPE_MAGNETIC_FIELD, (float) (-30 * Math.sin(r)), (float) (30 * Math.cos(r)), -40);
    }

    private void locatedAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(locationManager).simulateLocation(fix);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headingTurnsTheDialAndLockFreezesTheText() {
        MainActivity main = start(MainActivity.class);
        heading(45);
        // 45 degrees reads as the north-east sector followed by its angle.
        assertEquals("东北45°", text(main, R.id.tvDirection));
        // While locked, the text keeps its last value, so heading 180 changes nothing shown.
        click(main.getWindow().getDecorView(), R.id.tvLock);
        assertEquals("已锁定", text(main, R.id.tvLock));
        heading(180);
        assertEquals("东北45°", text(main, R.id.tvDirection));
        // Unlocking lets the next reading through, and 270 degrees shows as west.
        click(main.getWindow().getDecorView(), R.id.tvLock);
        heading(270);
        assertEquals("西270°", text(main, R.id.tvDirection));
        // Pressure appears as the reading followed by hPa.
        send(Sensor.TYPE_PRESSURE, 1013.25f);
        assertEquals("1013.25hPa", text(main, R.id.tvAirPressure1));
    }

    @Test
    public void directionSectorsAtTheirEdges() {
        MainActivity main = start(MainActivity.class);
        // The list has nine names, so the sector after north-west wraps back to north.
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北", "北"};
        for (int i = 0; i < 8; i++) {
            // Boundaries lie at 22.5 + 45i degrees: 0.4 below stays in sector i, and 0.6 above
            // falls in i + 1. For i = 0, 22.1 gives north and 23.1 north-east; for i = 7, 337.1
            // gives north-west and 338.1 north.
            double edge = 22.5 + 45 * i;
            heading(edge - 0.4);
            assertTrue(text(main, R.id.tvDirection).startsWith(names[i]));
            heading(edge + 0.6);
            assertTrue(text(main, R.id.tvDirection).startsWith(names[i + 1]));
        }
    }

    @Test
    public void locationFillsThePanelOnceThePermissionIsGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9075);
        fix.setLongitude(116.39723);
        fix.setAltitude(43.6);
        // The fix is simulated before the screen starts, so the first location request already
        // finds it.
        shadowOf(locationManager).simulateLocation(fix);
        MainActivity main = start(MainActivity.class);
        assertEquals("北纬 ：", text(main, R.id.tvLatitude));
        // 39.9075 degrees is 39°, then 0.9075 × 60 = 54.45 gives 54′, and 0.45 × 60 = 27 gives
        // 27″.
        assertEquals("39°54′27″", text(main, R.id.tvLatitude1));
        assertEquals("东经 ：", text(main, R.id.tvLongitude));
        // 0.39723 × 60 = 23.8338 gives 23′, and 0.8338 × 60 ≈ 50.03 gives 50″.
        assertEquals("116°23′50″", text(main, R.id.tvLongitude1));
        // The altitude of 43.6 m shows rounded to whole metres.
        assertEquals("44米", text(main, R.id.tvAltitude1));
        assertEquals(View.GONE, main.findViewById(R.id.notLocationTip).getVisibility());
    }

    @Test
    public void withoutAFixTheTipStays() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = start(MainActivity.class);
        // The permission is granted but no position exists, so the no-location tip shows and the
        // info panel stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.notLocationTip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.locationInfo).getVisibility());
    }

    @Test
    public void refusedPermissionLeadsToTheAppSettingsAndBack() {
        MainActivity main = start(MainActivity.class);
        // Answers the screen's own last request as denied for both permissions.
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        PermissionTipDialog tip = (PermissionTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前页面需要授予\"位置信息\"才能正常使用，请开启权限！", ((TextView) tip.findViewById(R.id.tvContent)).getText().toString());
        click(tip.getWindow().getDecorView(), R.id.tvConfirm);
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Confirming the tip opens this app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A position south of the equator and west of Greenwich, so both hemisphere labels change.
        locatedAt(-33.8688, -70.6693);
        // Coming back from settings with the permission now held makes the screen locate again and
        // fill the panel.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals("南纬 ：", text(main, R.id.tvLatitude));
        assertEquals("西经 ：", text(main, R.id.tvLongitude));
    }

    @Test
    public void interruptedPermissionRequestIsARefusal() {
        // A fix exists, so the tip that stays visible below comes from the refusal and not from a
        // missing position.
        locatedAt(39.9075, 116.39723);
        MainActivity main = start(MainActivity.class);
        // Android answers an interrupted request with empty arrays
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionTipDialog);
        assertEquals(View.VISIBLE, main.findViewById(R.id.notLocationTip).getVisibility());
    }

    @Test
    public void deepCustomisedPhoneLocatesOnceTheAgreementWasAccepted() throws Exception {
        // Simulates a HUAWEI device, the deep-customised case this test covers.
        ShadowBuild.setManufacturer("HUAWEI");
        // the consent comes from the app's start, not from setUpApp
        AMapLocationClient.updatePrivacyAgree(app, false);
        // The AMapLocationClient in use throws when created without agreement. A filled panel
        // therefore shows the start screen renewed the consent after reading this flag.
        SpUtils.put("IS_READ_PROTOCOL", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locatedAt(39.9075, 116.39723);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity main = follow(welcome);
        assertEquals("北纬 ：", text(main, R.id.tvLatitude));
        assertEquals(View.GONE, main.findViewById(R.id.notLocationTip).getVisibility());
        // The screen also records that the location permission was obtained.
        assertTrue((boolean) SpUtils.get("IS_GET_LOCATION_PERMISSION", false));
    }

    @Test
    public void gpsOffShowsTheGpsDialog() {
        // With both providers off, the screen opens the GPS dialog at start.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = start(MainActivity.class);
        PermissionTipDialog dialog = (PermissionTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的GPS未打开，某些功能不能使用，请打开GPS", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        click(dialog.getWindow().getDecorView(), R.id.tvConfirm);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void magneticTabShowsEachReadingOnTheGauge() {
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tvMagnetic);
        // Each component shows with uT. Their magnitude, √(9 + 16 + 144) = 13, becomes the first
        // minimum.
        send(Sensor.TYPE_MAGNETIC_FIELD, 3, 4, 12);
        assertEquals("3.0uT", text(main, R.id.tvXMagnetic));
        assertEquals("4.0uT", text(main, R.id.tvYMagnetic));
        assertEquals("12.0uT", text(main, R.id.tvZMagnetic));
        // (30, 40, 0) has magnitude 50, the new maximum, while 13 stays the minimum.
        send(Sensor.TYPE_MAGNETIC_FIELD, 30, 40, 0);
        assertEquals("最大磁场：50.0uT", text(main, R.id.tvMaxMagnetic));
        assertEquals("最小磁场：13.0uT", text(main, R.id.tvMinMagnetic));
        assertEquals("检测中", text(main, R.id.tvStatus));
    }
}
