package app.core;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes rows of comma-separated fields, one line per row. Every field is quoted; quotes inside a
 * field are doubled and backslashes written twice, which is what CsvLineParser undoes, so CsvReader
 * reads back the same fields. A null field is written empty.
 */
public final class CsvWriter {
    private final Writer writer;

    public CsvWriter(Writer writer) {
        this.writer = writer;
    }

    public final void writeRow(String[] fields) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                line.append(',');
            }
            String field = fields[i] == null ? "" : fields[i];
            line.append('"').append(field.replace("\\", "\\\\").replace("\"", "\"\"")).append('"');
        }
        line.append('\n');
        writer.write(line.toString());
    }

    /** Flushes and closes the underlying writer. */
    public final void close() throws IOException {
        writer.flush();
        writer.close();
    }
}
