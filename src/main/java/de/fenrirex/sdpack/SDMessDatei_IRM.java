/*
 * Reads and writes IRM measurement files through the base class's hooks. Each data-block read
 * appends one SDMessDatenBlock_FV4IRM to MessDaten, so file order sets the index, while the info
 * block goes into MessInfos. GetMesswertOfIndex turns a block into a distance in meters and a
 * level: the IRM7 device uses a stepped scale, and other devices use a logarithm of the value
 * corrected by the gain's zero line. The count offered to callers is capped by the count recorded
 * in the info block.
 */
package de.fenrirex.sdpack;

import de.fenrirex.myMathRoutinen.ByteKit;
import de.fenrirex.myMathRoutinen.RoundTo;
import de.fenrirex.sdpack.IRMpack.SDMessDatenBlock_FV4IRM;
import de.fenrirex.sdpack.IRMpack.SDtInhaltMessDateiIRM;
import de.fenrirex.sdpack.abstclass.SDMessDatei_allgForm;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SDMessDatei_IRM extends SDMessDatei_allgForm<SDMessDatenBlock_FV4IRM, SDtInhaltMessDateiIRM> {

	public SDMessDatei_IRM(String FileName, int AnzDaten) {
		super(FileName, AnzDaten, SDVar.cMFFM_SizeDataBlockFV4_IRM);
		MessInfos = new SDtInhaltMessDateiIRM();
	}

	@Override
	protected void ReadOutMessDaten(RandomAccessFile datei) throws IOException {
		SDMessDatenBlock_FV4IRM data = new SDMessDatenBlock_FV4IRM();
		data.ReadData(datei);
		MessDaten.add(data);
	}

	@Override
	protected void ReadOutMessInfos(RandomAccessFile datei) throws IOException {
		MessInfos.ReadData(datei);
	}

	@Override
	protected void WriteToMessDaten(RandomAccessFile datei, int Nr) throws IOException {
		MessDaten.get(Nr).WriteData(datei);
	}

	@Override
	protected void WriteToMessInfos(RandomAccessFile datei) throws IOException {
		MessInfos.WriteData(datei);
	}

	/**
	 * Needs a valid index and a non-empty MessDaten, since block 0 is read as well. Distance is
	 * the unsigned raw value in twentieths of a meter, so 250 gives 12.5 m.
	 */
	public IRMDataItem GetMesswertOfIndex(int index, int Verst) {
		SDMessDatenBlock_FV4IRM dataBlock = MessDaten.get(index);
		SDMessDatenBlock_FV4IRM dataBlockZero = MessDaten.get(0);
		dataBlockZero.GetMesswertForVerstX(0);
		double meter = ByteKit.toUnsignedIntFromShort(dataBlock.Wert);
		meter /= 20;
		
		double meterZero = ByteKit.toUnsignedIntFromShort(dataBlockZero.Wert);
		meterZero /= 20;
		if (meterZero < -1) {
			meter += 0.2;
		}	
		
		double dBWert; 
		if (AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
			short MessW = dataBlock.GetMesswertForVerstX(0);
			System.out.println("index:" + index + " | " + meter + " m "
					+ " | MessW: " + MessW);
			dBWert = -1 * MessW;
			dBWert = RoundTo.DoubleZahl(dBWert, 0);
			if (Double.compare(dBWert, 0.0) != 0) {
				int maxValue = 78; //Obergrenze dB
				int dBjePixel = 1; // Faktor Pixel * 1 dB je Pixel 44 dB Bereich
				int pixelBereich = 44;
				
				// Each gain step lowers the window by 4 dB. With Verst 2 it spans 70 down to 26. A
				// raw value of -100 gives 40 dB, the loop steps down 30 times to 14, and the
				// result is 14 * 1.2 = 16.8.
				int oberGrenze = maxValue - Verst * 4;
				int unterGrenze = oberGrenze - pixelBereich * dBjePixel;
				
				// A gain of 9 or more pushes the lower bound below 0, so the window is fixed at 0
				// to 44.
				if (unterGrenze < 0) {
					unterGrenze = 0;
					oberGrenze = pixelBereich * dBjePixel;
					// Verst wird in diesem Fall ignoriert
				}
				double nMWert = RoundTo.DoubleZahl(20 * Math.log10(Math.abs(dBWert)), 0);
				if (nMWert <= unterGrenze) {
					nMWert = 0;
				}
				// Pixelstufe des Messwerts im Anzeigebereich bestimmen
				int i = pixelBereich;
				while (i > 0 && nMWert < oberGrenze) {
					i--;
					oberGrenze -= dBjePixel;
				}
				
				// A positive raw value gives a negative level.
				if (dBWert < 0) {
					i = -1 * i;
				}
				dBWert = i * dBjePixel * 1.2;
			}
		
		} else {
			int VerstNull = AllgInfos.GetVerstaerkNulllinie(Verst);
			short MessW = dataBlock.GetMesswertForVerstX(Verst);
			dBWert = VerstNull - MessW;
			
			dBWert /= 16;
			dBWert *= 4;
			dBWert = RoundTo.DoubleZahl(dBWert, 0);
			// Zero is skipped because log10(0) is negative infinity.
			if (dBWert != 0) {
				if (dBWert < 0) {
					dBWert = -1 * dBWert;
					dBWert = -1 * 20 * Math.log10(dBWert);
				} else {
					dBWert = 20 * Math.log10(dBWert);
				}
			}
		}

		return new IRMDataItem(meter, dBWert);
	}

	/**
	 * Returns the unscaled value: the raw reading for IRM7, otherwise the difference to the gain's
	 * zero line.
	 */
	public double GetMesswertOfIndexInVolt(int index, int Verst) {
		SDMessDatenBlock_FV4IRM dataBlock = MessDaten.get(index);
		double mWertInV;
		
		if (AllgInfos.MessGeraet == SDVar.cMG_IRM7) {
			mWertInV = dataBlock.GetMesswertForVerstX(0);
		} else {
			int VerstNull = AllgInfos.GetVerstaerkNulllinie(Verst);
			short MessW = dataBlock.GetMesswertForVerstX(Verst);
			mWertInV = VerstNull - MessW;
		}

		return mWertInV;
	}

	public class IRMDataItem {
		private double xMeter;

		private double yWert;

		public IRMDataItem(double x, double y) {
			this.xMeter = x;
			this.yWert = y;
		}

		/**
		 * Getters round meters to two decimals and the level to whole units; setters keep the full
		 * value.
		 */
		public double getXMeter() {
			return RoundTo.DoubleZahl(xMeter, 2);
		}

		public void setXMeter(double meter) {
			this.xMeter = meter;
		}

		public double getYWert() {
			return RoundTo.DoubleZahl(yWert, 0);
		}

		public void setYWert(double ydBWert) {
			this.yWert = ydBWert;
		}

	}

	/**
	 * Returns the smaller of the requested count and the count stored in the info block.
	 */
	@Override
	public int GetAnzDerMessDaten() {
		int AnzInDatei = MessInfos.GetAnzDerMessDaten();
		if (sAnzDaten > AnzInDatei) {
			return AnzInDatei;
		} else {	
			return sAnzDaten;
		}
	}

}
