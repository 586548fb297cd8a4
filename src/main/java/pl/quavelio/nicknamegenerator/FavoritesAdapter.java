/*
 * Shows the saved nicknames in a RecyclerView, one row per entry, in the order of the list it was
 * given. Tapping a row's bin icon deletes that name from the stored preferences and from the list,
 * then animates the row away. Tapping the name copies it to the clipboard and shows a confirmation
 * snackbar.
 */
package pl.quavelio.nicknamegenerator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.MyViewHolder> {

    /**
     * The constructor keeps this reference rather than a copy, and the bin handler removes entries
     * from this same list, so the item count and the bindings follow each deletion.
     */
    List<String> favoriteNicknames;

    @Override
    public FavoritesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to the RecyclerView to add the row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorites_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String nickname = favoriteNicknames.get(position);
        holder.nicknameTV.setText(nickname);
    }

    @Override
    public int getItemCount() {
        return favoriteNicknames.size();
    }

    public FavoritesAdapter(List<String> favoriteNicknames) {
        this.favoriteNicknames = favoriteNicknames;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nicknameTV;
        public ImageView binIcon;

        public MyViewHolder(View view) {
            super(view);
            nicknameTV = view.findViewById(R.id.nicknameTV);
            // The font is loaded once for each holder that is created, not on every bind, so
            // recycled rows reuse it.
            Typeface face = Typeface.createFromAsset(view.getContext().getAssets(), "quicksandregular.ttf");
            nicknameTV.setTypeface(face);

            binIcon = view.findViewById(R.id.binIcon);
            binIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read from the list before its entry is removed. Removing the
                    // entry shifts the later items down, so reading afterwards would get a
                    // different name. A second tap on a row that is already being removed finds
                    // no position and is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SharedPref.removeSavedNickname(favoriteNicknames.get(position));
                    favoriteNicknames.remove(position);
                    // notifyItemRemoved, rather than a full refresh, animates only this row out
                    // and shifts the rows below it up by one.
                    notifyItemRemoved(position);
                }
            });

            nicknameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the same guard the bin icon uses: a row that is being removed has no
                    // adapter position, so a tap on it copies nothing.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ClipboardManager clipboard = (ClipboardManager) AppController.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Nickname", favoriteNicknames.get(position));
                    clipboard.setPrimaryClip(clip);

                    // The snackbar is anchored to the tapped name view.
                    Snackbar.make(view, AppController.context.getString(R.string.nickname_copied_to_clipboard), Snackbar.LENGTH_SHORT).show();
                }
            });
        }
    }
}
