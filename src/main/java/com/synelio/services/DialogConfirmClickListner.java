package com.synelio.services;

/** Buttons of a PopUp: the forms with an id are used when the popup was shown with a request id. */
public interface DialogConfirmClickListner {
    void dialogOkClick(int requestId);

    void dialogOkClick();

    void dialogCancelClick(int requestId);

    void dialogCancelClick();
}
