/*
 * Returns the device's last known coarse position as a "latitude,longitude" string. It falls back
 * to "0,0" when coarse-location permission is missing, no fix exists, or any lookup throws.
 */
package com.q1.common.util;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 坐标获取
 */
public class LocationUtils {

	public static String location(Context context) {
		String result = "0,0";
		// Locale.US keeps the decimal separator a dot, so the comma between coordinates stays
		// unambiguous; for example 31.23456 formats as "31.2346".
		DecimalFormat df = new DecimalFormat("#####0.0000", new DecimalFormatSymbols(Locale.US));

		if (!PermissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context)) {
			return result;
		}

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		try {
			LocationManager lm =
					(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are considered; any failure from here on is swallowed below,
			// leaving the result at "0,0".
			String providerId = lm.getBestProvider(criteria, true);
			Location location = lm.getLastKnownLocation(providerId);
			if (location != null) {
				result = df.format(location.getLatitude()) + "," + df.format(location.getLongitude());
			}
		} catch (Exception | Error e) {

		}
		return result;
	}

}
