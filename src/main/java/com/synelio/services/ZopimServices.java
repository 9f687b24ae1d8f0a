package com.synelio.services;

import android.app.Activity;
import android.content.Intent;

import stubs.chat.ChatActivity;

/** Live chat: the chat service can't be had, so startChat opens the chat stand-in with the user set here. */
public class ZopimServices {
    private static final ZopimServices INSTANCE = new ZopimServices();
    private String name;
    private String email;

    public static ZopimServices getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public void startChat(Activity activity) {
        activity.startActivity(new Intent(activity, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_NAME, name)
                .putExtra(ChatActivity.EXTRA_EMAIL, email));
    }
}
