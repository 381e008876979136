/*
 * Robolectric tests drive the disease list and disease screens against the in-memory Firestore
 * stub. Setup writes three Poultry documents, and each test idles the main looper, where the stub
 * posts its snapshot deliveries, before checking views. The list tests check the order by "en",
 * what a tap starts and plays, and the reload after returning to the list. The screen tests check
 * the fields shown, the header, and the behaviour for a missing id or an out-of-range position.
 */
package org.qualeto.poultrydiseaseenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiseaseAppTest {
    /**
     * collection() returns one object per path, so this is the same collection the activities
     * query.
     */
    private final CollectionReference poultry = FirebaseFirestore.getInstance().collection("Poultry");

    /**
     * Runs before each test; no listener exists yet, so the stub's set only stores each map.
     */
    @Before
    public void putDocuments() {
        // The host's part: media info for the tap sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Neither set nor id order is the order of "en"
        poultry.document("d1").set(Map.of("en", "Newcastle disease", "cause", "Virus",
                "description", "Spreads fast_bKills many", "spread", "Air", "symptoms", "Twisted neck",
                "postmortem findings", "Bleeding", "treatments", "None", "preventions", "Vaccine_bHygiene"));
        // Sorted by "en" the order is d2 Aspergillosis, d3 Coccidiosis, d1 Newcastle disease,
        // which positions 0, 1 and 2 in the tests rely on.
        poultry.document("d3").set(Map.of("en", "Coccidiosis", "cause", "Protozoa"));
        poultry.document("d2").set(Map.of("en", "Aspergillosis", "cause", "Fungus"));
    }

    /**
     * Runs the tasks posted to the main looper, including the stub's listener deliveries; without
     * it the adapter would still be empty.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Needs a bound view holder at that position: findViewHolderForAdapterPosition gives null
     * otherwise, and this line would throw NullPointerException.
     */
    private static TextView card(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listShowsEveryDocumentOrderedByName() {
        DiseaseCollectionActivity activity = Robolectric.setupActivity(DiseaseCollectionActivity.class);
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The three documents arrive as ADDED changes in the first snapshot.
        assertEquals(3, list.getAdapter().getItemCount());
        String[][] expected = {{"Aspergillosis", "Fungus"}, {"Coccidiosis", "Protozoa"}, {"Newcastle disease", "Virus"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], card(list, i, R.id.titleEn).getText().toString());
            assertEquals(expected[i][1], card(list, i, R.id.titleCause).getText().toString());
        }
    }

    @Test
    public void tapOpensDiseaseAndPlaysSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DiseaseCollectionActivity activity = Robolectric.setupActivity(DiseaseCollectionActivity.class);
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 1 is Coccidiosis, stored as d3, so the intent should carry id d3 and position
        // 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d3", started.getStringExtra("id"));
        assertEquals(1, started.getIntExtra("Integer", -1));
        assertEquals("Coccidiosis", started.getStringExtra("en"));
        assertEquals(1, players.size());
        assertEquals(R.raw.recycler, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Once the sound has played, its player is released
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The 100 ms idled equals the duration from the media info provider, so playback has
        // completed before this check.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /**
     * The title extra is always "Newcastle disease", whatever id is passed, so only the id chooses
     * which document loads.
     */
    private static DiseaseActivity openDisease(String id, int position) {
        Intent intent = new Intent().putExtra("id", id).putExtra("en", "Newcastle disease").putExtra("Integer", position);
        return Robolectric.buildActivity(DiseaseActivity.class, intent).setup().get();
    }

    private static String text(DiseaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void diseaseScreenShowsDocument() {
        DiseaseActivity activity = openDisease("d1", 27);
        CollapsingToolbarLayout toolbar = activity.findViewById(R.id.collapsingToolBar);
        // Checked before idle, so the title comes from the intent extra and not from the document.
        assertEquals("Newcastle disease", toolbar.getTitle().toString());
        idle();
        // The "_b" in the stored text is expected to show as a line break.
        assertEquals("Spreads fast\nKills many", text(activity, R.id.description));
        assertEquals("Air", text(activity, R.id.transmission));
        assertEquals("Twisted neck", text(activity, R.id.symptoms));
        assertEquals("Bleeding", text(activity, R.id.postmortem));
        assertEquals("None", text(activity, R.id.treatment));
        assertEquals("Vaccine\nHygiene", text(activity, R.id.preventions));
        assertEquals(R.drawable.newcastle, shadowOf(toolbar.getBackground()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "h100dp")
    public void backToListReloadsAndScrollsToTappedCard() {
        ActivityController<DiseaseCollectionActivity> controller =
                Robolectric.buildActivity(DiseaseCollectionActivity.class).setup();
        idle();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // Card 2 must be laid out before findViewHolderForAdapterPosition can return its holder.
        list.scrollToPosition(2);
        idle();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        controller.pause().stop();
        idle();
        // After stop the adapter is expected to be empty.
        assertEquals(0, list.getAdapter().getItemCount());
        controller.restart().resume();
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        // After restart the list reloads all three documents and is expected to scroll so the
        // tapped card 2 is the last one visible.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void errorPaths() {
        // No document with this id: a toast, and the views stay empty
        DiseaseActivity missing = openDisease("none", 0);
        idle();
        assertEquals("There is a problem", ShadowToast.getTextOfLatestToast());
        // The document fields stay as the empty text of the layout.
        assertEquals("", text(missing, R.id.description));

        // A position outside 0..36 leaves the header as it was
        DiseaseActivity outside = openDisease("d1", 37);
        CollapsingToolbarLayout toolbar = outside.findViewById(R.id.collapsingToolBar);
        // Taken before idle, so any background set while the document loads would fail assertSame.
        Object before = toolbar.getBackground();
        idle();
        // The document still loads for position 37; only the header is left alone.
        assertEquals("Air", text(outside, R.id.transmission));
        assertSame(before, toolbar.getBackground());
    }
}
