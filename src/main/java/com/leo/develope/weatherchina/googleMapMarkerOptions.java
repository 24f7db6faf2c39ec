package com.leo.develope.weatherchina;

/** Type of ChinaWeather.gl_marker; nothing uses a member of it. */
public class googleMapMarkerOptions {
}
