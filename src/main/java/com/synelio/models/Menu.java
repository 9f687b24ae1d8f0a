package com.synelio.models;

/** One row of the navigation drawer: an id for the click switch, an icon and a label. */
public class Menu {
    private int id;
    private int resId;
    private String name;

    public Menu(int id, int resId, String name) {
        this.id = id;
        this.resId = resId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
