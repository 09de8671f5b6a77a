package com.quararex.dhizuku.server;

import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Robolectric's createPipe is a plain file, whose reader sees an end before its writer closes.
 * This makes it a named pipe, which blocks like the device's pipes.
 */
@Implements(ParcelFileDescriptor.class)
public class FifoPipeShadow extends ShadowParcelFileDescriptor {
    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        // Each pipe gets a fresh name, so pipes never collide in the shared temp directory.
        File fifo = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("fifo").toFile(), UUID.randomUUID().toString());
        try {
            // This needs an mkfifo command on the host; a nonzero exit means no pipe was made.
            if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) throw new IOException("mkfifo failed");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // The write end opens read-write and so does not wait; the read end then finds a writer.
        ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_WRITE_ONLY);
        ParcelFileDescriptor read = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY);
        // The order matches createPipe: read end first, write end second.
        return new ParcelFileDescriptor[] {read, write};
    }
}
