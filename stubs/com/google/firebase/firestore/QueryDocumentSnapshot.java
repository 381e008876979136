// Stand-in for Firestore's client (com.google.firebase:firebase-firestore, not served here): documents kept in memory.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
