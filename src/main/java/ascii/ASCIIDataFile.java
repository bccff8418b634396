package ascii;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Objects;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import material.MaterialColors;
import material.MaterialTextField;

/**
 * A Scanner-like class that reads tokens from a text file representing
 * rectangular ASCII art. It automatically opens a visible window that displays
 * the file contents exactly as they appear in the plain text file (tabs are
 * preserved), shows a small read-only path field at the top of the window,
 * and updates the display in real time as tokens are read. On screen the token
 * digits/characters that are read are colored green to indicate used tokens.
 * When EOF is reached the text area turns light green and a distinct EOF marker
 * is appended to the content.
 *
 * API:
 * - ASCIIDataFile() : chooses a file then opens the viewer
 * - ASCIIDataFile(String path) : opens given path in the viewer
 * - readString(), readInt(), readDouble(), readBoolean(), readShort(),
 * readLong(), readFloat(), readByte(), readChar()
 * - isEOF(), getSpeed(), setSpeed(int)
 */
public class ASCIIDataFile {

    /**
     * Appended once, after the file text, when EOF is first hit. Because it goes at the end, the
     * offsets of the file text in the document do not move.
     */
    private final String EOF_MARKER = "▦";
    // --- File / data ---
    private final File file;
    private final Charset charset;
    /**
     * Offsets into content are used directly as document offsets when coloring. This holds because
     * the text is inserted unchanged at offset 0 of an empty document.
     */
    private final String content; // full file text (tabs preserved)
    /**
     * Only moves forward. readToken leaves it just past the token, and readChar leaves it past any
     * tabs or line breaks that follow the character.
     */
    private int cursor = 0; // index into content
    /**
     * Set only by markEOF. Once true, token reads return null (numbers parse to 0, booleans to
     * false) and readChar returns '\0'.
     */
    private boolean eof = false;
    private boolean eofMarkerInserted = false;

    // --- Reading speed (ms) ---
    private volatile int speed = 1000;

    // --- UI components ---
    private final JFrame frame;
    private final MaterialTextField pathField;
    private final JTextPane outputPane;
    private final StyledDocument doc;
    private final Style stylePlain;
    private final Style styleRead;
    private final Style styleInfo;
    private final Style styleEOF;
    private final JLabel statusLabel;
    private final JSpinner speedSpinner;

    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------

    /**
     * Default constructor: prompts user to choose a .txt file, opens viewer.
     *
     * @throws IllegalStateException if the user cancels file selection
     */
    public ASCIIDataFile() {
        // Uses the platform default charset, the same as the path constructor.
        this(Charset.defaultCharset());
    }

    public ASCIIDataFile(Charset charset) {
        this.charset = Objects.requireNonNull(charset);
        // The chooser returns null on cancel or error, and that becomes an IllegalStateException
        // before any window is built.
        this.file = chooseFile();
        if (this.file == null) {
            throw new IllegalStateException("No file selected.");
        }
        // A read failure surfaces as UncheckedIOException, so no window is created for an
        // unreadable file.
        this.content = readWholeFile(this.file, charset);

        // --- build UI ---
        frame = new JFrame("ASCIIDataFile • " + this.file.getName());
        // Closing disposes only this frame and does not stop reads. Reads work on content and
        // cursor, not on the window.
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.setLayout(new BorderLayout(10, 10));

        // top: read-only file path field
        JPanel top = new JPanel(new BorderLayout());
        pathField = new MaterialTextField("File path");
        pathField.setEditable(false);
        pathField.setText(this.file.getAbsolutePath());
        pathField.setBorder(new EmptyBorder(8, 8, 0, 8));
        top.add(pathField, BorderLayout.CENTER);
        frame.add(top, BorderLayout.NORTH);

        // central output pane (JTextPane to allow colored tokens)
        outputPane = new JTextPane();
        outputPane.setEditable(false);
        outputPane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
        outputPane.setBorder(new EmptyBorder(8, 8, 8, 8));
        doc = outputPane.getStyledDocument();

        // styles
        StyleContext sc = new StyleContext();
        stylePlain = sc.addStyle("plain", null);
        StyleConstants.setForeground(stylePlain, Color.BLACK);

        styleRead = sc.addStyle("read", null);
        StyleConstants.setForeground(styleRead, new Color(0, 128, 0)); // green

        styleInfo = sc.addStyle("info", null);
        StyleConstants.setForeground(styleInfo, Color.GRAY);

        // EOF style: green, bold and larger
        styleEOF = sc.addStyle("eof", null);
        StyleConstants.setForeground(styleEOF, new Color(0, 128, 0)); // green
        StyleConstants.setBold(styleEOF, true);
        StyleConstants.setFontSize(styleEOF, 40); // larger font for visibility

        JPanel center = new JPanel(new BorderLayout());
        JLabel title = new JLabel("File Content");
        title.setBorder(new EmptyBorder(0, 8, 0, 8));
        title.setForeground(MaterialColors.PRIMARY_500);
        center.add(title, BorderLayout.NORTH);

        JScrollPane scroll = new JScrollPane(outputPane);
        center.add(scroll, BorderLayout.CENTER);
        frame.add(center, BorderLayout.CENTER);

        // bottom controls: status + speed spinner
        JPanel bottom = new JPanel(new BorderLayout(8, 8));
        bottom.setBorder(new EmptyBorder(0, 8, 8, 8));
        statusLabel = new JLabel("End of File (EOF) is " + eof + ".");
        bottom.add(statusLabel, BorderLayout.WEST);

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
        // Starts at the current speed (1000 ms) and allows 0 to 60000 in steps of 50. Zero means
        // no pause between reads.
        speedSpinner = new JSpinner(new SpinnerNumberModel(this.speed, 0, 60000, 50));
        // Runs on the EDT. setSpeed clamps any negative value to 0.
        speedSpinner.addChangeListener(e -> setSpeed((Integer) speedSpinner.getValue()));
        controls.add(new JLabel("Speed (ms):"));
        controls.add(speedSpinner);
        bottom.add(controls, BorderLayout.EAST);

        frame.add(bottom, BorderLayout.SOUTH);

        frame.setSize(900, 600);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        // insert initial file content into doc
        try {
            // Offset 0 of an empty document is always valid, so the ignored exception cannot occur
            // here.
            doc.insertString(0, content, stylePlain);
        } catch (BadLocationException ignored) {
        }
    }

