// Stand-in for Firestore's client (com.google.firebase:firebase-firestore, not served here): documents kept in memory.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CollectionReference extends Query {
    CollectionReference() {
        super(new LinkedHashMap<>(), new ArrayList<>(), (a, b) -> 0);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(this, id);
    }
}
