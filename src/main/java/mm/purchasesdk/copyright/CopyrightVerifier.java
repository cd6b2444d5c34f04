package mm.purchasesdk.copyright;

import java.util.ArrayList;

import mm.purchasesdk.PurchaseException;
import mm.purchasesdk.data.AssetCopyrightSource;
import mm.purchasesdk.data.CopyrightCache;
import mm.purchasesdk.data.CopyrightSource;
import mm.purchasesdk.data.FileCopyrightSource;
import mm.purchasesdk.util.AppConfig;
import mm.purchasesdk.util.Logger;

public class CopyrightVerifier {
	private static final String TAG = CopyrightVerifier.class.getSimpleName();
	private static Copyright copyright;

	/**
	 * Returns 0 at once after any earlier success. If every source returns null, the result stays
	 * at its initial 233. Otherwise it is the code from the last source tried.
	 */
	public static int verifyCopyrights() {
		if (copyright != null) {
			return 0;
		}
		ArrayList<CopyrightSource> licenseSource = new ArrayList<CopyrightSource>();
		licenseSource.add(new CopyrightCache());
		licenseSource.add(new AssetCopyrightSource());
		licenseSource.add(new FileCopyrightSource());

		int result = 233;
		for (CopyrightSource source : licenseSource) {
			try {

				String cisData = source.getCopyright();
				if (cisData != null) {
					result = verifyCopyright(cisData, source);
					if (result == 0) {
						break;
					}
				}
			} catch (PurchaseException e) {
				Logger.warn(TAG, "load copyright failure: " + e.code);
				result = e.code;
			}
		}
		return result;
	}

	private static int verifyCopyright(String cisData, CopyrightSource source) {
		Copyright licenseObj = null;
		try {
			licenseObj = Copyright.parse(cisData);
			if (null == licenseObj) {
				return 230;
			}
		} catch (Exception e) {
			Logger.debug(TAG, "copyright parse failed.", e);
			return 230;
		}
		boolean isValid = Copyright.verify(cisData, licenseObj);
		if (!isValid) {
			Logger.warn(TAG, "copyright verify failed, code=233");
			return 233;
		} else {
			Logger.debug(TAG, "Copyright validate success");
		}
		// Besides the configured app id, the literal id 100000000000 is also accepted.
		if (!licenseObj.appId.equals(AppConfig.getAppId())
				&& !licenseObj.appId.equals("100000000000")) {
			Logger.warn(TAG, "appid not same: " + AppConfig.getAppId() + " - "
					+ licenseObj.appId);
			return 233;
		}

		// copyrights found elsewhere are stored in the cache for later runs
		if (!(source instanceof CopyrightCache)) {
			CopyrightCache copyrightcache = new CopyrightCache();
			copyrightcache.saveCopyright(AppConfig.getAppId(), cisData,
					AppConfig.getImsi());
		}
		copyright = licenseObj;
		return 0;
	}

	public static Copyright getCopyright() {
		return copyright;
	}

	/** The verified copyright's certificate, or null while no copyright has verified. */
	public static String getCertificate() {
		return copyright == null ? null : copyright.contentSignature.certificate;
	}

}
