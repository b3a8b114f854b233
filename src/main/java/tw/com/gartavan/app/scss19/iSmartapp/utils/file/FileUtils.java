package tw.com.gartavan.app.scss19.iSmartapp.utils.file;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

    // whole content of a file; a file that shrinks while read gives an EOFException
    public static byte[] readFileToByteArray(File file) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return bytes;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
