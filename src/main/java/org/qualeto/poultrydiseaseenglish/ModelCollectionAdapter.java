/*
 * Binds Firestore query results to RecyclerView cards inflated from disease_model_card. Each card
 * shows the disease name and cause and replays fade animations whenever it is bound. Taps and data
 * reloads are passed to the owning activity through two callback interfaces set by setters. Each
 * valid tap also plays a short sound. stopListening also refreshes the view so that cleared data
 * is not left on screen.
 */
package org.qualeto.poultrydiseaseenglish;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;

public class ModelCollectionAdapter extends FirestoreRecyclerAdapter<DiseaseModelCard,
        ModelCollectionAdapter.
        ModelHolder> {
    private final Context context;
    /**
     * Set through setOnItemClickListener; while it is null, taps are ignored.
     */
    InterfaceOnItemClickListener interfaceOnItemClickListener;
    /**
     * onDataChanged calls this without a null check, so setOnDataChange must be called before the
     * adapter starts listening; DiseaseCollectionActivity does this during onCreate.
     */
    InterfaceOnDataChange interfaceOnDataChange;

    public ModelCollectionAdapter(@NonNull FirestoreRecyclerOptions<DiseaseModelCard> options
            , Context context)
    {
        super(options);
        this.context = context;
    }

    public class ModelHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout relativeLayout;
        ImageView imageHolder;
        TextView textEnglish, textCause;


        public ModelHolder(@NonNull View itemView)
        {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relative_layout);
            imageHolder = itemView.findViewById(R.id.image);
            textEnglish = itemView.findViewById(R.id.titleEn);
            textCause = itemView.findViewById(R.id.titleCause);

            itemView.setOnClickListener(view -> {
                // NO_POSITION (-1) appears while the item is being removed or the layout is
                // pending; skipping it keeps getSnapshot from receiving an invalid index.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION &&
                        interfaceOnItemClickListener != null)
                {
                    interfaceOnItemClickListener.onItemClick
                            (getSnapshots().getSnapshot(position), position);
                    // A new player plays the tap sound on every click and is released when done.
                    MediaPlayer mediaPlayer =
                            MediaPlayer.create(view.getContext(), R.raw.recycler);
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }
            });

        }
    }

    /**
     * FirebaseUI calls this after each full query update; the base work runs first, and then the
     * activity is told so it can restore its scroll position.
     */
    @Override
    public void onDataChanged()
    {
        super.onDataChanged();
        interfaceOnDataChange.onDataChanged();
    }

    @Override
    public void stopListening()
    {
        super.stopListening();
        // The snapshots are cleared without a notice; without this the cards still shown clash
        // with the reload when the list starts again.
        notifyDataSetChanged();
    }

    @Override
    protected void onBindViewHolder(@NonNull ModelHolder holder, int position
            , @NonNull DiseaseModelCard model)
    {
        // Both animations are loaded again on every bind, so cards fade in again each time they
        // are rebound while scrolling.
        holder.imageHolder.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_transition));
        holder.relativeLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_scale));
        holder.textEnglish.setText(model.getEn());
        holder.textCause.setText(model.getCause());
    }

    @NonNull
    @Override
    public ModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.disease_model_card,
                        parent, false);
        return new ModelHolder(view);
    }

    /**
     * The callback receives the raw snapshot so the listener can read both the document id and its
     * fields.
     */
    public interface InterfaceOnItemClickListener
    {
        void onItemClick(DocumentSnapshot documentSnapshot, int position);
    }


    void setOnItemClickListener(InterfaceOnItemClickListener interfaceOnItemClickListener)
    {
        this.interfaceOnItemClickListener = interfaceOnItemClickListener;
    }
    public interface InterfaceOnDataChange
    {
        void onDataChanged();
    }

    public void setOnDataChange(InterfaceOnDataChange interfaceOnDataChange)
    {
        this.interfaceOnDataChange = interfaceOnDataChange;
    }

}
