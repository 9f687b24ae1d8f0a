package com.synelio.services;

/** Receiver of APIManagerNew.newInstance(receiver) requests: replies and errors, on the main thread. */
public interface IFReceiver {
    void onRecieve(String response);

    void onRecieve(String response, int requestId);

    void onError(String message);
}
