// Stand-in for firebase-database's GenericTypeIndicator: names the type that DataSnapshot.getValue gives.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
