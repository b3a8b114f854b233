/*
 * Asks the package manager whether the device declares a camera feature, or specifically a
 * front-facing camera; both methods keep no state and need only a Context.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 硬體檢測
 * 1、相機功能
 */
public class HardwareChk {

	public static boolean CameraCheck(Context mContext)
	{
		PackageManager pm = mContext.getPackageManager();
		
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA); 
	}
	
	
	public static boolean FrontCameraCheck(Context mContext)
	{
		PackageManager pm = mContext.getPackageManager();
		
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT); 
	}
	
}
