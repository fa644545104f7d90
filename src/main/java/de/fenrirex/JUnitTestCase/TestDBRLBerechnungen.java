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
        // For these inputs the damping must come out as exactly 4.
        int result = DBRLBerechnungen.CalcCabelDamping(109, 20, (byte) 1);
        Assert.assertEquals(4, result);
    }

    @Test
    public void testCalcDBRLFromV0V1forIRM7()
    {
        int KD = DBRLBerechnungen.CalcCabelDamping(109, 20,
                (byte) 1);
        // The result is a String: with the damping from above, 8000/8970 must give "<0" and
        // 8000/200 must give "28".
        String result = DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(8000, 8970, KD,
                (byte) 1);
        Assert.assertEquals("<0", result);
        result = DBRLBerechnungen.CalcDBRLFromV0V1forIRM7(8000, 200, KD,
                (byte) 1);
        Assert.assertEquals("28", result);
    }

    @Test
    public void TesttoSignedIntFromSignedShort()
    {
        byte High = -1;
        byte Lowi = -3;
        short result;
        if (High >= 0 && High < 128)
        {
            result = (short) ((Lowi & 0xff) + ((((int) High << 8) & 0xff00)));
        }
        else
        {
            result = (short) ((Lowi & 0xff) + ((((int) High << 8) & 0xff00)));
        }
        double res = -1 * result;
        double mwert = 3.1;
        int flag = Double.compare(mwert, 0d);
        Assert.assertEquals(4, flag);
    }

    /**
     * Wraps the JUnit 4 class so JUnit 3 style runners can run it as a suite.
     */
    public static junit.framework.Test suite()
    {
        return new JUnit4TestAdapter(TestDBRLBerechnungen.class);
    }

}
