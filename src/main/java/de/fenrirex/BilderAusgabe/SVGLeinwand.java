/*
 * Builds a drawing on a Batik SVG generator tied to one SVG document and turns it into files or
 * printed output. The constructor scales the requested size and margins by a resolution factor,
 * then creates the document and the generator stored in graphics. The Set methods draw charts,
 * table snapshots and text through that generator. SaveDocumentToSVG and print_new first move the
 * generator's content under the document root and then serialize it with printXML, a non-recursive
 * tree walk that writes indented XML in UTF-8 chunks. export writes one JFreeChart as JPEG, PNG or
 * SVG, print sends the drawing to a printer through a temporary temp.svg file, and
 * svgExportExample draws a sample picture into a separate document.
 */
package de.fenrirex.BilderAusgabe;

import de.fenrirex.Hauptfenster;
import de.fenrirex.JSpezClass.SC_AntwortBildtyp;
import de.fenrirex.myFileIO.FileCopy;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.dom.util.DOMUtilities;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.print.PrintTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.svg.SVGDocument;

public final class SVGLeinwand extends JSVGCanvas {

    private static final long serialVersionUID = 1L;
    /**
     * Target document shared by the generator in graphics, the save and print methods and the SVG
     * branch of export; it is set once in the constructor.
     */
    private SVGDocument svgDoc = null;
    /**
     * Generator that draws into svgDoc; every Set method draws through it, so its current font and
     * color carry over between calls.
     */
    private SVGGraphics2D graphics = null;
    /**
     * Picture size in pixels after multiplying by BildAufl, e.g. 400 × 300 with Aufl 2 becomes 800
     * × 600.
     */
    private int BildBreite = 0;
    private int BildHoehe = 0;
    /**
     * Resolution factor for the positions and sizes that the Set methods scale.
     */
    private int BildAufl = 1;
    /**
     * Horizontal margin, 20 before scaling; SetOneJFreeChart reserves ten of these from the width.
     */
    private int RandX = 20;
    private int RandY = 40;
    private int OffID = 0;

    /**
     * Aufl multiplies both the picture size and the margins; a value of 1 keeps the given pixel
     * size.
     */
    public SVGLeinwand(int Breite, int Hoehe, int Aufl) {
        // svgDoc is still null from its initializer here, so this block always runs and fills the
        // fields before the document and generator are made.
        if (svgDoc == null) {
            this.BildBreite = Breite * Aufl;
            this.BildHoehe = Hoehe * Aufl;
            this.BildAufl = Aufl;
            // Margins are scaled from their initial values 20 and 40, e.g. Aufl 3 gives RandX 60
            // and RandY 120.
            this.RandX = RandX * Aufl;
            this.RandY = RandY * Aufl;
            //create new SVG Document
            svgDoc = createSvgDoc(BildBreite, BildHoehe);
            //Erzeuge SVG graphics Context
            graphics = new SVGGraphics2D(svgDoc);
            graphics.setColor(Color.BLACK);

        }
    }

    //Chart in eine freie Bildkachel ausgeben
    //Draw one Chart at SVG Canvas (one tiel)
    public void SetOneJFreeChart(JFreeChart chart, int StartPosY, int Hoehe) {
        //10 -> Virtuelle Spaltenanzahl
        chart.draw(graphics, new Rectangle2D.Double(0, StartPosY * BildAufl, BildBreite - (10 * RandX), Hoehe * BildAufl));

    }

