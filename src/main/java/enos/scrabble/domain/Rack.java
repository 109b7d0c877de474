/*
 * Holds a player's tiles as per-letter counts, with 26 letter slots plus one blank slot written as
 * '{', and builds candidate letter groups from them. getCombinations lays the rack out as seven
 * sorted characters and applies each of the 127 non-empty seven-slot masks in the shared static
 * perms table, which runs from seven letters down to one. bestNcombinations then expands groups
 * holding blanks into every uppercase letter choice, ranks all groups by Word potential and keeps
 * the first n. addLetters and removeLetters keep the counts and numLetters in step.
 */
package enos.scrabble.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Class representing a player rack containing a bunch of letters.
 */
public class Rack {
    /**
     * Indexes 0-25 count 'a'-'z' and index 26 counts blanks; '{' is the character right after 'z',
     * so 'a' + 26 gives the blank marker.
     */
    private int[] letterCounts;
    /**
     * Shared by all racks: each row is a seven-slot selection mask, with the single seven-bit mask
     * first, then masks of six, five and so on down to one bit, higher binary values first within
     * a size.
     */
    static private boolean[][] perms = new boolean[127][7];
    /**
     * Changes by the full length of each string passed in, NUL characters included, so more than
     * seven letters added makes lettersNeeded negative.
     */
    private int numLetters;
    public static final LetterScoreComparator SCORE_COMPARATOR  = new LetterScoreComparator();

    //-------------------------------------------------------------
    //
    //  Construction methods.
    //
    //-------------------------------------------------------------

    {
        letterCounts = new int[27];
        numLetters = 0;
        // Every construction, clones included, refills the static perms table with the same
        // contents.
        buildPerms();
    }

    public Rack() {}

    public Object clone() {
        Rack newRack = new Rack();
        // The counts array is copied, so the two racks change independently afterwards.
        int[] theLetters = (int[])letterCounts.clone();
        newRack.letterCounts = theLetters;
        newRack.numLetters = numLetters;
        return newRack;
    }

