/*
 * Shows the missing-cashback ticket steps one at a time in R.id.ticket_container. The first step
 * is placed there when the screen is created; later steps replace it and are put on the back
 * stack. OK presses from popups come back through dialogOkClick: a ticket confirmation is handed
 * to the step-3 fragment, and a ticket result closes the screen.
 */
package com.synelio.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synelio.android.R;
import com.synelio.fragment.CashbackTicketStep1Fragment;
import com.synelio.fragment.CashbackTicketStep2Fragment;
import com.synelio.fragment.CashbackTicketStep3Fragment;

/**
 * Missing-cashback ticket in three steps: store (1), order (2), ticket form (3). Back returns to the
 * previous step.
 */
public class CashbackTicket extends WalletActivity {
    public static final int CONFIRM_TICKET = 101011;
    public static final int TICKET_RESULT = 101012;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.cashbackticket, "Missing Cashback Ticket");
        // After a recreation the fragment manager restores the step that was showing, so adding
        // step 1 again would stack a second fragment over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ticket_container, new CashbackTicketStep1Fragment()).commit();
        }
    }

    public void showStep2Fragment(Bundle bundle) {
        showStep(new CashbackTicketStep2Fragment(), bundle);
    }

    public void showStep3Fragment(Bundle bundle) {
        showStep(new CashbackTicketStep3Fragment(), bundle);
    }

    /**
     * The arguments are attached before the commit so the new step can read them when it starts.
     */
    private void showStep(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ticket_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void dialogOkClick(int requestId) {
        if (requestId == CONFIRM_TICKET) {
            // The fragment in the container is the step now on screen, which is the top of the
            // back stack.
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.ticket_container);
            // A confirmation that arrives while another step is showing is ignored.
            if (current instanceof CashbackTicketStep3Fragment) {
                ((CashbackTicketStep3Fragment) current).dialogOk();
            }
        } else if (requestId == TICKET_RESULT) {
            // The result popup closes the whole screen rather than going back one step.
            finish();
        }
    }
}
