/*
 * Runs the launcher screen. onCreate binds the views, prepares StorageUtility and subscribes to
 * the database root, and the check button starts BillDetailActivity with the typed number in the
 * "num" extra. onResume rebuilds the saved-consumers list from the entry under
 * PrefManager.CONSUMER each time the screen comes back. onDestroy unsubscribes the listener that
 * onCreate registered.
 */
package com.obveren.ugvclbillcheckonline.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obveren.ugvclbillcheckonline.Adapter.ConsumerDetailsAdapter;
import com.obveren.ugvclbillcheckonline.Model.BillDetails;
import com.obveren.ugvclbillcheckonline.Model.InterAds;
import com.obveren.ugvclbillcheckonline.R;
import com.obveren.ugvclbillcheckonline.Utility.PrefManager;
import com.obreto.lib.data.storage.StorageUtility;

import java.util.ArrayList;

/**
 * The launcher: looks a bill up by consumer number and lists the saved consumers.
 */
public class MainActivity extends AppCompatActivity {

    EditText consumerNumber;
    Button checkBill;
    RecyclerView consumerRv;
    DatabaseReference databaseReference;
    ValueEventListener switchesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        consumerNumber = findViewById(R.id.consumer_number);
        checkBill = findViewById(R.id.check_bill);
        consumerRv = findViewById(R.id.consumer_rv);

        // Must run before onResume, because its getListObject reads through the preferences set
        // here; onCreate always precedes onResume, so the order holds.
        StorageUtility.initLibrary(this);

        // The remote switches for the ad draw and the net due card, read by the later screens,
        // until onDestroy removes the listener.
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // addValueEventListener hands back the listener it was given; keeping it in a field is
        // what lets onDestroy remove it.
        switchesListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue yields null for an absent child, so a missing key reaches InterAds as
                // null and does not fail here.
                new InterAds(dataSnapshot.child("interAd").getValue(String.class),
                        dataSnapshot.child("dueamt").getValue(String.class));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        checkBill.setOnClickListener(v -> {
            // The text goes on as typed, untrimmed and possibly empty; no check is made here.
            Intent intent = new Intent(this, BillDetailActivity.class);
            intent.putExtra("num", consumerNumber.getText().toString());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so a consumer looked up meanwhile is listed.
        ArrayList bills = StorageUtility.getListObject(PrefManager.CONSUMER, BillDetails.class);
        // A new adapter is built on every resume, over raw Object items that Gson built as
        // BillDetails.
        consumerRv.setAdapter(new ConsumerDetailsAdapter(bills, this));
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the listener's main-thread callback no longer reaches
        // a destroyed screen.
        databaseReference.removeEventListener(switchesListener);
        super.onDestroy();
    }
}
