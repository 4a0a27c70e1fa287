/*
 * One row of the match ranking that MatchRankingFragment builds with Gson from the get_all_match
 * reply, so the field names id_user, username, image, vinte and perse must match the reply's JSON
 * keys.
 */
package com.zentara.takeme.entity;

public class MatchRank {
    private int id_user;
    private String username;
    private String image;
    private int vinte;
    private int perse;


    public MatchRank() {}

    public MatchRank(int id_user, String username, String image, int vinte, int perse) {
        this.id_user = id_user;
        this.username = username;
        this.image = image;
        this.vinte = vinte;
        this.perse = perse;
    }

    public int getId_user() {
        return id_user;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public int getVinte() {
        return vinte;
    }

    public int getPerse() {
        return perse;
    }
}
