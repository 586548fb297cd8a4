/*
 * Each call to next adds the dictionary's prime to pos, wraps the result into the dictionary's
 * size, and returns the word at that position; the no-argument constructor seeds pos from the
 * clock.
 */
package pl.quavelio.nicknamegenerator;

public class RandomNameGenerator {
    private int pos;

    public RandomNameGenerator(int pos) {
        this.pos = pos;
    }

    public RandomNameGenerator() {
        this((int) System.currentTimeMillis());
    }

    public synchronized String next() {
        Dictionary dictionary = Dictionary.INSTANCE;
        pos = Math.abs(pos + dictionary.getPrime()) % dictionary.size();
        return dictionary.word(pos);
    }
}
