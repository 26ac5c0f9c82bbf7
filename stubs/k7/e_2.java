// Stand-in for Remote Config's ConfigContainer (k7.e_2): parameter values and their fetch time.
package k7;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {
    public static final Date f = new Date(0L); // fetch time of the defaults
    public final JSONObject b; // values
    public final Date c; // fetch time
    public final JSONArray d; // experiments
    public final JSONObject e; // personalisation

    public e_2(JSONObject values, Date fetchTime, JSONArray experiments, JSONObject personalisation)
            throws JSONException {
        b = new JSONObject(values.toString()); // a copy: the container keeps what it was given
        c = fetchTime;
        d = experiments;
        e = personalisation;
    }
}
