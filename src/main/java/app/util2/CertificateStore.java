/*
 * Reads an entire input stream into one byte array and appends it to a shared static list of
 * certificate byte arrays. The stream is read in chunks sized by available(), and the chunks are
 * joined in order. The result is added only if the whole read finishes without an IOException.
 */
package app.util2;

import app.logger.KLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CertificateStore
{
    /**
     * Each entry holds the full bytes of one stream passed to addCertificate, kept in call order.
     */
    public static final List<byte[]> certificates = new ArrayList<byte[]>();

    /**
     * Synchronized on the class, so concurrent calls append whole entries one at a time. A null
     * stream is logged and then ignored.
     */
    public static synchronized void addCertificate(final InputStream inputStream)
    {
        KLog.infoWithTag("NetConfig", "#addCertificate inputStream = " + inputStream);
        if (inputStream != null) {
            try {
                int availableSize;
                List<byte[]> classifiedBytes = new ArrayList<>();

                int totalSize = 0;
                while (true) {
                    // Reads chunks sized by available() until the end of the stream.
                    availableSize = inputStream.available();
                    // At least one byte is requested. When available() reports zero, the read
                    // still waits for data or end of stream instead of returning 0, which the loop
                    // would treat as the end.
                    byte[] bufferBytes = new byte[Math.max(availableSize, 1)];
                    int readSize = inputStream.read(bufferBytes);
                    if (readSize > 0) {
                        classifiedBytes.add(Arrays.copyOf(bufferBytes, readSize));

                        totalSize += readSize;
                    } else {
                        break;
                    }
                }

                byte[] bytes = new byte[totalSize];
                int offset = 0;
                for (byte[] temp : classifiedBytes) {
                    int len = temp.length;
                    System.arraycopy(temp, 0, bytes, offset, len);
                    offset += len;
                }

                // On IOException nothing is added, and bytes already read are dropped.
                certificates.add(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
