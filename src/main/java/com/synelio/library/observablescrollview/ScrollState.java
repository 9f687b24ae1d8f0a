package com.synelio.library.observablescrollview;

/**
 * Represents each scroll state.
 */
public enum ScrollState {
    /**
     * STOP, UP and DOWN are the values onUpOrCancelMotionEvent can receive.
     */
    STOP,
    UP,
    DOWN,
}
