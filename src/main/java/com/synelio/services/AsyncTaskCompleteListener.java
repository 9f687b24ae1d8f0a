package com.synelio.services;

/**
 * Receives the replies of APIManagerNew requests made with a Context, on the main thread.
 * Requests made without a request id answer to onComplete(String) / onError(Exception); requests made
 * with one answer to onComplete(String, int) / onError(String, int) with that id.
 */
public interface AsyncTaskCompleteListener {
    void onComplete(String response);

    void onComplete(String response, int requestId);

    void onError(Exception e);

    void onError(String msg, int requestId);
}
