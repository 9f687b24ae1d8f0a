package com.synelio.services;

/** A single-value callback: an HTTP reply from APIManagerNew, or a value picked in a list. */
public interface ICallback {
    void onRecieve(String value);
}
