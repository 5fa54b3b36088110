package com.vellalor.client.entity;

import java.util.List;

/**
 * The whole reply of get_knight_car: the intercity freight car types. allow_weight is whole
 * kilograms as text.
 */
public class CityOrderCar {
    private List<Knight_cars> knight_cars;

    public List<Knight_cars> getKnight_cars() {
        return knight_cars;
    }

    public void setKnight_cars(List<Knight_cars> knight_cars) {
        this.knight_cars = knight_cars;
    }

    public static class Knight_cars {
        private String car_type;
        private String allow_weight;

        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public String getAllow_weight() {
            return allow_weight;
        }

        public void setAllow_weight(String allow_weight) {
            this.allow_weight = allow_weight;
        }
    }
}
