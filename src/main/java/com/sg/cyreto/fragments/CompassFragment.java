/*
 * Drives a compass screen: a CompassUtil heading feed turns the dial and sets a direction label,
 * the pressure sensor fills an air-pressure reading, and a one-shot AMap location fix fills
 * address, latitude, longitude and altitude. Sensors are registered in onResume and released in
 * onPause, while initLocation creates the location client once and onDestroy releases it. Location
 * can start from the first-visit prompt in onCreateView, from results in onActivityResult, from a
 * tap on the tip view, or from RequestPermissionSucceed events. lastAirPressure and lastDegree
 * hold the last shown values so tiny changes do not redraw the views.
 */
package com.sg.cyreto.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseFragment;
import com.sg.cyreto.databinding.FragmentCompassBinding;
import com.sg.cyreto.dialog.DialogTextViewBuilder;
import com.sg.cyreto.net.eventbus.RequestPermissionSucceed;
import com.sg.cyreto.util.AppPhoneUtil;
import com.sg.cyreto.util.CompassUtil;
import com.sg.cyreto.util.LogUtil;
import com.sg.cyreto.util.PermissionUtil;
import com.sg.cyreto.util.PublicUtil;
import com.sg.cyreto.util.SpUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Objects;

public class CompassFragment  extends BaseFragment<FragmentCompassBinding> {
    private SensorManager mSensorManager;
    /**
     * Zero means nothing has been shown yet, which forces the first reading through.
     */
    private float lastAirPressure;
    private CompassUtil compassUtil;
    private float lastDegree;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    private PermissionUtil.OnGrantedListener listener;
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE){
                //获取大气压值
                float avAirPressure = event.values[0];
                // Updates only when the rounded difference is nonzero: if PublicUtil.round keeps
                // two places, 1013.251 after 1013.248 differs by 0.003, rounds to 0 and is
                // skipped.
                if (lastAirPressure==0 || Math.abs(PublicUtil.round(lastAirPressure-avAirPressure,2))!=0){
                    lastAirPressure = avAirPressure;
                    viewBinding.tvAirPressure1.setText(PublicUtil.round(avAirPressure,2)+ "hPa");
                    //气压值
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sensor manager must exist before onResume's registerSensor, which skips pressure
        // registration when it is null.
        initSensorManager();
        setNeedChargeType("Compass");
        View view = loadView(R.layout.fragment_compass, container, context);
        compassUtil = new CompassUtil(context);
        compassUtil.setListener(getCompassListener());

        // On a first visit with a channel other than the two tested, the flag is cleared before
        // prompting, so the prompt runs only once even if refused; in every other case
        // initLocation is handed to PermissionUtil.jumpAwardLocationPermission as its callback.
        if (!PublicUtil.metadata("UMENG_CHANNEL").equals("huawei") && !PublicUtil.metadata("UMENG_CHANNEL").contains("vivo") &&  ((Boolean)SpUtils.get( "IS_FIRST_IN_HOME", true))){
            SpUtils.put("IS_FIRST_IN_HOME", false);
            getLocation(new PermissionUtil.OnGrantedListenerRealize());
        }else {
            PermissionUtil.jumpAwardLocationPermission(this::initLocation);
        }
        return view;

    }

    private CompassUtil.CompassListener getCompassListener() {
        return degree -> {
            // setCompassData touches views, so the update is posted to the UI thread;
            // requireNonNull throws if the fragment has no activity.
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> setCompassData(degree));
        };
    }

    private void setCompassData(float degree){
        // Math.round ignores changes under half a degree: last 90.2 and new 90.6 give
        // round(-0.4)=0 and are skipped, while new 90.8 gives round(-0.6)=-1 and redraws.
        if (lastDegree == 0 || Math.abs(Math.round(lastDegree - degree))!=0){
            this.lastDegree = degree;
            viewBinding.mCompassView.setmDegree(degree);
            String direction;
            // Eight 45-degree sectors centered on the main directions, north wrapping across 0:
            // 100 falls in 67.5–112.5, giving 东 and the label 东100°.
            if (22.5 >= degree || degree >= 337.5) {
                direction = "北";
            } else if(22.5 < degree && degree <= 67.5) {
                direction = "东北";
            } else if(67.5 < degree && degree <= 112.5) {
                direction = "东";
            } else if(112.5 < degree && degree <= 157.5) {
                direction = "东南";
            } else if(157.5 < degree && degree <= 202.5) {
                direction = "南";
            } else if(202.5 < degree && degree <= 247.5) {
                direction = "西南";
            } else if(247.5 < degree && degree <= 292.5) {
                direction = "西";
            } else if(292.5 < degree && degree <= 337.5) {
                direction = "西北";
            } else {
                direction = "";
            }
            // When locked, the dial above still turns but the text keeps its last value.
            if (!viewBinding.mCompassView.isLock()){
                viewBinding.tvDirection.setText(direction + Math.round(degree) + "°");
            }
        }
    }

    private void getLocation(PermissionUtil.OnGrantedListener listener){
        // Kept so onActivityResult can reuse it when the user returns from the location settings
        // screen with request code 2002.
        this.listener = listener;
        if (!AppPhoneUtil.isOpenGPS(context)){
            //去判断手机有没有打开GPS定位
            new DialogTextViewBuilder.Builder(context, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS", "打开")
                    .twoButton("取消")
                    .listener(new DialogTextViewBuilder.DialogOnClickListener() {
                        @Override
                        public void oneClick() {
                            // onActivityResult handles request 2002 and asks for permission only
                            // if GPS is on by then; the second button does nothing, leaving the
                            // tip visible.
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2002);
                        }

                        @Override
                        public void twoClick() {}
                    }).build(false);
        }else {
            requestLocationPermission(listener);
        }
    }

    /**
     * Any RequestPermissionSucceed posted on the default bus starts location here on the main
     * thread; once a client exists these calls do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void requestPermissionSucceedEvent(RequestPermissionSucceed event){
        initLocation();
    }

    private void requestLocationPermission(PermissionUtil.OnGrantedListener listener) {
        PermissionUtil.requestPermission(this, PermissionUtil.LocationPermissionDescribe, PermissionUtil.LocationPermission, new PermissionUtil.OnGrantedListener() {
            @Override
            public void onConsent() {
                // initLocation runs before the caller's onConsent, so the client exists by the
                // time the caller is told.
                initLocation();
                listener.onConsent();
            }

            @Override
            public void onReject() {
                listener.onReject();
            }
        });
    }

    private void initSensorManager() {
        mSensorManager = (SensorManager) Objects.requireNonNull(getActivity()).getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void initView(View view) {
        setTitle("指南针", false);
        // Tapping the no-location tip retries the GPS check and permission request with a default
        // listener.
        viewBinding.notLocationTip.setOnClickListener(view1 -> getLocation(new PermissionUtil.OnGrantedListenerRealize()));
        viewBinding.tvLock.setOnClickListener(view1 -> {
            // The lock is toggled first and then read back for both label and color, so the text,
            // color and state stay in step.
            viewBinding.mCompassView.setLock(!viewBinding.mCompassView.isLock());
            viewBinding.tvLock.setText(viewBinding.mCompassView.isLock() ? "已锁定":"锁定");
            viewBinding.tvLock.setTextColor(Color.parseColor(viewBinding.mCompassView.isLock() ? "#CDCED1" : "#FFFFFF"));
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the pressure listener and compass feed run only while the
        // fragment is resumed.
        registerSensor();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mlocationClient!=null){
            // Releases the AMap client; the field is not cleared, so initLocation would not build
            // a new one on this instance.
            mlocationClient.onDestroy();
        }
    }

    private void registerSensor() {
        if (mSensorManager != null) {
            Sensor pressure = mSensorManager.getDefaultSensor( Sensor.TYPE_PRESSURE);
            // SENSOR_DELAY_NORMAL is enough here, since readings only update a text view.
            mSensorManager.registerListener(mSensorEventListener, pressure, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (compassUtil != null) {
            compassUtil.start();
        }
    }

    private void unregisterSensor() {
        if (compassUtil != null) {
            compassUtil.stop();
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2002 ignores resultCode and checks GPS state directly; 9001 starts location only
        // when every entry of LocationPermission is granted.
        if (requestCode == 2002) {
            if (AppPhoneUtil.isOpenGPS(context)) {
                requestLocationPermission(listener);
            }
        }else if (requestCode == 9001){
            if (PermissionUtil.isAllAccredit(context, PermissionUtil.LocationPermission)) {
                initLocation();
            }
        }
    }

    /**
     * Null fixes are ignored and failures only logged; error code 0 alone updates the views.
     */
    private final AMapLocationListener mAMapLocationListener = location -> {
        if (null != location) {
            //errCode等于0代表定位成功，其他的为定位失败
             if (location.getErrorCode() == 0) {
                String address = location.getAddress();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                double altitude = location.getAltitude();
                // A null or empty address keeps the previous text instead of blanking it.
                if (address != null && !address.equals("")){
                    viewBinding.tvAddress.setText(address);
                }
                String latitudeResult = PublicUtil.latLongitudeTransition(latitude);
                String longitudeResult = PublicUtil.latLongitudeTransition(longitude);
                // The hemisphere word comes from the sign: -33.9 gives 南纬 before the colon, and
                // exactly 0 leaves only the colon.
                viewBinding.tvLatitude.setText(getLatitudeName(latitude)+"：");
                 viewBinding.tvLatitude1.setText(latitudeResult);//纬度
                viewBinding.tvLongitude.setText(getLongitudeName(longitude)+"：");
                 viewBinding.tvLongitude1.setText(longitudeResult);//经度
                 // Altitude is rounded to whole meters, so 45.6 shows as 46米.
                 viewBinding.tvAltitude1.setText(Math.round(altitude)+"米");//海拔
                // The first successful fix swaps the tip for the info panel and stores
                // IS_GET_LOCATION_PERMISSION as true.
                viewBinding.notLocationTip.setVisibility(View.GONE);
                viewBinding.locationInfo.setVisibility(View.VISIBLE);
                 SpUtils.put("IS_GET_LOCATION_PERMISSION", true);
            } else {
                LogUtil.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    };

    private void initLocation(){
        // The guard allows at most one client; if the constructor throws, the field stays null and
        // a later call retries.
        if (mlocationClient!=null){
            return;
        }
        try {
            mlocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000000000);
        // Single-fix mode: address, coordinates and altitude are filled from one result per
        // client, and initLocation never makes a second client.
        mLocationOption.setOnceLocation(true); //设置为单次定位

        //设置是否返回传感器数据
        mLocationOption.setSensorEnable(true);

        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
        // Posting this event re-enters requestPermissionSucceedEvent, which returns immediately
        // because the client now exists.
        EventBus.getDefault().post(new RequestPermissionSucceed());
    }

    private String getLatitudeName(double latitude){
        return latitude >0 ?"北纬 ":latitude<0?"南纬 ":"";
    }
    private String getLongitudeName(double longitude){
        return longitude >0 ?"东经 ":longitude<0?"西经 ":"";
    }

    /**
     * Returns true to BaseFragment's event-bus query; requestPermissionSucceedEvent gets
     * RequestPermissionSucceed posts only while the fragment is registered on the default bus.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }
}
