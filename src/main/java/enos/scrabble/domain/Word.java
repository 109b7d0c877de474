/*
 * Wraps a candidate word stored in lower case and interned, plus an optional capitalised form in
 * which uppercase letters mark letters supplied by blanks. Scores are computed on first request
 * and cached: totalLetterScores sums Game letter values and adds 50 for using seven rack letters,
 * and getWordPotential scales that by e raised to the bigram score obtained through
 * BigramEvaluator. A per-letter count array built at construction supports anagram checks, and the
 * two-argument constructor appends an Anchor's letters to the word.
 */
package enos.scrabble.domain;

import enos.scrabble.util.BigramEvaluator;

import java.util.Arrays;

public class Word  {
    private final String theWord;
    private String theWordWithCaps = null;
    private Anchor theAnchor;
    private float bigramScore = -1;
    private int totalLetterScores = -1;
    private int hashCode = 0;
    private byte[] encoding = new byte[27];
    private boolean usesSeven = false;
    private String lettersUsed = "";


    public Word(String aWord) {
        // Interning lets equals and wordEquals compare the strings with ==.
        theWord = aWord.toLowerCase().intern();
        if (!theWord.equals(aWord)) {    //i.e. has caps in it
            theWordWithCaps = aWord;
        }
        encode();
    }

    public Word(Word aWord,Anchor anAnchor) {
        this(aWord.theWord + anAnchor.getLetters());
        // The anchor letters are appended to the capitalised form too, so both forms keep the same
        // length.
        this.theWordWithCaps = (null == aWord.theWordWithCaps) ? null : aWord.theWordWithCaps + anAnchor.getLetters();
        theAnchor = anAnchor;
    }

    public void increaseBigramScore(float increase) {
        // -1 means not yet scored, so the first increase starts from zero.
        if (-1 == bigramScore) bigramScore = 0;
        bigramScore += increase;
    }

    public void addAnchor(Anchor an) {
        theAnchor = an;
    }

    public float getBigramScore() {
        if (-1 == bigramScore) {
            // The evaluator is handed this word, and whatever bigramScore holds afterwards is
            // returned.
            BigramEvaluator.singleton().scoreBigrams(this);
        }
        return bigramScore;
    }

    /**
     * Builds a bitmask with one bit per distinct letter, 'a' as bit 0, cached in the field with 0
     * meaning not yet computed; "abba" gives 1 + 2 = 3.
     */
    public int hashBinary() {
        if (0 == hashCode) {
            int length = theWord.length();
            boolean[] countedChars = new boolean[26];
            for (int i = 0; i < length; i++) { //manually compute hashcode
                char theChar = theWord.charAt(i);
                int charValue = theChar-97;
                if (!countedChars[charValue]) {
                    hashCode += (int)Math.pow(2,charValue);
                    countedChars[charValue] = true;
                }
            }
        }
        return hashCode;
    }

    public boolean containsSubstring(String sub) {
        return theWord.indexOf(sub.toLowerCase()) > -1;
    }

    public boolean containsBlank() { //O(n)
        return theWord.indexOf("{") > -1;
    }

    public boolean hasAnchor() {
        return null != theAnchor;
    }

    public Anchor getAnchor() {
        return theAnchor;
    }

    public String getAnchorLetters() {
        return theAnchor.getLetters();
    }

    public String anchorString() {
        return theAnchor.getLetters();
    }

    public int anchorLength() {
        if (null != theAnchor) {
            return theAnchor.getLetters().length();
        }
        return -1;
    }

    public int indexOfAnchor() {
        if (hasAnchor()) {
            return this.toString().indexOf(theAnchor.getLetters());
        } else {
            return -1;
        }
    }

    public boolean usesSeven() {
        if (hasAnchor()) {
            // Only letters beyond the anchor count toward the seven.
            return theWord.length() -theAnchor.length() == 7;
        }
        return theWord.length() == 7;
    }

    public void setLettersUsed(String letters) {
        lettersUsed = letters;
    }

    public String newLettersUsed() {
        return lettersUsed;
    }

    public int totalLetterScores() {
        // Cached on the first call, so an anchor attached later with addAnchor does not change the
        // stored total.
        if (-1 == totalLetterScores) {
            totalLetterScores = 0;
            char[] letters = theWord.toCharArray();
            for(int i = 0; i < letters.length; i++) {
                totalLetterScores +=Game.letterScore(letters[i]); //ignore word bonus
            }
            // Anchor letters count toward the sum but not toward the seven, which must all come
            // from the rack.
            if ((null == theAnchor && theWord.length() == 7) ||  //anchor ignored when counting 7 letters longest word
                    (null != theAnchor && theWord.length() - theAnchor.length() == 7)) { //add score for full rack use
                totalLetterScores += 50;
            }
        }
        return totalLetterScores;
    }

    public double getWordPotential() {
        // A bigram score of 0 leaves the letter score unchanged, while 1 multiplies it by about
        // 2.718.
        return Math.exp(getBigramScore())*totalLetterScores();
    }

    public String lettersWithoutBlank() {
        // Slot 26 counts '{' blanks; without any the word is returned as is.
        if (encoding[26] < 1) {
            return theWord;
        } else {
            return theWord.replaceAll("\\{", "");
        }
    }


    public int length() {
        return theWord.length();
    }

    private void encode() {
        int length = theWord.length();
        for (int i = 0; i < length; i++) { //count occurrences of each letter
            char theChar = theWord.charAt(i);
            // 'a' minus 97 is slot 0, and '{' falls into slot 26.
            encoding[theChar-97]++;
        }
    }

    public boolean equals(Object other)  {
        if (other == this) {
            return true;
        }
        if (!(other instanceof  Word)) return false;
        Word that = (Word)other;
        // Both strings are interned, so reference equality matches content equality.
        if (this.theWord == that.theWord) {
            return true;
        }
        return false;
    }

    public boolean sameLetters(Word that) {
        // Equal per-letter counts mean the words are anagrams: "stop" and "pots" match.
        if (Arrays.equals(this.encoding,that.encoding)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same lower-case string as equals, so equal words hash alike.
     */
    public int hashCode() {
        return theWord.hashCode();
    }

    public boolean wordEquals(Word that) {
         if (this.theWord == that.theWord) {
             return true;
         }
         return false;
     }

    /**
     * Copies capital positions from that word onto this one; each capital goes to the first
     * occurrence of its lower-case letter not yet capitalised. A word without capitals clears them.
     */
    public void synchronizeCaps(Word that) {
        if (null != that.theWordWithCaps) {
            char[] target = theWord.toCharArray();
            char[] source = that.theWordWithCaps.toCharArray();
            for (int i = 0; i < source.length; i++) {
                // Any character up to 'Z' counts as a capital.
                if (source[i] <= 90) { //i.e. upper case
                    // A letter already capitalised no longer matches the lower-case search, so
                    // repeats move to later positions: this "aab" with that "aAb" gives "Aab".
                    int index = new String(target).indexOf((source[i]+"").toLowerCase());
                    target[index] = source[i];
                }
            }
            theWordWithCaps = new String(target).intern();
        } else {
            theWordWithCaps = null;
        }
    }

    public String toString() {
        if (null == theWordWithCaps) {
            return theWord;
        }
        return theWordWithCaps;
    }
}
