/*
 * Keeps the saved nicknames as one string set in the app's private preferences file, which is
 * named after the package. init must run before any other method, because the others use the
 * static preferences and editor it creates; later init calls keep the first ones.
 */
package pl.quavelio.nicknamegenerator;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

class SharedPref {
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static final String SAVED_NICKNAMES = "savedNicknames";

    static void init(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
    }

    static TreeSet<String> getSavedNicknames() {
        TreeSet<String> result = new TreeSet<>();
        // The stored set is copied into a new sorted set, so callers can change the copy without
        // altering the set the preferences handed back.
        Set<String> set = sharedPreferences.getStringSet(SAVED_NICKNAMES, new HashSet<>());
        result.addAll(set);
        return result;
    }

    static void setSavedNicknames(Set<String> nicknames) {
        editor.putStringSet(SAVED_NICKNAMES, nicknames);
        editor.apply();
    }

    static void addNewNickname(String newNickname) {
        TreeSet<String> nicknames = getSavedNicknames();
        nicknames.add(newNickname);
        setSavedNicknames(nicknames);
    }

    static void removeSavedNickname(String savedNickname) {
        TreeSet<String> nicknames = getSavedNicknames();
        nicknames.remove(savedNickname);
        setSavedNicknames(nicknames);
    }
}
