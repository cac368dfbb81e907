package elmelio.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The ISO 3166 countries: upper-case codes and their names in the same order.
 */
public class CountryUtils {

	public static List<String> getCountryCodeList() {
		List<String> codes = new ArrayList<String>();
		for (String code : Locale.getISOCountries())
			codes.add(code.toUpperCase(Locale.US));
		return codes;
	}

	public static List<String> getCountryNameList() {
		List<String> names = new ArrayList<String>();
		for (String code : getCountryCodeList())
			names.add(getCountryNameByCode(code));
		return names;
	}

	/** The country's name, or "" when the code is unknown. */
	public static String getCountryNameByCode(final String code) {
		String upper = code == null ? "" : code.toUpperCase(Locale.US);
		// Codes outside the ISO list give "" and never reach Locale.
		if (!getCountryCodeList().contains(upper))
			return "";
		// The name comes in the device's default language.
		return new Locale("", upper).getDisplayCountry();
	}
}
