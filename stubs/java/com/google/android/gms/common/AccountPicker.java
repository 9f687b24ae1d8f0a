package com.google.android.gms.common;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/** Stand-in for the Google account chooser: its Intent opens the stand-in AccountPickerActivity. */
public final class AccountPicker {
    private AccountPicker() {
    }

    public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
                                                String[] allowableAccountTypes, boolean alwaysPromptForAccount,
                                                String descriptionOverrideText, String addAccountAuthTokenType,
                                                String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        // Ignores every argument, unlike Play services, whose chooser intent carries them as
        // extras.
        return new Intent().setClassName("com.synelio.android", AccountPickerActivity.class.getName());
    }
}
