package de.fenrirex.JUnitTestCase;

import de.fenrirex.myMathRoutinen.DBRLBerechnungen;

import junit.framework.Assert;
import junit.framework.JUnit4TestAdapter;

import org.junit.Test;

public class TestDBRLBerechnungen
{

    @Test
    public void testCalcCabelDamping()
    {
        // 10.9 dB per 100 m over 20 m must come out as exactly 4.
        int result = DBRLBerechnungen.CalcCabelDamping(10.9, 20, (byte) 1);
        Assert.assertEquals(4, result);
    }

    @Test
    public void testCalcDBRLFromV0V1forIRM7()
    {
        int KD = DBRLBerechnungen.CalcCabelDamping(10.9, 20,
                (byte) 1);
        // The result is a String: with the damping from above, 8000/8970 must give "<0" and
        // 8000/200 must give "28.0".
        String result = DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(8000, 8970, KD,
                (byte) 1);
        Assert.assertEquals("<0", result);
        result = DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(8000, 200, KD,
                (byte) 1);
        Assert.assertEquals("28.0", result);
    }

    /**
     * Wraps the JUnit 4 class so JUnit 3 style runners can run it as a suite.
     */
    public static junit.framework.Test suite()
    {
        return new JUnit4TestAdapter(TestDBRLBerechnungen.class);
    }

}
