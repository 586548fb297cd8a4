/*
 * Shows the about screen by filling one text view from the about_text format string, with the app
 * name and the build's version name as its two arguments.
 */
package pl.quavelio.nicknamegenerator;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Says what the app is, with its name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView aboutTextView = findViewById(R.id.aboutTextView);
        aboutTextView.setText(getString(R.string.about_text, getString(R.string.app_name), BuildConfig.VERSION_NAME));
    }
}
