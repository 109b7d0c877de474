package enos.scrabble.domain;

import enos.scrabble.datastruct.HashOfWords;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

/**
 * The Dictionary class is used to store all of the possible words for the game 
 * of scrabble.
 * </p>
 * This data abstraction uses a singleton pattern.
 * </p>
 * The data abstraction is a HashOfWords.
 * </p>
 */
public class Dictionary {

   private static Dictionary      singleton;
   private HashOfWords            words = new HashOfWords();

   /**
    * Lazily created on first call with no locking, so two threads calling it at once could each
    * build a Dictionary and load the word file twice.
    */
   public static Dictionary singleton() {
      if (null == singleton) singleton = new Dictionary();

      return singleton;
   }

   private Dictionary() {
     try {
        // A dictionary that fails to load ends the whole process with exit code 1 rather than
        // leaving an empty word set behind.
        init();
     } catch (IOException ex) { System.out.println("unable to initialize dictionary"); 
                                ex.printStackTrace();
                                System.exit(1);
     }
   }

   public List getCandidates(Word aWord) {
     return words.getMatches(aWord);
   }

   public boolean exists(String word) {
     return words.exists(new Word(word));
   }

   private void init() throws IOException {
      BufferedReader reader = null;
      File file = new File(Game.dictionaryFile);

      // A file in the working directory takes precedence; otherwise the same name is looked up as
      // a classpath resource, and a missing resource fails when url.openStream() is called.
      if(file.exists()) reader = new BufferedReader(new FileReader(file));
      else {
        //We're probably running in a jar or zip and can't use Java File class...
        URL url = this.getClass().getResource("/"+Game.dictionaryFile);
        InputStreamReader isReader = new InputStreamReader(url.openStream());
        reader = new BufferedReader(isReader);     
      }

      String line = null;
      while ((line = reader.readLine()) != null) {
         // One word per line, with surrounding whitespace trimmed; a blank line still adds an
         // empty Word.
         words.add(new Word(line.trim()));
      }

      reader.close();
   }

}  // end Dictionary class
