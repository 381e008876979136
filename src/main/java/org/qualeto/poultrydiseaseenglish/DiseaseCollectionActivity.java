/*
 * Lists every document of the Firestore "Poultry" collection, sorted by "en" ascending, through
 * ModelCollectionAdapter. The adapter's listening is tied to this activity's lifecycle. A tap
 * opens DiseaseActivity with the document id, the card position and the name, and stores the
 * position. Whenever the adapter reports changed data, the list scrolls back to that position.
 */
package org.qualeto.poultrydiseaseenglish;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Objects;

public class DiseaseCollectionActivity extends AppCompatActivity
{
    //Instance
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private final CollectionReference collection = db.collection("Poultry");
    /**
     * Index of the last tapped card; it starts at 0, so the first data load keeps the list at the
     * top.
     */
    private int lastPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_collection);
        //Calls recycler
        setUpRecyclerView();
    }
    private void setUpRecyclerView()
    {

        //Query
        Query query = collection.orderBy("en", Query.Direction.ASCENDING);

        // setLifecycleOwner lets FirebaseUI start and stop the adapter's listening with this
        // activity, so there are no explicit startListening or stopListening calls here.
        FirestoreRecyclerOptions<DiseaseModelCard> firestoreRecyclerOptions
                = new FirestoreRecyclerOptions.Builder<DiseaseModelCard>()
                .setQuery(query, DiseaseModelCard.class).setLifecycleOwner(this).build();

        ModelCollectionAdapter modelCollectionAdapter = new
                ModelCollectionAdapter(firestoreRecyclerOptions, this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        //Instances and stuff
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(modelCollectionAdapter);

        //View item for display
       modelCollectionAdapter.setOnItemClickListener((snapshot, position) -> {

           DiseaseModelCard diseaseModelCard = snapshot.toObject(DiseaseModelCard.class);
           String id = snapshot.getId();

            Intent intent = new Intent(DiseaseCollectionActivity.this, DiseaseActivity.class);
            intent.putExtra("id",id);
            // DiseaseActivity uses this adapter position to choose its header image, so the image
            // mapping depends on this query's ordering.
            intent.putExtra("Integer", position);
            intent.putExtra("en", diseaseModelCard.getEn());
            lastPosition = position;
            startActivity(intent);
        });
        // Leaving for DiseaseActivity stops listening and clears the list; the reload on return
        // triggers this callback, which brings the tapped card back into view. The layout manager
        // is set above, so requireNonNull does not fail.
        modelCollectionAdapter.setOnDataChange(() -> {
            Objects.requireNonNull(recyclerView.
                    getLayoutManager()).scrollToPosition(lastPosition);
        });
    }
}
