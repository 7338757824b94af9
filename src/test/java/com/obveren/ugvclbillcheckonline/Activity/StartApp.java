/*
 * Runs one lookup by hand instead of as a check. It starts a BillServer, reuses BillCheckTest's
 * helpers to look up the number given as -Dnum, and prints either the error dialog's text or the
 * saved consumers and the bill rows as the screens show them. Nothing is asserted. The server is
 * stopped in finally, even when the lookup throws.
 */
package com.obveren.ugvclbillcheckonline.Activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.ugvclbillcheckonline.R;
import com.obveren.ugvclbillcheckonline.Utility.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import billserver.BillServer;

/**
 * The app's start under Robolectric: mvn test -Dtest=StartApp -Dnum=NUMBER (not run by the tests).
 * It looks NUMBER up from the launcher against the bill server stand-in and prints what the user reads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BillServer server = new BillServer();
        PrefManager.GET_BILL_DETAILS = server.url();
        try {
            // Without -Dnum the number is empty, which the server treats as an unknown consumer.
            BillDetailActivity details = BillCheckTest.lookUp(System.getProperty("num", ""));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // lookUp returns only once the loader is no longer showing, so a dialog still showing
            // here is an error message.
            if (dialog.isShowing()) {
                System.out.println("Dialog: " + BillCheckTest.dialogText());
                return;
            }
            System.out.println("Saved consumers:");
            RecyclerView list = BillCheckTest.savedList(BillCheckTest.launcher());
            // getChildCount counts only the rows that savedList laid out.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + row((ViewGroup) list.getChildAt(i)));
            }
            System.out.println("Bill details:");
            // Walks up from the name field to the table that holds every bill row: first the
            // field's row, then that row's table.
            TableLayout table = (TableLayout) details.findViewById(R.id.con_name).getParent().getParent();
            for (int i = 0; i < table.getChildCount(); i++) {
                System.out.println("  " + row((TableRow) table.getChildAt(i)));
            }
            // The net due row is printed only when the switch leaves its card visible.
            if (details.findViewById(R.id.card_due).getVisibility() == View.VISIBLE) {
                System.out.println("  " + row((ViewGroup) details.findViewById(R.id.due_amt).getParent()));
            }
        } finally {
            server.stop();
        }
    }

    /** The texts of a row's TextViews, side by side. */
    static String row(ViewGroup row) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Children that are not TextViews are skipped; each text is trimmed, so stray spaces
            // such as a trailing one on the bill date don't reach the output.
            if (row.getChildAt(i) instanceof TextView) {
                line.append(((TextView) row.getChildAt(i)).getText().toString().trim()).append(' ');
            }
        }
        return line.toString().trim();
    }
}