    /**
     * Constructor for when a path is provided.
     *
     * @param path path of the file to open
     * @throws IllegalArgumentException if path is null, or if the provided path
     * is not an existing file
     */
    public ASCIIDataFile(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path must not be null");
        }
        this.charset = Charset.defaultCharset();
        this.file = new File(path);
        // Rejects directories as well as missing paths, before anything is read or shown.
        if (!this.file.exists() || !this.file.isFile()) {
            throw new IllegalArgumentException("File not found: " + path);
        }
        this.content = readWholeFile(this.file, this.charset);

        // --- build UI (same as other ctor) ---
        frame = new JFrame("ASCIIDataFile • " + this.file.getName());
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.setLayout(new BorderLayout(10, 10));

        JPanel top = new JPanel(new BorderLayout());
        pathField = new MaterialTextField("File path");
        pathField.setEditable(false);
        pathField.setText(this.file.getAbsolutePath());
        pathField.setBorder(new EmptyBorder(8, 8, 0, 8));
        top.add(pathField, BorderLayout.CENTER);
        frame.add(top, BorderLayout.NORTH);

        outputPane = new JTextPane();
        outputPane.setEditable(false);
        outputPane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
        outputPane.setBorder(new EmptyBorder(8, 8, 8, 8));
        doc = outputPane.getStyledDocument();

        StyleContext sc = new StyleContext();
        stylePlain = sc.addStyle("plain", null);
        StyleConstants.setForeground(stylePlain, Color.BLACK);

        styleRead = sc.addStyle("read", null);
        StyleConstants.setForeground(styleRead, new Color(0, 128, 0));

        styleInfo = sc.addStyle("info", null);
        StyleConstants.setForeground(styleInfo, Color.GRAY);

        // EOF style: green, bold and larger
        styleEOF = sc.addStyle("eof", null);
        StyleConstants.setForeground(styleEOF, new Color(0, 128, 0)); // green
        StyleConstants.setBold(styleEOF, true);
        StyleConstants.setFontSize(styleEOF, 40); // larger font for visibility

        JPanel center = new JPanel(new BorderLayout());
        JLabel title = new JLabel("File Content");
        title.setBorder(new EmptyBorder(0, 8, 0, 8));
        title.setForeground(MaterialColors.PRIMARY_500);
        center.add(title, BorderLayout.NORTH);

        JScrollPane scroll = new JScrollPane(outputPane);
        center.add(scroll, BorderLayout.CENTER);
        frame.add(center, BorderLayout.CENTER);

        JPanel bottom = new JPanel(new BorderLayout(8, 8));
        bottom.setBorder(new EmptyBorder(0, 8, 8, 8));
        statusLabel = new JLabel("End of File (EOF) is " + eof + ".");
        bottom.add(statusLabel, BorderLayout.WEST);

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
        speedSpinner = new JSpinner(new SpinnerNumberModel(this.speed, 0, 60000, 50));
        speedSpinner.addChangeListener(e -> setSpeed((Integer) speedSpinner.getValue()));
        controls.add(new JLabel("Speed (ms):"));
        controls.add(speedSpinner);
        bottom.add(controls, BorderLayout.EAST);

