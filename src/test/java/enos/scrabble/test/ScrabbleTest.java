package enos.scrabble.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Top-level suite that runs a trivial self-test plus HashTest and BoardTest.
 */
public class ScrabbleTest extends TestCase {
    public ScrabbleTest(String name) {
        super(name);
    }

    public static void main(String[] args) {
        // Launches the Swing JUnit runner, loading this class by name the first time and caching
        // it.
        TestRunner.run(scrabbleTestClass == null
                ? (scrabbleTestClass =
                        classForName("enos.scrabble.test.ScrabbleTest")) //$NON-NLS-1$
                : scrabbleTestClass);
    }

    public static Test suite() {
        TestSuite theSuite = new TestSuite();

        theSuite.addTest(new ScrabbleTest("testTest"));

        // Class objects are looked up by name on first use and stored in the static fields below
        // for reuse.
        theSuite.addTestSuite(hashTestClass == null
                ? (hashTestClass =
                        classForName("enos.scrabble.test.HashTest")) //$NON-NLS-1$
                : hashTestClass);

        theSuite.addTestSuite(boardTestClass == null
                ? (boardTestClass =
                        classForName("enos.scrabble.test.BoardTest")) //$NON-NLS-1$
                : boardTestClass);

        return theSuite;
    }

    public void testTest() {
        assertTrue(true);
    }

    /**
     * Implementation of Class.forName() that wraps required exception in error.
     *
     * @return the Class object for the given class, without requiring wrapping
     *
     * @throws NoClassDefFoundError if class can't be found
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error so callers need no throws clause, since
            // the class names are fixed strings.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class scrabbleTestClass;

    static Class hashTestClass;

    static Class boardTestClass;
}
