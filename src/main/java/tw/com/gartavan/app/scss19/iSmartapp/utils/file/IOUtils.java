package tw.com.gartavan.app.scss19.iSmartapp.utils.file;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    // close, ignoring null and any IOException
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
