package stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in identities of the sign-in stand-ins (Facebook, Google, AccountKit): one entry per
 * service in stubs/data/accounts.json, read relative to the working directory.
 */
public final class Accounts {
    public static final String FILE = "stubs/data/accounts.json";

    private Accounts() {
    }

    /** The entry of a service ("facebook", "google", "accountkit"). */
    public static JSONObject of(String service) throws IOException {
        try {
            String text = new String(Files.readAllBytes(Paths.get(FILE)), "UTF-8");
            return new JSONObject(text).getJSONObject(service);
        } catch (JSONException e) {
            throw new IOException("no " + service + " account in " + FILE, e);
        }
    }
}
