/*
 * Checks Word equality, letter comparison and hashing, along with the HashOfWords lookup built on
 * them. The tests fix the rules the hash relies on. Words with the same set of letters share one
 * hashBinary value regardless of case, order or repeats, and a bucket holds every stored word with
 * that value. getMatches narrows a bucket to true anagrams of the lookup word, further limited by
 * any anchor the word carries.
 */
package enos.scrabble.test;

import enos.scrabble.datastruct.HashOfWords;
import enos.scrabble.domain.Anchor;
import enos.scrabble.domain.Move;
import enos.scrabble.domain.Word;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class HashTest extends TestCase {
    public HashTest(String name) {
        super(name);
    }

    public void testToString() {
        Word dog = new Word("dog");
        Word Dog = new Word("Dog");

        assertEquals(dog.toString(), "dog");
        assertEquals(Dog.toString(), "Dog");
    }

    public void testHashCode() {
        Word dog = new Word("dog");
        Word Dog = new Word("Dog");
        Word god = new Word("god");
        Word good = new Word("good");

        // dog, Dog, god and good all share this value, so the hash ignores case, letter order and
        // repeated letters.
        int expectedHash = 16456;

        assertEquals("dog", expectedHash, dog.hashBinary());
        assertEquals("Dog", expectedHash, Dog.hashBinary());
        assertEquals("god", expectedHash, god.hashBinary());
        assertEquals("good", expectedHash, good.hashBinary());
    }

    public void testWordEquals() {
        Word dog1 = new Word("dog");
        Word Dog = new Word("Dog");
        Word god = new Word("god");
        Word dog2 = new Word("dog");
        Word dog3 = new Word(new String("dog"));

        assertTrue("2 dogs", dog1.wordEquals(dog2));
        // wordEquals ignores case but not letter order, as the Dog and god assertions show.
        assertTrue("Dog", dog1.wordEquals(Dog));
        assertTrue("silly constructor", dog1.wordEquals(dog3));
        assertTrue("3rd pair", dog2.wordEquals(dog3));
        assertTrue("dog, god", !god.wordEquals(dog1));
    }

    public void testSameLetters() {
        Word dog = new Word("dog");
        Word Dog = new Word("Dog");
        Word dgo = new Word("dgo");
        Word dog1 = new Word("dog");
        Word god = new Word("god");
        Word good = new Word("good");

        assertTrue("2 dogs", dog.sameLetters(dog1));
        assertTrue("dog, Dog", dog.sameLetters(Dog));
        assertTrue("dog, god", dog.sameLetters(god));
        assertTrue("dog, dgo", dog.sameLetters(dgo));
        // sameLetters needs the same letters the same number of times, so good fails because of
        // its second o, while any reordering of dog passes.
        assertTrue("wrong", !dog.sameLetters(good));
    }

    public void testExists() {
        Word dog = new Word("dog");
        Word dgo = new Word("dgo");
        Word dog1 = new Word("dog");
        Word god = new Word("god");
        Word good = new Word("good");
        Word zipper = new Word("zipper");

        HashOfWords hash = new HashOfWords();
        hash.add(dog);
        hash.add(dog1);
        hash.add(god);
        hash.add(good);
        hash.add(zipper);

        assertTrue("dog", hash.exists(new Word("dog")));
        assertTrue("god", hash.exists(new Word("god")));
        assertTrue("good", hash.exists(new Word("good")));
        assertTrue("zipper", hash.exists(new Word("zipper")));
        // dgo shares dog's bucket yet is not found, so exists compares whole words, not just hash
        // values.
        assertTrue("dgo", !hash.exists(new Word("dgo")));
        assertTrue("froob", !hash.exists(new Word("froob")));
    }

    public void testMatches() {
        Word dog = new Word("dog");
        Word dgo = new Word("dgo");
        Word dog1 = new Word("dog");
        Word god = new Word("god");
        Word good = new Word("good");
        Word zipper = new Word("zipper");

        HashOfWords hash = new HashOfWords();
        hash.add(dog);
        hash.add(dog1);
        hash.add(god);
        hash.add(good);
        hash.add(zipper);

        List expectedContents = new ArrayList();
        expectedContents.add(dog);
        expectedContents.add(god);

        // good sits in the same bucket but has an extra o, so only dog and god match.
        List matches = hash.getMatches(dgo);
        assertTrue("matches", matches.containsAll(expectedContents));
        assertTrue("size", matches.size() == 2);

        Word dgoWiAnchor = new Word("dgo");
        Anchor og = new Anchor("og", 7, 7, Move.HORIZ);
        dgoWiAnchor.addAnchor(og);

        expectedContents = new ArrayList();
        expectedContents.add(dog);

        // With the og anchor attached, the match list drops god and keeps only dog.
        matches = hash.getMatches(dgoWiAnchor);
        assertTrue("matches", matches.containsAll(expectedContents));
        assertTrue("with anchor size", matches.size() == 1);

        List bucket = hash.getBucket(dgo);
        List expectedBucket = new ArrayList();
        expectedBucket.add(dog);
        expectedBucket.add(god);
        expectedBucket.add(good);
        assertTrue("bucket contents", bucket.containsAll(expectedBucket));
        // dog was added twice, yet the bucket holds three words, so a repeated add is stored once.
        assertTrue("bucket size", bucket.size() == 3);

        // a word with no bucket yields null matches
        Word gloob = new Word("gloob");
        assertNull(hash.getMatches(gloob));
    }

    public void testMatchesWithBlanks() {
        // an anchored word keeps both its blank and the anchor letters
        Word dOgs = new Word(new Word("dO"), new Anchor("gs", 7, 7, Move.HORIZ));
        assertEquals("dOgs", dOgs.toString());
        // The anchor index is the length of the leading word, here the two letters of dO.
        assertEquals(2, dOgs.indexOfAnchor());

        // a match takes the blank of the last lookup, and none from one without blanks
        HashOfWords hash = new HashOfWords();
        hash.add(new Word("dog"));
        assertEquals("Dog", hash.getMatches(new Word("goD")).get(0).toString());
        assertEquals("dog", hash.getMatches(new Word("god")).get(0).toString());
    }
}
