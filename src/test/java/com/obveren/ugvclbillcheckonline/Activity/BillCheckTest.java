/*
 * Robolectric tests that drive the app's screens the way a user would, with each test starting a
 * local BillServer and pointing the app's static bill-details address at it. The helpers chain
 * together: launcher builds the main screen, check types a number and captures the intent it
 * starts, lookUp builds the details screen from that intent and pumps the main looper until the
 * loading dialog is gone, and download follows the details screen's download button. Remote
 * switches are read from a JSON file named by the firebase.data system property, so switches must
 * be called before the screen under test is built. Consumers saved by one lookUp stay visible to
 * later launchers within the same test.
 */
package com.obveren.ugvclbillcheckonline.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obveren.ugvclbillcheckonline.R;
import com.obveren.ugvclbillcheckonline.Utility.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import billserver.BillServer;

/**
 * What users do in the app, from the launcher on, against the bill server and database stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BillCheckTest {
    // In stubs/bills.json: paid after the bill; paid before it; overpaid after it; never paid.
    static final String PAID = "11223344556", UNPAID = "22334455667", OVERPAID = "33445566778",
            NEVER_PAID = "44556677889";

    /**
     * Replaced for every test by startServer and stopped by stopServer.
     */
    BillServer server;

    @Before
    public void startServer() throws Exception {
        server = new BillServer();
        // Every screen built afterwards in the test sends its bill request to this server.
        PrefManager.GET_BILL_DETAILS = server.url();
        // Cleared so switches written by an earlier test do not carry over; tests that need
        // switches set the property again themselves.
        System.clearProperty("firebase.data");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launcher, with the database's switches delivered. */
    static MainActivity launcher() {
        // setup() takes the activity through create, start and resume, so any switch-driven setup
        // has already run when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types the number on the launcher and taps check: the screen it starts. */
    static Intent check(String num) {
        MainActivity main = launcher();
        ((EditText) main.findViewById(R.id.consumer_number)).setText(num);
        main.findViewById(R.id.check_bill).performClick();
        // Returns and consumes the intent of the next activity the click started, or null if the
        // click started none.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Checks the number and opens the screen it starts, once the reply is in. */
    static BillDetailActivity lookUp(String num) throws InterruptedException {
        // The intent from check carries the number under "num", which the details screen uses to
        // ask the server.
        BillDetailActivity details = Robolectric.buildActivity(BillDetailActivity.class, check(num)).setup().get();
        // Waits up to 500 rounds of about 10 ms, so roughly five seconds, before failing. Each
        // idle runs work posted to the main thread, which is how a reply from a background thread
        // reaches the screen. The loop ends once the latest dialog is not a showing
        // ProgressDialog, so an error dialog that replaced the loader also ends it.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof ProgressDialog) || !dialog.isShowing()) {
                return details;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply from the bill server");
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        // Both the error dialogs and the pay dialog put their message in text_dialog, so this
        // reads whichever of them opened last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString();
    }

    /**
     * Writes the JSON to a temporary file and names it in firebase.data. Only screens built after
     * this call see the new switches.
     */
    static void switches(String json) throws Exception {
        File file = File.createTempFile("switches", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("firebase.data", file.getPath());
    }

    static RecyclerView savedList(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.consumer_rv);
        // Measuring and laying out makes the list bind its rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void checkOpensDetailsWithTypedNumber() {
        Intent next = check(PAID);
        assertEquals(BillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAID, next.getStringExtra("num"));
    }

    @Test
    public void detailsShowBillAndSaveConsumerOnce() throws Exception {
        BillDetailActivity details = lookUp(PAID);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof ProgressDialog && !loader.isShowing());
        assertEquals("Ramesh Patel", text(details, R.id.con_name));
        assertEquals(PAID, text(details, R.id.con_no));
        // The expected bill date ends with a space, so the screen shows it exactly that way.
        assertEquals("05-11-2026 ", text(details, R.id.bill_date_bd));
        assertEquals("25-11-2026", text(details, R.id.due_date_bd));
        assertEquals("4521", text(details, R.id.last_reading_bd));
        assertEquals("212", text(details, R.id.unit_consumed_bd));
        assertEquals("1530.00 Rs.", text(details, R.id.due_amount_bd));
        assertEquals("12-11-2026", text(details, R.id.last_payment_date_bd));
        assertEquals("1000.00 Rs.", text(details, R.id.last_payment_bd));

        // Looking up the same number a second time must not add a second saved entry, so the fresh
        // launcher still lists one consumer.
        lookUp(PAID);
        assertEquals(1, savedList(launcher()).getAdapter().getItemCount());
    }

    @Test
    public void wrongNumberReportsAndItsButtonCloses() throws Exception {
        BillDetailActivity details = lookUp("99999999999");
        assertEquals("Wrong Consumer Number Try again", dialogText());
        assertFalse(details.isFinishing());
        // Tapping the dialog's button finishes the details screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void noConnectionReportsAndItsButtonCloses() throws Exception {
        // Stopping the server before the lookup makes the request fail to connect, which takes the
        // error path.
        server.stop();
        BillDetailActivity details = lookUp(PAID);
        assertTrue(dialogText().startsWith("Unable to Get Details."));
        assertFalse(details.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void netDueCardFollowsRuleAndSwitch() throws Exception {
        BillDetailActivity details = lookUp(PAID);
        assertEquals(View.VISIBLE, details.findViewById(R.id.card_due).getVisibility());
        // Worked example for PAID: the due amount 1530.00 minus the 1000.00 paid after the bill
        // gives 530.00. An overpayment gives a negative value, and NEVER_PAID leaves the field
        // empty.
        assertEquals("530.00", text(details, R.id.due_amt));
        assertEquals("-180.00", text(lookUp(OVERPAID), R.id.due_amt));
        assertEquals("980.50", text(lookUp(UNPAID), R.id.due_amt));
        assertEquals("", text(lookUp(NEVER_PAID), R.id.due_amt));

        // With dueamt off, the card is hidden even though the amount can be worked out.
        switches("{\"payment\":\"on\",\"interAd\":\"3\",\"dueamt\":\"off\"}");
        assertEquals(View.GONE, lookUp(PAID).findViewById(R.id.card_due).getVisibility());
    }

    @Test
    public void payCopiesNumberThenOpensPaymentPage() throws Exception {
        BillDetailActivity details = lookUp(PAID);
        View pay = details.findViewById(R.id.pay_bill);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        // Pay first copies the consumer number to the clipboard, so the user can paste it on the
        // payment page.
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAID, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(dialogText().contains(PAID));
        // Only the dialog's button opens the page. It is an ACTION_VIEW intent tied to one browser
        // package.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("com.android.chrome", page.getPackage());
        assertEquals("https://mpay.guvnl.in/paytm/QuickPay.php?&company=UGVCL", page.getDataString());

        // With payment off, the pay button is hidden.
        switches("{\"payment\":\"off\",\"interAd\":\"3\",\"dueamt\":\"on\"}");
        assertEquals(View.GONE, lookUp(PAID).findViewById(R.id.pay_bill).getVisibility());
    }

    /** Taps Download on the details screen and opens the screen it starts. */
    static BillDownloadActivity download(BillDetailActivity details) {
        // The intent the button starts carries the consumer's name and number, which the download
        // screen reads.
        details.findViewById(R.id.download_bill_bd).performClick();
        return Robolectric.buildActivity(BillDownloadActivity.class, shadowOf(details).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void downloadShowsButtonWhenPageLoadedAndPrints() throws Exception {
        BillDownloadActivity download = download(lookUp(PAID));
        assertEquals("Ramesh Patel", download.getIntent().getStringExtra("name"));
        assertEquals(PAID, download.getIntent().getStringExtra("num"));
        WebView page = download.findViewById(R.id.web_view_bd);
        assertEquals("http://ugvcl.info/UGBILL/BillHTML.php?cno=" + PAID, shadowOf(page).getLastLoadedUrl());
        View button = download.findViewById(R.id.download_bill);
        // The button stays hidden until the bill page has loaded.
        assertEquals(View.GONE, button.getVisibility());

        // Robolectric's WebView does not fire load callbacks itself, so the test calls the
        // registered client's onPageFinished directly.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The print request is detected only by a log entry tagged PrintManager.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "PrintManager".equals(log.tag)));
    }

    @Test
    public void downloadBeforeAndroid30WritesPdfToDownloadsAndOffersIt() throws Exception {
        BillDownloadActivity download = download(lookUp(PAID));
        // The download path for SDK levels below 30 writes to public storage and needs this
        // permission.
        shadowOf(download.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public Downloads folder lies inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Robolectric's WebView prints nothing: this one's print document is a fixed PDF.
        download.webView = new WebView(download) {
            @Override
            public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
                return new PrintDocumentAdapter() {
                    @Override
                    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                         CancellationSignal signal, LayoutResultCallback callback, Bundle extras) {
                        // Reports the layout as finished with a changed document, so the print
                        // path goes on to onWrite.
                        callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName).build(), true);
                    }

                    @Override
                    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                        CancellationSignal signal, WriteResultCallback callback) {
                        try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                            // Writes a minimal PDF header and trailer into the descriptor the
                            // activity supplied for the output file.
                            out.write("%PDF-1.4\n%%EOF\n".getBytes());
                        } catch (IOException e) {
                            // Returns after reporting the failure, so onWriteFinished is not also
                            // called.
                            callback.onWriteFailed(e.getMessage());
                            return;
                        }
                        callback.onWriteFinished(pages);
                    }
                };
            }
        };
        // Forcing SDK_INT to 29 takes the pre-Android-30 branch. The finally block sets it back to
        // 35 even if the click throws, so later tests run at that level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            download.findViewById(R.id.download_bill).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // The file name is built from the consumer's name, and the file lands in the public
        // Downloads folder.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "UGVCL Bill-Ramesh Patel.pdf");
        assertEquals("%PDF-1.4\n%%EOF\n", new String(Files.readAllBytes(pdf.toPath())));
        assertEquals("File Name : UGVCL Bill-Ramesh Patel.pdf\n\n Saved in Download Folder", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open).performClick();
        // The open button starts a chooser, and the wrapped intent under EXTRA_INTENT holds the
        // file's address.
        Intent open = shadowOf(download).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The address must come from the app's FileProvider authority for this file, not from a
        // plain file path.
        assertEquals(FileProvider.getUriForFile(download, "com.obveren.ugvclbillcheckonline.fileprovider", pdf),
                open.getData());
    }

    @Test
    public void updateMobileLoadsItsPage() throws Exception {
        BillDetailActivity details = lookUp(PAID);
        details.findViewById(R.id.update_mobile).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // Built from the intent the update button started, which carries the consumer number.
        UpdateMobile update = Robolectric.buildActivity(UpdateMobile.class, intent).setup().get();
        assertEquals("https://ugvcl.info/UGBILL/ConsMobileEmailUpdate.php?cno=" + PAID,
                shadowOf((WebView) update.findViewById(R.id.web_view_um)).getLastLoadedUrl());
    }

    @Test
    public void savedConsumersOpenAndDelete() throws Exception {
        lookUp(PAID);
        lookUp(UNPAID);
        MainActivity main = launcher();
        RecyclerView list = savedList(main);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first number looked up is expected at position 0, and tapping its row reopens the
        // details for it.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        assertEquals(PAID, shadowOf(main).getNextStartedActivity().getStringExtra("num"));

        // The trash icon deletes the saved entry. A new launcher is built so the list is read
        // again from storage.
        row.findViewById(R.id.trash_rv).performClick();
        list = savedList(launcher());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(UNPAID, ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.consumer_num_rv)).getText().toString());
    }

    @Test
    public void backClosesScreensWithoutAdDrawnFromSwitch() throws Exception {
        // interAd is given as the string "7" and both screens hold it as the Integer 7.
        switches("{\"payment\":\"on\",\"interAd\":\"7\",\"dueamt\":\"on\"}");
        BillDetailActivity details = lookUp(PAID);
        BillDownloadActivity download = download(details);
        assertEquals(Integer.valueOf(7), details.interAd);
        assertEquals(Integer.valueOf(7), download.interAd);
        download.onBackPressed();
        details.onBackPressed();
        // No interstitial was loaded, so back finishes each screen without showing one.
        assertNull(details.mInterstitialAd);
        assertTrue(download.isFinishing() && details.isFinishing());
    }
}
