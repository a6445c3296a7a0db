package app.net.profile;

import parsing.ParseContext;

import org.json.JSONException;
import org.json.JSONObject;

/* Parses a JSON object into a usage snapshot */
public interface ProfileParser {

    /**
     * Implementations signal unreadable JSON by throwing JSONException to the caller.
     */
    public UsageSnapshot parse(ParseContext ctx, JSONObject root) throws JSONException;
}
