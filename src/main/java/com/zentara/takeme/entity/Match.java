/*
 * Holds one match between id_player1 and id_player2, with a record for each player, plus a
 * username, image and timestamp kept as strings. Values come only from the eight-argument
 * constructor, whose parameters follow the field order; the empty constructor keeps the explicit
 * zero ids and records and null strings.
 */
package com.zentara.takeme.entity;

public class Match {
    private int id_match = 0;
    private int id_player1 = 0;
    private int id_player2 = 0;
    private int record_player1 = 0;
    private int record_player2 = 0;
    private String username;
    private String image;
    /**
     * The timestamp is kept as plain text, so any sorting or date arithmetic is left to callers
     * that parse it.
     */
    private String timestamp;


    public Match() {
    }

    public Match(int id_match, int id_player1, int id_player2, int record_player1, int record_player2, String username, String image, String timestamp) {
        this.id_match = id_match;
        this.id_player1 = id_player1;
        this.id_player2 = id_player2;
        this.record_player1 = record_player1;
        this.record_player2 = record_player2;
        this.username = username;
        this.image = image;
        this.timestamp = timestamp;
    }

    public int getId_match() {
        return id_match;
    }

    public int getId_player1() {
        return id_player1;
    }

    public int getId_player2() {
        return id_player2;
    }

    public int getRecord_player1() {
        return record_player1;
    }

    public int getRecord_player2() {
        return record_player2;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
