/*
 * Splits the nickname screen into a view that shows five names with their star states and a
 * presenter that generates, saves, deletes and copies names.
 */
package pl.quavelio.nicknamegenerator;

public interface Contracts {
    interface ViewContract {
        void setTextViewsAndStars(String[] nicknames, boolean[] saved);

        void showSnackbar();
    }

    interface PresenterContract {
        void generateNewNicknames();

        void checkIfAnyAlreadySavedAppeared(String[] nicknames);

        void saveNickname(String nickname);

        void deleteNickname(String nickname);

        void copyNickname(String nickname);
    }
}
