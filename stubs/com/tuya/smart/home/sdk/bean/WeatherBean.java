// Stand-in for the cloud's weather record of a home: kept in metric units (Celsius, hPa, m/s).
package com.tuya.smart.home.sdk.bean;

public class WeatherBean {
    public String condition;
    public double temp;
    public int humidity;
    public double pressure;
    public double windSpeed;
}
