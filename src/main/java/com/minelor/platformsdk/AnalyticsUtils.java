/*
 * Gathers device, app, memory, storage, screen, locale and CPU facts and caches them in static
 * fields that the static getters return. Other methods, such as getAvailableMemoryMB,
 * getNetworkType, getIMEI, getIMSI and getAndroidId, query the system on each call instead. init
 * must run first with an Activity, because it stores that Activity and the activity and
 * connectivity managers that later methods dereference. The Google advertising id is fetched on a
 * background AsyncTask and written under the class lock. The class also has helpers for
 * password-seeded AES, GMT timestamps, size formatting and MD5 hashing.
 */
package com.minelor.platformsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AnalyticsUtils {
	private static final String CLASS_NAME = "AnalyticsUtils";

	public static String APP_SUB_PATH = "";
	public static String DOC_SUB_PATH = "";
	public static String AUTOUP_SUB_PATH = "";
	
	public final static String SHAREDPREFERENCES_NAME="gl_sp";

	/**
	 * Set by init. getRunningAppMemoryMB and getAvailableMemoryMB dereference it, so calling them
	 * before init throws a NullPointerException.
	 */
	private static ActivityManager activityManager;
	/**
	 * Per-app heap limit in megabytes, as returned by ActivityManager.getMemoryClass in
	 * initMemInfo.
	 */
	private static int heapSize;
	/**
	 * Total device RAM in MB. It stays 0 below Jelly Bean, because initMemInfo only reads totalMem
	 * on newer levels.
	 */
	private static double totalMemoryMB;
	private static ConnectivityManager connectManager;
	/**
	 * Filled by initPhoneInfo, except the GPU pair, which only setGpuVendor and setGpuModel write.
	 * They start as empty strings, so the getters return text rather than null before init.
	 */
	private static String osVersion = "", deviceVersion = "", gpuVendor = "",
			gpuModel = "", fullName = "", deviceid = "";
	private static String language = "", country = "", timeZone = "";
	/**
	 * Free and total external storage in MB, set by initSpaceInfo. Both remain 0 if StatFs throws.
	 */
	private static double availableSpaceMB, totalSpaceMB;
	private static String appName = "", versionName = "", phone = "",
			appPath = "", docPath = "", cachePath = "", tempPath = "",
			homePath = "", adid = "", googleAid="";

	/**
	 * Ratios of the real screen size to the design resolution chosen in initScreenInfo. They
	 * default to 1 until init runs.
	 */
	private static float widthScale = 1.0f, heightScale = 1.0f;
	private static int screenWidth, screenHeight, versionCode;
	/**
	 * Value read from cpuinfo_max_freq as the kernel reports it. It is 0 when the file can't be
	 * read or parsed.
	 */
	private static long cpuMaxFreq;
	/**
	 * Low-memory threshold in bytes, copied once from ActivityManager.MemoryInfo in initMemInfo.
	 */
	private static long threshold;
	private static String cpuModelName = "", cpuVendor = "",
			cpuArchitecture = "";

	private static Handler deviceHandler = new Handler();

	public static ActivityManager getActivityManager() {
		return activityManager;
	}

	public static ConnectivityManager getConnectManager() {
		return connectManager;
	}

	/**
	 * One random UUID per process, fixed when the class loads, so every getSessionID call in the
	 * same process returns the same value.
	 */
	private final static String sessionID = UUID.randomUUID().toString();

	public static String getSessionID() {
		return sessionID;
	}

	public static long getCpuMaxFreq() {
		return cpuMaxFreq;
	}

	public static String getCpuVendor() {
		return cpuVendor;
	}

	public static String getCpuArchitecture() {
		return cpuArchitecture;
	}

	public static String getCpuModelName() {
		return cpuModelName;
	}

	public static int getCpuProcessorCount() {
		// Queried from the runtime on each call, unlike the cached CPU fields. It can differ from
		// getNumCores, which counts cpu directories in sysfs.
		return Runtime.getRuntime().availableProcessors();
	}

	public static String getPhoneInfo() {
		// A pipe follows each field, so values A, B and C give "A|B|C|".
		return phone + "|" + gpuVendor + "|" + gpuModel + "|";
	}

	public static int getHeapSize() {
		return heapSize;
	}

	/**
	 * Scans running processes for one whose name equals the package name and reports its private
	 * dirty memory. getTotalPrivateDirty is in kB, so dividing by 1024 gives MB; for example,
	 * 51200 kB becomes 50.0. Returns 0 if no process matches, and if several match, the last one
	 * wins.
	 */
	public static double getRunningAppMemoryMB() {
		double memory = 0;
		String packageName = getPackageName();

		List<ActivityManager.RunningAppProcessInfo> procinfos = activityManager
				.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> iter = procinfos
				.iterator();

		while (iter.hasNext()) {
			ActivityManager.RunningAppProcessInfo procinfo = iter.next();
			if (procinfo.processName.equals(packageName)) {
				android.os.Debug.MemoryInfo[] memoryInfos = activityManager
						.getProcessMemoryInfo(new int[] { procinfo.pid });
				memory = memoryInfos[0].getTotalPrivateDirty() / 1024.0;
			}
		}

		return memory;
	}

	public static double getAvailableMemoryMB() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		// availMem is in bytes, so dividing by 1048576 gives MB; for example, 2147483648 bytes
		// gives 2048.0.
		return info.availMem / 1048576.0d;
	}

	public static double getTotalMemoryMB() {
		return totalMemoryMB;
	}

	public static long getThreshold() {
		return threshold;
	}

	public static double getAvailableSpaceMB() {
		return availableSpaceMB;
	}

	public static double getTotalSpaceMB() {
		return totalSpaceMB;
	}

	public static String getAppName() {
		return appName;
	}

	public static String getVersionName() {
		return versionName;
	}

	public static int getVersionCode() {
		return versionCode;
	}

	public static String getDeviceFullName() {
		return fullName;
	}

	public static String getDeviceID() {
		return deviceid;
	}

	public static String getLanguage() {
		return language;
	}

	public static String getCountry() {
		return country;
	}

	public static String getTimeZone() {
		return timeZone;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	public static String getDeviceVersion() {
		return deviceVersion;
	}

	public static String getGpuVendor() {
		return gpuVendor;
	}

	public static String getGpuModel() {
		return gpuModel;
	}

	/**
	 * The GPU fields are filled only through these two setters. getGpuVendor and getGpuModel stay
	 * empty until a caller supplies the values.
	 */
	public static void setGpuVendor(String gpuVendor) {
		AnalyticsLogger.DLog("AnalyticsUtils.setGpuVender:" + gpuVendor);
		AnalyticsUtils.gpuVendor = gpuVendor;
	}

	public static void setGpuModel(String gpuModel) {
		AnalyticsLogger.DLog("AnalyticsUtils.setGpuModel:" + gpuModel);
		AnalyticsUtils.gpuModel = gpuModel;
	}

	public static String getLocaleCountry() {
		// Read from the current default locale on each call, whereas getCountry returns the value
		// cached by init. The two can differ if the locale changes after init.
		return Locale.getDefault().getCountry();
	}

	public static String getLocaleLanguage() {
		// Returns the ISO code, such as "en", while getLanguage returns the display name cached by
		// initSysInfo, such as "English".
		return Locale.getDefault().getLanguage();
	}

	public static String getPackageName() {
		// Depends on mActivity, so this method and every method that calls it need init to have
		// run.
		return mActivity.getPackageName();
	}

	public static long getPackageSize() {
		// Size in bytes of the installed APK file at sourceDir. Any lookup failure is printed and
		// yields 0.
		long packageSize = 0;
		try {
			ApplicationInfo appInfo = mActivity.getPackageManager()
					.getApplicationInfo(getPackageName(), 0);
			String apkName = appInfo.sourceDir;

			packageSize = new File(apkName).length();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageSize;
	}

	public static String getMarketType() {
		// Only a SUCCESS status from Play services gives "Google Play". Any other status, such as
		// missing or outdated services, leaves "Unknown".
		String gpStatus = "Unknown";
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
		if (result == ConnectionResult.SUCCESS) {
			gpStatus = "Google Play";
		}
		return gpStatus;
	}

	public static String getDocPath() {
		return docPath;
	}

	public static String getCachePath() {
		return cachePath;
	}

	public static String getAppPath() {
		return appPath;
	}

	public static String getHomePath() {
		return homePath;
	}

	public static String getTempPath() {
		return tempPath;
	}

	public static float getWidthScale() {
		return widthScale;
	}

	public static float getHeightScale() {
		return heightScale;
	}

	public static float getMinScale() {
		// Returns the smaller scale factor; for example, 1.69 and 1.6875 give 1.6875. getMaxScale
		// returns the larger one.
		return widthScale > heightScale ? heightScale : widthScale;
	}

	public static float getMaxScale() {
		return widthScale > heightScale ? widthScale : heightScale;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * The instance methods init and the init helpers are reached through this single instance,
	 * while all state lives in static fields.
	 */
	private final static AnalyticsUtils sharedInstance = new AnalyticsUtils();

	public static AnalyticsUtils sharedInstance() {
		return sharedInstance;
	}

	private static Activity mActivity = null;

	public void init(Activity activity) {
		// Order matters here: mActivity and the managers are stored before the init helpers read
		// them. Calling init again with another Activity overwrites the cached values and starts
		// another advertising id lookup.
		mActivity = activity;

		activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		connectManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		initMemInfo();
		initScreenInfo();
		initSysInfo();
		initAppInfo();
		initPhoneInfo();
		initSpaceInfo();
		initGoogleAID();
	}
	
	private static void initGoogleAID() {

		 // The lookup runs on a background thread because AdvertisingIdClient.getAdvertisingIdInfo
		 // blocks. If Play services are unavailable or the call throws, googleAid keeps its
		 // previous value.
		 AsyncTask<Void, Void, String> getIDTask = new AsyncTask<Void, Void, String>()
		    {
		        @Override
		        protected String doInBackground(Void... params)
		        {
		        	String id = "";
		            try {
		        		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
		        		if (result == ConnectionResult.SUCCESS) {
		        			AdvertisingIdClient.Info adInfo=AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
		           		   id=adInfo.getId();
		        		}
		        		else {
			            	AnalyticsLogger.DLog(CLASS_NAME+" failed to get google advertising id, code "+result);
			            	return id;
		        		}
		            } catch (Exception e) {
			            e.printStackTrace();
			            return id;
		            }
		            
		            try {
		            	// Written under the class lock so that getGoogleAid, which is static
		            	// synchronized on the same class, sees the stored id.
		            	synchronized(AnalyticsUtils.class){
		            		googleAid = id;
		            	}
		            	AnalyticsLogger.DLog(CLASS_NAME+" acquired google advertising id:"+googleAid);
			        } catch (Exception e) {
				        e.printStackTrace();
				    }
		            
		            return id;
		        }
		    };
		    
		    // execute returns at once, so getGoogleAid returns an empty string until
		    // doInBackground has stored the id.
		    getIDTask.execute();		
	}

	public static synchronized  String getGoogleAid() {
		return googleAid;
	}
	
	private static boolean checkPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		// Checks the grant for the context's own package, so the result reflects what this app
		// holds.
		if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	// Device info
	private static void initPhoneInfo() {
		// A failure at any step skips the rest of the try block and sets deviceid to a marker
		// text. For example, reading the device id without READ_PHONE_STATE throws here.
		try {
			osVersion = Build.VERSION.RELEASE;
			deviceVersion = String.format("%s_%s_%s", Build.BRAND,
					Build.MODEL, Build.PRODUCT);
			// Each CPU read falls back to 0 or an empty string on failure instead of throwing.
			cpuMaxFreq = AnalyticsUtils.getCpuMaxFrequence();
			cpuVendor = AnalyticsUtils.getCPUValueByKey("Hardware");
			cpuArchitecture = AnalyticsUtils.getCPUValueByKey("CPU architecture");
			// Matches the first line of /proc/cpuinfo that contains either "Processor" or "model
			// name".
			cpuModelName = AnalyticsUtils.getCPUValueByKey("Processor",
					"model name");
			TelephonyManager tm = (TelephonyManager) mActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getDeviceId() != null) {
				deviceid = tm.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
			deviceid = "get device failed";
		}
		
		// Separate background lookup of the advertising id into adid. Exceptions, such as missing
		// Play services, are printed and leave adid empty.
		new Thread(new Runnable() {
			public void run() {
				try {
					AdvertisingIdClient.Info adInfo=AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
					adid=adInfo.getId();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		
		// Runs even when the try block above failed, since it sits outside that block.
		fullName = Build.MANUFACTURER + "|" + Build.MODEL;
	}

	@SuppressLint("NewApi")
	private static void initSpaceInfo() {
		try {
			// Measures the external storage volume. The Long getters exist from Jelly Bean MR2,
			// and the int getters are used on older levels.
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				long blockSize = stat.getBlockSizeLong();
				long availableBlocks = stat.getAvailableBlocksLong();
				// Blocks times block size gives bytes; for example, 1000000 blocks of 4096 bytes
				// is 4096000000 bytes, which is 3906.25 MB.
				availableSpaceMB = availableBlocks * blockSize / 1048576.0d;
				totalSpaceMB = stat.getBlockCountLong() * blockSize
						/ 1048576.0d;
			} else {
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// The int results are widened to long before multiplying, so the byte product is
				// computed in long arithmetic.
				availableSpaceMB = availableBlocks * blockSize / 1048576.0d;
				totalSpaceMB = stat.getBlockCount() * blockSize / 1048576.0d;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加密成字节
	 * */
	public static byte[] aesEncryptToBytes(final String content,
			final String password) throws Exception {

		// Derives a 128-bit key by seeding SecureRandom with the password bytes and letting
		// KeyGenerator draw from it. aesDecryptByBytes repeats the same derivation, so a round
		// trip needs the same password and the same resulting key.
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom random = new SecureRandom(password.getBytes()); // 根据种子生成随机数
		kgen.init(128, random);
		SecretKey secretKey = kgen.generateKey();
		byte[] enCodeFormat = secretKey.getEncoded();
		SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, "AES");
		// The bare "AES" transformation uses the provider's default mode and padding, and both
		// methods request the same one.
		Cipher cipher = Cipher.getInstance("AES");// 创建密码器
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		// The plaintext is encoded as UTF-8 before encryption.
		byte[] result = cipher.doFinal(content.getBytes("utf-8"));
		return result;

	}

	/**
	 * 根据键值进行解密
	 * */
	public static String aesDecryptByBytes(byte[] content, String password)
			throws Exception {
		// 2.根据编码的键得到秘密钥匙
		// 创建AES的Key生产者
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom random = new SecureRandom(password.getBytes()); // 根据种子生成随机数
		kgen.init(128, random);
		SecretKey secretKey = kgen.generateKey();
		byte[] enCodeFormat = secretKey.getEncoded();
		SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, "AES");
		// 3.根据秘密钥匙和加密算法的到密码器
		Cipher cipher = Cipher.getInstance("AES");// 创建密码器
		// 4.解密
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		byte[] result = cipher.doFinal(content);
		// Decodes with the platform default charset, which is UTF-8 on Android, matching the
		// encoding in aesEncryptToBytes.
		return new String(result);

	}
	

	/**
	 * 
	 * @return yyyy-MM-dd HH:mm:ss.SSS in GMT
	 */
	public static String getCurrentDate() {

		// A new formatter is built on each call, so concurrent callers share no formatter state.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
				Locale.ENGLISH);
		// Etc/GMT+0 has zero offset, so 12:00 local time in UTC+8 prints as 04:00.
		df.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
		return df.format(new Date());
	}
	
	/**
	 * @return null or device imsi
	 */
	public static String getIMSI() {
		// Null is returned both when READ_PHONE_STATE is not granted and when the lookup throws.
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) mActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			
			if ( checkPermission(mActivity, Manifest.permission.READ_PHONE_STATE)) {
				imsi = tm.getSubscriberId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imsi;
	}

	/**
	 * @return null or device imei
	 */
	public static String getIMEI() {
		// Uses the same getDeviceId source that initPhoneInfo caches as deviceid, but here the
		// call is guarded by a permission check.
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) mActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			
			if (checkPermission(mActivity, Manifest.permission.READ_PHONE_STATE)){
				imei = tm.getDeviceId();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}

	/**
	 * check if the user is a ROOT user
	 */
	public static boolean isRoot() {
		boolean root = false;

		try {
			// Tests only for an su binary at two fixed paths. If both are absent the result is
			// false, and if the check throws it also stays false.
			if ((!new File("/system/bin/su").exists())
					&& (!new File("/system/xbin/su").exists())) {
				root = false;
			} else {
				root = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * get android id
	 */
	public static String getAndroidId() {
		// Null when the settings lookup throws. getUDID concatenates this value, so a null becomes
		// the text "null" in its input.
		String androidId = null;
		try {
			androidId = android.provider.Settings.Secure.getString(
					mActivity.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return androidId;
	}

	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// The result is in kB: block size is truncated to whole kB before multiplying. For
		// example, 1000000 blocks of 4096 bytes give 4000000, and a block size below 1024 bytes
		// gives 0.
		return totalBlocks * (int) (blockSize / 1024.0);
	}

	private static String getCPUValueByKey(String key) {
		return getCPUValueByKey(key, null);
	}

	private static String getCPUValueByKey(String key, String key2) {
		String value = "";
		// Reads /proc/cpuinfo line by line and returns the text after the first colon on the first
		// line containing either key, keeping the leading space; for example, "Hardware\t: XYZ"
		// yields " XYZ". Returns an empty string if the file is missing, nothing matches, or
		// reading fails. A matching line without a colon also throws inside the try and yields an
		// empty string.
		if (new File("/proc/cpuinfo").exists()) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(new File(
						"/proc/cpuinfo")));
				String line = "";
				while ((line = br.readLine()) != null) {
					if (line.contains(key)
							|| (key2 != null && line.contains(key2))) {
						value = line.split(":", 2)[1];
						break;
					}
				}
				br.close();
			} catch (Exception e) {
			}
		}
		return value;
	}

	private static long getCpuMaxFrequence() {
		ProcessBuilder cmd;
		String maxFreq = "";
		// Runs cat on cpu0's cpuinfo_max_freq and parses the output as a long. Empty output or
		// unparsable text gives 0.
		try {
			String[] args = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			while (in.read(re) != -1) {
				// new String(re) converts the whole 24-byte buffer, so zero bytes past the text
				// read are appended too. The trim below removes them along with the newline, since
				// trim strips every char up to a space.
				maxFreq = maxFreq + new String(re);
			}
			in.close();
			process.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
			maxFreq = "";
		}

		if (maxFreq.equals("")) {
			return 0;
		}

		try {
			return Long.valueOf(maxFreq.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static boolean isWifi() {
		// Looks up the connectivity service itself instead of using the cached connectManager.
		// With no active network, the result is false.
		ConnectivityManager connectMgr = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();

		if (netInfo == null) {
			return false;
		}

		return netInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static String formatSize(long number) {
		return formatSize(number, false);
	}

	/**
	 * @param number
	 *            bytes
	 */
	public static String formatSize(long number, boolean fullPrecision) {

		// Divides by 1024 while the value exceeds 900 and a larger unit exists, with PB as the
		// cap, so 1000 bytes becomes 0.98KB. Decimals depend on size and fullPrecision. Below 1
		// there are always two. Below 10 there is one with fullPrecision, two without. Below 100
		// there are none with it, two without. Otherwise there are none. For example, 5242880
		// gives 5.0MB with fullPrecision and 5.00MB without it.
		float numberFloat = number;
		int index = 0;
		String sizeUnits[] = { "B", "KB", "MB", "GB", "TB", "PB" };
		while ((index < sizeUnits.length - 1)
				&& (numberFloat > 900f)) {
			index++;
			numberFloat /= 1024f;
		}

		String ret;
		if (numberFloat < 1.0f) {
			ret = String.format(Locale.ENGLISH, "%.2f", numberFloat);
		} else if (numberFloat < 10.0f) {
			ret = fullPrecision ? String.format(Locale.ENGLISH, "%.1f",
					numberFloat) : String.format(Locale.ENGLISH, "%.2f",
					numberFloat);
		} else if (numberFloat < 100.0f) {
			ret = fullPrecision ? String.format(Locale.ENGLISH, "%.0f",
					numberFloat) : String.format(Locale.ENGLISH, "%.2f",
					numberFloat);
		} else {
			ret = String.format(Locale.ENGLISH, "%.0f", numberFloat);
		}

		return ret + sizeUnits[index];
	}

	private static String md5Encode(String src) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			AnalyticsLogger.ELog(CLASS_NAME+e.getLocalizedMessage());
			return "";
		}
		// Each char is cast to a byte, keeping only its low 8 bits, so text outside Latin-1 hashes
		// differently than its UTF-8 bytes would. Returns an empty string if MD5 is unavailable.
		char[] srcArray = src.toCharArray();
		byte[] byteArray = new byte[srcArray.length];
		for (int i = 0; i < srcArray.length; i++) {
			byteArray[i] = (byte) srcArray[i];
		}

		byte[] md5Bytes = md.digest(byteArray);
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Zero-padding keeps every byte at two hex digits, so 0x0A gives "0A" and the 16
			// digest bytes always give 32 characters.
			if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & md5Bytes[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & md5Bytes[i]));
			}
		}
		return md5StrBuff.toString().toUpperCase();
	}

	public static HashMap<String, String> convertToStringMap(
			HashMap<String, Object> map) {
		// Entries with null values are dropped, and the rest are stored through toString, so {a=1,
		// b=null} becomes {a="1"}.
		HashMap<String, String> stringMap = new HashMap<String, String>();
		Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> pairs = it.next();
			Object value = pairs.getValue();
			String key = pairs.getKey();
			if (value != null) {
				stringMap.put(key, value.toString());
			}
		}
		return stringMap;
	}

	public static String getUDID() {
		// Hashes the Android ID followed by the serial into 32 uppercase hex digits. The serial is
		// read only above Froyo, and it stays empty otherwise or when the read fails.
		String serial = "";
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			try {
				// Build.SERIAL is read reflectively
				serial = Build.class.getField("SERIAL").get(null).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return md5Encode(getAndroidId() + serial);
	}

	public static String getIpAddress() {
		return "";
	}

	public static String getMacAddress() {
		return "";
	}

	public static String getDeviceSerial() {
		return Build.SERIAL;
	}

	public static int getNumCores() {
	    // Private Class to keep only CPU devices in the directory listing
	    class CpuFilter implements FileFilter {
	        @Override
	        public boolean accept(File pathname) {
	            // Check if filename is "cpu", followed by a single digit number
	            if(Pattern.matches("cpu[0-9]", pathname.getName())) {
	                return true;
	            }
	            return false;
	        }      
	    }
	    
	    // Counts sysfs entries named cpu plus one digit, so cpu0 to cpu9 count but cpu10 and above
	    // do not. If the listing fails, files is null, and the resulting exception makes the
	    // method return 1.
	    try {
	        // Get directory containing CPU info
	        File dir = new File("/sys/devices/system/cpu/");
	        // Filter to only list the devices we care about
	        File[] files = dir.listFiles(new CpuFilter());
	        return files.length;
	    } catch(Exception e) {
	        // Return 1 if we don't find the CPU devices
	        return 1;
	    }
	}
	
	@SuppressLint("NewApi")
	private void initMemInfo(){
		// getMemoryClass reports megabytes.
		heapSize=activityManager.getMemoryClass();
		
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		// totalMem exists only from Jelly Bean on, so older devices leave totalMemoryMB at 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			totalMemoryMB = info.totalMem / 1048576.0d;
		}
		threshold = info.threshold;
	}
	
	private void initScreenInfo() {
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		// A square screen counts as portrait, because landscape requires width strictly greater
		// than height.
		boolean landscape = (display.getWidth() > display.getHeight());

		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		float widthDesignResolution;
		float heightDesignResolution;

		// Chooses a design resolution by the long-side to short-side ratio and orients it to match
		// the screen. A ratio above 59/36 (about 1.639) uses 1136x640, one below 17/12 (about
		// 1.417) uses 1024x768, and anything else uses 960x640. For example, a 1920x1080 landscape
		// screen has ratio 1.778, giving scales of 1920/1136 ≈ 1.690 and 1080/640 = 1.6875.
		float screenRatio = (landscape ? (screenWidth / (float) screenHeight)
				: (screenHeight / (float) screenWidth));
		if (screenRatio > (59.0f / 36.0f)) {
			// "iPhone Retina 5"
			widthDesignResolution = (landscape ? 1136.0f : 640.0f);
			heightDesignResolution = (landscape ? 640.0f : 1136.0f);
		} else if (screenRatio < (17.0f / 12.0f)) {
			// "Android iPad"
			widthDesignResolution = (landscape ? 1024.0f : 768.0f);
			heightDesignResolution = (landscape ? 768.0f : 1024.0f);
		} else {
			// "iPhone Retina 4"
			widthDesignResolution = (landscape ? 960.0f : 640.0f);
			heightDesignResolution = (landscape ? 640.0f : 960.0f);
		}

		widthScale = (screenWidth / widthDesignResolution);
		heightScale = (screenHeight / heightDesignResolution);
	}

	private void initSysInfo() {
		// Display name in the device language, such as "English", unlike the ISO code from
		// getLocaleLanguage.
		language = Locale.getDefault().getDisplayLanguage();
		country = Locale.getDefault().getCountry();
		timeZone = TimeZone.getDefault().getID();
	}

	private void initAppInfo() {
		String packageName = getPackageName();
		PackageManager pm = mActivity.getPackageManager();
		// If the package lookup fails, the app fields keep their earlier values.
		try {
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
			appName = pm.getApplicationLabel(ai).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static String getNetworkType() {
		String strNetworkType = "";
		try {
			TelephonyManager manager = (TelephonyManager) mActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Maps the telephony network type to a label. An unknown type falls back to the Wi-Fi
			// check, a constant not listed gives "New type of network", and any exception gives
			// "error".
			int networkType = manager.getNetworkType();

			switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_EDGE:
				strNetworkType = "EDGE";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				strNetworkType = "EVDO rev. 0";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				strNetworkType = "EVDO rev. A";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				strNetworkType = "EVDO rev. B";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				strNetworkType = "GPRS";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				strNetworkType = "HSDPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				strNetworkType = "HSPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				strNetworkType = "HSUPA";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				strNetworkType = "UMTS";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				strNetworkType = "HSPA+";
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				strNetworkType = "eHRPD";
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				strNetworkType = "CDMA";
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				strNetworkType = "1xRTT";
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				strNetworkType = "iDen";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				strNetworkType = "LTE";
				break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				strNetworkType = (isWifi() ? "Wifi" : "Unknown");
				break;
			default:
				strNetworkType = "New type of network";
				break;
			}
		}
		catch (Exception e)
		{
			strNetworkType="error";
		}
		
		return strNetworkType;
	}

	public static String getPlatform() {
		return "Android";
	}

}
