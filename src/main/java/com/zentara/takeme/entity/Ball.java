/*
 * Holds one ball's id_color, name, value, points and ads. There are no setters, so the values come
 * only from the five-argument constructor; the empty constructor leaves the ints at zero and the
 * strings null.
 */
package com.zentara.takeme.entity;

public class Ball {

    private int id_color;
    private String name;
    private String value;
    private int points;
    private int ads;

    public Ball() { }

    public Ball(int id_color, String name, String value, int points, int ads) {
        this.id_color = id_color;
        this.name = name;
        this.value = value;
        this.points = points;
        this.ads = ads;
    }

    public int getId_color() { return id_color; }
    public String getName() { return name;  }
    public String getValue() { return value; }
    public int getPoints() { return points; }
    public int getAds() { return ads; }
}
