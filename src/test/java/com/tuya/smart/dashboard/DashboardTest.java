/*
 * Checks the dashboard weather card as the main activity shows it. One test covers the first
 * home's weather in the default units, and the card refilling after the home switcher picks
 * another home. The other two cover stored temperature, pressure and wind-speed preferences
 * changing the shown values, and empty unit preferences behaving like none.
 */
package com.tuya.smart.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.smart.homepage.R;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.MainActivity;
import unnamed.WeatherUnitHelper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the asynchronous dashboard load reach the card before any text is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsTheCurrentHomesWeatherAndFollowsAHomeSwitch() {
        start();
        // These are the first home's values in the default units, which the other tests compare
        // against.
        assertEquals("Sunny", text(R.id.tv_weather_condition));
        assertEquals("21.5 °C", text(R.id.tv_weather_temp));
        assertEquals("Humidity 40%", text(R.id.tv_weather_humidity));
        assertEquals("1013.0 hPa", text(R.id.tv_weather_pressure));
        assertEquals("3.5 m/s", text(R.id.tv_weather_wind));

        activity.findViewById(com.tuya.smart.homepage.view.style2.R.id.iv_home_shift).performClick();
        // Item 1 is the second home in the switcher; the card must reload for it, not keep the
        // first home's weather.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cloudy", text(R.id.tv_weather_condition));
        assertEquals("8.0 °C", text(R.id.tv_weather_temp));
    }

    @Test
    public void storedUnitsConvertTheWeather() {
        // Preferences are set before start so the first load already uses them.
        PreferencesGlobalUtil.set(TemperatureUtils.KEY_FAHRENHEIT, true);
        PreferencesGlobalUtil.set(WeatherUnitHelper.KEY_PRESSURE_UNIT, "inHg");
        PreferencesGlobalUtil.set(WeatherUnitHelper.KEY_WINDSPEED_UNIT, "km/h");
        start();
        // 21.5 °C is 21.5 × 9/5 + 32 = 70.7 °F, 1013.0 hPa is about 29.9 inHg, and 3.5 m/s × 3.6
        // is 12.6 km/h.
        assertEquals("70.7 °F", text(R.id.tv_weather_temp));
        assertEquals("29.9 inHg", text(R.id.tv_weather_pressure));
        assertEquals("12.6 km/h", text(R.id.tv_weather_wind));
    }

    @Test
    public void emptyUnitsMeanTheDefaultUnits() {
        // Empty strings under the unit keys must give the same text as the first test's defaults.
        PreferencesGlobalUtil.set(WeatherUnitHelper.KEY_PRESSURE_UNIT, "");
        PreferencesGlobalUtil.set(WeatherUnitHelper.KEY_WINDSPEED_UNIT, "");
        start();
        assertEquals("21.5 °C", text(R.id.tv_weather_temp));
        assertEquals("1013.0 hPa", text(R.id.tv_weather_pressure));
        assertEquals("3.5 m/s", text(R.id.tv_weather_wind));
    }
}
