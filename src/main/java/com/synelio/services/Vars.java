package com.synelio.services;

/** App-wide request ids. */
public class Vars {
    private static final Vars INSTANCE = new Vars();

    /** Request id of the version check (SplashActivity uses 901 for its other requests). */
    public int checkversion = 900;

    public static Vars getInstance() {
        return INSTANCE;
    }
}
