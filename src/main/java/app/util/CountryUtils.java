/*
 * Maps country codes to a flag drawable and an English display name, with fixed fallbacks for
 * missing, fast-server and unrecognised codes.
 */
package app.util;

import com.peldator.hlonglangvpn.R;

import java.util.Locale;

/**
 * Country codes as the server list sends them (ISO codes such as "us" or "jp"); a code holding
 * "<" is the fast server.
 */
public final class CountryUtils {

    private CountryUtils() {
    }

    /**
     * The flag drawable for a country code: flag_&lt;code&gt; in lower case, flag_fast for the
     * fast server and flag_unknown for a code without a flag.
     */
    public static int getFlagRes(String country) {
        if (country == null || country.isEmpty()) return R.drawable.flag_unknown;
        if (country.contains("<")) return R.drawable.flag_fast;
        try {
            // Looks up the drawable by field name through reflection, so "US" reads
            // R.drawable.flag_us. A missing field throws, and the method falls back to
            // flag_unknown.
            return R.drawable.class.getField("flag_" + country.toLowerCase(Locale.ROOT)).getInt(null);
        } catch (Exception e) {
            return R.drawable.flag_unknown;
        }
    }

    /**
     * The English name of a country code, "Fast server" for the fast server; a code the system
     * does not know is shown upper-cased.
     */
    public static String getCountryName(String country) {
        if (country == null) return "";
        if (country.contains("<")) return "Fast server";
        // getDisplayCountry echoes the code when it has no name for it, which the equalsIgnoreCase
        // test catches; for example, "jp" gives "Japan".
        String name = new Locale("", country).getDisplayCountry(Locale.ENGLISH);
        if (name == null || name.isEmpty() || name.equalsIgnoreCase(country)) {
            return country.toUpperCase(Locale.ROOT);
        }
        return name;
    }
}
