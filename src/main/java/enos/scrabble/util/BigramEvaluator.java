package enos.scrabble.util;

import enos.scrabble.domain.Game;
import enos.scrabble.domain.Word;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A class which evaluates word possibilities based 
 * upon the bigram probabilities read from bigram.txt. 
 * 
 *  A singleton so that bigram probabilities are only read once. 
 */
public class BigramEvaluator {
	private List bigrams = new ArrayList(); 
	
	public static BigramEvaluator singleton; 
	
	public static BigramEvaluator singleton() {
		// Lazily created and unsynchronized, so two threads calling this at once can each build an
		// instance.
		if (null == singleton) {
			try {
				singleton = new BigramEvaluator();
			}
			catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("Couldn't initialize BigramEvaluator. It's all over for me."); 
			}
		}
		return singleton;
	}
	
	private BigramEvaluator() throws IOException {
		 init(); 
	}
	
	/*
	 * adds the values for each bigram found in the word 
	 */
	
	public void scoreBigrams(Word theWord) {
		Iterator iter = bigrams.iterator(); 
		while (iter.hasNext()) {
			Bigram theBigram = (Bigram)iter.next(); 
			// Every matching bigram adds its probability, so a word's score grows with the number
			// of pairs it contains.
			if (theBigram.isIn(theWord)) {
				theWord.increaseBigramScore(theBigram.prob);
			}
		}
	}

	private void init() throws IOException {
		BufferedReader reader = null;
		
		// bigram.txt encodes the probabilities we need
		File file = new File(Game.bigramFile);
		
		// prefer the file on the file system
		if (file.exists()) {
			System.out.println("init via file"); 
			reader = new BufferedReader(new FileReader(file)); 
		}
		// otherwise load it from the classpath
		else {
			// If the resource is absent the URL is null and openStream throws, so one of the two
			// sources must exist.
			URL url = this.getClass().getResource("/"+Game.bigramFile);
			InputStreamReader isReader = new InputStreamReader(url.openStream());
			reader = new BufferedReader(isReader);
		}
		String line = null; 
		while (null != (line = reader.readLine())) {
			// each line holds two lexemes and their probability
			StringTokenizer tok = new StringTokenizer(line);
			// Each line must hold at least three whitespace-separated tokens with a parseable
			// float third, or loading stops with an exception.
			Bigram theBigram = new Bigram(tok.nextToken(), tok.nextToken(),Float.parseFloat(tok.nextToken()));
			bigrams.add(theBigram);
		}
		reader.close(); 
		// Appended after the file is read, so this entry is scored in addition to any line the
		// file already holds for the same pair.
		bigrams.add(new Bigram("{", "</s>", 0.5f));
	}

	private class Bigram {
		float prob; 
		char[] pair = new char[2]; 
		private Bigram(String lexeme1, String lexeme2, float theProb) {
			// sentence markers leave the slot as '\0'
			if (! lexeme1.equals("<s>")) { 
				pair[0] = lexeme1.charAt(0); 
			}
			if (! lexeme2.equals("</s>")) {
				pair[1] = lexeme2.charAt(0);
			}
			prob = theProb; 
		}
		
		protected boolean isIn(Word theWord) {
			String theString = theWord.toString().toLowerCase();
			// a doubled letter has to occur at least twice
			if (pair[0] == pair[1]) {
				// For a doubled letter the first and last positions differ only when the letter
				// occurs at least twice; a missing letter gives -1 for both and so fails.
				return theString.indexOf(pair[0]) != theString.lastIndexOf(pair[1]);
			}
			else {
				// A '\0' slot stands for a sentence marker and matches any word, so a marker
				// bigram needs only its one real letter present.
				return ('\0' == pair[0] || theString.indexOf(pair[0]) > -1) &&  ('\0' == pair[1] || theString.indexOf(pair[1]) > -1);
			}
		}

		public String toString() {
			return new StringBuffer().append(pair[0] + "").append(pair[1] + "").append("->").append(prob).toString();
		}
		
	}
	
	public static void main(String[] args) {
		BigramEvaluator eval =null;
		try {
			eval = new BigramEvaluator();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		for (Iterator iter = eval.bigrams.iterator(); iter.hasNext(); ) {
			System.out.println(iter.next().toString());
		}
	}
	
}
