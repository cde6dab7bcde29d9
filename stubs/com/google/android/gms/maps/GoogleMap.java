// Stand-in for Google Maps' GoogleMap (Google Play services are not served by any registry, and a map
// renderer is not rebuilt here): it keeps the markers, lines and circles added to it and the camera
// target, and hands taps (tap, tapMarker: the touch screen's part) to the listeners set on it.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public final class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Object> objects = new ArrayList<Object>();
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private LatLng cameraTarget;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(objects, options);
		objects.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(objects, options);
		objects.add(line);
		return line;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(objects, options);
		objects.add(circle);
		return circle;
	}

	public void clear() {
		objects.clear();
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public <T> List<T> getObjects(Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Object o : objects) if (type.isInstance(o)) list.add(type.cast(o));
		return list;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void tap(LatLng point) {
		if (mapClickListener != null) mapClickListener.onMapClick(point);
	}

	public boolean tapMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
