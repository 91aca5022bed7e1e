/*
 * Reader helpers. copyTo streams characters to a Writer in fixed-size chunks and returns the
 * count, and readText runs it into a StringWriter. forEachLine feeds each line to a callback and
 * then closes the reader, and readLines collects those lines into a list. Checked I/O exceptions
 * from copyTo surface unchanged through sneakyThrow.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public abstract class ReaderUtils  {

    public static final long copyTo(Reader $this$copyTo, Writer out, int bufferSize) {
        try {
            char[] buffer = new char[bufferSize];
            int charsRead = $this$copyTo.read(buffer);
            long charsCopied = 0L;
            // read returns -1 only at end of stream, which ends the loop, and the total is kept as
            // a long so large streams do not overflow an int.
            while (charsRead >= 0) {
                out.write(buffer, 0, charsRead);
                charsCopied += charsRead;
                charsRead = $this$copyTo.read(buffer);
            }
            return charsCopied;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static long copyTo$default(Reader reader, Writer writer, int bufferSize, int mask, Object handler) {
        // Bit 2 of mask marks bufferSize as defaulted and substitutes 8192; readText passes mask
        // 2, so its 0 is ignored.
        return copyTo(reader, writer, (mask & 2) != 0 ? 8192 : bufferSize);
    }

    public static final void forEachLine(Reader $this$forEachLine, Function1<? super String, Unit> action) {
        BufferedReader bufferedReader;
        // An existing BufferedReader is reused rather than wrapped again. Either way the reader is
        // closed when iteration ends or the callback throws, so the caller gives up ownership of
        // it.
        if ($this$forEachLine instanceof BufferedReader) {
            bufferedReader = (BufferedReader)$this$forEachLine;
        }
        else {
            bufferedReader = new BufferedReader($this$forEachLine, 8192);
        }
        final BufferedReader it = bufferedReader;
        try {
            for (Iterator<String> iterator = lineSequence(it).iterator(); iterator.hasNext();) {
                action.invoke(iterator.next());
            }
            final Unit instance = Unit.INSTANCE;
        }
        catch (Throwable t) {
            // Rethrows the original failure, closing the reader through closeFinally on the way
            // out.
            try {
                throw t;
            }
            finally {
                CloseableKt.closeFinally(it, t);
            }
        }
        CloseableKt.closeFinally(it, null);
    }

    public static final Sequence<String> lineSequence(BufferedReader bufferedReader) {
        return SequencesKt.constrainOnce(new LineIterator(bufferedReader));
    }

    /**
     * Lines arrive in reader order, and an empty reader gives an empty list.
     */
    public static final List<String> readLines(Reader $this$readLines) {
        final ArrayList<String> result = new ArrayList<String>();
        forEachLine($this$readLines, s -> addLine(result, s));
        return result;
    }

    public static final Unit addLine(ArrayList<String> list, String line) {
        list.add(line);
        return Unit.INSTANCE;
    }

    public static final String readText(Reader $this$readText) {
        StringWriter sw = new StringWriter();
        copyTo$default($this$readText, sw, 0, 2, null);
        String string = sw.toString();
        return string;
    }

    // Rethrows checked reader/writer exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
