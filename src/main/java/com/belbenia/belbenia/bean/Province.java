/*
 * Holds a province name and its cities, each City carrying name, address, code and coordinates as
 * strings. Only City is Serializable, so a single city can be serialized on its own while Province
 * cannot.
 */
package com.belbenia.belbenia.bean;

import java.util.ArrayList;

public class Province {
    private String name;
    /**
     * Declared as ArrayList rather than List, so setCities needs that concrete type. getCities
     * returns the stored list itself, so changes made through it show up here.
     */
    private ArrayList<City> cities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

    public static class City implements java.io.Serializable {
        private String name;
        private String address;
        /**
         * latitude and longitude are strings, so callers must parse them before any numeric use,
         * and a malformed value fails only at that parse.
         */
        private String latitude;
        private String longitude;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
