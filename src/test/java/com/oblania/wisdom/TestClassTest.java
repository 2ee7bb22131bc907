/*
 * Runs TestClass.main with standard output swapped for a buffer and expects exactly 21, ignoring
 * surrounding whitespace; the finally block puts the real stream back even when main throws.
 */
package com.oblania.wisdom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TestClassTest {

    @Test
    public void printsStuId() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            TestClass.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("21", printed.toString().trim());
    }
}
