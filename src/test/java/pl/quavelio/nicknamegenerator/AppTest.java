/*
 * Drives the app end to end under Robolectric. Each test starts the activity that the package's
 * launch intent names, acts through clicks, menu actions and lifecycle calls, and then checks the
 * screens, the clipboard and SharedPref's stored set. The main looper is idled after actions whose
 * results may be posted rather than run at once. Screens opened from the main one are built from
 * the intent it started, since Robolectric records startActivity but does not run it.
 */
package pl.quavelio.nicknamegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.sackcentury.shinebuttonlib.ShineButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

/** The app's jobs, each from the launch intent on, as a person would use them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Index i of SLOTS and of STARS names the i-th slot and its star, so both arrays must list the
     * same five positions in the same order.
     */
    private static final int[] SLOTS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
    private static final int[] STARS = {R.id.shineButton1, R.id.shineButton2, R.id.shineButton3, R.id.shineButton4, R.id.shineButton5};

    private Context context;
    private ActivityController<? extends Activity> controller;
    /**
     * Replaced by recreate and in the consent test, and the helpers always read the current one.
     */
    private Activity main;

    @Before
    public void startApp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // SharedPref keeps the preferences of the first test's application, so each test empties them.
        SharedPref.setSavedNicknames(new TreeSet<String>());
        // The launch activity is looked up instead of naming MainActivity, so the manifest's
        // launcher entry is tested too. Without that entry, launch is null and setup fails at
        // getComponent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so main is on screen when
        // each test begins.
        controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        main = controller.get();
    }

    private TextView slot(int i) {
        return main.findViewById(SLOTS[i]);
    }

    private ShineButton star(int i) {
        return main.findViewById(STARS[i]);
    }

    private void generate() {
        main.findViewById(R.id.generateButton).performClick();
        // Runs whatever the click posted to the main looper, so slots and stars are filled before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void selectMenuItem(int id) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item has that id or nothing handles it, so
        // a missing or unhandled menu item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    private Activity startNext(Class<? extends Activity> expected) {
        // Takes the intent off Robolectric's queue of started activities. If nothing was started
        // it is null, and the next line throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing was ever copied, so the empty-slot test can tell no copy apart
        // from an empty one.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private void assertSnackbarShown(Activity activity) {
        // Snackbar.show queues its view through the main looper, so idle first, or snackbar_text
        // is not yet in the hierarchy.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(context.getString(R.string.nickname_copied_to_clipboard), snackbar.getText().toString());
    }

    @Test
    public void startShowsEmptySlotsHiddenStarsTheButtonAndTheAdArea() {
        assertTrue(main instanceof MainActivity);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TextView title = null;
        // The title view has no id, so the loop keeps the last TextView child of the toolbar.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                title = (TextView) toolbar.getChildAt(i);
            }
        }
        assertEquals(context.getString(R.string.app_name), title.getText().toString());
        TextView generateButton = main.findViewById(R.id.generateButton);
        assertNotNull(generateButton.getTypeface());
        // assertSame requires one shared Typeface object, not just an equal one.
        assertSame(generateButton.getTypeface(), title.getTypeface());
        assertTrue(generateButton.isShown());
        for (int i = 0; i < 5; i++) {
            assertEquals("", slot(i).getText().toString());
            assertFalse(star(i).isShown());
        }
        assertNotNull(main.findViewById(R.id.adView));
    }

    @Test
    public void generateFillsFiveDifferentNicknamesAndChecksTheSavedOnes() {
        Dictionary dictionary = Dictionary.INSTANCE;
        // Saves every even index, which is 50 of the 100 words, so a slot's star must be checked
        // exactly when its word's index is even.
        for (int i = 0; i < dictionary.size(); i += 2) {
            SharedPref.addNewNickname(dictionary.word(i));
        }
        generate();

        HashSet<String> shown = new HashSet<>();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < dictionary.size(); i++) {
            words.add(dictionary.word(i));
        }
        for (int i = 0; i < 5; i++) {
            String nickname = slot(i).getText().toString();
            assertTrue(words.contains(nickname));
            shown.add(nickname);
            assertTrue(star(i).isShown());
            assertEquals(words.indexOf(nickname) % 2 == 0, star(i).isChecked());
        }
        // Five distinct values in the set show that no nickname repeats within one batch.
        assertEquals(5, shown.size());
    }

    @Test
    public void aStarSavesItsNicknameAndUnsavesItOnTheSecondTap() {
        generate();
        String nickname = slot(2).getText().toString();

        star(2).performClick();
        assertTrue(star(2).isChecked());
        // The set equals exactly this one nickname, so a star tap stores only its own slot's word.
        assertEquals(new TreeSet<>(List.of(nickname)), SharedPref.getSavedNicknames());

        star(2).performClick();
        assertFalse(star(2).isChecked());
        assertTrue(SharedPref.getSavedNicknames().isEmpty());
    }

    @Test
    public void tappingAFilledSlotCopiesItAndAnEmptyOneCopiesNothing() {
        // Nothing has been generated yet, so the slot is empty and the tap must leave the
        // clipboard without a clip.
        slot(0).performClick();
        assertEquals(null, clipboardText());

        generate();
        slot(3).performClick();
        assertEquals(slot(3).getText().toString(), clipboardText());
        assertSnackbarShown(main);
    }

    @Test
    public void theSlotsAndStarsComeBackAfterARotation() {
        generate();
        star(1).performClick();
        String[] before = new String[5];
        for (int i = 0; i < 5; i++) {
            before[i] = slot(i).getText().toString();
        }

        // recreate() destroys and rebuilds the activity as a configuration change does, so the new
        // instance must bring back the texts and star states itself, and the old main is stale.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < 5; i++) {
            assertEquals(before[i], slot(i).getText().toString());
            assertTrue(star(i).isShown());
            // Only star 1 was tapped, so only it may come back checked.
            assertEquals(i == 1, star(i).isChecked());
        }
    }

    /** Saves the nicknames of slots 0 and 4, opens the favorites from the menu and returns its list. */
    private RecyclerView openFavoritesOfTwo() {
        generate();
        star(0).performClick();
        star(4).performClick();
        selectMenuItem(R.id.action_favorites);
        return startNext(FavoritesActivity.class).findViewById(R.id.favoritesRecyclerView);
    }

    private static String row(RecyclerView list, int i) {
        // getChildAt counts the row views currently laid out, not adapter positions.
        return ((TextView) list.getChildAt(i).findViewById(R.id.nicknameTV)).getText().toString();
    }

    @Test
    public void favoritesListTheStoredNicknames() {
        RecyclerView list = openFavoritesOfTwo();
        assertEquals(2, list.getChildCount());
        // The rows must follow the order in which the stored set iterates, since FavoritesActivity
        // copies it in that order.
        assertEquals(new ArrayList<>(SharedPref.getSavedNicknames()), List.of(row(list, 0), row(list, 1)));
    }

    @Test
    public void aFavoritesBinDeletesItAndItsStarIsUncheckedBackOnTheMainScreen() {
        RecyclerView list = openFavoritesOfTwo();
        String deleted = slot(0).getText().toString();
        // Row order follows the stored set, not the slots, so the row holding slot 0's word is
        // found by its text.
        View bin = list.getChildAt(row(list, 0).equals(deleted) ? 0 : 1).findViewById(R.id.binIcon);
        // A quick second tap lands while the row is still on its way out, and is ignored.
        bin.performClick();
        bin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One item is left after two taps, so the second tap must not also remove slot 4's row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(new TreeSet<>(List.of(slot(4).getText().toString())), SharedPref.getSavedNicknames());

        // Brings the main screen back through stop, restart and resume, as returning from
        // favorites would, and its stars must then show the deletion made on the other screen.
        controller.pause().stop().restart().start().resume();
        assertFalse(star(0).isChecked());
        assertTrue(star(4).isChecked());
    }

    @Test
    public void tappingAFavoriteCopiesIt() {
        RecyclerView list = openFavoritesOfTwo();
        // Taps the row's text, not its bin.
        list.getChildAt(1).findViewById(R.id.nicknameTV).performClick();
        assertEquals(row(list, 1), clipboardText());
        // The snackbar must appear in the favorites activity, which is reached through the list's
        // context.
        assertSnackbarShown((Activity) list.getContext());
    }

    @Test
    public void rateShowsTheRateDialog() {
        selectMenuItem(R.id.action_rate);
        // Gives the last AlertDialog that Robolectric saw, so the rate library's dialog is found
        // without holding a reference to it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title is read from the rate library's own resources, so this checks that library's
        // dialog and not one of the app's.
        assertEquals(context.getString(hotchemi.android.rate.R.string.rate_dialog_title),
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        selectMenuItem(R.id.action_about);
        TextView about = startNext(AboutActivity.class).findViewById(R.id.aboutTextView);
        // The expected version prefix is written out here, so this assertion must change whenever
        // the version name does.
        assertTrue(about.getText().toString().startsWith(context.getString(R.string.app_name) + " 2.6"));
    }

    @Test
    public void theAdAreaEndsHiddenWithoutConsentAndShowsAnAdWithIt() {
        // With nothing stored, the consent stub reports UNKNOWN and its form closes with no
        // choice, so both the ad and its progress bar must end GONE.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adProgressBar).getVisibility());

        for (ConsentStatus status : new ConsentStatus[]{ConsentStatus.PERSONALIZED, ConsentStatus.NON_PERSONALIZED}) {
            // The stub keeps the status in shared preferences, so setting it before building a
            // fresh MainActivity decides what that activity's consent request reads.
            ConsentInformation.getInstance(context).setConsentStatus(status);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the stub banner's posted load, which calls onAdLoaded.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
            // INVISIBLE rather than GONE, so the progress bar keeps its layout space while the ad
            // shows.
            assertEquals(View.INVISIBLE, main.findViewById(R.id.adProgressBar).getVisibility());
        }
    }
}
