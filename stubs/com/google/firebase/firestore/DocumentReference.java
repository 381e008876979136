// Stand-in for Firestore's client (com.google.firebase:firebase-firestore, not served here): documents kept in memory.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stub document handle: get answers at once from the collection's map, and set replaces the data
 * and alerts each watch.
 */
public class DocumentReference {
    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, collection.documents.get(id)));
    }

    public Task<Void> set(Map<String, Object> data) {
        collection.documents.put(id, new HashMap<>(data));
        for (Query.Watch watch : new ArrayList<>(collection.watches)) {
            watch.changed(id);
        }
        return Tasks.forResult(null);
    }
}
