/*
 * Adapts the generic measurement-file class to SPM data of file version 1. Its overrides read and
 * write the header and one 8-byte block at a time through a RandomAccessFile. Two helpers turn the
 * loaded blocks into a frequency list and into the part of a channel layout those blocks use. Both
 * helpers stop at the smaller of the inherited sAnzDaten and the count stored in the header.
 */
package de.fenrirex.sdpack;

import de.fenrirex.datensavepack.DSP_arrayKanaleinteilung;
import de.fenrirex.sdpack.SPMpack.SDMessDatenBlock_FV1SPM;
import de.fenrirex.sdpack.SPMpack.SDtInhaltMessDateiSPM;
import de.fenrirex.sdpack.abstclass.SDMessDatei_allgForm;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class SDMessDatei_SPMFV1 extends SDMessDatei_allgForm<SDMessDatenBlock_FV1SPM,SDtInhaltMessDateiSPM> 
{

    /**
     * Starts with an empty header, which ReadOutMessInfos later fills from the file.
     */
    public SDMessDatei_SPMFV1(String FileName, int AnzDaten) 
    {
        super(FileName, AnzDaten, SDVar.cMFFM_SizeDataBlock);
          MessInfos = new SDtInhaltMessDateiSPM();
    }
     public SDMessDatei_SPMFV1( SDtInhAllgMPInfos allgInfos, SDtInhaltMessDateiSPM messInfos,
            ArrayList<SDMessDatenBlock_FV1SPM> messDaten)
     {
         super( allgInfos,  messInfos,  messDaten);
     }

    /**
     * Appends one block per call, so the blocks keep the order in which the file is read.
     */
    @Override
    protected void ReadOutMessDaten(RandomAccessFile datei) throws IOException 
    {
         SDMessDatenBlock_FV1SPM data = new SDMessDatenBlock_FV1SPM();
         data.ReadData(datei);
         MessDaten.add(data);
    }

    @Override
    protected void ReadOutMessInfos(RandomAccessFile datei) throws IOException 
    {
        MessInfos.ReadData( datei);
    }
     @Override
    protected void WriteToMessDaten(RandomAccessFile datei, int Nr) throws IOException 
    {
        MessDaten.get(Nr).WriteData(datei);
    }

    @Override
    protected void WriteToMessInfos(RandomAccessFile datei) throws IOException 
    {
        MessInfos.WriteData(datei);
    }
    
    /**
     * Returns the smaller count: 64 expected blocks with a header that records 40 gives 40.
     */
    @Override
    public int GetAnzDerMessDaten()
    {   int AnzInDatei = MessInfos.GetAnzDerMessDaten();
        if (sAnzDaten > AnzInDatei)
            return AnzInDatei;
        else
            return sAnzDaten;
    }
    
    public ArrayList<Double> GetFreqList()
    {
        int Anz = this.GetAnzDerMessDaten();
        ArrayList<Double> FreqList = new ArrayList<Double>(Anz);
        Double dFreq;
        SDMessDatenBlock_FV1SPM te;
        for(int i = 0;i<Anz; i++)
        {
            te = MessDaten.get(i);
            dFreq = te.GetFreqWert();
            FreqList.add(dFreq);
        }
        return FreqList;
    }
    
    /**
     * Always keeps entry 0, and reads it unchecked, so gesKEList needs at least one entry. It then
     * adds gesKEList[PosKanal] each time PosKanal differs from the last one added and is below the
     * list size, so channels 3, 3, 5, 3 give entries 0, 3, 5, 3. A leading PosKanal 0 adds
     * nothing, since ChNrOld starts at 0.
     */
    public DSP_arrayKanaleinteilung GetKorrektChannelList( DSP_arrayKanaleinteilung gesKEList )
    {
    
        DSP_arrayKanaleinteilung newKeList = new DSP_arrayKanaleinteilung();
        newKeList.add(gesKEList.get(0));// das Wort Level ist mit bei der Messdatenauswahl.
        int ChNr;
        int ChNrOld = 0;
         int Anz = this.GetAnzDerMessDaten();
         for(int i = 0;i<Anz; i++)
        {
            ChNr = MessDaten.get(i).PosKanal;
            if ((ChNrOld!=ChNr)&&(ChNr<gesKEList.size()))
            {
                newKeList.add(gesKEList.get(ChNr));
                ChNrOld = ChNr;
            }
            
        }
        return newKeList;
    }
    
    
    
}
