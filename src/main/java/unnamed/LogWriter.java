/*
 * A Writer that sends text to Log.d under the tag "FragmentManager", one entry per line.
 * Characters collect in a buffer until a newline, and flush and close also emit any partial line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer;
    public final String tag;

    @Override
    public final void close() {
        this.flushBuffer();
    }

    @Override
    public final void flush() {
        this.flushBuffer();
    }

    public final void flushBuffer() {
        StringBuilder object = this.buffer;
        int n = object.length();
        // An empty buffer logs nothing, so consecutive newlines produce no blank entries.
        if (n > 0) {
            String tag = this.tag;
            StringBuilder stringBuilder = this.buffer;
            String string = stringBuilder.toString();
            Log.d(tag, string);
            int n2 = stringBuilder.length();
            stringBuilder.delete(0, n2);
        }
    }

    @Override
    public final void write(char[] cArray, int n, int n2) {
        int n3 = 0;
        while (n3 < n2) {
            int n4 = n3 + n;
            // Reads cArray[n] through cArray[n + n2 - 1]. Newlines are never stored: "ab\ncd" logs
            // "ab" and keeps "cd" until the next newline or flush.
            char c = cArray[n4];
            int n5 = 10;
            if (c == n5) {
                this.flushBuffer();
            } else {
                StringBuilder stringBuilder = this.buffer;
                char c2 = cArray[n4];
                stringBuilder.append(c2);
            }
            ++n3;
        }
    }

    public LogWriter() {
        StringBuilder stringBuilder;
        int n = 128;
        this.buffer = stringBuilder = new StringBuilder(n);
        this.tag = "FragmentManager";
    }
}
