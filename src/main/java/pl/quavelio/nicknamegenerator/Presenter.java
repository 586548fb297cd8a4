/*
 * Holds the screen's logic without touching any widget. It generates five names, marks which of
 * them are already saved, and hands both to the view. Saving and deleting go straight to
 * SharedPref, and copying puts the name on the clipboard before asking the view for a confirmation
 * snackbar.
 */
package pl.quavelio.nicknamegenerator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.TreeSet;

public class Presenter implements Contracts.PresenterContract {
    Contracts.ViewContract view;

    public Presenter(Contracts.ViewContract view) {
        this.view = view;
    }

    @Override
    public void generateNewNicknames() {
        // Each press builds a new generator seeded from the clock, so each press starts from a
        // different position.
        RandomNameGenerator generator = new RandomNameGenerator();
        String[] nicknames = new String[5];

        for (int i = 0; i < 5; i++) {
            nicknames[i] = generator.next();
        }

        checkIfAnyAlreadySavedAppeared(nicknames);
    }

    @Override
    public void checkIfAnyAlreadySavedAppeared(String[] nicknames) {
        // A null or empty first name means there is nothing to check, so the view is left
        // unchanged.
        if (!TextUtils.isEmpty(nicknames[0])) {
            boolean[] saved = new boolean[5];
            // The saved set is read fresh on every call, so changes made on the favorites screen
            // show up here.
            TreeSet<String> savedNicknames = SharedPref.getSavedNicknames();

            for (int i = 0; i < nicknames.length; i++) {
                if (savedNicknames.contains(nicknames[i])) {
                    saved[i] = true;
                } else {
                    saved[i] = false;
                }
            }
            view.setTextViewsAndStars(nicknames, saved);
        }
    }

    @Override
    public void saveNickname(String nickname) {
        SharedPref.addNewNickname(nickname);
    }

    @Override
    public void deleteNickname(String nickname) {
        SharedPref.removeSavedNickname(nickname);
    }

    @Override
    public void copyNickname(String nickname) {
        ClipboardManager clipboard = (ClipboardManager) AppController.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Nickname", nickname);
        clipboard.setPrimaryClip(clip);

        view.showSnackbar();
    }
}
