/*
 * Groups words into buckets keyed by Word.hashBinary so that words sharing a hash can be looked up
 * together. A large short table maps each hash to a bucket number, assigned in order of first
 * sight. add fills the buckets without duplicates by equals, while exists, getBucket and
 * getMatches read them. getMatches keeps words with the same letters and, when an anchor is set,
 * containing its letters; it returns null for an unseen hash and an empty list when nothing
 * matches.
 */
package enos.scrabble.datastruct;

import enos.scrabble.domain.Word;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HashOfWords {
	private int nextBucketIndex=0;
	private short[] indices;
	ArrayList[] buckets = new ArrayList[65534];

	public HashOfWords() {
		indices = new short[67108863];
		// Short.MIN_VALUE plus the 32767 offset added in index gives -1, which marks a hash with
		// no bucket yet.
		Arrays.fill(indices,Short.MIN_VALUE);
	}

	public void add(Word theWord) {
		int hash = theWord.hashBinary();
		int theIndex = index(hash);
		ArrayList theBucket = null;

		if(-1==theIndex) {
			// haven't seen this word before
			theIndex = assignIndex(hash);
			// create the bucket
			theBucket = new ArrayList();
			buckets[theIndex] = theBucket;
		} else {
			// found the bucket
			theBucket = buckets[theIndex];
		}

		// check if we've seen the word before
		if(!theBucket.contains(theWord)) {
			// haven't seen this word - add it to the bucket
			theBucket.add(theWord);
		}
	}

	public boolean exists(Word theWord) {
		List bucket = getBucket(theWord);
		if(null==bucket)
			return false;
		return bucket.contains(theWord);
	}

	private int assignIndex(int hash) {
		int index = nextBucketIndex++;
		// Bucket numbers are shifted down by 32767 to fit in a short, so bucket 0 is stored as
		// -32767 and index adds 32767 back.
		int shortIndex = index-32767;
		indices[hash]=(short)shortIndex;
		return index;
	}

	private int index(int hash) {
		int theIndex = indices[hash];
		theIndex = theIndex + 32767;
		return theIndex;
	}

	public List getMatches(Word theWord) {
		int hash = theWord.hashBinary();
		int theIndex = index(hash);
		if(-1==theIndex)
			return null;
		List theList = new ArrayList();
		Iterator iter = buckets[theIndex].iterator();
		while(iter.hasNext()) {
			Word nextWord = (Word) iter.next();
			if(theWord.sameLetters(nextWord)) {
				// add the word
				if(theWord.hasAnchor()) {

					if(nextWord.containsSubstring(theWord.getAnchorLetters()))
					{
						// The stored Word itself is adjusted and returned, so callers get the
						// bucket's own objects.
						nextWord.synchronizeCaps(theWord);
						nextWord.addAnchor(theWord.getAnchor());
						theList.add(nextWord);
					}
				} else {
					nextWord.synchronizeCaps(theWord);
					theList.add(nextWord);
				}
			}
		}
		return theList;
	}

	public List getBucket(Word theWord) {
		int hash = theWord.hashBinary();
		int theIndex = index(hash);
		if(-1==theIndex)
			return null;
		return buckets[theIndex];
	}
}
