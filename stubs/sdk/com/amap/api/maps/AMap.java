/*
 * Stand-in for the AMap map SDK's AMap: keeps the camera (centre and zoom, Web Mercator), the
 * markers and polygons, and the my-location layer, whose fix comes from Android's LocationManager.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the AMap SDK, nothing of the map itself is drawn. draw paints only polygons, markers and
 * the my-location icon, placed by a Web Mercator projection of target and zoom.
 */
public class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final float TOUCH_SLOP = 24;
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private LatLng target = new LatLng(39.908823, 116.397470);
    private float zoom = 10;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The stand-in has no points of interest, so this listener is never called. */
    public void setOnPOIClickListener(OnPOIClickListener listener) {
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition(), options.getIcon());
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = Math.max(3, Math.min(19, (update.zoom == null ? zoom : update.zoom) + update.zoomDelta));
        view.invalidate();
    }

    /** Turns the my-location layer on: takes the current fix once and reports it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            myLocation = null;
            return;
        }
        try {
            // The SDK's my-location layer keeps locating and reports each new position. Here only
            // the last known fix at this call is read, so a later position reaches the listener
            // only through another call.
            myLocation = AMapLocationClient.lastKnown(view.getContext());
        } catch (SecurityException e) {
            myLocation = null;
        }
        view.post(() -> {
            if (myLocation != null && myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(myLocation);
            }
            view.invalidate();
        });
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** Called by a Marker or Polygon that removes itself. */
    public void remove(Object overlay) {
        markers.remove(overlay);
        polygons.remove(overlay);
        view.invalidate();
    }

    private double worldSize() {
        return 256 * Math.pow(2, zoom);
    }

    private PointF toScreen(LatLng latLng) {
        double size = worldSize();
        double[] c = world(target, size), p = world(latLng, size);
        return new PointF((float) (p[0] - c[0] + view.getWidth() / 2.0), (float) (p[1] - c[1] + view.getHeight() / 2.0));
    }

    private static double[] world(LatLng latLng, double size) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new double[]{(latLng.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    /** The point under a tap, through the camera. */
    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double[] c = world(target, size);
        double wx = c[0] + x - view.getWidth() / 2.0, wy = c[1] + y - view.getHeight() / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size)))), wx / size * 360 - 180);
    }

    void onTap(float x, float y) {
        for (Marker marker : new ArrayList<>(markers)) {
            PointF p = toScreen(marker.getPosition());
            // The first marker within 24 px takes the tap and the map-click listener is skipped,
            // whatever onMarkerClick returns. In the SDK, returning false still lets the default
            // marker behaviour run.
            if (Math.hypot(p.x - x, p.y - y) < TOUCH_SLOP && markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Polygon polygon : polygons) {
            Path path = new Path();
            for (LatLng point : polygon.getPoints()) {
                PointF p = toScreen(point);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getOptions().getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getOptions().getStrokeWidth());
            paint.setColor(polygon.getOptions().getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : markers) {
            drawIcon(canvas, marker.getIcon(), marker.getPosition());
        }
        if (myLocation != null && myLocationStyle != null) {
            drawIcon(canvas, myLocationStyle.getMyLocationIcon(), new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, LatLng at) {
        if (icon == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), icon.getResId());
        PointF p = toScreen(at);
        canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, null);
    }
}
