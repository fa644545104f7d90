/*
 * Static arithmetic helpers that turn measured values into rounded results, either as array
 * positions, integers or display strings.
 */
package de.fenrirex.myMathRoutinen;


	public class DBRLBerechnungen
	{

	public static int CalcPosInDataArr(double Verkuerz ,
			   double MessVerkuerz ,
			   double MeterWert ,
			   double Abst)
	{

		// Example: MeterWert 10, Verkuerz 0.66, MessVerkuerz 0.66 and Abst 0.5 give 10 / (1 * 0.5)
		// = 20.
		double zwErgeb = MeterWert/((Verkuerz /MessVerkuerz)*Abst);
		return (int ) Math.round(zwErgeb);
	}


	public static String CalcDBRLFromV0V1(double V0, double V1)
	{
		double dbDBRL;
		
		
		// The sign of V1 decides the operation: V0 5 with V1 -3 gives 2, and with V1 3 it also
		// gives 2.
		if(V1 <0)
			dbDBRL = V0 + V1;
		else
			dbDBRL = V0 - V1;

		return Double.toString(RoundTo.DoubleZahl(dbDBRL, 0));
	}

	public static int CalcCabelDamping(double KDin,double Pos,byte ima) {
		// Example: KDin 10 and Pos 50 give 10, which ima 2 halves to 5 and ima 3 scales to 22. Any
		// other ima keeps 10.
		double result = 2 * KDin * Pos / 100;
		switch (ima) {
			case 2: result = result / 2; break;
			case 3: result = result * 11 / 5; break;
		}
		return (int) Math.round(result);
	}




	public static String CalcDBRLFromV0V1forIRM7(double V0, double V1, double KDin, byte IT){



      boolean SW_VARIOUS = false ;


	    // Replacing zero by 1 keeps the division defined.
	    if (V1==0) V1=1;
	    // Example: V0 1000 and V1 10 give 40. With IT 3 this becomes 35, and subtracting KDin 10
	    // leaves "25.0".
	    double dbDBRL = 20. * Math.log10(V0/Math.abs(V1));

	    if (IT == 3 ) {
		    if (dbDBRL < 5) dbDBRL = 0;
		    else dbDBRL =dbDBRL - 5 ;
	    }

      // cable damping is capped at 44; the result is then only a lower bound
      if (KDin > 44)
      {
        KDin = 44;
        SW_VARIOUS = true;
      };

      dbDBRL = dbDBRL - KDin;

	    // This check comes after the calculation, so a large V1 returns "<0" whatever the result
	    // was.
	    if (Math.abs(V1)> 8960)
     	    return "<0";

	    if (dbDBRL < 0)
            return "<0";

	    if (SW_VARIOUS)
		    return "> " + Double.toString(RoundTo.DoubleZahl(dbDBRL, 0));
	    else
  		  return Double.toString(RoundTo.DoubleZahl(dbDBRL, 0));


	}



	}
