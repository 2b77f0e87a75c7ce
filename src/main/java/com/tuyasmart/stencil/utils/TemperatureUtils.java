package com.tuyasmart.stencil.utils;

public class TemperatureUtils {

    public static final String KEY_FAHRENHEIT = "temperature_fahrenheit";

    /** The user's setting: temperatures in Fahrenheit. */
    public static boolean isFahrenheit() {
        return PreferencesGlobalUtil.getBoolean(KEY_FAHRENHEIT);
    }
}