    //JTable draned to AWT
    public void SetOneTable(JTable table, String TabName, int StartPosX, int StartPoxY, int Weite, int Hoehe) {

        // Header and body are painted into one offscreen image sized from their current component
        // sizes, so the table must already be laid out; a zero width or height makes the
        // BufferedImage constructor throw.
        JTableHeader h = table.getTableHeader();
        int x = h.getWidth();
        int y = h.getHeight() + table.getHeight();
        BufferedImage bi = new BufferedImage(x, y, BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.createGraphics();
        h.paint(g); // header
        // Moves the origin below the header so the rows are painted under it instead of over it.
        g.translate(0, h.getHeight());
        table.paint(g); // data
        // The snapshot is scaled to Weite × Hoehe at the given position, and these values are not
        // multiplied by BildAufl; because it is embedded as an image, the table appears as pixels
        // in the SVG.
        graphics.drawImage(bi, StartPosX, StartPoxY, Weite, Hoehe, table);

    }

    //Dokument Einträge einbauen
    public void SetTextOnTheDocument(String Text, int TextSize, String ID, int StartPosX, int StartPosY, int Weite, int Hoehe) {

        //Erzeuge Text Schriftart
        graphics.setFont(new Font("Arial", Font.BOLD, TextSize * BildAufl));
        graphics.setColor(Color.BLACK);
        // Only the font size is scaled by BildAufl; StartPosX and StartPosY are used as given, and
        // StartPosY is the text baseline, so text placed at y 0 lies mostly above the visible
        // area.
        graphics.drawString(Text, StartPosX, StartPosY);
    }

    //Create new emty SVG Document for drawing support
    public SVGDocument createSvgDoc(int width, int height) {
        // Nötig um das SVG Dokument erzeugen zu können
        DOMImplementation domImpl = SVGDOMImplementation.getDOMImplementation();
        // Returns a document in the SVG namespace that holds only the svg root element.
        return (SVGDocument) domImpl.createDocument("http://www.w3.org/2000/svg", "svg", null);
    }

    //EXPORT ZUM VEKTOR BILD 
    public void export(JFreeChart chart, SC_AntwortBildtyp type) {
        // Target path: the chosen name made absolute, with a dot and the BilderDefs.bdBildArten
        // entry at FilterIndex appended unless already there; e.g. if that entry is png, bericht
        // becomes <working dir>/bericht.png, while bericht.png is kept as is.
        File newFile = new File(type.FileName);
        String filePath = newFile.getAbsolutePath();
        String FileExt = "." + BilderDefs.bdBildArten[type.FilterIndex];
        if (!filePath.endsWith(FileExt)) {
            filePath = filePath.concat(FileExt);
        }

        String fnewSVGPath = filePath;
        OutputStream outputStream = null;
        try {
            // The stream is opened before the type is examined, so the target is created or
            // truncated for every type; only the JPEG and PNG branches write into it.
            outputStream = new FileOutputStream(filePath);
        } catch (FileNotFoundException ex) {
            System.out.println("Fehler beim Export: " + ex);
            // No writable target (e.g. a missing folder): the user is told, nothing is written.
            SwingUtilities.invokeLater(() -> Hauptfenster.ShowErrorMessage(16, null));
            // Returning here skips the switch, so nothing else is attempted.
            return;
        }

        // An index that matches none of the three cases leaves the created file empty; the stream
        // is still closed below.
        switch (type.FilterIndex) {
            case BilderDefs.bdJPEG_Index:
                //JPEG exportieren
                System.out.println("JPEG Bild");
                try {
                    // Renders the chart at the scaled picture size BildBreite × BildHoehe; a
                    // failure is only reported on the console, and whatever was written stays in
                    // the file.
                    ChartUtilities.writeChartAsJPEG(outputStream, chart, BildBreite, BildHoehe);
                } catch (IOException ex) {
                    System.out.println("Fehler bei der JPEG Erzeugung: " + ex);
                }
                break;
            case BilderDefs.bdPNG_Index:
                //PNG exportieren
                System.out.println("PNG Bild");
                try {
                    // Same as the JPEG branch, at the scaled picture size, with errors only
                    // printed.
                    ChartUtilities.writeChartAsPNG(outputStream, chart, BildBreite, BildHoehe);
                } catch (IOException ex) {
                    System.out.println("Fehler bei der PNG Erzeugung: " + ex);
                }
                break;
            case BilderDefs.bdSVG_Index:
               
                //SVG exportieren
                String tmpSvg = "temp.svg";

                // A second generator on the shared svgDoc, separate from graphics; only what is
                // drawn through it is streamed below, and the chart gets a fixed 800 × 600 area
                // whatever BildBreite and BildHoehe are.
                SVGGraphics2D g2d = new SVGGraphics2D(svgDoc);

                chart.draw(g2d,
                        new Rectangle2D.Double(0, 0, 800, 600), null);
                try {
                    // Writes the generated SVG to temp.svg in the working directory, which the
                    // next step passes on to the target path.
                    g2d.stream(tmpSvg);
                } catch (IOException ioEx) {
                    System.out.println("Exception bei der SVG Erzeugung: " + ioEx);
                }
                

                // For this type the file content comes from this call with temp.svg, the target
                // and true; the stream opened above receives nothing for SVG.
                FileCopy.variante_2(tmpSvg, fnewSVGPath, true);

        }

        // Closed for every type after the switch; errors here are only printed.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            System.out.println("OutputStream close error: " + e);
        }

    }

