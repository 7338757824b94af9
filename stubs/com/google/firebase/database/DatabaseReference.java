/*
 * Stand-in for the Firebase realtime database's root reference: its data is the JSON file named by
 * the system property firebase.data, by default stubs/firebase-data.json.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private static final Set<ValueEventListener> listeners = new HashSet<>();

    /**
     * Reads the data now and hands that snapshot to the listener on the main thread. The file is
     * not watched, so no later change is delivered. A listener removed before then gets nothing.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        listeners.add(listener);
        try {
            String json = new String(Files.readAllBytes(Paths.get(
                    System.getProperty("firebase.data", "stubs/firebase-data.json"))), StandardCharsets.UTF_8);
            DataSnapshot snapshot = new DataSnapshot(JsonParser.parseString(json));
            mainThread.post(() -> {
                if (listeners.contains(listener)) listener.onDataChange(snapshot);
            });
        } catch (IOException e) {
            mainThread.post(() -> {
                if (listeners.contains(listener)) listener.onCancelled(new DatabaseError());
            });
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
