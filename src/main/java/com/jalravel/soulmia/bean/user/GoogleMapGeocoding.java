/*
 * Plain data model mirroring a geocoding JSON reply: a status, an error message and a list of
 * results, each with a formatted address, place id, type tags, address components and geometry.
 * There is no parsing or logic here; every field is public and named exactly after its snake_case
 * key, and nested objects become nested static classes.
 */
package com.jalravel.soulmia.bean.user;

import java.util.List;

public class GoogleMapGeocoding {

    public String status;
    public String error_message;
    public List<ResultsBean> results;

    public static class ResultsBean {
        public String formatted_address;
        public GeometryBean geometry;
        public String place_id;
        public List<String> types;
        public List<AddressComponentsBean> address_components;

        /**
         * Groups a viewport box, an optional bounds box, a single location point and a
         * location_type string.
         */
        public static class GeometryBean {
            public ViewportBean viewport;
            public BoundsBean bounds;
            public LocationBean location;
            public String location_type;

            /**
             * ViewportBean and BoundsBean hold the same northeast and southwest corner pairs, yet
             * use separate classes, so a corner from one cannot be assigned to the other without
             * copying lat and lng.
             */
            public static class ViewportBean {
                public NortheastBeanX northeast;
                public SouthwestBeanX southwest;

                public static class NortheastBeanX {
                    public double lat;
                    public double lng;
                }

                public static class SouthwestBeanX {
                    public double lat;
                    public double lng;
                }
            }

            public static class BoundsBean {
                public NortheastBean northeast;
                public SouthwestBean southwest;

                public static class NortheastBean {
                    public double lat;
                    public double lng;
                }

                public static class SouthwestBean {
                    public double lat;
                    public double lng;
                }
            }

            /**
             * A single point given as latitude and longitude doubles.
             */
            public static class LocationBean {
                public double lat;
                public double lng;
            }
        }

        /**
         * Each component carries a long name, a short name and its own list of type tags.
         */
        public static class AddressComponentsBean {
            public String long_name;
            public String short_name;
            public List<String> types;
        }
    }
}
