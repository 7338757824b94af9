/*
 * Shows one consumer's bill. The consumer number arrives as the "num" intent extra, and getDetails
 * posts it with Volley. The parsed reply fills the text views and is added once to a stored list
 * of consumers keyed by consumer number. Two switches control extra views: the InterAds due-amount
 * flag, read once in onCreate, shows the computed-due card, and a Firebase "payment" value,
 * watched live, shows the pay button. The download and update buttons pass num on to other
 * screens, and the pay button copies the shown number before opening a payment page.
 */
package com.obveren.ugvclbillcheckonline.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.obveren.ugvclbillcheckonline.Model.BillDetails;
import com.obveren.ugvclbillcheckonline.Model.InterAds;
import com.obveren.ugvclbillcheckonline.R;
import com.obveren.ugvclbillcheckonline.Utility.MyLoader;
import com.obveren.ugvclbillcheckonline.Utility.MySingleton;
import com.obveren.ugvclbillcheckonline.Utility.PrefManager;
import com.obreto.lib.data.storage.StorageUtility;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailActivity extends AppCompatActivity {

    AppCompatImageView backIv;
    /**
     * Filled from the server reply in getDetails; lastPayment, dueAmount, lastPaymentDate and
     * billDate are also read back as text for the due computation.
     */
    TextView cNumber, cName, billDate, dueDate, lastReading, unitConsumed, dueAmount, lastPaymentDate, lastPayment, due_amt;
    TextView conName, conNumber, conAddress, totalBillAmount;
    Button downloadBill, updateMobile, pay_bill;
    /**
     * Consumer number from the intent; it is sent as the POST parameter and appended to the
     * download and update page addresses, so it stays the empty string if no extra was given.
     */
    String num = "";
    MyLoader myLoader;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference databaseReference;
    ValueEventListener paymentListener;
    /**
     * Latest "payment" value from the database; only the exact strings "on" and "off" change the
     * pay button.
     */
    String payment = "off";
    InterstitialAd mInterstitialAd = null;
    AdView mAdView;
    CardView card_due;
    /**
     * Upper bound for the random roll in onBackPressed that decides whether an interstitial is
     * shown.
     */
    Integer interAd;
    private final String TAG = BillDetailActivity.class.getSimpleName();
    /**
     * Due-card switch from InterAds; "on" both shows the card and turns on the due computation in
     * getDetails.
     */
    String card = "off";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);

        InterAds interAds = new InterAds();
        // Integer.parseInt throws NumberFormatException on non-numeric text, which would stop
        // onCreate before any view is set up.
        interAd = Integer.parseInt(interAds.getInterAd());
        card = interAds.getDueamt();

        cName = findViewById(R.id.con_name);
        cNumber = findViewById(R.id.con_no);
        billDate = findViewById(R.id.bill_date_bd);
        dueDate = findViewById(R.id.due_date_bd);
        lastReading = findViewById(R.id.last_reading_bd);
        unitConsumed = findViewById(R.id.unit_consumed_bd);
        dueAmount = findViewById(R.id.due_amount_bd);
        lastPaymentDate = findViewById(R.id.last_payment_date_bd);
        lastPayment = findViewById(R.id.last_payment_bd);
        downloadBill = findViewById(R.id.download_bill_bd);
        updateMobile = findViewById(R.id.update_mobile);
        pay_bill = findViewById(R.id.pay_bill);
        due_amt = findViewById(R.id.due_amt);
        card_due = findViewById(R.id.card_due);

        // The storage library is initialised here because getDetails later reads and writes the
        // saved consumer list through it.
        StorageUtility.initLibrary(this);

        // A value other than "on" or "off" leaves the card as the layout sets it.
        if (card.equals("on")) {
            card_due.setVisibility(View.VISIBLE);
        }
        if (card.equals("off")) {
            card_due.setVisibility(View.GONE);
        }

        myLoader = new MyLoader(this);

        // The initialisation result is ignored, and the ad loads below go ahead without waiting
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //banner ads
        mAdView = findViewById(R.id.adView);
        // The same request object is used for the banner and for the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Interstitial ads
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Kept for onBackPressed; until the load succeeds, or after it fails, the field is
                // null and no interstitial is shown.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();
        // This fires once with the current data and again on every later change, until onDestroy
        // removes the listener. A remote change therefore shows or hides the pay button while the
        // screen is open.
        paymentListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Reads the "payment" child of the database root as a string.
                payment = dataSnapshot.child("payment").getValue(String.class);
                if (payment.equals("on")) {
                    pay_bill.setVisibility(View.VISIBLE);
                }
                if (payment.equals("off")) {
                    pay_bill.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        // The extra replaces the empty default before getDetails posts it.
        if (getIntent() != null) {
            num = getIntent().getStringExtra("num");
            Log.e("ConsumerNumber : ", num);
            getDetails();
        }

        downloadBill.setOnClickListener(v -> {
            Intent intent = new Intent(this, BillDownloadActivity.class);
            // The bill page address ends with the consumer number; the name is read from the view,
            // so it is empty if getDetails has not filled it yet.
            intent.putExtra("url", "http://ugvcl.info/UGBILL/BillHTML.php?cno=" + num);
            intent.putExtra("name", cName.getText().toString());
            intent.putExtra("num", num);
            startActivity(intent);
        });

        pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Copy Number
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the number as shown on screen, which getDetails set from the reply, so
                // the user can paste it on the payment page.
                ClipData clip = ClipData.newPlainText("Cons", cNumber.getText().toString());
                clipboard.setPrimaryClip(clip);

                //Show Popup
                Dialog dialog = new Dialog(BillDetailActivity.this);
                dialog.setContentView(R.layout.custom_dialoge_copy);
                TextView textDialog = dialog.findViewById(R.id.text_dialog);
                String msg = "Consumer Number " + cNumber.getText().toString() + " Copy to Clipboard and Paste Consumer number in payment screen.";
                textDialog.setText(msg);
                Button button = dialog.findViewById(R.id.btn_dialog);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Chrome browser
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mpay.guvnl.in/paytm/QuickPay.php?&company=UGVCL"));
                        // FLAG_ACTIVITY_NEW_TASK starts the browser in its own task rather than on
                        // top of this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Pins the intent to one browser package; the catch below clears the pin
                        // so the system chooses any app that can show the page.
                        intent.setPackage("com.android.chrome");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // Chrome browser presumably not installed so allow user to choose instead
                            intent.setPackage(null);
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();

            }
        });

        updateMobile.setOnClickListener(v -> {
            Intent intent = new Intent(this, UpdateMobile.class);
            // The update page address also ends with the consumer number from the intent.
            intent.putExtra("url", "https://ugvcl.info/UGBILL/ConsMobileEmailUpdate.php?cno=" + num);
            startActivity(intent);
        });
    }

    /**
     * Posts the consumer number and fills the screen from the reply. Both "data.status" == 1 and
     * "code" == 200 are required; otherwise the screen reports a wrong number, and the dialog's
     * button finishes it.
     */
    private void getDetails() {
        // The loader is cancelled on every path below: success, either rejection, a JSON error and
        // a network error.
        myLoader.showIndeterminantLoader("Getting bill details...");
        // PrefManager.GET_BILL_DETAILS is both the request address and the queue tag passed on the
        // last line of this method.
        StringRequest request = new StringRequest(Request.Method.POST, PrefManager.GET_BILL_DETAILS, response -> {
            Log.e("BillDetails : ", response);

            try {
                JSONObject jsonObject = new JSONObject(response);
                Log.e("BillStatus : ", String.valueOf(jsonObject.getJSONObject("data").getInt("status")));
                // getJSONObject and getInt throw JSONException when "data", "status" or "code" is
                // missing, which leads to the connection-error dialog rather than the wrong-number
                // one.
                if (jsonObject.getJSONObject("data").getInt("status") == 1) {
                    if (jsonObject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        // Gson maps only the "data" object onto BillDetails, not the whole reply.
                        BillDetails billDetails = gson.fromJson(jsonObject.getJSONObject("data").toString(), BillDetails.class);
                        // Saved consumers are matched by consumer number, so fetching a number
                        // that is already stored keeps the first stored copy and does not refresh
                        // it.
                        ArrayList<Object> bills = StorageUtility.getListObject(PrefManager.CONSUMER, BillDetails.class);
                        boolean exist = false;
                        for (Object obj : bills) {
                            BillDetails tempBill = (BillDetails) obj;
                            if (tempBill.getConsumerNumber().equals(billDetails.getConsumerNumber())) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            bills.add(billDetails);
                            StorageUtility.setListObject(PrefManager.CONSUMER, bills);
                        }

                        cName.setText(billDetails.getConsumerName());
                        cNumber.setText(billDetails.getConsumerNumber());
                        billDate.setText(billDetails.getBillDate());
                        dueDate.setText(billDetails.getDueDate());
                        lastReading.setText(billDetails.getLastReading());
                        unitConsumed.setText(billDetails.getUnitConsumed());
                        dueAmount.setText(billDetails.getDueAmount());
                        lastPaymentDate.setText(billDetails.getLastPaymentDate());
                        lastPayment.setText(billDetails.getLastPayment());

                        // The amounts are read back from the views just filled, so they carry the
                        // server's text. The last four characters of each amount are dropped
                        // before parsing. For example, a 10-character value keeps its first 6, and
                        // one of four characters or fewer keeps nothing. Where such an amount must
                        // be parsed, the NumberFormatException catch leaves due_amt unchanged.
                        if (card.equals("on")) {
                            String l_p = lastPayment.getText().toString();
                            String due = dueAmount.getText().toString();
                            String pay = l_p.substring(0, Math.max(0, l_p.length() - 4));
                            String due_am = due.substring(0, Math.max(0, due.length() - 4));
                            String l_p_date = lastPaymentDate.getText().toString();
                            String date = billDate.getText().toString();
                            // Only the last character of the bill date is dropped; for example, an
                            // 11-character value keeps its first 10, the length of a dd-MM-yyyy
                            // date.
                            String bill_date = date.substring(0, date.length() - 1);

                            // Both dates go through this pattern; a ParseException skips the whole
                            // computation, and due_amt keeps whatever it showed before.
                            DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");//giving format
                            try {
                                Date lastPaymentDay = simpleDateFormat.parse(l_p_date);
                                Date billDay = simpleDateFormat.parse(bill_date);

                                //Bill Due calculation
                                Double pay_due = 0.00;
                                // When the last payment is dated after the bill, the shown due
                                // becomes due minus paid. For example, 1500.00 due and 600.00 paid
                                // gives "900.00", and 500.00 due with 600.00 paid gives "-100.00".
                                if (lastPaymentDay.after(billDay)) {
                                    Double lps = Double.parseDouble(pay);
                                    Double dam = Double.parseDouble(due_am);

                                    if (lps > dam) {
                                        pay_due = dam - lps;//subtract
                                    } else {
                                        pay_due = dam - lps;
                                    }
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    String tal = df.format(pay_due);
                                    due_amt.setText(tal);
                                } else {
                                    // Otherwise the trimmed due text is shown as it is, without
                                    // the two-decimal formatting.
                                    due_amt.setText(due_am);
                                }
                            } catch (ParseException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        myLoader.cancelIndeterminantLoader();
                    } else {
                        myLoader.cancelIndeterminantLoader();
                        // A reply with status 1 but a code other than 200 gets the same
                        // wrong-number message as status not equal to 1.
                        showDialoge("Wrong Consumer Number Try again");
                    }
                } else {
                    myLoader.cancelIndeterminantLoader();
                    showDialoge("Wrong Consumer Number Try again");
                }
            } catch (JSONException e) {
                myLoader.cancelIndeterminantLoader();
                showDialoge("Unable to Get Details. Check Your Internet Connection or Try after Some time.");
                e.printStackTrace();
            }
        }, error -> {
            // Volley network and server errors arrive here; the message is logged only when it is
            // present and non-empty.
            myLoader.cancelIndeterminantLoader();
            showDialoge("Unable to Get Details. Check Your Internet Connection or Try after Some time.");
            if (error != null && error.getMessage() != null && !error.getMessage().isEmpty())
                Log.e("Error : ", error.getMessage());
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as a form field of the POST body.
                params.put("consumer_number", num);
                return params;
            }
        };
        // The request joins the shared MySingleton queue and runs asynchronously; the callbacks
        // above run on the reply.
        MySingleton.getInstance(this).addToRequestQueue(request, PrefManager.GET_BILL_DETAILS);
    }

    /**
     * Used by both the wrong-number and connection dialogs. Its button calls the superclass back
     * handling directly, so closing through it skips the interstitial roll in onBackPressed.
     */
    private void showDialoge(String msg) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialoge);
        TextView textDialog = dialog.findViewById(R.id.text_dialog);
        textDialog.setText(msg);
        Button button = dialog.findViewById(R.id.btn_dialog);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BillDetailActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // (int)(Math.random() * interAd) gives an integer from 0 to interAd - 1, and the ad shows
        // only when it equals 1; with interAd 5 the values are 0 to 4, so about one press in five.
        int randomValue = (int) (Math.random() * interAd);
        if (randomValue == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(BillDetailActivity.this);
            }
        }
        // The screen closes whether or not the ad was shown.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops database callbacks, which would otherwise keep arriving and
        // touch pay_bill after the screen is gone.
        databaseReference.removeEventListener(paymentListener);
        super.onDestroy();
    }
}
