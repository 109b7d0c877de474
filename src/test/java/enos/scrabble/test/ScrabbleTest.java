/*
 * Gathers a trivial check of its own plus every test in HashTest and BoardTest into one suite,
 * which main runs in the JUnit Swing runner.
 */
package enos.scrabble.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class ScrabbleTest extends TestCase {
    public ScrabbleTest(String name) {
        super(name);
    }

    public static void main(String[] args) {
        TestRunner.run(ScrabbleTest.class);
    }

    public static Test suite() {
        TestSuite theSuite = new TestSuite();

        theSuite.addTest(new ScrabbleTest("testTest"));

        theSuite.addTestSuite(HashTest.class);

        theSuite.addTestSuite(BoardTest.class);

        return theSuite;
    }

    public void testTest() {
        assertTrue(true);
    }
}
