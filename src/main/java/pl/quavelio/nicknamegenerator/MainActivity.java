/*
 * Hosts the nickname screen: five name slots, each with a star toggle, plus a generate button, a
 * toolbar menu and a banner ad. User actions go to a Presenter, which updates the screen by
 * calling back into setTextViewsAndStars and showSnackbar. The ad area moves between three states:
 * loading with the progress bar shown, loaded with the ad shown, and gone after a failure. A
 * consent check runs first and decides whether the ad request is personalized or non-personalized.
 * The shown names survive recreation through the saved-instance bundle and are checked again
 * against stored favorites on restart.
 */
package pl.quavelio.nicknamegenerator;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.sackcentury.shinebuttonlib.ShineButton;

import hotchemi.android.rate.AppRate;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity implements Contracts.ViewContract {
    private Contracts.PresenterContract presenter;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private Typeface face;
    /**
     * The five text views and the five stars sit in parallel arrays, so index i in one belongs
     * with index i in the other, and onStarClicked depends on this pairing.
     */
    private TextView[] textViews;
    private Button generateButton;
    private ShineButton shineButton1;
    private ShineButton shineButton2;
    private ShineButton shineButton3;
    private ShineButton shineButton4;
    private ShineButton shineButton5;
    private ShineButton[] shineButtons;
    private AdView adView;
    private ProgressBar adProgressBar;
    /**
     * Kept in a field so that showForm can display the form once its listener reports that it has
     * loaded.
     */
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // A boolean resource locks the screen to portrait when it is true, so resource qualifiers
        // can decide this per configuration.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The presenter must exist before any listener can fire, and before the saved-state check
        // near the end of this method calls it.
        presenter = new Presenter(this);

        face = Typeface.createFromAsset(getAssets(), "quicksandregular.ttf");

        // The toolbar gives no direct access to its title view, so its children are scanned for
        // the TextView whose text equals the title, and only the first match gets the font.
        for (int i = 0; i < myToolbar.getChildCount(); i++) {
            View view = myToolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(myToolbar.getTitle())) {
                    tv.setTypeface(face);
                    break;
                }
            }
        }

        adView = findViewById(R.id.adView);
        adProgressBar = findViewById(R.id.adProgressBar);
        // Consent is requested before any ad is loaded, because its result decides which kind of
        // request the ad view sends.
        checkForConsent();

        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        textView5 = findViewById(R.id.textView5);
        generateButton = findViewById(R.id.generateButton);
        shineButton1 = findViewById(R.id.shineButton1);
        shineButton2 = findViewById(R.id.shineButton2);
        shineButton3 = findViewById(R.id.shineButton3);
        shineButton4 = findViewById(R.id.shineButton4);
        shineButton5 = findViewById(R.id.shineButton5);
        textViews = new TextView[]{textView1, textView2, textView3, textView4, textView5};
        shineButtons = new ShineButton[]{shineButton1, shineButton2, shineButton3, shineButton4, shineButton5};

        generateButton.setTypeface(face);

        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setTypeface(face);
        }

        // Every star gets the same handler, and the view passed to it tells which row was tapped.
        for (int i = 0; i < shineButtons.length; i++) {
            shineButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStarClicked(v);
                }
            });
        }

        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.generateNewNicknames();
            }
        });

        // On recreation the five stored strings are read back. If onSaveInstanceState skipped them
        // because the first slot was empty, getString returns null here, and the presenter's empty
        // check on the first name makes the call do nothing.
        if (savedInstanceState != null) {
            String[] nicknames = new String[]{savedInstanceState.getString("text1"),
                    savedInstanceState.getString("text2"), savedInstanceState.getString("text3"),
                    savedInstanceState.getString("text4"), savedInstanceState.getString("text5")};
            presenter.checkIfAnyAlreadySavedAppeared(nicknames);
        }

        // Sets up the rate prompt with an install-day threshold of 2, a launch-count threshold of
        // 3 and a remind interval of 2, and shows a later button. The next call shows the prompt
        // only when those conditions are met.
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_favorites) {
            Intent intentFavorites = new Intent(MainActivity.this,
                    FavoritesActivity.class);
            startActivity(intentFavorites);
            // Replaces the default activity animation with a fade for this move between screens.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        } else if (id == R.id.action_rate) {
            // The menu item shows the rate dialog directly, without the monitored conditions.
            AppRate.with(this)
                    .showRateDialog(this);
            return true;
        } else if (id == R.id.action_about) {
            Intent intentAbout = new Intent(MainActivity.this,
                    AboutActivity.class);
            startActivity(intentAbout);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTextViewsAndStars(String[] nicknames, boolean[] shineButtonsChecked) {
        // Both arrays must hold at least five entries, one per slot. nicknames[i] fills text view
        // i and shineButtonsChecked[i] sets the star beside it. Each star is made visible here,
        // and both the text and the star bounce once for 300 ms.
        for (int i = 0; i < 5; i++) {
            textViews[i].setText(nicknames[i]);
            shineButtons[i].setVisibility(View.VISIBLE);
            shineButtons[i].setChecked(shineButtonsChecked[i]);
            YoYo.with(Techniques.Bounce)
                    .duration(300)
                    .repeat(0)
                    .playOn(textViews[i]);
            YoYo.with(Techniques.Bounce)
                    .duration(300)
                    .repeat(0)
                    .playOn(shineButtons[i]);
        }
    }

    @Override
    public void showSnackbar() {
        Snackbar.make(generateButton, getString(R.string.nickname_copied_to_clipboard), Snackbar.LENGTH_SHORT).show();
    }

    public void onStarClicked(View v) {
        // The star's tag holds its row index as text, so a tag of "2" picks textViews[2], the
        // third slot. Each star's tag must therefore be a number from 0 to 4.
        int i = Integer.valueOf(v.getTag().toString());

        // A checked star saves the name in its slot, and an unchecked star removes that name from
        // the saved set.
        if (((ShineButton)v).isChecked()) {
            presenter.saveNickname(textViews[i].getText().toString());
        } else {
            presenter.deleteNickname(textViews[i].getText().toString());
        }
    }

    public void onTVClicked(View v) {
        // An empty slot has nothing to copy, so no clipboard write or snackbar happens for it.
        String text = ((TextView) v).getText().toString();
        if (!TextUtils.isEmpty(text)) {
            presenter.copyNickname(text);
        }
    }

    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The consent SDK treats these two devices as test devices.
        consentInformation.addTestDevice(getString(R.string.test_device_id));
        consentInformation.addTestDevice(getString(R.string.test_device_id2));

        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};

        // The result picks the ad path: a personalized or non-personalized status sends the
        // matching request at once. An UNKNOWN status inside the EEA, or at an unknown location,
        // opens the consent form, and UNKNOWN anywhere else falls back to personalized ads. A
        // failed update hides the ad area, and onResume retries from that state.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                switch (consentStatus) {
                    case PERSONALIZED: {
                        showPersonalizedAds();
                        break;
                    }
                    case NON_PERSONALIZED: {
                        showNonPersonalizedAds();
                        break;
                    }
                    case UNKNOWN: {
                        if (ConsentInformation.getInstance(getBaseContext()).
                                isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                setAdViewAndProgressBarToGone();
            }
        });
    }

    private void requestConsent() {
        // If the URL cannot be built, the form builder receives null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://nickname-app.example/privacy-policy");
        } catch (MalformedURLException e) {
        }

        // The form offers a non-personalized option. Its closing status is handled like the update
        // status, except that UNKNOWN now hides the ad area instead of asking again.
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        switch (consentStatus) {
                            case PERSONALIZED: {
                                showPersonalizedAds();
                                break;
                            }
                            case NON_PERSONALIZED: {
                                showNonPersonalizedAds();
                                break;
                            }
                            case UNKNOWN: {
                                setAdViewAndProgressBarToGone();
                                break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        setAdViewAndProgressBarToGone();
                    }
                })
                .withNonPersonalizedAdsOption()
                .build();

        // Loading runs asynchronously, and onConsentFormLoaded calls showForm once it finishes.
        form.load();
    }

    private void showForm() {
        // Guards against a call made before requestConsent has assigned the form.
        if (form != null) {
            form.show();
        }
    }

    private void showPersonalizedAds() {
        // The listener is attached after loadAd. A loaded ad shows the ad view, while a failure
        // hides the area only if it is still INVISIBLE, so a failure after an ad is already
        // VISIBLE leaves that ad shown.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                setAdViewToVisible();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adView.getVisibility() == View.INVISIBLE) {
                    setAdViewAndProgressBarToGone();
                }
            }
        });
    }

    private void showNonPersonalizedAds() {
        Bundle extras = new Bundle();
        // An "npa" extra of "1" on the AdMob adapter marks the request as non-personalized. The
        // rest matches showPersonalizedAds, including the same listener logic.
        extras.putString("npa", "1");
        AdRequest adRequestNPA = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequestNPA);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                setAdViewToVisible();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adView.getVisibility() == View.INVISIBLE) {
                    setAdViewAndProgressBarToGone();
                }
            }
        });
    }

    private void setAdViewAndProgressBarToGone() {
        // This is the failure state: both views leave the layout, and onResume treats GONE as the
        // signal to retry.
        adView.setVisibility(View.GONE);
        adProgressBar.setVisibility(View.GONE);
    }

    private void setAdViewToVisible() {
        // This is the loaded state: the progress bar becomes INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        adView.setVisibility(View.VISIBLE);
        adProgressBar.setVisibility(View.INVISIBLE);
    }

    private void setAdViewToInvisible() {
        // This is the loading state: the ad keeps its layout space but is hidden while the
        // progress bar shows, and the ad failure handlers test for this INVISIBLE value.
        adView.setVisibility(View.INVISIBLE);
        adProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // A GONE area means an earlier consent or load attempt ended without an ad. Returning to
        // the screen shows the loading state and retries. The ad view, paused in every state by
        // onPause, is resumed in every state.
        if(adView != null) {
            if (adView.getVisibility() == View.GONE) {
                setAdViewToInvisible();
                checkForConsent();
            }
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // The fade runs on every pause, so exits not started from the menu use it too.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // When the user comes back to this screen, the shown names are checked again, so the stars
        // reflect favorites added or deleted elsewhere in the meantime. The presenter skips this
        // check when the first slot is empty.
        String[] nicknames = new String[5];
        for (int i = 0; i < textViews.length; i++) {
            nicknames[i] = textViews[i].getText().toString();
        }
        presenter.checkIfAnyAlreadySavedAppeared(nicknames);
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // The names are saved only after the first slot has text, and all five are written
        // together, which is how onCreate reads them back.
        if (!TextUtils.isEmpty(textView1.getText().toString())) {
            savedState.putString("text1", textView1.getText().toString());
            savedState.putString("text2", textView2.getText().toString());
            savedState.putString("text3", textView3.getText().toString());
            savedState.putString("text4", textView4.getText().toString());
            savedState.putString("text5", textView5.getText().toString());
        }
    }
}
