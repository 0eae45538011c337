package com.talvalor.office.entity;

/**
 * The city picked on the city list, posted through EventBus to the screen that asked.
 */
public class CityEntity {

    /**
     * city_code identifies the city for the screen that receives the event. city_name is for
     * display.
     */
    private String city_code;
    private String city_name;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
