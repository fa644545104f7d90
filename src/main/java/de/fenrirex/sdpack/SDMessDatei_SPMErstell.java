/*
 * Builds an SPM measurement file in memory. One constructor makes only an empty block list. The
 * other fills the header with the unit, frequency range, step, measuring method and block count,
 * and creates one block per frequency of the sweep.
 */
package de.fenrirex.sdpack;

import de.fenrirex.sdpack.SPMpack.SDMessDatenBlock_FV1SPM;
import de.fenrirex.sdpack.SPMpack.SDtInhaltMessDateiSPM;

import java.util.ArrayList;

public class SDMessDatei_SPMErstell {
    public SDtInhaltMessDateiSPM MessInfos;
    public ArrayList<SDMessDatenBlock_FV1SPM> Messdaten;
    /**
     * Leaves Messdaten empty. iAnzDaten is only its initial capacity, and a negative value makes
     * the ArrayList constructor throw.
     */
    public SDMessDatei_SPMErstell (int iAnzDaten)
    {
        MessInfos = new SDtInhaltMessDateiSPM();
        this.AnzDaten = iAnzDaten;
        Messdaten = new ArrayList< SDMessDatenBlock_FV1SPM >(AnzDaten);
    }
    public SDMessDatei_SPMErstell(double StartFreq, double EndFreq, double RasterFreq,byte MassEinheit)
    {
        MessInfos = new SDtInhaltMessDateiSPM();
        // Sizes the list and bounds the loop below, whose repeated sum of a step such as 0.05
        // ends just below EndFreq. Example: 100 to 110 with step 2.5 gives ceil(4.0) = 4 blocks.
        this.AnzDaten =  (int)Math.ceil((EndFreq-StartFreq)/RasterFreq);
       Messdaten = new ArrayList< SDMessDatenBlock_FV1SPM >(AnzDaten);
       MessInfos.Masseinheit = SDFunctions.GetRightMessMasseinheit(MassEinheit);
       MessInfos.ShowMasseinheit = MassEinheit;
       MessInfos.ME_zumessWert = SDVar.cME_MHz;
       MessInfos.ME_StEndAbstWert = SDVar.cME_MHz;
       MessInfos.SetStartFreq(StartFreq);
       MessInfos.SetEndFreq(EndFreq);
       MessInfos.SetRasterFreq(RasterFreq);
       // A step of 1.0 or less marks a scan: 0.5 gives cMV_Scan and 2.5 gives cMV_Einzelabfrage.
       if (RasterFreq<=1.0)
           MessInfos.MessVerfahren = SDVar.cMV_Scan;
       else
           MessInfos.MessVerfahren = SDVar.cMV_Einzelabfrage;
       
      SDMessDatenBlock_FV1SPM ne;
      // Stops on list size, not on EndFreq, so exactly AnzDaten blocks are made. With 100 to 110
      // and step 2.5 they hold 100, 102.5, 105 and 107.5.
      for (  ;Messdaten.size()<AnzDaten;StartFreq += RasterFreq)
      {
          ne = new SDMessDatenBlock_FV1SPM();
          ne.Wert = SDFunctions.CreateMessFreqFromDouble(StartFreq);
          Messdaten.add(ne);
      }
      MessInfos.SetAnzDerMessDaten(Messdaten.size());
    }
    
    private int AnzDaten;
}
