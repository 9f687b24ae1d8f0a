package com.facebook;

/** Stand-in for a Facebook Graph reply; the callback gets the profile itself as its JSONObject. */
public class GraphResponse {
    GraphResponse() {
    }
}