    public void addLetters(String lets) {
        // Lower-casing lets capitals be added as ordinary letters; '{' and NUL are unaffected by
        // it.
        char[] letters = lets.toLowerCase().toCharArray();
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] == '{') {
                letterCounts['z' -'a' + 1]++;
            } else if (letters[i] != (char)0) {
                letterCounts[(letters[i] - 'a')]++;
            }
        }
        numLetters += lets.length();
    }

    public void removeLetters(String lets) {
        char[] letters = lets.toCharArray();
        for (int i = 0; i < letters.length; i++) {
            // Any character up to 'Z' is an uppercase letter that a blank stood for, so it goes
            // back to the blank count just like '*' and '{'; removing "cAt" lowers c, t and blank
            // by one each.
            if (letters[i] == '*' || letters[i] == '{' || letters[i] <= 'Z') { //for blanks
                letterCounts['z' -'a'+1]--;    //for blanks
            } else if (letters[i] != (char)0) {
                letterCounts[(letters[i] - 'a')]--;
            }
        }
        numLetters -= lets.length();
    }

    public int lettersNeeded() {
        // A rack holds seven tiles; holding four letters gives 3 to draw.
        return 7 - numLetters;
    }
    
    //-------------------------------------------------------------
    //
    //  Methods to handle creating best possible list of combinations.
    //
    //-------------------------------------------------------------

    public List bestNcombinations(int n) {
        List allCombs = getCombinations();
        // Index 26 is the blank count; only then do groups containing '{' need their letter
        // choices spelled out.
        if (letterCounts[26] > 0) { //has blanks so lets add all other possibilities
            allCombs = handleBlanks(allCombs);
        }
        // Sorted highest potential first, so the loop below keeps the best n; an n past the list
        // size returns every group, and n of 0 returns an empty list.
        Collections.sort(allCombs, new WordPotentialComparator());
        List bestCombs = new ArrayList(n);
        int numbCombs = allCombs.size();
        for(int i = 0; i < n && i < numbCombs; i++) {
            bestCombs.add(allCombs.get(i));
        }
        return bestCombs;
    }

    /**
     * Replaces each group containing blanks with one word per possible letter for its blanks, and
     * passes groups without blanks through unchanged.
     */
    private List handleBlanks(List combs) {
        List betterCombs = new ArrayList();
        for(Iterator iter = combs.iterator(); iter.hasNext(); ) {
            Word theWord = (Word)iter.next();
            if (theWord.containsBlank()) {
                String originalLetters = theWord.lettersWithoutBlank();
                for (int i = 0; i < 26; i ++) {
                    // 65 is 'A'; the blank's letter is appended in upper case so Word keeps it in
                    // its capitalised form and removeLetters later returns it to the blank count.
                    String origPlusOne = originalLetters + ((char)(65 + i));
                    // Stripping two characters means the group held two blanks, so every pair of
                    // letters is emitted: "ab{{" gives 676 words "abAA" through "abZZ", while one
                    // blank gives 26.
                    if (originalLetters.length() +2 == theWord.length()) { //need to add a second blank
                        for(int j = 0; j < 26; j++) {
                            String origPlusTwo = origPlusOne + (char)(65 + j);
                            betterCombs.add(new Word(origPlusTwo));
                        }
                    } else {
                        betterCombs.add(new Word(origPlusOne));
                    }
                }
            } else {
                betterCombs.add(theWord);
            }
        }
        return betterCombs;
    }

    /**
     * Turns each value 1..127 into a seven-slot mask, sorts the masks by set-bit count and then by
     * value, and stores them into perms in reverse order.
     */
    private static  void buildPerms() {
        List permList = new ArrayList(127);
        for (int i = 1; i < 128; i++) {
            char[] charmap = Integer.toBinaryString(i).toCharArray(); //decimal derived bitmap
            // The binary string is read from its last digit into slots 6, 5, 4 and so on, so the
            // lowest bit always lands in slot 6; i = 5 gives "101", setting slots 6 and 4.
            int targetBit = 6; //algorithm to clean up binary string
            boolean[] thisBitmap = new boolean[7];
            for (int j = charmap.length; j > 0; j--) {
                if ('1' == charmap[j-1]) {
                    thisBitmap[targetBit] = true;
                }
                targetBit--;
            }
            permList.add(new PermMatrix(thisBitmap,i));
        }
        Collections.sort(permList);
        // The sorted list runs from one-bit masks up to the full mask, so filling from 126
        // downward puts value 127 (all seven slots) at perms[0] and value 1 at perms[126].
        int count = 126;
        for(Iterator iter = permList.iterator(); iter.hasNext(); ) {
            PermMatrix item = (PermMatrix)iter.next();
        perms[count--] = item.perm; //so the perms are ordered in prec of size 7..1
        }
    }

    /**
     * Returns one Word per mask, 127 in all; a rack with fewer than seven letters or with repeated
     * letters gives empty and duplicate groups, such as "e" picked from either of two 'e' slots.
     */
    public List getCombinations() {
        List combs = new ArrayList(128);
        char[] letters = getCharArray();
        for (int i = 0; i < 127; i++) {
            StringBuffer buf = new StringBuffer(7);
            for (int j = 0; j < 7; j++) {
                // The range 'a'..'{' admits the blank marker but not the NUL left in empty slots.
                if (perms[i][j] && letters[j] >= 'a' && letters[j] <= '{') {
                    buf.append(letters[j]);
                }
            }
            String str = buf.toString();
            if (str != null) {
                combs.add(new Word(buf.toString()));
            }
        }
        return combs;
    }

    /**
     * Prints a mask as seven 0/1 digits on a single line.
     */
    private void printMatrix(boolean[] mat) {
        System.out.print("matrix: ");
        for (int k = 0; k < 7; k++) {
            char bit = mat[k]?'1':'0';
            System.out.print(bit);
        }
        System.out.println();
    }

    /**
     * Lists letters in alphabetical order with blanks last as '{', leaving NUL in unfilled slots;
     * "knarfle" becomes "aefklnr".
     */
    private char[] getCharArray() {
        char[] letters = new char[7];
        int index = 0;
        for(int i = 0; i < 27; i++) {
            for(int j = 0; j < letterCounts[i]; j++) {
                letters[index++] = (char)('a' + i);
            }
        }
        return letters;
    }

    //needed to implement ordering of perms by size decreasing, then number
    public static class PermMatrix implements Comparable {
        /**
         * Seven flags, one per rack slot, in the layout produced by buildPerms.
         */
        boolean[] perm;
        /**
         * The value the mask was built from, used as the tie-breaker in compareTo and as the only
         * field equals checks.
         */
        int decimal;
        /**
         * Cached count of set flags; -1 until index() first computes it.
         */
        int index  = -1;

        private  PermMatrix(boolean[] thePerm, int theInt) {
            perm =  thePerm;
            decimal = theInt;
        }

        private int index() {
            if (-1 == index) {
                index = 0;
                for (int i = 0; i < perm.length; i++) {
                    if (perm[i]) index++;
                }
            }
            return index;
        }

        /**
         * Fewer set flags sort first, then smaller value: mask 4 (one bit) sorts before mask 3
         * (two bits), and 3 sorts before 5.
         */
        public int compareTo(Object o) {
            if (this == o) return 0;
            PermMatrix that = (PermMatrix)o;
            if(this.index() < that.index()) {
                return -1;
            } else if (this.index() > that.index()) {
                return 1;
            } else if (this.index() == that.index()) {
                if (this.decimal < that.decimal) {
                    return -1;
                } else if (this.decimal > that.decimal) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        }

        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof PermMatrix)) return false;
            PermMatrix that = (PermMatrix)other;
            if (this.decimal == that.decimal) {
                return true;
            }
            return false;
        }
    }

    //-------------------------------------------------------------
    //
    //  Public  methods
    //
    //-------------------------------------------------------------


    public String toString() {
        // Letters come out alphabetically from the counts, and the blank slot at index 26 emits
        // '{', which is shown as '*'; a rack of a, b and a blank prints "ab*".
        StringBuffer letts = new StringBuffer();
        for(int i = 0; i < letterCounts.length; i++) {
            for(int j = 0; j < letterCounts[i]; j++) {
                letts.append((char)('a' + i));
            }
        }
        String theString = letts.toString();
        theString = theString.replaceAll("\\{","*");
        return theString;
    }

    //-------------------------------------------------------------
    //
    //   Statically defined comparator classes
    //
    //-------------------------------------------------------------

    public static class LetterScoreComparator implements Comparator {
        /**
         * Orders words by total letter score, highest first.
         */
        public int compare(Object o1, Object o2) {
            Word w1 = (Word)o1;
            Word w2 = (Word)o2;
            return w1.totalLetterScores() < w2.totalLetterScores() ? 1 :
                    w1.totalLetterScores() > w2.totalLetterScores() ? -1 : 0;
        }
    }

    public static class WordPotentialComparator implements Comparator {
        /**
         * Orders words by getWordPotential, highest first.
         */
        public int compare(Object o1, Object o2) {
            Word w1 = (Word)o1;
            Word w2 = (Word)o2;
            return w1.getWordPotential() > w2.getWordPotential() ? -1 :
                    w1.getWordPotential() <w2.getWordPotential() ? 1 : 0;
        }
    }



    //-------------------------------------------------------------
    //
    //  Test methods.
    //
    //-------------------------------------------------------------


    public static void main(String[] args) {
        // Fills a rack with seven letters and prints the count and the list of up to 50 best
        // groups.
        Rack theRack = new Rack();
        theRack.addLetters("knarfle");
        List combs = theRack.bestNcombinations(50);
        System.out.println(combs.size());
        for(Iterator iter = combs.iterator(); iter.hasNext(); ) {
            System.out.println(iter.next());
        }
    }


}
