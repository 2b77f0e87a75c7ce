package unnamed;

import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

/** The user's weather units; empty or null means the default units. */
public class WeatherUnitHelper {

    public static final String KEY_PRESSURE_UNIT = "weather_pressure_unit";
    public static final String KEY_WINDSPEED_UNIT = "weather_windspeed_unit";

    public static String getPressureUnit() {
        return PreferencesGlobalUtil.getString(KEY_PRESSURE_UNIT);
    }

    public static String getWindspeedUnit() {
        return PreferencesGlobalUtil.getString(KEY_WINDSPEED_UNIT);
    }
}
