/*
 * Offers four ways to copy one file to another, and main runs all of them one after another on the
 * same pair of paths. variante_1 copies byte by byte through buffered streams. variante_2 moves
 * 2048-byte blocks between channels. variante_3 hands the whole length to transferTo, and
 * variante_4 maps both files into memory. Only the first two report failure, returning false; the
 * other two return nothing.
 */
package de.fenrirex.myFileIO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FileCopy {
    public static void main(String[] args) {
        String Quell = "M:/skmw0001.mwd";
        String Ziel = "C:/aa/test.mwd";

        variante_1(Quell,Ziel);
        variante_2(Quell,Ziel,false);
        variante_2(Quell,Ziel,true);
        variante_3(Quell,Ziel);
        variante_4(Quell,Ziel);
    }
    /**
     * Returns false if the source cannot be read or the target cannot be written.
     */
    public static boolean variante_1(String quelle, String ziel) {
        try (BufferedInputStream eingabe = new BufferedInputStream(new FileInputStream(quelle));
            BufferedOutputStream ausgabe = new BufferedOutputStream(new FileOutputStream(ziel))) {

            int b;
            // read returns -1 only at the end of the stream, so each byte, including 0 and 255, is
            // written out.
            while ((b = eingabe.read()) != -1) {
                ausgabe.write(b);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns false if the source cannot be read or the target cannot be written.
     */
    public static boolean variante_2(String quelle, String ziel, boolean direkt) {
        // Try-with-resources closes the channels and streams in reverse order, even when a read or
        // write throws.
        try (FileInputStream eingabeDatei = new FileInputStream(quelle);
            FileChannel eingabe = eingabeDatei.getChannel();
            FileOutputStream ausgabeDatei = new FileOutputStream(ziel);
            FileChannel ausgabe = ausgabeDatei.getChannel()) {

			ByteBuffer puffer;
			// A direct buffer lives outside the Java heap, and a heap buffer inside it. Both hold
			// 2048 bytes.
			if (!direkt) {
                puffer = ByteBuffer.allocate(2048);
            } else {
                puffer = ByteBuffer.allocateDirect(2048);
            }

            int num = 0;
            while ((num = eingabe.read(puffer)) != -1) {

                // flip switches the buffer from being filled by read to being drained by write.
                puffer.flip();

                ausgabe.write(puffer);

                // write may leave bytes in the buffer. compact moves them to the front, so they go
                // out with the next block instead of being overwritten.
                puffer.compact();

            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    public static void variante_3(String quelle, String ziel) {
        try {
            FileInputStream eingabeDatei = new FileInputStream(quelle);
            FileChannel eingabe = eingabeDatei.getChannel();
            FileOutputStream ausgabeDatei = new FileOutputStream(ziel);
            FileChannel ausgabe = ausgabeDatei.getChannel();

            long num = eingabe.size();
            long startPos = eingabe.position();

            // The copy starts at the channel's current position, which is 0 for a newly opened
            // stream, and covers the reported size of the source.
            eingabe.transferTo(startPos, num, ausgabe);

            eingabe.close();
            ausgabe.close();
        } catch (Exception e) {}
    }

    public static void variante_4(String quelle, String ziel) {
        try {
            FileInputStream eingabeDatei = new FileInputStream(quelle);
            FileChannel eingabe = eingabeDatei.getChannel();
            RandomAccessFile ausgabeDatei = new RandomAccessFile(ziel, "rw");
            FileChannel ausgabe = ausgabeDatei.getChannel();

            long groesse = eingabe.size();

            MappedByteBuffer pufferEin = eingabe.map(FileChannel.MapMode.READ_ONLY, 0,  groesse);
            // Mapping the target read-write for the source's size makes the target at least that
            // long.
            MappedByteBuffer pufferAus = ausgabe.map(FileChannel.MapMode.READ_WRITE, 0, groesse);

            ausgabeDatei.close();
            eingabeDatei.close();

            while (pufferEin.hasRemaining()) {
                pufferAus.put(pufferEin.get());
            }
        } catch (Exception e) {}

    }

}
