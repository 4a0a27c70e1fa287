/*
 * Player profile that RankingFragment builds with Gson from the get_all_records reply. Gson calls
 * the no-argument constructor first, so the field initialisers run before parsing. Keys missing
 * from the JSON therefore leave record and cash at zero and ball at its preset string.
 */
package com.zentara.takeme.entity;

public class User {


    private int id_user;
    private String image;
    private String username;
    private String email;
    private int record = 0;
    private String ball = "#ff553f";
    private int cash = 0;


    public User(){

    }

    public User(int id_user, String image, String username, String email, int record, String ball, int cash) {
        this.id_user = id_user;
        this.image = image;
        this.username = username;
        this.email = email;
        this.record = record;
        this.ball = ball;
        this.cash = cash;
    }

    public int getId_user() {
        return id_user;
    }

    public String getImage() {
        return image;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public int getRecord() {
        return record;
    }

    public String getBall() {
        return ball;
    }

    public int getCash() {
        return cash;
    }
}