    /**
     * Writes the drawing made through graphics into newFile as SVG, adding .svg when it is
     * missing; without a document nothing is written.
     */
    public void SaveDocumentToSVG(File newFile) {
        // Save in File default type filter --> SVG
        String newSVGPath = newFile.getAbsolutePath();
        if (!newSVGPath.endsWith(".svg")) {
            newSVGPath = newSVGPath.concat(".svg");
        }
        String fnewSVGPath = newSVGPath;
        if (svgDoc != null) {
            // What was drawn lives in the generator's own tree until it is put under svgDoc's root.
            graphics.getRoot(svgDoc.getDocumentElement());
            // try-with-resources also closes the stream; any failure, including one from printXML,
            // only prints a message and may leave a partial file.
            try (PrintStream writer = new PrintStream(new FileOutputStream(newSVGPath))) {
                printXML(svgDoc, writer, fnewSVGPath);
                writer.flush();
                writer.close();
            } catch (Exception ex) {
                System.out.println("Error: no Document");
            }
        }
    }

    //Eigene Render Routine für XML Dokumente zu XML Bild 
    protected void printXML(Document doc, PrintStream writer, String newSVGPath) {

        // Serializes a copy of doc by hand: XML and DOCTYPE header, the root with its attributes,
        // then every descendant in document order, each nesting level one tab deeper. Returns
        // without output when doc or writer is null.
        String indent = "";

        if (doc == null) {
            return;
        }
        if (writer == null) {
            return;
        }

        System.out.println("Start printXML");

        // Works on a deep copy so the walk cannot disturb the caller's document.
        doc = (Document) doc.cloneNode(true);

        Element root = doc.getDocumentElement();
        // parent marks the node just returned to: when cur equals parent, its children are done,
        // so it is neither opened nor printed again, only left toward its next sibling or upward.
        Node parent = root;

        // Output collects here and is written to writer in UTF-8 chunks once it passes 1000
        // characters, and once more at the end.
        StringBuffer strDoc = new StringBuffer("");

        NamedNodeMap attributes;
        Node att;

        int i;
        Node cur;
        // oldPath stays null in this method, so image links are never resolved against it; only
        // newPath is applied.
        URI oldPath = null;
        URI newPath = null;
        byte[] res = new byte[0];

        if ((newSVGPath != null) && (!newSVGPath.equals(""))) {
            try {
                // Directory of the target file as a URI, used to make image links relative. For a
                // bare name like temp.svg, getParentFile returns null, the call throws, and
                // newPath stays null, so links are kept as parsed.
                newPath = new File(newSVGPath).getParentFile().toURI();
            } catch (Exception e) {
            }
        }

        // Stack of closing tags: an element with children pushes its end tag with the indent of
        // its opening line, and each climb back to a parent pops and writes the newest one.
        LinkedList endOfTagList = new LinkedList();

        //print the header, doc type etc...
        strDoc.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n");
        strDoc.append("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.0//EN\" ");
        strDoc.append("\"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">\n");

        //Print the svg node with its attributes
        strDoc.append("<").append(root.getNodeName()).append(" ");
        // Attribute values are escaped with DOMUtilities.contentToString; names are written as
        // they are.
        attributes = root.getAttributes();
        if (attributes != null) {
            for (i = 0; i < attributes.getLength(); i++) {
                att = attributes.item(i);
                strDoc.append(att.getNodeName()).append("=\"")
                        .append(DOMUtilities.contentToString(att.getNodeValue())).append("\" ");
            }
        }
        strDoc.append(">\n");

        //keep track of the indentation...
        indent = indent.concat("\t");

        //The begin main Loop - iterate over all tree nodes.
        for (cur = root.getFirstChild(); ((cur != null) && (cur != root));) {
            // Elements with children are opened here and descended into; the cur != parent test
            // keeps an element that was just climbed back to from being opened twice.
            if (cur.hasChildNodes() && (cur != parent)) {
                //Print the node
                strDoc.append(indent).append("<").append(cur.getNodeName())
                        .append(" ");
                attributes = cur.getAttributes();
                if (attributes != null) {
                    for (i = 0; i < attributes.getLength(); i++) {
                        att = attributes.item(i);
                        strDoc.append(att.getNodeName()).append("=\"")
                                .append(DOMUtilities.contentToString(att.getNodeValue())).append("\" ");
                    }
                }

                strDoc.append(">\n");

                // The end tag is saved with the current indent, before the indent grows, so it
                // lines up with the opening tag.
                endOfTagList.addLast(indent + "</" + cur.getNodeName() + ">\n");

                //indent
                indent = indent.concat("\t");
                //change the current node
                parent = cur.getParentNode();
                // Descends to the first child; parent is set to cur's parent rather than cur, so
                // the child is not mistaken for a node returned to.
                cur = cur.getFirstChild();
            } else {
                //print the node.
                if (cur != parent) {
                    // Text nodes are normalized by SVGToolkit and skipped when that yields an
                    // empty string.
                    if (cur.getNodeName().equals("#text")) {
                        if (cur.getNodeValue() != null) {
                            String textValue =
                                    SVGToolkit.normalizeTextNodeValue(cur.getNodeValue());

                            if (!textValue.equals("")) {
                                strDoc.append(indent.concat
                                        (DOMUtilities.contentToString(textValue).concat("\n")));
                            }
                        }

                    } else if (!(cur.getNodeName().equals("#comment"))) {
                        // Comment nodes fall through without output; processing instructions are
                        // written as <?target data?> without indent.
                        if (cur.getNodeType() ==
                                ProcessingInstruction.PROCESSING_INSTRUCTION_NODE) {
                            strDoc.append("<?")
                                    .append(((ProcessingInstruction) cur).
                                    getTarget())
                                    .append(" ")
                                    .append(((ProcessingInstruction) cur).
                                    getData())
                                    .append("?>\n");
                        } else {
                            // Remaining nodes have no children here and are written as a
                            // self-closing element, e.g. <rect x="0" ... />.
                            strDoc.append(indent).append("<")
                                    .append(cur.getNodeName()).append(" ");

                            if (cur.getNodeName().equals("image")) {
                                attributes = cur.getAttributes();
                                if (attributes != null) {
                                    for (i = 0; i < attributes.getLength();
                                            i++) {
                                        att = attributes.item(i);
                                        // Only xlink:href is rewritten; the other attributes of an
                                        // image are copied as they are.
                                        if (att.getNodeName ().equals ("xlink:href")) {
                                            String oldImagePath =
                                                    att.getNodeValue();
                                            if ((oldImagePath != null) &&
                                                    (!oldImagePath.equals(""))) {
                                                URI imagePath;
                                                try {
                                                    // A link that is empty or not a valid URI is dropped
                                                    // from the output rather than copied.
                                                    imagePath = new URI(oldImagePath);
                                                } catch (Exception ex) {
                                                    imagePath = null;
                                                }
                                                if (imagePath != null) {
                                                    if (oldPath != null) {
                                                        imagePath = oldPath.resolve(imagePath);
                                                    }
                                                    if (newPath != null) {
                                                        // URI.relativize removes the target directory prefix
                                                        // when the link lies under it: with newPath
                                                        // file:/out/, a link file:/out/img/a.png becomes
                                                        // img/a.png. Links elsewhere, and opaque ones such
                                                        // as data: URIs, come back unchanged.
                                                        imagePath = newPath.relativize(imagePath);
                                                    }
                                                    strDoc.append(att.getNodeName())
                                                            .append("=\"")
                                                            .append(DOMUtilities.contentToString(imagePath.toString()))
                                                            .append("\" ");
                                                }
                                            }
                                        } else {
                                            strDoc.append(att.getNodeName())
                                                    .append("=\"")
                                                    .append(DOMUtilities.contentToString(att.getNodeValue())).append("\" ");
                                        }
                                    }
                                }
                            } else {
                                attributes = cur.getAttributes();
                                // Print attributes: name="value" name1="value1".....
                                if (attributes != null) {
                                    for (i = 0; i < attributes.getLength ();
                                            i++) {
                                        att = attributes.item(i);
                                        strDoc.append(att.getNodeName ()).append("=\"")
                                                .append(DOMUtilities.contentToString(att.getNodeValue())).append("\" ");
                                    }
                                }
                            }

                            strDoc.append("/>\n");
                        }
                    }
                }

                //find the next node.
                if (cur.getNextSibling() != null) {
                    // Moves to the next sibling at the same level; the indent is unchanged.
                    parent = cur.getParentNode();
                    cur = cur.getNextSibling();
                } else {
                    // No sibling is left, so the walk climbs to the parent, marks it as returned
                    // to, removes one tab and writes the newest saved end tag. Climbing back to
                    // the root ends the loop, and the root's end tag is written after it.
                    cur = cur.getParentNode();
                    parent = cur;

                    indent = indent.substring(0, indent.length() - 1);

                    // The stack is empty only when climbing from the root's last child; the root's
                    // own end tag is added after the loop.
                    if (endOfTagList.size() > 0) {
                        strDoc.append((String) endOfTagList.getLast());
                        endOfTagList.removeLast();
                    }
                }
            }

            // Writing in chunks keeps the buffer small for large drawings; the buffer then starts
            // anew.
            if (strDoc.length() > 1000) {
                try {
                    res = new String(strDoc).getBytes("UTF-8");
                } catch (Exception e) {
                }
                writer.write(res, 0, res.length);
                strDoc = new StringBuffer("");
            }
        }

        //We are done, add the last tag to the doc.
        strDoc.append("</").append(root.getNodeName()).append(">\n");

        // Writes the rest, including the root end tag, and flushes; the writer is left open for
        // the caller.
        try {
            res = new String(strDoc).getBytes("UTF-8");
        } catch (Exception e) {
        }
        writer.write(res, 0, res.length);
        writer.flush();
    }

    //Momentan Dummy 
    public String getNextLevel(String type, int clicknb) {
        // Alternates between level1 and level2; null, "default" and any other value give level1.
        if (type != null) {
            switch (type) {
                case "level1":
                    return "level2";
                case "level2":
                    return "level1";
                case "default":
                    return "level1";
            }
        }
        return "level1";
    }

    /**
     * Prints the generator's drawing: it is streamed to temp.svg in the working directory, read
     * back as a Batik document and handed to PrintTranscoder.
     */
    public void print() {
        //befüllen des canvas
        String tmpSvg = "temp.svg";

        try {
            boolean bUseCSS = true;
            // The writer is UTF-8 and closed by try-with-resources; a write error is only printed,
            // and the loading below still runs.
            try (Writer out = new OutputStreamWriter(new FileOutputStream(tmpSvg), "UTF-8")) {
                // Styles are written as CSS style attributes.
                graphics.stream(out, bUseCSS);
                out.flush();
            } 
        } catch (IOException ioEx) {
            System.out.println("Error: " + ioEx);
        }
        //Transcode _SVGLeinwand.svgDoc To Canvas
        Document cloneDoc = LoadSVGFromFile(tmpSvg);
        // A deep copy of the loaded document is what the transcoder receives.
        cloneDoc = (Document) cloneDoc.cloneNode(true);

        //Setup Transcoder
        PrintTranscoder transcoder = new PrintTranscoder();
        //Set transcoder input and output
        TranscoderInput input = new TranscoderInput(cloneDoc);
        TranscoderOutput output = new TranscoderOutput();
        //Setup print option
        transcoder.addTranscodingHint(PrintTranscoder.KEY_SHOW_PRINTER_DIALOG, true);

        // transcode must run first, because it gives the document to the transcoder; print then
        // shows the printer dialog requested by the hint and prints. Any failure is only printed.
        try {
            //bind input and output into transcoder
            transcoder.transcode(input, output);
            //print
            transcoder.print();

        } catch (Exception ex) {
            System.out.println("print transcoder error: " + ex);
        }
    }

    /**
     * Same steps as SaveDocumentToSVG but into temp.svg in the working directory; because that
     * name has no parent directory, printXML keeps image links as they are.
     */
    public void print_new(JFreeChart chart) {
        String svgFile = "temp.svg";

        if (svgDoc != null) {
            graphics.getRoot(svgDoc.getDocumentElement());
            try (PrintStream writer = new PrintStream(new FileOutputStream(svgFile))) {
                printXML(svgDoc, writer, svgFile);
                writer.flush();
            } catch (Exception ex) {
                System.out.println("Error: " + ex);
            }
        }

    }

    /**
     * Parses FileName into an SVG document with Batik's configured XML parser, and the file URI
     * also serves as the document's URI. An IOException prints a message and yields null.
     */
    public SVGDocument LoadSVGFromFile(String FileName) {
        SVGDocument doc;
        File f = new File(FileName);
        try {
            String parser = XMLResourceDescriptor.getXMLParserClassName();
            //A document Factory
            SAXSVGDocumentFactory fac = new SAXSVGDocumentFactory(parser);
            String svgNS = "http://www.w3.org/2000/svg";
            doc = (SVGDocument) fac.createDocument(svgNS, "svg", f.toURI().toString());
            

        } catch (IOException ex) {
            doc = null;
            System.out.println("LoadSVGFromFile - No Loading File: " + ex);
        }
        return doc;
    }

    /**
     * Draws the chart into bounds on a fresh generic document and generator, independent of svgDoc
     * and graphics, and streams it to svgFile with styles as attributes rather than CSS. I/O
     * errors propagate to the caller.
     */
    void exportChartAsSVG(JFreeChart chart, Rectangle bounds, File svgFile) throws IOException {

        // Get a DOMImplementation.
        DOMImplementation domImpl =
                GenericDOMImplementation.getDOMImplementation();

        // Create an instance of org.w3c.dom.Document.
        String svgNS = null;
        Document document = domImpl.createDocument(svgNS, "svg", null);

        // Create an instance of the SVG Generator.
        SVGGraphics2D svgGenerator_local = new SVGGraphics2D(document);
        // Draw the chart in the SVG generator
        chart.draw(svgGenerator_local, bounds);

        try (OutputStream outputStream = new FileOutputStream(svgFile)) {
            Writer out = new OutputStreamWriter(outputStream, "UTF-8");
            svgGenerator_local.stream(out, false);
            outputStream.flush();
        }
    }

    //Feedback 2 GUI Thread 
    class GUIThreadFehler implements Runnable {

        /**
         * Puts a message into the main window's status bar with the arguments 12 and 2; as a
         * Runnable it can be queued on the Swing event thread with SwingUtilities.invokeLater.
         */
        public void run() {
            Hauptfenster.StatusLeiste_SetMessage(12, 2, null);
        }
    }

    /**
     * exports SVG Image from scratch
     */
    public void svgExportExample() {
        // Builds a separate sample, a red 500 × 300 rectangle at the origin with green text over
        // it, and then serializes it with toXml.
        final Document document = initNewDocument();
        final SVGGraphics2D svgGenerator = createSvgGenerator((SVGDocument) document);
        drawRectangle(svgGenerator);
        drawText(svgGenerator);
        toXml(svgGenerator);
    }

    /**
     * Each call makes a new generator, so no drawing state is shared with graphics.
     */
    private SVGGraphics2D createSvgGenerator(final SVGDocument document) {
        return new SVGGraphics2D(document);
    }

    /**
     * Creates a document with the SVG namespace and an svg root through the generic DOM
     * implementation rather than the SVG one that createSvgDoc uses.
     */
    private Document initNewDocument() {
        final DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
        final String svgNS = "http://www.w3.org/2000/svg";
        return domImpl.createDocument(SVGDOMImplementation.SVG_NAMESPACE_URI, "svg", null);
    }

    /**
     * Streams the generator's tree with CSS styles into memory and returns it as a string; an
     * IOException becomes an IllegalStateException with the cause attached.
     */
    private String toXml(final SVGGraphics2D svgGenerator) {
        try (final ByteArrayOutputStream os = new ByteArrayOutputStream();
                final OutputStreamWriter streamWriter = new OutputStreamWriter(os)) {
            final boolean useCss = true;
            svgGenerator.stream(streamWriter, true);
            return os.toString(StandardCharsets.UTF_8.name());
        } catch (final IOException e) {
            throw new IllegalStateException("a proble during printing to svg file was occured", e);
        }
    }

    /**
     * A 10 × 10 image is created only to read the default font name of its graphics; that name is
     * used plain at size 10, and the text is drawn in green with its baseline at (50, 100).
     */
    private void drawText(final Graphics2D g) {
        final String text = "My Text inside Svg";
        final int fontSize = 10;
        final int width = fontSize;
        final int height = fontSize;
        final BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics g1 = bufferedImage.getGraphics();
        final int style = Font.PLAIN;
        final Font font = new Font(g1.getFont().getName(), Font.PLAIN, fontSize);
        g1.dispose();
        g.setFont(font);
        g.setColor(Color.green);
        g.drawString(text, 50, 100);
    }

    /**
     * Fills a red 500 × 300 rectangle from the origin; the color stays set on g afterwards.
     */
    private void drawRectangle(final Graphics2D g) {
        g.setColor(Color.RED);
        final int width = 500;
        final int height = 300;
        g.fillRect(0, 0, width, height);
    }

}
