/*
 * Inflates a weather card and fills it from the home SDK's dashboard data. createView must run
 * before the result arrives. loadData asks for data of the given home, type and extra, and its
 * success callback hands the returned JSON to bind, which writes each field into a text view.
 * release drops the view and activity, so a callback that lands after release is ignored by bind's
 * null check.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.R;
import com.tuya.smart.sdk.api.ITuyaResultCallback;

/** The dashboard card: the home's weather in the units asked for. */
public class Style2DashboardView {

    private Activity activity;
    private View cardView;

    public Style2DashboardView(Activity activity) {
        this.activity = activity;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, boolean attach) {
        cardView = inflater.inflate(R.layout.dashboard_style2_card, container, attach);
        return cardView;
    }

    public void loadData(long homeId, int type, JSONObject extra) {
        // The request is asynchronous, so the card can be released, or never created, before
        // either callback runs.
        TuyaHomeSdk.newHomeInstance(homeId).getDashboard(type, extra, new ITuyaResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject weather) {
                bind(weather);
            }

            @Override
            public void onError(String code, String error) {
                L.e("Style2DashboardView", "dashboard: " + error);
            }
        });
    }

    private void bind(JSONObject weather) {
        // Covers a result that arrives before createView or after release; without it findViewById
        // would run on null.
        if (cardView == null) {
            return;
        }
        setText(R.id.tv_weather_condition, weather.getString("condition"));
        // get keeps the raw value's string form, so a temp of 21.5 with unit "°C" shows as "21.5
        // °C".
        setText(R.id.tv_weather_temp, weather.get("temp") + " " + weather.getString("tempUnit"));
        // The humidity number goes through a format resource, so 40 becomes the resource's text,
        // such as "Humidity 40%".
        setText(R.id.tv_weather_humidity, activity.getString(R.string.dashboard_humidity, weather.getIntValue("humidity")));
        setText(R.id.tv_weather_pressure, weather.get("pressure") + " " + weather.getString("pressureUnit"));
        setText(R.id.tv_weather_wind, weather.get("windSpeed") + " " + weather.getString("windspeedUnit"));
    }

    private void setText(int id, String text) {
        ((TextView) cardView.findViewById(id)).setText(text);
    }

    public void release() {
        cardView = null;
        activity = null;
    }
}
