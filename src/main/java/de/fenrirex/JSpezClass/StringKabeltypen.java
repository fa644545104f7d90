/*
 * Holds one public double value, set by the constructor.
 */
package de.fenrirex.JSpezClass;

public class StringKabeltypen{
	
    public double wert;
   

    public StringKabeltypen(double wert){
        this.wert = wert;
    }
}
