/*
 * Single-note entry used by both note lists of the invite holder.
 */
package com.synelio.models.invite;

import java.io.Serializable;

public class InviteYouGet implements Serializable {

    public String Note;
}
