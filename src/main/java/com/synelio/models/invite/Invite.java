/*
 * Invite details holder: key, message, error and two note lists, all null until assigned.
 */
package com.synelio.models.invite;

import java.io.Serializable;
import java.util.ArrayList;

public class Invite implements Serializable {

    public String api_key;
    public String message;
    public String error;
    public ArrayList<InviteYouGet> YouGet;
    public ArrayList<InviteYouGet> yourFriendGets;
}
