package com.leo.develope.weatherchina;

/** Held by forecastAdapter; nothing uses a member of it. */
public class ImageThreadLoader {
}
