/*
 * Lets the user outline a region on an AMap map and shows its perimeter and its area, with the
 * area also given in mu. A tap on the map, on an existing dot or on a point of interest adds a dot
 * marker and a vertex to latLngs. The old polygon is then removed, and drawArea redraws the
 * outline and recomputes both labels from the full list. The clear button removes the polygon,
 * vertices, markers and label values. Location runs on a separate path: GPS is checked, then
 * permission is requested, then initLocation turns on the location dot once, and the first valid
 * fix centres the camera.
 */
package com.sg.cyreto.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseFragment;
import com.sg.cyreto.databinding.FragmentPlanimeteringBinding;
import com.sg.cyreto.dialog.DialogTextViewBuilder;
import com.sg.cyreto.net.eventbus.RequestPermissionSucceed;
import com.sg.cyreto.util.AppPhoneUtil;
import com.sg.cyreto.util.PermissionUtil;
import com.sg.cyreto.util.PublicUtil;
import com.sg.cyreto.util.T;
import com.yingyongduoduo.ad.config.AppConfig;
import com.yingyongduoduo.ad.utils.MapUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

//面积测量页面
public class PlanimeteringFragment extends BaseFragment<FragmentPlanimeteringBinding> {
    /**
     * Assigned from the MapView in initMap; mapConfig and every click handler read it after that.
     */
    AMap aMap = null;
    /**
     * Callback from the last getLocation call, kept so onActivityResult can resume the permission
     * request when the GPS settings screen returns.
     */
    private PermissionUtil.OnGrantedListener listener;
    /**
     * Set by initLocation so the location layer is configured at most once.
     */
    private boolean isGetLocation;
    private Polygon polygon;
    /**
     * Polygon vertices in tap order, read by drawArea and getPerimeterMeter. Markers are tracked
     * separately in markerList so the clear button can destroy them.
     */
    private List<LatLng> latLngs = new ArrayList<LatLng>();
    private List<Marker> markerList = new ArrayList<Marker>();
    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNeedChargeType("Map");
        View view = loadView(R.layout.fragment_planimetering, container, context);
        // initMap must run before mapConfig, because it assigns the aMap that mapConfig reads.
        initMap(savedInstanceState);
        mapConfig();
        PermissionUtil.jumpAwardLocationPermission(()->{
            initLocation();
        });
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(View view) {
        setTitle("面积测量");
        viewBinding.tvMapGaodeNo.setVisibility(AppConfig.isShowMapNO() ? View.VISIBLE : View.GONE);
        viewBinding.tvMapGaodeNo.setText(MapUtil.getMapNo(context));
        // The restart button first goes through the GPS and permission checks in getLocation, then
        // centres on the current fix at zoom 15 if one is available.
        viewBinding.ivRestartLocation.setOnClickListener(v -> {
            getLocation(new PermissionUtil.OnGrantedListenerRealize() {
                @Override
                public void onConsent() {
                    super.onConsent();
                    // A fix with a latitude or longitude of exactly 0 is treated as no location
                    // yet.
                    if (aMap!=null&&aMap.getMyLocation()!=null&&aMap.getMyLocation().getLatitude() != 0 && aMap.getMyLocation().getLongitude() != 0){
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMap.getMyLocation().getLatitude(),
                                aMap.getMyLocation().getLongitude()),15));
                    }else{
                        T.s("还未获取到定位，请稍后重试");
                    }
                }
            });
        });
        viewBinding.ivMapNear.setOnClickListener(v -> {
            aMap.moveCamera(CameraUpdateFactory.zoomIn());
        });
        viewBinding.ivMapFar.setOnClickListener(v -> {
            aMap.moveCamera(CameraUpdateFactory.zoomOut());
        });
        viewBinding.tvClear.setOnClickListener(v -> {
            if (polygon != null){
                polygon.remove();
            }
            latLngs.clear();
            latLngs = new ArrayList<LatLng>();
            viewBinding.tvPerimeter.setText("周长："+"0.0m"+"      "+"0.0"+"km");
            viewBinding.tvArea.setText("面积："+"0.00m\u00B2"+"  "+"0.00亩");

            // Markers are separate map objects from the polygon, so each one is destroyed before
            // the list is emptied.
            for (Marker marker:markerList){
                marker.destroy();
            }
            markerList.clear();
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void requestPermissionSucceedEvent(RequestPermissionSucceed event) {
        // Runs on the main thread because initLocation changes map state.
        initLocation();
    }
    private void getLocation(PermissionUtil.OnGrantedListener listener){
        this.listener = listener;
        // With GPS off, the dialog's open button launches the location settings with request code
        // 2002, which onActivityResult uses to continue. The cancel button does nothing further.
        if (!AppPhoneUtil.isOpenGPS(context)) {
            new DialogTextViewBuilder.Builder(context, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS",
                    "打开").twoButton("取消").listener(new DialogTextViewBuilder.DialogOnClickListener() {
                @Override
                public void twoClick() {
                }

                @Override
                public void oneClick() {
                    //进入GPS设置界面
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2002);
                }
            }).build(false);
        } else {
            requestLocationPermission(listener);
        }
    }

    @SuppressLint("SetTextI18n")
    private void requestLocationPermission(PermissionUtil.OnGrantedListener listener){
        //地图权限申请
        PermissionUtil.requestPermission(this, PermissionUtil.LocationPermissionDescribe,
                PermissionUtil.LocationPermission, new PermissionUtil.OnGrantedListener() {
                    @Override
                    public void onConsent() {
                        // On consent, the location layer is set up before the caller's onConsent
                        // runs. A rejection is only forwarded to the caller.
                        initLocation();
                        listener.onConsent();
                    }
                    @Override
                    public void onReject() {
                        listener.onReject();
                    }
                });
    }

    private void mapConfig(){
        aMap.getUiSettings().setLogoBottomMargin(-100);
    }

    @SuppressLint("SetTextI18n")
    private void drawArea(){
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);
        polygonOptions.strokeWidth(4)
                .strokeColor(Color.argb(255, 3, 169, 244))
                .fillColor(Color.argb(35, 3, 169, 244));
        // Kept in the field so the next added vertex or the clear button can remove it.
        polygon = aMap.addPolygon(polygonOptions);

        double perimeter = getPerimeterMeter();
        // The perimeter is shown in metres and in km, each to one decimal; for example, 1534 m is
        // paired with about 1.5 km.
        String perimeterText = PublicUtil.round(perimeter,1)+"m    "+
                PublicUtil.round(perimeter/1000,1)+"km";
        viewBinding.tvPerimeter.setText("周长："+perimeterText);

        // Computed from the same vertex list as the outline; the labels below treat the result as
        // square metres.
        float area = AMapUtils.calculateArea(latLngs);
        String areaText;
        // Areas over 1,000,000 m² switch to km². For example, 2,500,000 m² is shown as 2.5 km²,
        // while 800,000 m² stays in m².
        if (area/1000000f > 1){
            areaText = PublicUtil.round(area/1000000d,2)+"km\u00B2";
        }else{
            areaText = PublicUtil.round(area,2)+"m\u00B2";
        }
        // One mu is about 666.67 m², hence the factor 0.0015; for example, 2000 m² gives 3.0 mu.
        String mu = PublicUtil.round(area*0.0015,2)+"亩";
        viewBinding.tvArea.setText("面积："+areaText+"  "+mu);
    }
    /**
     * 绘制marker点
     */
    @SuppressLint("SetTextI18n")
    private void drawMarker(LatLng latLng) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.planimetering_dot_icon));
        markerOption.position(latLng);
        markerOption.setInfoWindowOffset(0,20);
        Marker marker = aMap.addMarker(markerOption);
        markerList.add(marker);
    }

    /**
     * 获取周长
     */
    private double getPerimeterMeter(){
        // With 0 or 1 vertex there is no edge, so the result is 0. Two vertices give just the
        // distance A to B, and three give AB + BC + CA.
        if (latLngs.size() <= 1) return 0;
        double distance = 0d;
        LatLng lastLatLng = null;
        // This adds up the distance between each pair of consecutive points in tap order. From three
        // points on, the edge from the last point back to the first closes the outline.
        for(int i=0;i<latLngs.size();i++){
            if(lastLatLng == null){
                lastLatLng = latLngs.get(i);
            }else{
                distance = distance + AMapUtils.calculateLineDistance(lastLatLng,latLngs.get(i));
                lastLatLng = latLngs.get(i);
            }
        }
        if (latLngs.size() >= 3){
            distance = distance + AMapUtils.calculateLineDistance(lastLatLng,latLngs.get(0));
        }
        return distance;
    }

    private void initMap(Bundle savedInstanceState) {
        viewBinding.mMapView.onCreate(savedInstanceState);
        // The map object is fetched only once, so a later call keeps the same instance.
        if (aMap == null) {
            aMap = viewBinding.mMapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        //隐藏缩放和比例尺控件
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setLogoPosition(2);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                drawMarker(latLng);
                // The previous polygon is removed, then drawArea adds a fresh polygon for the whole
                // list, so only the current outline stays drawn.
                if (polygon != null){
                    polygon.remove();
                }
                latLngs.add(latLng);
                drawArea();
            }
        });
        // Tapping an existing dot appends its position again as a new vertex with its own marker.
        // Returning false lets the map's default marker-click handling continue.
        aMap.setOnMarkerClickListener(marker -> {
            drawMarker(marker.getPosition());
            if (polygon != null){
                polygon.remove();
            }
            latLngs.add(marker.getPosition());
            drawArea();
            return false;
        });
        // A tap on a map point of interest adds that point's coordinate as a vertex, in the same
        // way as a plain map tap.
        aMap.setOnPOIClickListener(poi -> {
            drawMarker(poi.getCoordinate());
            if (polygon != null){
                polygon.remove();
            }
            latLngs.add(poi.getCoordinate());
            drawArea();
        });
    }

    /**
     * 显示小蓝点
     */
    private void initLocation() {
        // Returns at once after the first call, so repeated grants or events never reapply the
        // style or the listener.
        if (isGetLocation) return;
        isGetLocation = true;
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.amap_location_icon));
        locationStyle.interval(2000000000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        locationStyle.myLocationType(4);
        aMap.setMyLocationStyle(locationStyle);
        aMap.setOnMyLocationChangeListener(mAMapLocationListener);
        // This fragment also subscribes to this event, and the flag set above turns that repeat
        // call into an immediate return.
        EventBus.getDefault().post(new RequestPermissionSucceed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the GPS settings screen, the permission request goes ahead only if GPS is now
        // on, using the listener stored by getLocation.
        if (requestCode == 2002){
            if (AppPhoneUtil.isOpenGPS(context)) {
                requestLocationPermission(listener);
            }
        }else if(requestCode == 9001){
            // For request code 9001, location starts only if every permission in
            // LocationPermission is granted.
            if (PermissionUtil.isAllAccredit(context, PermissionUtil.LocationPermission)){
                initLocation();
            }
        }
    }

    AMap.OnMyLocationChangeListener mAMapLocationListener = location -> {
        if (null != location) {
            // 确保在第四个状态不会多次滑动地图
            MyLocationStyle myLocationStyle = viewBinding.mMapView.getMap().getMyLocationStyle(); //获取当前的蓝点样式
            // A fix with a zero coordinate is skipped so the camera waits for a real position.
            // Switching the style type straight afterwards stops later fixes from moving the
            // camera.
            if (myLocationStyle.getMyLocationType() == 4
                    && location.getLongitude() != 0 && location.getLatitude() != 0) {
                MyLocationStyle style = new MyLocationStyle();
                style.myLocationType(5);
                viewBinding.mMapView.getMap().setMyLocationStyle(style);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude()), 15));
            }
        }
    };

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView must receive the fragment's lifecycle calls. These overrides forward
        // onDestroy, onResume, onPause and onSaveInstanceState, and initMap forwards onCreate.
        viewBinding.mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewBinding.mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewBinding.mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewBinding.mMapView.onSaveInstanceState(outState);
    }
}
