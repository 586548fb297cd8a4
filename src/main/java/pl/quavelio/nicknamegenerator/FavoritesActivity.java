/*
 * Shows the saved nicknames in a RecyclerView, read from SharedPref only when the screen is
 * created, so later changes appear only once it is created again.
 */
package pl.quavelio.nicknamegenerator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the stored nicknames. The adapter gets a list of its own, since it removes the deleted
 * entries from it.
 */
public class FavoritesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        RecyclerView recyclerView = findViewById(R.id.favoritesRecyclerView);
        // No layout manager is set here, so it has to come from the layout file, or no rows are
        // laid out.
        recyclerView.setAdapter(new FavoritesAdapter(new ArrayList<>(SharedPref.getSavedNicknames())));
    }
}
