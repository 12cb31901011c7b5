/* Stand-in for the AMap map SDK's Poi (the stand-in map has none to tap). */
package com.amap.api.maps.model;

public class Poi {
    private final LatLng coordinate;

    public Poi(LatLng coordinate) {
        this.coordinate = coordinate;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
