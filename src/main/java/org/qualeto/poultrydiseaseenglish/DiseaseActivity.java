/*
 * Shows one disease's detail page. It reads the document id, display name and list position passed
 * as Intent extras, titles the collapsing toolbar, and then fetches that document from the
 * "Poultry" Firestore collection asynchronously. When the fetch succeeds and the document exists,
 * six text views are filled from its fields, with every "_b" turned into a newline, and the list
 * position picks the toolbar's background drawable. If the fetch succeeds but the document is
 * missing, a toast is shown; if the task fails, nothing is changed.
 */
package org.qualeto.poultrydiseaseenglish;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Keeps the detail views and the toolbar as fields so the Firestore callback, which runs after
 * onCreate has returned, can still reach them.
 */
public class DiseaseActivity extends AppCompatActivity {
    //Instances

    TextView description, symptoms, postmortem, treatments
            , prevention, transmission;
    /**
     * Set to this activity in onCreate and used as the Toast context inside the fetch callback.
     */
    Context context;
    CollapsingToolbarLayout collapsingToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease);
        context = this;

        //Extras passed by the disease list
        Intent intent = getIntent();
        // The three extras are put by DiseaseCollectionActivity's click handler under the same
        // keys "id", "en" and "Integer"; a key renamed on one side only gives null here, or 0 for
        // the position.
        String id = intent.getStringExtra("id");
        String name = intent.getStringExtra("en");
        // The index of the tapped card in the list sorted by "en"; when the extra is absent it
        // defaults to 0, which selects the first drawable below.
        int imagePosition = intent.getIntExtra("Integer", 0);
        collapsingToolbar = findViewById(R.id.collapsingToolBar);
        // The title is set from the extra before the fetch, so it is visible while the document is
        // still loading.
        collapsingToolbar.setTitle(name);
        // The collapsed and expanded titles both use colorPrimary; the expanded setter takes a
        // ColorStateList, so the single color is wrapped with valueOf.
        collapsingToolbar.setCollapsedTitleTextColor(getResources().
                getColor(R.color.colorPrimary));
        collapsingToolbar.setExpandedTitleTextColor(ColorStateList.valueOf
                (getResources().getColor(R.color.colorPrimary)));

        // View ids and field names do not all match the ids: treatments is bound to R.id.treatment
        // and prevention to R.id.preventions.
        description = findViewById(R.id.description);
        transmission = findViewById(R.id.transmission);
        symptoms = findViewById(R.id.symptoms);
        postmortem = findViewById(R.id.postmortem);
        treatments = findViewById(R.id.treatment);
        prevention = findViewById(R.id.preventions);

        //Firebase
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        // The document path is Poultry/<id>, the same collection the list queries, so the id names
        // one of the listed documents.
        DocumentReference documentReference = firebaseFirestore.collection("Poultry").document(id);

        //Display all values
        documentReference.get().addOnCompleteListener(task -> {

                //conditions
                if (task.isSuccessful()) {
                    // getResult is read only after isSuccessful, so the snapshot is present;
                    // exists() then tells whether a document was found at the path.
                    DocumentSnapshot documentSnapshot = task.getResult();
                    //conditions
                    if (documentSnapshot.exists())
                    {
                        //"_b" in the stored text marks a line break
                        description.setText((String) documentSnapshot.get("description"));
                        // Each field is cast to String, so the stored value must be text. The same
                        // marker rule holds for all six fields, for example "Fever_bDiarrhoea" is
                        // shown as "Fever" and "Diarrhoea" on two lines; without the "_b" marker
                        // the text is kept as it is.
                        if (description.getText().toString().contains("_b"))
                        {
                            description.setText(description.getText().toString().replace("_b","\n"));

                        }

                        // The transmission view is filled from the Firestore field "spread", not
                        // from a field named after the view.
                        transmission.setText((String) documentSnapshot.get("spread"));
                        if (transmission.getText().toString().contains("_b"))
                        {
                            transmission.setText(transmission.getText().toString().replace("_b","\n"));

                        }
                        symptoms.setText((String) documentSnapshot.get("symptoms"));
                        if (symptoms.getText().toString().contains("_b"))
                        {
                            symptoms.setText(symptoms.getText().toString().replace("_b","\n"));

                        }
                        // The field key contains a space and must match the stored name exactly,
                        // or the view receives nothing from it.
                        postmortem.setText((String) documentSnapshot.get("postmortem findings"));
                        if (postmortem.getText().toString().contains("_b"))
                        {
                            postmortem.setText(postmortem.getText().toString().replace("_b","\n"));

                        }
                        treatments.setText((String) documentSnapshot.get("treatments"));
                        if (treatments.getText().toString().contains("_b"))
                        {
                            treatments.setText(treatments.getText().toString().replace("_b","\n"));

                        }
                        // Read from the plural key "preventions", like the view id.
                        prevention.setText((String) documentSnapshot.get("preventions"));
                        if (prevention.getText().toString().contains("_b"))
                        {
                            prevention.setText(prevention.getText().toString().replace("_b","\n"));

                        }

                        // The position from the list decides the image, so cases 0 to 36 must
                        // follow the same ascending "en" order as the documents. Adding, removing
                        // or renaming a document shifts the positions after it and pairs those
                        // diseases with the wrong pictures. For example, the fourth card (position
                        // 3) gets the influenza drawable. A position above 36 matches no case and
                        // leaves the toolbar background as it was.
                        switch (imagePosition)
                        {
                            case 0:
                                collapsingToolbar.setBackgroundResource(R.drawable.ammoniatoxixity);
                                break;
                            case 1:
                                collapsingToolbar.setBackgroundResource(R.drawable.aspergillosis);
                                break;
                            case 2:
                                collapsingToolbar.setBackgroundResource(R.drawable.encpahlomeylitis);
                                break;
                            case 3:
                                collapsingToolbar.setBackgroundResource(R.drawable.influenza);
                                break;
                            case 4:
                                collapsingToolbar.setBackgroundResource(R.drawable.bluecomb);
                                break;
                            case 5:
                                collapsingToolbar.setBackgroundResource(R.drawable.botulism);
                                break;
                            case 6:
                                collapsingToolbar.setBackgroundResource(R.drawable.gumboro);
                                break;
                            case 7:
                                collapsingToolbar.setBackgroundResource(R.drawable.cronicrespiratory);
                                break;
                            case 8:
                                collapsingToolbar.setBackgroundResource(R.drawable.coccidiosis);
                                break;
                            case 9:
                                collapsingToolbar.setBackgroundResource(R.drawable.coryza);
                                break;
                            case 10:
                                collapsingToolbar.setBackgroundResource(R.drawable.duckplague);
                                break;
                            case 11:
                                collapsingToolbar.setBackgroundResource(R.drawable.ecoli);
                                break;
                            case 12:
                                collapsingToolbar.setBackgroundResource(R.drawable.eggbinding);
                                break;
                            case 13:
                                collapsingToolbar.setBackgroundResource(R.drawable.eggdropsyndrome);
                                break;
                            case 14:
                                collapsingToolbar.setBackgroundResource(R.drawable.fattyliver);
                                break;
                            case 15:
                                collapsingToolbar.setBackgroundResource(R.drawable.cholera);
                                break;
                            case 16:
                                collapsingToolbar.setBackgroundResource(R.drawable.pox);
                                break;
                            case 17:
                                collapsingToolbar.setBackgroundResource(R.drawable.gangrenousdermatitis);
                                break;
                            case 18:
                                collapsingToolbar.setBackgroundResource(R.drawable.heatstroke);
                                break;
                            case 19:
                                collapsingToolbar.setBackgroundResource(R.drawable.worms);
                                break;
                            case 20:
                                collapsingToolbar.setBackgroundResource(R.drawable.hepatitis);
                                break;
                            case 21:
                                collapsingToolbar.setBackgroundResource(R.drawable.bronchitis);
                                break;
                            case 22:
                                collapsingToolbar.setBackgroundResource(R.drawable.serositis);
                                break;
                            case 23:
                                collapsingToolbar.setBackgroundResource(R.drawable.lymphoidleukosis);
                                break;
                            case 24:
                                collapsingToolbar.setBackgroundResource(R.drawable.mareks);
                                break;
                            case 25:
                                collapsingToolbar.setBackgroundResource(R.drawable.mycotocytosis);
                                break;
                            case 26:
                                collapsingToolbar.setBackgroundResource(R.drawable.necrotic);
                                break;
                            case 27:
                                collapsingToolbar.setBackgroundResource(R.drawable.newcastle);
                                break;
                            case 28:
                                collapsingToolbar.setBackgroundResource(R.drawable.ornithosis);
                                break;
                            case 29:
                                collapsingToolbar.setBackgroundResource(R.drawable.rickets);
                                break;
                            case 30:
                                collapsingToolbar.setBackgroundResource(R.drawable.salmonella);
                                break;
                            case 31:
                                collapsingToolbar.setBackgroundResource(R.drawable.staphylococcosis);
                                break;
                            case 32:
                                collapsingToolbar.setBackgroundResource(R.drawable.tuberculosis);
                                break;
                            case 33:
                                collapsingToolbar.setBackgroundResource(R.drawable.turkeycoryza);
                                break;
                            case 34:
                                collapsingToolbar.setBackgroundResource(R.drawable.gout);
                                break;
                            case 35:
                                collapsingToolbar.setBackgroundResource(R.drawable.vitamin);
                                break;
                            case 36:
                                collapsingToolbar.setBackgroundResource(R.drawable.waterybelly);
                                // Case 36 is the last mapped position, so 37 listed diseases have
                                // their own image.
                                break;
                        }
                    }

                    else
                    {
                        // Reached only when the fetch succeeded but no document exists under this
                        // id; a failed task skips both branches and shows no message.
                        Toast.makeText(context, "There is a problem", Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }
}
