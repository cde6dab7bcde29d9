// Stand-in for Google Maps' BitmapDescriptor, the drawable a marker shows: nothing is drawn, so it holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
