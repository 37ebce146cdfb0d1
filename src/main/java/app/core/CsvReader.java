package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads comma-separated rows through CsvLineParser. A quoted field that runs over a line break
 * (a note with a new line) is completed from the following lines, so one row may span several
 * lines.
 */
public final class CsvReader {
    private final LineReader lineReader;
    private final CsvLineParser parser = new CsvLineParser();

    public CsvReader(Reader reader) {
        this.lineReader = new LineReader(reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader));
    }

    /** The next row's fields, or null at the end of the input. */
    public final String[] readRow() throws IOException {
        String line = lineReader.reader.readLine();
        if (line == null) {
            return null;
        }
        List<String> fields = new ArrayList<>(Arrays.asList(parser.parseLine(line)));
        // While a quoted field is still open, the parser holds it in pending and the next line
        // continues it; at the end of the input the open field is taken as it is.
        while (parser.pending != null) {
            String[] rest = parser.parseLine(lineReader.reader.readLine());
            if (rest == null) {
                break;
            }
            fields.addAll(Arrays.asList(rest));
        }
        return fields.toArray(new String[fields.size()]);
    }
}
