/*
 * Rounds half up to a given number of decimals. For example, 3.14159 with 2 becomes 3.14.
 */
package de.fenrirex.myMathRoutinen;

public class RoundTo {
	
	public static double DoubleZahl(double zahl,int AnzNachKomma){
		
		double potenza = Math.pow(10,AnzNachKomma);
		double a = zahl * potenza;
		long zwa =  Math.round(a);
		double enda = zwa;
		enda = enda/potenza;
		return enda;
		
	}
}
