/*
 * Holds a size chart: a type value, an image string and a description made of a list of nav
 * headers and a list of lists of data cells.
 */
package com.jalravel.soulmia.model.bean.product;

import androidx.annotation.NonNull;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class SizeChartResponse extends NetBaseBean {
    public int type;
    public String size_image;
    public SizeDesBean size_desc;


    public static class SizeDesBean {
        public List<NavDTO> nav;
        public List<List<DataDTO>> data;

        public static class NavDTO {
            public int is_change;
            public int is_select;
            public int is_fixed;
            public String name;
            public int unit;
            public boolean isSelect;

            @NonNull
            @Override
            public NavDTO clone() throws CloneNotSupportedException {
                NavDTO navDTO = new NavDTO();
                navDTO.is_change = this.is_change;
                navDTO.is_select = this.is_select;
                navDTO.is_fixed = this.is_fixed;
                navDTO.name = this.name;
                return navDTO;
            }
        }

        /**
         * Each cell holds a String value and an int is_fixed, the same field name the nav entries
         * use.
         */
        public static class DataDTO {
            public String value;
            public int is_fixed;
        }
    }
}
