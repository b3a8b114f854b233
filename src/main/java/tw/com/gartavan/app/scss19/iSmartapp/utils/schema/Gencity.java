/*
 * Holds one city record in memory as plain fields, each read and written through its own getter
 * and setter. Nothing here touches a database, so any mapping to columns happens outside this
 * class.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of GENCITY: a city with its country and codes. The key is a primitive long.
 */
public class Gencity {

    /**
     * A primitive long, unlike the Long keys of the other row classes here, so it can never be
     * null and there is no separate marker for a row that has no key yet.
     */
    private long id;
    private String alle_country;
    private String city;
    private String city_id;
    private String country;
    private String country_id;
    private String status;
    private String zip_code;

    /**
     * All seven text arguments are positional Strings, so swapping two of them, such as city and
     * city_id, still compiles and silently stores each value in the other field.
     */
    public Gencity(long id, String alle_country, String city, String city_id, String country, String country_id, String status, String zip_code) {
        this.id = id;
        this.alle_country = alle_country;
        this.city = city;
        this.city_id = city_id;
        this.country = country;
        this.country_id = country_id;
        this.status = status;
        this.zip_code = zip_code;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Takes a primitive, so passing a null Long here unboxes it and throws NullPointerException.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getAlle_country() {
        return this.alle_country;
    }

    public void setAlle_country(String alle_country) {
        this.alle_country = alle_country;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return this.city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_id() {
        return this.country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getZip_code() {
        return this.zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }
}
