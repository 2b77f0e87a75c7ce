/*
 * Holds a home location that is filled only through its setters, one per field.
 */
package unnamed;

/** The current home's location, posted on the event bus when it changes. */
public class FamilyLocationEvent {
    /**
     * The coordinates are 0 and the place names are null until their setters are called.
     */
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
