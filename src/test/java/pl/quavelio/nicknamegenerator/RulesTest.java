/*
 * Checks two rules under Robolectric: the generator's walk over the dictionary, and that the
 * presenter pushes nothing to its view when a batch's first entry is empty or null.
 */
package pl.quavelio.nicknamegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

/** The rules that generation rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void theGeneratorStepsByThePrimeAndVisitsEveryEntryBeforeOneRepeats() {
        Dictionary dictionary = Dictionary.INSTANCE;
        // Starting at the last index, 99, one step of 37 wraps to 36, which is getPrime() - 1. The
        // loop then takes size() more words and expects them all to be distinct.
        RandomNameGenerator generator = new RandomNameGenerator(dictionary.size() - 1);
        assertEquals(dictionary.word(dictionary.getPrime() - 1), generator.next());

        HashSet<String> seen = new HashSet<>();
        for (int i = 0; i < dictionary.size(); i++) {
            seen.add(generator.next());
        }
        assertEquals(dictionary.size(), seen.size());
    }

    @Test
    public void thePresenterLeavesTheViewAloneWhenTheFirstEntryIsEmpty() {
        // A one-element array lets the anonymous view record what it received, and null means
        // setTextViewsAndStars never ran.
        final String[][] shown = new String[1][];
        Presenter presenter = new Presenter(new Contracts.ViewContract() {
            @Override
            public void setTextViewsAndStars(String[] nicknames, boolean[] saved) {
                shown[0] = nicknames;
            }

            @Override
            public void showSnackbar() {
            }
        });

        presenter.checkIfAnyAlreadySavedAppeared(new String[]{"", "a", "b", "c", "d"});
        presenter.checkIfAnyAlreadySavedAppeared(new String[5]);
        assertNull(shown[0]);
    }
}
