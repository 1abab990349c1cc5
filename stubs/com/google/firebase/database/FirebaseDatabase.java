// Stand-in for firebase-database (not served) and for its server, with only what the app calls:
// the database is a JSON tree in the file that the system property "firebase.database.file" names.
package com.google.firebase.database;

public class FirebaseDatabase {

	private static final FirebaseDatabase instance = new FirebaseDatabase();

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(path);
	}

	/** Every listener reads the file when it is attached, so there is no connection to resume. */
	public void goOnline() {
	}
}
