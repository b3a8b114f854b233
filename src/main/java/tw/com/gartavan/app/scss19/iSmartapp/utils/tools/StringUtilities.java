/*
 * Two string helpers: an MD5 digest of text encoded as GBK, written as 32 lowercase hex
 * characters, and an e-mail format check against Android's built-in pattern.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.text.TextUtils;
import android.util.Patterns;

import java.security.MessageDigest;

public class StringUtilities {

	/* 字串MD5加密 */
	public static String md5Encrypt(String pwdStr)
	{
		String md5Pwd = null;
		try
		{
			MessageDigest md5Util = MessageDigest.getInstance("MD5");
			
			byte[] byteArray = md5Util.digest(pwdStr.getBytes("GBK"));
			
			StringBuilder md5Builder = new StringBuilder();
			
			/* 0~9 ; a~f */
			for (byte byteVal : byteArray)
			{
				int intVal = (byteVal & 0xff);	// 0~255
				
				/**
				 * Converts an integer into a string using base16 ; return hex string
				 */
				String hexStrVal = Integer.toHexString(intVal);
				
				/* 補足兩位數 */
				if (hexStrVal.length() == 1)
				{
					// Single-digit values get a leading zero so each byte takes two characters:
					// 0x0a becomes "0a", not "a".
					hexStrVal = "0" + hexStrVal;
				}
				
				md5Builder.append(hexStrVal);
				
				md5Pwd = md5Builder.toString();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any exception, including a null input, yields null.
		return md5Pwd;
	}

	/**
	 * 判斷是否為 E-mail 格式
     */
	public final static boolean isValidEmail(CharSequence target) {
		// Null and empty input count as invalid before the pattern, which must match the whole
		// text, is tried.
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}
}
