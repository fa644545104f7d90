/*
 * Holds one double, given to the constructor, in a private field.
 */
package de.fenrirex.JSpezClass;

public class StringVerkuerzungsfaktor{
    
	private double wert;
   

    public StringVerkuerzungsfaktor(double wert){
        this.wert = wert;
    }
}