        frame.add(bottom, BorderLayout.SOUTH);

        frame.setSize(900, 600);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        // insert initial file content into doc
        try {
            doc.insertString(0, content, stylePlain);
        } catch (BadLocationException ignored) {
        }
    }

    // ---------------------------------------------------------------------
    // Helpers: open file, read whole file
    // ---------------------------------------------------------------------
    private static String readWholeFile(File f, Charset cs) {
        try {
            byte[] data = Files.readAllBytes(f.toPath());
            // String(byte[], Charset) replaces undecodable bytes instead of failing.
            return new String(data, cs);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File chooseFile() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Select ASCII .txt file");
        int choice = chooser.showOpenDialog(null);
        return (choice == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
    }

    // ---------------------------------------------------------------------
    // Public API methods
    // ---------------------------------------------------------------------
    public boolean isEOF() {
        return eof;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int ms) {
        // Negative values become 0, which turns off the per-read pause.
        if (ms < 0) {
            ms = 0;
        }
        speed = ms;
        status("End of File (EOF) is " + eof + ".");
    }

    /**
     * Reads the next whitespace separated token (string). After reading, the
     * token substring will be colored green in the displayed file contents.
     *
     * @return token string or null if EOF reached
     */
    public String readString() {
        // Returns null at EOF. Each call also pauses for the current speed.
        return readTokenAndColor();
    }

    /**
     * A missing or unparsable token yields 0, so "0" in the file and a bad token look the same.
     * For example, "3.5" gives 0.
     */
    public int readInt() {
        String t = readTokenAndColor();
        return parseInt(t);
    }

    public double readDouble() {
        String t = readTokenAndColor();
        return parseDouble(t);
    }

    public boolean readBoolean() {
        String t = readTokenAndColor();
        return parseBoolean(t);
    }

    public short readShort() {
        String t = readTokenAndColor();
        // The narrowing cast wraps. For example, "70000" gives 70000 - 65536 = 4464.
        return (short) parseInt(t);
    }

    public long readLong() {
        String t = readTokenAndColor();
        return parseLong(t);
    }

    public float readFloat() {
        String t = readTokenAndColor();
        return (float) parseDouble(t);
    }

    public byte readByte() {
        String t = readTokenAndColor();
        // The cast wraps. For example, "300" gives 300 - 256 = 44.
        return (byte) parseInt(t);
    }

    /**
     * Reads a single character (skipping leading newlines and spaces) from the
     * file contents. This will produce a green highlight for that single
     * character.
     *
     * @return c the character found, if none are left returns '\0'
     */
    public char readChar() {
        if (eof) {
            markEOF("Read attempted after EOF");
            return '\0';
        }
        int n = content.length();
        // Unlike readToken, this skips line breaks first and then spaces, in that order only. For
        // "  \nX" it skips the two spaces and returns '\n'. A tab at the start of a line is
        // returned as a character.
        int i = cursor;

        // skip newlines, then spaces, but stop at end
        while (i < n && (content.charAt(i) == '\n' || content.charAt(i) == '\r')) {
            i++;
        }
        while (i < n && content.charAt(i) == ' ') {
            i++;
        }
        if (i >= n) {
            markEOF("EOF reached on attempted readChar");
            return '\0';
        }
        // found char at index i
        char c = content.charAt(i);

        // color that single char
        final int pos = i;
        // pos is a final copy because i is still changing. The coloring runs later on the EDT.
        SwingUtilities.invokeLater(() -> doc.setCharacterAttributes(pos, 1, styleRead, false));

        // advance cursor past any trailing tabs or newlines so next char can be read
        int p = i + 1;
        // Tabs are skipped only right after a character is read. For "ab\t\ncd" the reads return
        // 'a', 'b', 'c' and 'd'.
        while (p < n && (content.charAt(p) == '\t' || content.charAt(p) == '\n' || content.charAt(p) == '\r')) {
            p++;
        }
        cursor = Math.min(n, p);

        // Pauses after queuing the coloring, so each character turns green before the next read.
        sleepRespectingSpeed();
        return c;
    }

    /**
     * Public wrapper delegate (keeps the same semantics as readChar()).
     */
    public char readSingleChar() {
        return readChar();
    }

    // ---------------------------------------------------------------------
    // Internal reading helpers
    // ---------------------------------------------------------------------
    private int lastTokenStart = -1;
    private int lastTokenLength = 0;

    /**
     * Read next token (whitespace-separated). Returns the token string. Does
     * NOT color the document; caller should call markLastToken() if it wants
     * the token colored.
     */
    private String readToken() {
        if (eof) {
            markEOF("Read attempted after EOF");
            return null;
        }
        int n = content.length();
        int i = cursor;
        // skip whitespace
        while (i < n && Character.isWhitespace(content.charAt(i))) {
            i++;
        }
        if (i >= n) {
            markEOF("EOF reached on attempted read");
            return null;
        }
        int start = i;
        // advance to next whitespace
        while (i < n && !Character.isWhitespace(content.charAt(i))) {
            i++;
        }
        int end = i;
        String token = content.substring(start, end);
        // record token bounds so caller can color them
        lastTokenStart = start;
        lastTokenLength = Math.max(0, end - start);
        // update cursor now so next reads continue after this token
        cursor = end;
        // The pause happens here, before readTokenAndColor colors the token. On screen, a token
        // turns green only after the delay.
        sleepRespectingSpeed();
        return token;
    }

    /**
     * Mark the last token recorded by readToken() as green in the JTextPane.
     * The coloring is done on the EDT via invokeLater.
     */
    private void markLastToken() {
        if (lastTokenStart >= 0 && lastTokenLength > 0) {
            final int s = lastTokenStart;
            final int len = lastTokenLength;
            SwingUtilities.invokeLater(() -> {
                doc.setCharacterAttributes(s, len, styleRead, false);
            });
            // Reset so that a second call cannot recolor the same range.
            lastTokenStart = -1;
            lastTokenLength = 0;
        }
    }

    private String readTokenAndColor() {
        String t = readToken();
        if (t != null) {
            markLastToken();
        }
        return t;
    }

    // ---------------------------------------------------------------------
    // Parsing helpers
    // ---------------------------------------------------------------------
    private int parseInt(String t) {
        try {
            return t == null ? 0 : Integer.parseInt(t);
        } catch (Exception e) {
            return 0;
        }
    }

    private long parseLong(String t) {
        try {
            return t == null ? 0L : Long.parseLong(t);
        } catch (Exception e) {
            return 0L;
        }
    }

    private double parseDouble(String t) {
        try {
            return t == null ? 0.0 : Double.parseDouble(t);
        } catch (Exception e) {
            return 0.0;
        }
    }

    private boolean parseBoolean(String t) {
        if (t == null) {
            return false;
        }
        // Only "true" in any letter case gives true. Any other token, such as "1" or "yes", gives
        // false.
        return Boolean.parseBoolean(t);
    }

    // ---------------------------------------------------------------------
    // EOF and UI helpers
    // ---------------------------------------------------------------------
    private void markEOF(String reason) {
        // Runs once. Later calls, including every read after EOF, return at once without pausing.
        if (eofMarkerInserted) {
            return;
        }
        eof = true;
        eofMarkerInserted = true;
        try {
            // A fixed one-second pause, applied even when speed is 0.
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        SwingUtilities.invokeLater(() -> {
            outputPane.setBackground(new Color(200, 255, 200)); // light green background
        });
        // The label shows only the eof flag, which is already true at this point.
        status("EOF • " + reason);

        // append visible, grand marker at end of doc for visibility
        SwingUtilities.invokeLater(() -> {
            try {
                // Queued after the background change. It is inserted at the current document end,
                // after all file text.
                doc.insertString(doc.getLength(), EOF_MARKER, styleEOF);
            } catch (BadLocationException ignored) {
            }
        });
    }

    private void sleepRespectingSpeed() {
        if (speed <= 0) {
            return;
        }
        try {
            // An interrupt only cuts the pause short. The interrupt status is cleared and not
            // restored.
            Thread.sleep(speed);
        } catch (InterruptedException ignored) {
        }
    }

    private void status(String msg) {
        SwingUtilities.invokeLater(() -> {
            // Rebuilt from the current eof flag on the EDT, since the caller may be on any thread.
            statusLabel.setText("End of File (EOF) is " + eof + ".");
        });
    }

    // ---------------------------------------------------------------------
    // Small static main demo/test
    // ---------------------------------------------------------------------
    public static void main(String[] args) {
        // quick demo: read a 4 x 26 block of characters from example_output.txt
        ASCIIDataFile file = new ASCIIDataFile("example_output.txt");
        // 4 × 26 = 104 readChar calls. Once EOF is reached, the remaining cells hold '\0'.
        char[][] chars = new char[4][26];
        for (int i = 0; i < chars.length; i++) {
            for (int j = 0; j < chars[0].length; j++) {
                chars[i][j] = file.readChar();
            }
        }
        for (char[] row : chars) {
            System.out.println(row);
        }

    }

}
