/*
 * Packs and unpacks GZIP data held in byte arrays, strings and files, and turns unpacked files
 * into JSON. Byte arrays and files go through uncompressByteArray or compressByteArray, which copy
 * in 256-byte chunks. The String pair encodes text as UTF-8, compresses it, and carries the bytes
 * as ISO-8859-1 text so they survive a round trip. The JSON readers load a whole file, unpack it,
 * and return null on any read or parse error instead of throwing. compress and decompress are a
 * separate pair that use the platform default charset.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.file.FileUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.file.IOUtils;

public class GzipUtils {

	/**
	 * Chunk size for the copy loops in compressByteArray and uncompressByteArray; it changes only
	 * how many reads are made, not the result.
	 */
	private static final int _BUFFER_SIZE = 256;

	private static final String _STRING_ENCODING = "UTF-8";
	/**
	 * ISO-8859-1 maps each byte 0 to 255 to exactly one char and back, so compressed bytes stored
	 * in a String can be recovered unchanged by uncompressString.
	 */
	private static final String _COMPRESS_ENCODING = "ISO-8859-1";
    private static final int EOF = -1;
	
	
	/**
	 * Reads a gzipped file, decodes it and parses it as a single JSON object, returning null if
	 * the file is missing, unreadable or not valid JSON.
	 */
	public static JSONObject unCompress_JSON(String filename){
	    try 
        { 
            byte[] a = uncompressByteArrayFromFile(new File(filename));
            System.out.println("a = " + a);
	        
        	// Uses the platform default charset, unlike uncompressString, which decodes as UTF-8.
        	String b = new String(a);
	        
        	System.out.println("b = " + b);
  
            return new JSONObject(b);
        } 
        catch(FileNotFoundException ex)  { 
             ex.printStackTrace(); 
        } catch (IOException e1) {
        	 e1.printStackTrace(); 
		} catch (JSONException e1) {
        	e1.printStackTrace(); 
		}  
	    return null;
	}
	
	public static JSONArray unCompress_JSONArray(String filename){
	    try 
        { 
            // The key renames below use replaceAll, so each first argument is a regular expression
            // and is applied to the whole text, values as well as keys, in the order written.
            byte[] a = uncompressByteArrayFromFile(new File(filename));
	        
        	// server field names are upper case, the app expects lower case keys
        	String b = (new String(a)).replaceAll("ID", "id").
        			replaceAll("CHK_DATE", "chk_date").
        			replaceAll("NO_BOOK", "no_book").
        			replaceAll("CHK_NO", "chk_no").
        			replaceAll("CHK_STATUS", "chk_status").
        			replaceAll("BK_NAME", "bk_name").
        			replaceAll("BK_GRP", "bk_grp").
        			replaceAll("BK_SPE", "bk_spe").
        			replaceAll("BK_PLACE", "bk_place").
        			replaceAll("BK_STATUS", "bk_status").
        			replaceAll("BK_INDEX", "bk_index").
        			replaceAll("CHK_RESULT", "chk_result").
        			replaceAll("CHK_USER", "chk_user").
        			replaceAll("BOXID", "boxid").
        			replaceAll("SHELF", "shelf");
  
            return new JSONArray(b);
        } 
        catch(FileNotFoundException ex)  { 
             ex.printStackTrace();
        } catch (IOException e1) {
         	 e1.printStackTrace(); 
		} catch (JSONException e1) {
         	e1.printStackTrace(); 
		}  
	    return null;
	}
	
	/**
	 * Gzips the string's default-charset bytes; the initial buffer size is only a capacity hint.
	 */
	public static byte[] compress(String str) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes());
		// Closing the GZIP stream writes its trailer into out, so it must happen before
		// toByteArray or the result would be cut short.
		gzip.close();
		byte[] b = out.toByteArray();
		out.close();
		return b;
	}
	
	/**
	 * Reads the gzip data back in 32-byte pieces until read returns -1, then decodes the bytes
	 * with the default charset.
	 */
	public static String decompress(byte[] b) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(b);
		GZIPInputStream gzip = new GZIPInputStream(in, 32);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[32];
		int n = 0;
		while ((n = gzip.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		gzip.close();
		in.close();

		return new String(bos.toByteArray());
	}
	
	/**
	 * Returns null for null or empty input, and also when a charset is unsupported, since that
	 * exception is swallowed.
	 */
	public static String compressString(String string) {
		String srcString = null;
		try {
			if (string != null && !"".equals(string)) {
				byte[] compressByteArray = compressByteArray(string.getBytes(_STRING_ENCODING));
				srcString = new String(compressByteArray, _COMPRESS_ENCODING);
			}
		} catch (UnsupportedEncodingException e) {
		}
		return srcString;
	}

	/**
	 * Reverse of compressString: the text must be one produced by it, because ISO-8859-1 is used
	 * to get the original bytes back.
	 */
	public static String uncompressString(String string) {
		String srcString = null;
		try {
			if (string != null && !"".equals(string)) {
				byte[] uncompressByteArray = uncompressByteArray(string.getBytes(_COMPRESS_ENCODING));
				srcString = new String(uncompressByteArray, _STRING_ENCODING);
			}
		} catch (UnsupportedEncodingException e) {
		}
		return srcString;
	}

	/**
	 * An IOException during the copy is printed and whatever was already written to out is
	 * returned. A null array is not caught here.
	 */
	public static byte[] compressByteArray(byte[] bytes) {
		GZIPOutputStream gos = null;
		ByteArrayOutputStream out = null;
		ByteArrayInputStream byteIn = null;
		try {
			out = new ByteArrayOutputStream();
			byteIn = new ByteArrayInputStream(bytes);

			gos = new GZIPOutputStream(out);

			// copy array
			byte[] buffer = new byte[_BUFFER_SIZE];
			for (int read = byteIn.read(buffer); read >= 0; read = byteIn.read(buffer)) {
				gos.write(buffer, 0, read);
			}
			// finish writes the gzip trailer without closing out, so out can still be read below.
			gos.finish();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(gos);
		}
		return out.toByteArray();
	}

	/**
	 * out is created before the GZIP stream, so non-gzip input, which makes the GZIPInputStream
	 * constructor throw, yields an empty array rather than null.
	 */
	public static byte[] uncompressByteArray(byte[] bytes) {
		GZIPInputStream gis = null;
		ByteArrayOutputStream out = null;
		ByteArrayInputStream byteIn = null;
		try {
			out = new ByteArrayOutputStream();
			byteIn = new ByteArrayInputStream(bytes);
			gis = new GZIPInputStream(byteIn);
			// copy array
			byte[] buffer = new byte[_BUFFER_SIZE];
			for (int read = gis.read(buffer); read >= 0; read = gis.read(buffer)) {
				out.write(buffer, 0, read);
			}
			out.flush();
		} catch (IOException e) {
			 e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(gis);
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(byteIn);
		}
		// Reading a ByteArrayOutputStream after closeQuietly is fine: its close has no effect and
		// its buffer stays readable.
		return out.toByteArray();
	}

	/**
	 * Loads the whole file into memory before unpacking it, so memory use grows with both the file
	 * size and the unpacked size.
	 */
	public static byte[] uncompressByteArrayFromFile(File file) throws IOException {
		byte[] bytes = FileUtils.readFileToByteArray(file);
		return uncompressByteArray(bytes);
	}

}
