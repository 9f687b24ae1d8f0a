/*
 * Describes one ticket as eight public String fields, each also reachable through a getter and
 * setter. The class implements Serializable, so it can sit inside a serialized
 * MissingCashbackList.
 */
package com.synelio.models.cashback;

import java.io.Serializable;

public class MissingCashbackListTicket implements Serializable {

        /**
         * Amount and cashback are kept as text, so any arithmetic needs parsing first, and a null
         * or non-numeric value makes that parse fail.
         */
        public String amount ;
        public String cashback;
        /**
         * curStatus and latestStatus are independent fields, and nothing in this class keeps them
         * in step.
         */
        public String curStatus;
        public String latestStatus;
        /**
         * qryDate and updateDate are plain strings with no format enforced here, so comparing them
         * as text orders them correctly only if every value uses the same fixed-width layout.
         */
        public String qryDate;
        public String store;
        public String ticketNo;
        public String updateDate;

        public MissingCashbackListTicket() {
        }

        /**
         * Parameters follow the field order and are stored unchecked; after the no-argument
         * constructor every field is null.
         */
        public MissingCashbackListTicket(String amount, String cashback, String curStatus, String latestStatus, String qryDate, String store, String ticketNo, String updateDate) {
            this.amount = amount;
            this.cashback = cashback;
            this.curStatus = curStatus;
            this.latestStatus = latestStatus;
            this.qryDate = qryDate;
            this.store = store;
            this.ticketNo = ticketNo;
            this.updateDate = updateDate;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCashback() {
            return cashback;
        }

        public void setCashback(String cashback) {
            this.cashback = cashback;
        }

        public String getCurStatus() {
            return curStatus;
        }

        public void setCurStatus(String curStatus) {
            this.curStatus = curStatus;
        }

        public String getLatestStatus() {
            return latestStatus;
        }

        public void setLatestStatus(String latestStatus) {
            this.latestStatus = latestStatus;
        }

        public String getQryDate() {
            return qryDate;
        }

        public void setQryDate(String qryDate) {
            this.qryDate = qryDate;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
}
