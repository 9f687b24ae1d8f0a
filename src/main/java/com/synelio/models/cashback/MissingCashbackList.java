/*
 * Wraps an error text, a key, a message and a list of MissingCashbackListTicket entries, with
 * public fields mirrored by getters and setters.
 */
package com.synelio.models.cashback;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization works for the whole object because ArrayList and MissingCashbackListTicket both
 * implement Serializable.
 */
public class MissingCashbackList implements Serializable {

        public String errorMsg;
        public String api_key;
        public String message;
        /**
         * The list starts null unless set, and it is kept by reference, so changes made through
         * getTicketData or to the list passed in show up here.
         */
        public ArrayList<MissingCashbackListTicket> ticketData;

        public MissingCashbackList() {
        }

        /**
         * The parameter order puts api_key before errorMsg, which differs from the field order
         * above.
         */
        public MissingCashbackList(String api_key, String errorMsg, String message, ArrayList<MissingCashbackListTicket> ticketData) {
            this.api_key = api_key;
            this.errorMsg = errorMsg;
            this.message = message;
            this.ticketData = ticketData;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getApi_key() {
            return api_key;
        }

        public void setApi_key(String api_key) {
            this.api_key = api_key;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ArrayList<MissingCashbackListTicket> getTicketData() {
            return ticketData;
        }

        public void setTicketData(ArrayList<MissingCashbackListTicket> ticketData) {
            this.ticketData = ticketData;
        }
}
