/*
 * Stand-in for the Firebase realtime database's error: the data file could not be read.
 */
package com.google.firebase.database;

public class DatabaseError {
}
