/*
 * Holds a user's id_user, username, email and record. With the empty constructor, record starts at
 * zero, and since there are no setters the values come only from construction.
 */
package com.zentara.takeme.entity;

public class SearchUser {
    private int id_user;
    private String username;
    private String email;
    private int record = 0;


    public SearchUser() {

    }

    public SearchUser(int id_user, String username, String email, int record) {
        this.id_user = id_user;
        this.username = username;
        this.email = email;
        this.record = record;
    }

    public int getId_user() {
        return id_user;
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
}
