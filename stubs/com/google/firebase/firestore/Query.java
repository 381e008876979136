// Stand-in for Firestore's client (com.google.firebase:firebase-firestore, not served here): documents kept in memory.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stub query over the collection's in-memory map: orderBy adds sort keys with ties broken by id,
 * and each listener's changes are posted to the main looper.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final Map<String, Map<String, Object>> documents;
    final List<Watch> watches;
    private final Comparator<DocumentSnapshot> order;

    Query(Map<String, Map<String, Object>> documents, List<Watch> watches, Comparator<DocumentSnapshot> order) {
        this.documents = documents;
        this.watches = watches;
        this.order = order;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Query orderBy(String field, Direction direction) {
        // Unlike Firestore, which leaves out documents that lack the orderBy field, this stub
        // keeps them and sorts them first.
        Comparator<DocumentSnapshot> byField = Comparator.comparing(snapshot -> (Comparable) snapshot.get(field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        if (direction == Direction.DESCENDING) {
            byField = byField.reversed();
        }
        return new Query(documents, watches, order.thenComparing(byField));
    }

    /**
     * The metadataChanges argument is ignored here, while Firestore with INCLUDE also sends
     * snapshots for metadata-only changes.
     */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges,
                                                    EventListener<QuerySnapshot> listener) {
        Watch watch = new Watch(listener);
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < watch.sent.size(); i++) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, watch.sent.get(i), -1, i));
        }
        watches.add(watch);
        watch.deliver(changes);
        return () -> watches.remove(watch);
    }

    private List<QueryDocumentSnapshot> results() {
        List<QueryDocumentSnapshot> results = new ArrayList<>();
        documents.forEach((id, data) -> results.add(new QueryDocumentSnapshot(id, data)));
        // Documents with equal values keep the order by id
        results.sort(order.thenComparing(DocumentSnapshot::getId));
        return results;
    }

    /** One listener and the results it was last sent. */
    class Watch {
        private final EventListener<QuerySnapshot> listener;
        private List<QueryDocumentSnapshot> sent = results();

        Watch(EventListener<QuerySnapshot> listener) {
            this.listener = listener;
        }

        void changed(String id) {
            int oldIndex = indexOf(id);
            sent = results();
            int newIndex = indexOf(id);
            deliver(List.of(new DocumentChange(oldIndex < 0 ? DocumentChange.Type.ADDED
                    : DocumentChange.Type.MODIFIED, sent.get(newIndex), oldIndex, newIndex)));
        }

        private int indexOf(String id) {
            for (int i = 0; i < sent.size(); i++) {
                if (sent.get(i).getId().equals(id)) return i;
            }
            return -1;
        }

        void deliver(List<DocumentChange> changes) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (watches.contains(this)) listener.onEvent(new QuerySnapshot(changes), null);
            });
        }
    }
}
