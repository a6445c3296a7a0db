/*
 * Holds either an HTTP status code with its response body, or an IPv4 address with a prefix
 * length. The format field records which constructor filled it, and toString prints format 1 as
 * body/statusCode.
 */
package app.crashlytics.settings;

import java.util.Locale;

public final class HttpResponse {
    public final int format;
    public int statusCode;
    public String body;

    public HttpResponse(int statusCode, String body) {
        this.format = 0;
        this.statusCode = statusCode;
        this.body = body;
    }

    public HttpResponse(String body, int statusCode) {
        this.format = 1;
        this.statusCode = statusCode;
        this.body = body;
    }

    public HttpResponse(String ip, String subnet) {
        this.format = 1;
        this.body = ip;

        // Prefix length of a dotted netmask; 32 when its set bits are not contiguous
        long networkAddress = parseAddress(subnet) + 4294967296L;
        int lowestOneBit = 0;
        for (; (1L & networkAddress) == 0L; networkAddress >>= 1) {
            lowestOneBit++;
        }
        long netmask = 8589934591L >> lowestOneBit;

        this.statusCode = networkAddress == netmask ? 32 - lowestOneBit : 32;
    }

    public static long parseAddress(String ip) {
        String[] split = ip.split("\\.");
        long address = 0;
        // The first octet goes through long because 255 << 24 would overflow an int.
        address += Long.parseLong(split[0]) << 24;
        address += Integer.parseInt(split[1]) << 16;
        address += Integer.parseInt(split[2]) << 8;
        address += Integer.parseInt(split[3]);
        return address;
    }

    @Override
    public final String toString() {
        switch (this.format) {
            case 1:
                return String.format(Locale.ENGLISH, "%s/%d", this.body, this.statusCode);
            default:
                return super.toString();
        }
    }
}
